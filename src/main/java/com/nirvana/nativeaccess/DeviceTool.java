/*
 * Gives the game the left safe inset of the display cutout of the current activity's window. It
 * reads MainActivity.Get(), so it works only after MainActivity.onCreate has run.
 */
package com.nirvana.nativeaccess;

import android.view.DisplayCutout;

import com.nirvana.MainActivity;

public class DeviceTool {
    /** The left safe inset in pixels of the window's display cutout, 0 where there is none. */
    public static int get_insetLeft() {
        // getCurrentWindowMetrics needs Android API 30 or later, and a null MainActivity.Get()
        // throws NullPointerException.
        DisplayCutout cutout = MainActivity.Get().getWindowManager().getCurrentWindowMetrics()
                .getWindowInsets().getDisplayCutout();
        // The insets give null when the display has no cutout, so 0 is returned then.
        return cutout == null ? 0 : cutout.getSafeInsetLeft();
    }
}
