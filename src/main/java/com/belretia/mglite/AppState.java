/*
 * Holds the saved game session as one Serializable object that load and save pass through
 * FileObjects under the file name in fileName. A new instance starts in mode 0 with fresh save,
 * grid and redo snapshot objects.
 */
package com.belretia.mglite;

import android.content.Context;

import java.io.Serializable;

class AppState implements Serializable
{
    static String fileName = "AppState.data";

    boolean dirty;

    int mode;
    SaveState saveState;
    SavedState savedState;

    GridSnapshot gridSnap;

    GameScene.Phase phase;

    TurnSnapshot redoHistory;

    int level;
    int score;
    int lives;

    AppState()
    {
        this.mode = 0;

        this.saveState = new SaveState();
        this.savedState = new SavedState();

        this.gridSnap = new GridSnapshot();

        this.redoHistory = new TurnSnapshot();
    }

    static AppState load(final Context context)
    {
        // The cast expects the stored object to be an AppState.
        return (AppState)(FileObjects.load(context, fileName));
    }

    boolean save(final Context context)
    {
        return FileObjects.save(context, fileName, this);
    }
}
