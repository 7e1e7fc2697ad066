// Stand-in for the DialogUtil library (com.hss01248.dialog), written for this app: builds plain
// android.app.AlertDialogs for the alert and input dialogs the app asks for.
package com.hss01248.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.hss01248.dialog.config.ConfigBean;
import com.hss01248.dialog.interfaces.MyDialogListener;

import java.util.ArrayList;
import java.util.List;

public class StyledDialog {
    private static Context appContext;
    private static Activity resumed;
    private static final List<Dialog> SHOWING = new ArrayList<>();

    /** Keeps the application context and follows the resumed activity, the host of dialogs whose activity is not set. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, Bundle b) { }
                public void onActivityStarted(Activity a) { }
                public void onActivityResumed(Activity a) { resumed = a; }
                public void onActivityPaused(Activity a) { }
                public void onActivityStopped(Activity a) { }
                public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                public void onActivityDestroyed(Activity a) { if (resumed == a) resumed = null; }
            });
        }
    }

    /** A title, a message and two buttons (onFirst, onSecond). */
    public static ConfigBean buildIosAlert(CharSequence title, CharSequence msg, MyDialogListener listener) {
        return new ConfigBean(title, msg, listener, null);
    }

    /** A title and one input (the app's hint2 is empty: no second one); the first button gives the text to onGetInput, then onFirst. */
    public static ConfigBean buildNormalInput(CharSequence title, CharSequence hint1, CharSequence hint2,
                                             CharSequence firstTxt, CharSequence secondTxt, MyDialogListener listener) {
        return new ConfigBean(title, null, listener, hint1).setBtnText(firstTxt, secondTxt);
    }

    /** Closes the dialogs of this class still showing over the activity. */
    public static void dismissLoading(Activity activity) {
        for (Dialog d : new ArrayList<>(SHOWING)) {
            if (d.getOwnerActivity() == activity && d.isShowing()) d.dismiss();
        }
    }

    /**
     * Used by ConfigBean: the activity given to setActivity, else the resumed activity, else the
     * context given to init (an application context: a real device refuses to show a dialog there,
     * Robolectric shows it).
     */
    public static Context host(Activity activity) {
        if (activity != null) return activity;
        if (resumed != null && !resumed.isFinishing()) return resumed;
        if (appContext == null) throw new IllegalStateException("StyledDialog.init(Context) was not called");
        return appContext;
    }

    /** Used by ConfigBean: remembers a shown dialog until it is dismissed. */
    public static void track(Dialog dialog) {
        SHOWING.add(dialog);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                SHOWING.remove(d);
            }
        });
    }
}
