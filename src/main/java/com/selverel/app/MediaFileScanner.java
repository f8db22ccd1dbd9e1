/*
 * Keeps a context and a file so that scan can later pass the file's path to
 * MediaScannerConnection.scanFile, with no MIME types and no completion callback.
 */
package com.selverel.app;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Hands a saved file to the media scanner so galleries list it.
 */
public class MediaFileScanner {
	final Context context;
	final File file;

	public MediaFileScanner(Context context, File file) {
		this.context = context;
		this.file = file;
	}

	public void scan() {
		MediaScannerConnection.scanFile(context, new String[] { file.getPath() }, null, null);
	}
}
