// Stand-in for the status bar helper of com.doctor.hailin.mylibrary, written for this app: switches
// the status bar icons between light and dark through the system UI visibility flag.
package com.doctor.hailin.mylibrary.Util;

import android.app.Activity;
import android.view.View;

public class StatusBarHelper {

    /** Light icons, for a dark status bar. */
    public static void setStatusBarDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Dark icons, for a light status bar. */
    public static void setStatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
