/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant for code to reference.
 */
package com.daltazo;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.daltazo.permission.C2D_MESSAGE";
	}
}
