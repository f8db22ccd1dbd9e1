/*
 * Shows an OK alert dialog or a toast. Each method first calls MainThread.checkMainThread, and
 * toasts use the application context from AppKeys.
 */
package com.selverel.app;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.selverel.libs.ads.MainThread;

public class Messages {
	public static AlertDialog showAlertDialog(Context context, CharSequence message) {
		MainThread.checkMainThread();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton("Ok", null);
		return builder.show();
	}
	
	public static void showToast(CharSequence msg) {
		MainThread.checkMainThread();
		// More than 30 characters selects the long duration: 31 characters shows long, 30 shows
		// short.
		showToastWithDuration(msg, msg.length() > 30);
	}

	public static void showToastWithDuration(CharSequence msg, boolean longDuration) {
		MainThread.checkMainThread();
		int duration = Toast.LENGTH_SHORT;
		if (longDuration) {
			duration = Toast.LENGTH_LONG;
		}
		Toast.makeText(AppKeys.getContext(), msg, duration).show();
	}
}
