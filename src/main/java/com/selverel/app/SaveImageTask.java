/*
 * Writes a bitmap as a quality-95 JPEG into Pictures/<albumName> on external storage, then shows a
 * toast and notifies the listener. Callers set the public fields before running. savedFile carries
 * the result from the save step to showSavedToast and is null after a failed save. A base name
 * without ".jpg" gets the next free number from nextAvailableFile.
 */
package com.selverel.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveImageTask extends AsyncTask<Integer, Integer, Integer> {
	
	public Bitmap bitmap;
	public Context context;
	public String baseFileName = "MakeupPhoto";
	public String albumName;
	public File savedFile;
	public OnSavedListener listener;
	
	protected Integer doInBackground(Integer... params) {
		return runSave(params);		
	}

	protected void onPostExecute(Integer result) {
		showSavedToast(result);
	}



	/**
	 * Always returns 0. An IOException is printed and not rethrown, and leaves savedFile null, so
	 * no saved toast is shown and the listener is not told.
	 */
	protected Integer runSave(Integer... params) {
		try {
			saveBitmapToFile();
		} catch (IOException e) {
			e.printStackTrace();
			savedFile = null;
		}
		return 0;
	}

	protected void showSavedToast(Integer result) {
		if (savedFile == null) {
			return;
		}
		String name = savedFile.getName().replace(".jpg","");
		String message = "File saved as " + name + " in " + albumName + " folder.";
		Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
		if (listener != null) {
			listener.onSaved(savedFile);
		}
	}

	public void saveBitmapToFile() throws IOException {
		File file;
		
		// album folder under the external Pictures directory
		File at = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/Pictures/" + albumName + "/");

		if (!at.exists() || !at.isDirectory()) {
			// mkdirs also creates any missing parent folders.
			at.mkdirs();
		}

		if (baseFileName.endsWith(".jpg")) {
			// An explicit ".jpg" name is used as given, so an existing file with that name is
			// overwritten.
			file = new File(at, baseFileName);
		} else {
			file = nextAvailableFile(at, baseFileName, ".jpg");	
		}
		// Set before writing, so a failed write leaves it pointing at the file until runSave
		// resets it.
		this.savedFile = file;
		Log.d("FinAct", "filepath: " + file.getPath());
		FileOutputStream out = null;
		out = new FileOutputStream(file);
		int quality = 95;
		this.bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		out.close();
		new MediaFileScanner(
				this.context, file).scan();
	}




	/**
	 * Returns base plus one more than the highest number found: Photo1.jpg, Photo7.jpg and
	 * PhotoX.jpg give Photo8.jpg. An empty or unreadable folder gives Photo1.jpg.
	 */
	public static File nextAvailableFile(File at, String base, String extension) {
		File[] files = at.listFiles(new NameSuffixFilter(base, extension));
		int max = 0;
		if (files != null) {
			for (File f : files) {
				String n = f.getName().replaceAll("/", "");
				// base and extension act as regular expressions here, so the dot in ".jpg" matches
				// any character.
				n = n.replaceAll(base, "").replaceAll(extension, "");
				try {
					int k = Integer.parseInt(n);
					max = Math.max(max, k);
				} catch (NumberFormatException ex) {
					// not a numbered file
				}
			}
		}
		File file = new File(at.getAbsolutePath() + "/" + base + (max+1) + extension);
		return file;
	}
}
