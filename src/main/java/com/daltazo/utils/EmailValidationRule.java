/*
 * Checks an address against Android's EMAIL_ADDRESS pattern; null counts as invalid.
 */
package com.daltazo.utils;

import android.util.Patterns;

public class EmailValidationRule {

	public boolean isValidEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
