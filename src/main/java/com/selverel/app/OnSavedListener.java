/*
 * Callback that SaveImageTask calls with the written file after a successful save.
 */
package com.selverel.app;

import java.io.File;

public interface OnSavedListener {
	public void onSaved(File savedFile);
}
