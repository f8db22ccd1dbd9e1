/*
 * Turns a local path into an album folder and a base file name, fills a SaveImageTask and runs it.
 * On the main thread the task runs as an AsyncTask. On other threads the save runs on the calling
 * thread, and only the toast and listener call are posted to the main thread.
 */
package com.selverel.app;

import android.app.Activity;
import android.graphics.Bitmap;

import com.selverel.libs.ads.MainThread;

@Deprecated
public class PhotoSaver {

	private static int sampleCount;
	static {
		// Runs at class load and reads the memory class through AppKeys, so the context must be
		// set first. A memory class of 128 gives 1,440,000 times 128 over 64, which is 2,880,000.
		setSampleCountFromMemory(1440000, 64);
	}
	
	public static void setSampleCount(int samples) {
		if (samples < 4) {
			throw new IllegalArgumentException("n must be >= 4; given: " + samples);
		}
		PhotoSaver.sampleCount = samples;
	}
	
	public static void setSampleCountFromMemory(int samples, double memoryClass) {
		if (samples < 4) {
			throw new IllegalArgumentException("n must be >= 4; given: " + samples);
		}
		double memClass = DeviceInfo.getMemoryClass();
		setSampleCount((int) (memClass * samples / memoryClass));
	}
	
	public static void saveBitmap(final Activity context, Bitmap bitmap, final String localPath, final OnSavedListener listener) {
		SaveImageTask task = new SaveImageTask();
		task.context = context;
		task.bitmap = bitmap;
	    String appName = context.getString(context.getApplicationInfo().labelRes).replaceAll("\\s+", "-");
	    String albumName = "SelveRel";
	    String baseName = localPath;

	    // "@Album/sub/name" saves as "name" in album "Album/sub". The "@" form needs a slash after
	    // the album name. Without "@" the album is "SelveRel".
	    if (localPath.startsWith("@")) {
	    	String s = localPath.substring(1);
	    	// Without a slash, indexOf returns -1 and substring throws.
	    	int slash = s.indexOf("/");
	    	albumName = s.substring(0, slash);
	    	baseName = s.substring(slash+1);
	    }
	    
	    if (baseName.indexOf("/") >= 0) {
	    	int slashes = baseName.lastIndexOf("/");
	    	int firstSlash = baseName.indexOf("/");
	    	// Example: "a/b/name" gives album "SelveRel/a/b" and base name "name".
	    	String subDir = baseName.substring(0, slashes);
	    	// A path starting with "/" keeps that slash in subDir, so no extra separator is added:
	    	// "/x/name" gives album "SelveRel/x".
	    	if (firstSlash > 0) {
	    		albumName = albumName + "/" + subDir;
	    	} else {
	    		albumName = albumName + subDir;
	    	}
	    	baseName = baseName.substring(slashes+1);
	    }
	    
		task.baseFileName = baseName;
		task.albumName = albumName; 
		
		task.listener = listener;
		
		if (MainThread.isMainThread()) {
			task.execute();
		} else {
			// The cast passes null as the whole varargs array; runSave ignores its arguments.
			task.runSave((Integer[]) null);
			MainThread.getHandler().post(new SaveTaskRunner(task));
		}
	}
}
