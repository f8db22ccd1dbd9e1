package com.selverel.libs.download;

import android.content.Context;
import android.net.Uri;

import com.selverel.app.AppKeys;
import com.selverel.app.CacheDirectory;
import com.selverel.app.GalleryUris;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.io.IOUtils;

public class UriDownloader {
	public static String resolvePath(String relPath) {
		File f;
		if (!relPath.startsWith("file://")) {
			File parent = CacheDirectory.getCacheDir();
			if (!parent.exists()) parent.mkdirs();
			
			f = new File(parent, relPath);
		} else {
			f = new File(relPath.substring("file://".length()));
		}
		return f.getAbsolutePath();
	}
	private static String copyUriToFile(String relPath, Uri uri) throws MalformedURLException, IOException {
		Context ctx = AppKeys.getContext();
		
		// Returns null on an interrupted thread before opening anything; the interrupt flag stays
		// set.
		if (Thread.currentThread().isInterrupted()) {
			return null;
		}
		File f;
		if (!relPath.startsWith("file://")) {
			File parent = CacheDirectory.getCacheDir();
			if (!parent.exists()) parent.mkdirs();
			
			f = new File(parent, relPath);
		} else {
			f = new File(relPath.substring("file://".length()));
		}
		InputStream in;
		// http and https URIs are read through java.net.URL; every other scheme goes through the
		// ContentResolver.
		if (!uri.toString().startsWith("http://") && !uri.toString().startsWith("https://")) {
			in = ctx.getContentResolver().openInputStream(uri);
		} else {
			in = new URL(uri.toString()).openStream();
		}
		// Both streams are closed whether or not the copy throws.
		try (in; OutputStream out = new FileOutputStream(f)) {
			IOUtils.copy(in, out);
		}
		
		return f.getAbsolutePath();
	}
	public static String downloadWithRetries(String relPath, Uri uri, int retries) {
		Uri currUri = uri;
		// retries counts extra attempts, so retries 2 allows three copies.
		int totalRetries = retries + 1;
		for (int i = 0; i < totalRetries; ++i) {
			try {
				String result = copyUriToFile(relPath, currUri);
				if (result != null) return result;
			} catch (FileNotFoundException e) {
				// A missing file on the last attempt gives null; earlier attempts move on to an
				// alternative URI.
				if (totalRetries == i+1) {
					// this was the last retry
					e.printStackTrace();
					return null;
				}
				
				// When GalleryUris offers no alternative, the loop gives up at once instead of
				// retrying the same URI.
				Uri newUri = GalleryUris.swapGalleryAuthority(currUri);
				if (newUri == null) {
					// no alternative URI to try
					return null;
				}
				currUri = newUri;
			} catch (MalformedURLException e) {
				// A malformed URL is not retried and escapes as an unchecked exception.
				throw new RuntimeException("Malformed " + currUri.toString(), e);
			} catch (IOException e) {
				// retry on the next pass
			}
		}
		// Reached when every attempt failed with an IOException or returned null from an
		// interrupted thread.
		return null;
	}
	public static String downloadUriStringWithRetries(String relPath, String uriString, int retries) {
		Uri uri = Uri.parse(uriString);
		return downloadWithRetries(relPath, uri, retries);
	}
	public static String downloadWithFallback(String relPath, Uri uri, int retry) {
		File cacheDir = CacheDirectory.getCacheDir();
		String toPath = null;
		Context ctx = AppKeys.getContext();
		
		if (Thread.currentThread().isInterrupted()) {
			return null;
		}
		
		if (!cacheDir.exists()) cacheDir.mkdirs();

		File f = new File(cacheDir, relPath);

		// Checked after the cache directory is created, so a negative retry still leaves the
		// directory in place.
		if (retry < 0) {
			throw new IndexOutOfBoundsException("retry is negative? " + retry);
		}
		
		try {
			InputStream in;
			// Only the two gallery provider authorities use the ContentResolver; all other URIs,
			// content ones included, are opened as URLs.
			if (uri.toString().startsWith("content://com.google.android.gallery3d") ||
				uri.toString().startsWith("content://com.android.gallery3d.provider")) {
				in = ctx.getContentResolver().openInputStream(uri);
			} else {
				in = new URL(uri.toString()).openStream();
			}
			try (in; OutputStream out = new FileOutputStream(f)) {
				IOUtils.copy(in, out);
			}

			toPath = f.getAbsolutePath();
		}
		catch (FileNotFoundException e) {
			// A missing file with retry 0 throws; otherwise an alternative URI gets exactly one
			// attempt, and without one the budget halves, e.g. 5, 2, 1, 0, four attempts before
			// the throw.
			if (retry == 0) {
				throw new RuntimeException("file not found " + uri.toString(), e);
			} else {
				Uri newUri = GalleryUris.swapGalleryAuthority(uri);
				if (newUri != null)
					return downloadWithFallback(relPath, newUri, 0);
				
				return downloadWithFallback(relPath, uri, retry / 2);
			}
		}
		catch (MalformedURLException e) {
			throw new RuntimeException("Malformed " + uri.toString(), e);
		}
		catch (IOException e) {
			// Other I/O errors retry with the budget reduced by one; at 0 the method returns null.
			if (retry > 0) {
				toPath = downloadWithFallback(relPath, uri, retry - 1);
			}
		}
		return toPath;
	}
}
