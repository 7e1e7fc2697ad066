package com.syrovio.xiaoxuanfeng.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hss01248.dialog.StyledDialog;
import com.lzy.okgo.OkGo;
import com.syrovio.xiaoxuanfeng.bean.LoginBean;
import com.syrovio.xiaoxuanfeng.utils.SharedPreferencesMgr;

/**
 * The Application: sets up the request client and the dialog helper once per process and brings
 * back the login that LoginActivity saved under "loginBean", so it survives a restart.
 */
public class MyApp extends Application {
    private static MyApp instance;

    /** The logged-in member, or null; its APP_TOKEN goes with every authenticated request. */
    public LoginBean loginBean;

    public static MyApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkGo.getInstance().init(this);
        StyledDialog.init(this);
        String saved = SharedPreferencesMgr.getString("loginBean", "");
        if (!TextUtils.isEmpty(saved)) {
            try {
                loginBean = new Gson().fromJson(saved, LoginBean.class);
            } catch (JsonParseException e) {
                // A damaged entry counts as logged out.
                SharedPreferencesMgr.setString("loginBean", "");
            }
        }
    }
}
