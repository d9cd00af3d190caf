package com.daltazo.application;

import android.app.Activity;
import android.app.Application;

import java.util.Stack;

/**
 * The app's Application. Tab screens add themselves to activityStack when created and leave it
 * when destroyed.
 */
public class ApplicationController extends Application {

	public static Stack<Activity> activityStack = new Stack<Activity>();

	/**
	 * Finishes every tracked activity except the newest one.
	 */
	public static void clearActivityStackExeptLast() {
		for (int i = 0; i < activityStack.size() - 1; i++) {
			activityStack.get(i).finish();
		}
	}
}
