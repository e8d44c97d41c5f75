/*
 * Stores a version number in its own file, next to AppState's file, through FileObjects. A new
 * instance carries version 1.
 */
package com.belretia.mglite;

import android.content.Context;

import java.io.Serializable;

class AppStateVersion implements Serializable
{
    static String versionFileName = "AppStateVersion.data";

    private int version;

    AppStateVersion()
    {
        this.version = 1;
    }

    static AppStateVersion loadVersion(final Context context)
    {
        return (AppStateVersion)(FileObjects.load(context, versionFileName));
    }

    int getVersion()
    {
        return this.version;
    }

    boolean saveVersion(final Context context)
    {
        return FileObjects.save(context, versionFileName, this);
    }
}
