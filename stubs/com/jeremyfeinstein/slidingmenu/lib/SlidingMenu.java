/*
 * Small replacement for the SlidingMenu library (not served), with the members the app calls.
 * attachToActivity puts the menu into the activity's content frame, so the activity's
 * findViewById finds the menu's views; the menu stays hidden until showMenu or toggle shows it on
 * its side, leaving the behind offset of the content uncovered.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    private int mode = LEFT;
    private int behindOffset;

    public SlidingMenu(Context context) {
        super(context);
        setVisibility(GONE);
        // the menu takes the touches on its area instead of the content below it
        setClickable(true);
        setBackgroundColor(Color.WHITE);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float fadeDegree) {
    }

    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        int width = Math.max(getResources().getDisplayMetrics().widthPixels - behindOffset, 0);
        content.addView(this, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT,
                mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT));
    }

    public void setMenu(int layoutResId) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
    }

    public void showMenu() {
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void toggle(boolean animate) {
        if (isMenuShowing()) {
            setVisibility(GONE);
        } else {
            showMenu();
        }
    }

    public boolean isMenuShowing() {
        return getVisibility() == VISIBLE;
    }
}
