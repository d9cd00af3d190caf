/*
 * Bundle key names for machine and release ids; each key's value is the text of its own constant
 * name.
 */
package com.daltazo.utils;

public interface BundleConstants {
	public String MACHINE_ID ="MACHINE_ID";
	public String RELEASE_ID ="RELEASE_ID";
}
