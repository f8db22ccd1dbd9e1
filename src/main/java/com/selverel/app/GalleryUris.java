/*
 * Static URI helper for the two gallery3d content provider authorities; the mapping works on the
 * URI's string form.
 */
package com.selverel.app;

import android.net.Uri;

public class GalleryUris {
	static final String tag = GalleryUris.class.getSimpleName();

	/**
	 * Swaps the gallery3d provider authority between com.android and com.google.
	 */
	public static Uri swapGalleryAuthority(Uri galleryUri) {
		if (galleryUri.toString().startsWith("content://com.android.gallery3d.provider")) {
			return Uri.parse(galleryUri.toString().replace("com.android.gallery3d", "com.google.android.gallery3d"));
		} else {
			// Any URI that does not start with the com.android prefix lands here; one that
			// contains no com.google authority comes back unchanged.
			return Uri.parse(galleryUri.toString().replace("com.google.android.gallery3d", "com.android.gallery3d"));
		}
	}
}
