/*
 * Serializes single objects to and from app-private files, and reads them from raw resources,
 * using Java object streams. load and loadRaw both go through readObjectFrom, and save goes
 * through writeTo. Failures are logged and become a null result or false rather than an exception,
 * so callers must check the return value.
 */
package com.belretia.mglite;

import android.content.Context;
import android.content.res.Resources;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class FileObjects {
	static Object load(Context context, String fileName) {
		// Stays null when the file can't be opened, for example when it doesn't exist yet.
		Object result = null;
		try {
			FileInputStream inStream = context.openFileInput(fileName);
			result = readObjectFrom(inStream);
		} catch (IOException e1) {
			Util.logLine("Error in FileObjects.load()!");
        	e1.printStackTrace();
		}
		return result;
	}

	static Object loadRaw(Resources resources, int id) {
		InputStream inStream = resources.openRawResource(id);
		return readObjectFrom(inStream);
	}
	
	private static Object readObjectFrom(InputStream inStream) {
		Object result = null;
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(inStream);
			try {
				// A ClassNotFoundException leaves result null; the finally still closes the object
				// stream, which also closes inStream.
				result = ois.readObject();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				ois.close();
			}
		} catch (IOException e1) {
			Util.logLine("Error in FileObjects.loadStream()!");
        	e1.printStackTrace();
        	// Without an object stream, nothing else closes inStream.
        	if (ois == null) {
        		try {
					inStream.close();
				} catch (IOException e) {
		        	e.printStackTrace();
				}
        	}
		}
		return result;
	}
	
	/**
	 * Returns true only if writeTo serialized, flushed and closed the stream without an
	 * IOException.
	 */
	static boolean save(Context context, String fileName, Object object) {
		boolean result = false;
        try {
		    // MODE_PRIVATE replaces any existing file of that name rather than appending to it.
		    FileOutputStream outStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		    result = writeTo(outStream, object);
        } catch(IOException e) {
			Util.logLine("Error in FileObjects.save()!");
        	e.printStackTrace();
        }
		return result;
	}

	private static boolean writeTo(FileOutputStream outStream, Object object) {
		ObjectOutputStream outs = null;
		boolean result = false;
		try {
			outs = new ObjectOutputStream(outStream);
			outs.writeObject(object);
			outs.flush();
			outs.close();
			result = true;
		} catch(IOException e) {
			Util.logLine("Error in FileObjects.saveStream()!");
        	e.printStackTrace();
        } finally {
        	if (outs != null) {
        		try {
					outs.close();
				} catch (IOException e) {
		        	e.printStackTrace();
				}
        	}
        }
		return result;
	}
}
