/*
 * Serves as a common activity base that subscribes each instance to the default EventBus from
 * onCreate to onDestroy and applies a dark status bar mode. It also prepares one reusable alert
 * whose message is swapped on each showHintDialog call, dismisses the progress dialog on stop,
 * maps the action bar home button to back, and fades out on finish. The status bar helpers pick
 * different window flags per API level, so subclasses can call them without their own version
 * checks.
 */
package com.syrovio.xiaoxuanfeng.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.utils.MsgWrapper;
import com.doctor.hailin.mylibrary.Util.StatusBarHelper;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.config.ConfigBean;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {

    public static final String LOGIN_SAVE = "LOGIN_SAVE";
    /**
     * True from the end of onCreate until onDestroy begins; other code can poll it through
     * isRuning().
     */
    private boolean isRuning = false;
    private Dialog hintDialog;
    private ConfigBean hintConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, so this runs right
        // after super.onCreate and before a subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // EventBus rejects classes with no @Subscribe method; handleMessage below keeps
        // registration from failing for subclasses that declare none.
        EventBus.getDefault().register(this);
        isRuning = true;
        StatusBarHelper.setStatusBarDarkMode(this);
        // hintConfig is created here, so showHintDialog only works after onCreate has run.
        initDialog();
    }

    /**
     * Builds a single alert config with a title and one confirm button (the second button text is
     * empty); both callbacks dismiss the StyledDialog loading state for this activity.
     */
    private void initDialog() {
        hintConfig = StyledDialog.buildIosAlert("提示", "", new MyDialogListener() {
            @Override
            public void onFirst() {
                StyledDialog.dismissLoading(BaseActivity.this);
            }

            @Override
            public void onSecond() {
                StyledDialog.dismissLoading(BaseActivity.this);
            }
        }).setBtnText("确定", "").setBtnSize(18).setMsgSize(18).setTitleSize(18).setActivity(BaseActivity.this);
    }

    /**
     * Acts as a toggle for repeated identical messages: showHintDialog("A") shows A, a second "A"
     * while it is visible dismisses it, then "B" replaces it and shows B.
     */
    public synchronized void showHintDialog(String msg) {
        if (hintDialog == null) {
            hintConfig.msg = msg;
            hintDialog = hintConfig.show();
        } else {
            if (hintConfig.msg.equals(msg) && hintDialog.isShowing()) {
                hintDialog.dismiss();
            } else {
                if (hintDialog.isShowing()) hintDialog.dismiss();
                hintConfig.msg = msg;
                hintDialog = hintConfig.show();
            }
        }
    }

    private ViewDataBinding mBaseBinding;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Inflates activity_base with no parent and without attaching it, separately from the
        // layout that super.setContentView installs.
        mBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_base, null, false);
    }

    /**
     * Empty main-thread subscriber that subclasses override to react to MsgWrapper events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(MsgWrapper message) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        // Closes any progress dialog before the activity stops, so it does not outlive the visible
        // screen.
        dismissProgress();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cleared before unregistering, so isRuning() reports false while teardown proceeds.
        isRuning = false;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public boolean isRuning() {
        return isRuning;
    }

    private ProgressDialog progressDialog;

    /**
     * Overloads default to an empty message and a cancelable dialog.
     */
    public void showProgress() {
        showProgress("", true);
    }

    public void showProgress(String msg) {
        showProgress(msg, true);
    }

    public void showProgress(String msg, boolean cancelAble) {

    }

    public void dismissProgress() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 隐藏statubar
     */
    public void hideStatusBar() {
        // Does nothing below API 19; on 19 and above it clears the system-bar flag that matches
        // the API level before colouring the bar.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                //沉浸式状态栏
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // Alpha 1 applies the given colour almost fully opaque through StatusBarUtil.
            StatusBarUtil.setColor(this, Color.parseColor("#38ADFF"), 1);
            // Immersive sticky with layout fullscreen and stable lets content sit under the status
            // bar, and the bar reappears temporarily on swipe.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @TargetApi(21)
    public void setSystemBarTransparent(Activity paramActivity) {
        Window localWindow = paramActivity.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        if (Build.VERSION.SDK_INT >= 21) {
            localWindow.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | localLayoutParams.flags);
            localWindow.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        localWindow.setAttributes(localLayoutParams);

    }

    @TargetApi(19)
    public int getStatusBarHeight(Context paramContext) {
        int result = 0;
        int resourceId = paramContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = paramContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the fade replaces the default exit animation.
        this.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }
}
