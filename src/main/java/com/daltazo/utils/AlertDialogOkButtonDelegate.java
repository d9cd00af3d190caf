/*
 * Callback contract for an object notified when an alert dialog's OK button is pressed.
 */
package com.daltazo.utils;

public interface AlertDialogOkButtonDelegate {
	public void alertDialogOkButtonDelegate();
}
