package com.daltazo.uiutils;

import android.app.Activity;

/**
 * Base of the screens that have no tab bar.
 */
public class AbstractActivity extends Activity {
}
