/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package com.daltazo.utils;

import android.content.DialogInterface;

public class AlerDialogCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}
