/*
 * Wraps one ProgressDialog, links a user cancel of the dialog to cancelling the given AsyncTask
 * with interruption, and hides it on request.
 */
package com.zalrorix.framework.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * 网络请求时的等待框，取消时同时取消请求
 */
public class MyProgressDialog {
	private ProgressDialog dialog;

	public MyProgressDialog(Context context, String message) {
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
	}

	/**
	 * Each call replaces the cancel listener, so only the most recently shown task gets cancelled.
	 */
	public void showProgressDialog(final AsyncTask<?, ?, ?> task) {
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				task.cancel(true);
			}
		});
		dialog.show();
	}

	public void closeProgressDialog() {
		// When the dialog is already hidden, a close call does nothing.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
