/*
 * Builds the launcher activity against the server that ShopTestCase started, follows it to the
 * activity it starts, waits a fixed time, and then prints the visible texts of that screen depth
 * first.
 */
package com.daltazo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the launcher activity against the shop stand-in, then the screen it
 * opens, printed with the texts it shows. -DstartTab=Mashup starts on the Mashup tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends ShopTestCase {

    @Test
    public void start() throws Exception {
        // The tab has to be set before the launcher is built, because the server marks the start
        // tab only in answers it gives after this call; without the property it stays Monster
        // Deals.
        server.setStartTab(System.getProperty("startTab", "Monster Deals"));
        System.out.println("Shop stand-in at " + server.getBaseUrl());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        System.out.println("Screen: " + splash.getClass().getSimpleName());
        Activity screen = next(splash);
        // the screen's own request
        int[] steps = {0};
        // The condition turns true on the 51st call, so about 5 seconds of looper clock pass, and
        // the screen prints whether or not its request has been answered.
        waitFor(() -> ++steps[0] > 50);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof AdapterView) {
            // The rows come from the adapter's getView, not from the list's children, so items
            // that are not laid out yet still print; a null adapter prints nothing.
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                print(adapter.getView(i, null, (ViewGroup) view));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
