/*
 * Adds tab setup calls to the activity helper and exposes ApplicationController's activity stack
 * as a constant that refers to the same Stack.
 */
package com.daltazo.uiutils;

import android.app.Activity;

import com.daltazo.application.ApplicationController;

import java.util.Stack;

public interface TabBarActivityHelper extends ActivityHelper {
	Stack<Activity> activityStack = ApplicationController.activityStack;
	public void setupTabs();
	public void setActiveTab(int tabNo);
}
