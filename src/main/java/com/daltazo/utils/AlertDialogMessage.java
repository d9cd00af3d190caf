package com.daltazo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows the app's alerts: a message with OK, or a question with OK and Cancel.
 */
public class AlertDialogMessage {

	private AlertDialogListener alertDialogListener;

	public interface AlertDialogListener {
		public void onAlertDialogOkButtonListener();
	}

	public void setAlertDialogOkListener(AlertDialogListener alertDialogListener) {
		this.alertDialogListener = alertDialogListener;
	}

	public void showAlert(Activity activity, String message, boolean isCancelable) {
		new AlertDialog.Builder(activity).setMessage(message).setCancelable(isCancelable)
				.setPositiveButton("OK", new AlerDialogCancelListener()).show();
	}

	/**
	 * OK dismisses the dialog and tells the listener; Cancel only dismisses it.
	 */
	public void showAlertOkCancel(Activity activity, String message, boolean isCancelable) {
		new AlertDialog.Builder(activity).setMessage(message).setCancelable(isCancelable)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (alertDialogListener != null) {
							alertDialogListener.onAlertDialogOkButtonListener();
						}
					}
				}).setNegativeButton("Cancel", new AlerDialogCancelListener()).show();
	}
}
