/*
 * Tab-bar helper that gets its general behavior from ActivityHelperImpl, keeps its activity and
 * leaves both tab methods empty.
 */
package com.daltazo.uiutils;

import android.app.Activity;

public class TabBarActivityHelperImpl extends ActivityHelperImpl implements
		TabBarActivityHelper {
	private Activity activity;

	TabBarActivityHelperImpl(Activity activity) {
		super(activity);
		this.activity = activity;

	}

	@Override
	public void setupTabs() {
	}

	@Override
	public void setActiveTab(int tabNo) {
	}

}
