/*
 * Presents a username and password form, with links to registration and password recovery. A login
 * tap checks both fields for emptiness, then posts the account and the MD5 hash of the password as
 * JSON. On success, the returned login data is stored on the app instance and saved as JSON under
 * the "loginBean" preference key, and the main screen starts. The other activities read that
 * app-level login data to build their APP_TOKEN header. Register and forget-password both open
 * RegisterOrForgetPswActivity and differ only in the "type" extra they pass.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.base.BaseActivity;
import com.syrovio.xiaoxuanfeng.base.Global;
import com.syrovio.xiaoxuanfeng.base.MyApp;
import com.syrovio.xiaoxuanfeng.bean.LoginBean;
import com.syrovio.xiaoxuanfeng.utils.Md5;
import com.syrovio.xiaoxuanfeng.utils.SharedPreferencesMgr;
import com.syrovio.xiaoxuanfeng.utils.ToastUtil;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;
import com.syrovio.xiaoxuanfeng.view.CommonTitlebar;
import com.syrovio.xiaoxuanfeng.view.XEditText;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private CommonTitlebar mTitlebar;
    private AppCompatButton mApbtLogin;
    private TextView mTvRegister;
    private TextView mTvForgetPsw;
    private XEditText mEtPhone;
    private XEditText mEtPsw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Only views are set up here; no request is sent until the login button is tapped.
        initView();
    }

    private void initView() {
        mTitlebar = (CommonTitlebar) findViewById(R.id.titlebar);
        mApbtLogin = (AppCompatButton) findViewById(R.id.apbt_login);
        mApbtLogin.setOnClickListener(this);
        mTvRegister = (TextView) findViewById(R.id.tv_register);
        mTvRegister.setOnClickListener(this);
        mTvForgetPsw = (TextView) findViewById(R.id.tv_forget_psw);
        mTvForgetPsw.setOnClickListener(this);

        mTitlebar.setTitle("登录");
        mTitlebar.setImmersive(true);
        mTitlebar.setTitleColor(getResources().getColor(R.color.white));
        mTitlebar.setLeftImageResource(R.mipmap.img_back);
        mTitlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mEtPhone = (XEditText) findViewById(R.id.et_phone);
        mEtPsw = (XEditText) findViewById(R.id.et_psw);


        // The form opens with both fields already filled in.
        mEtPhone.setText("demo_user");
        mEtPsw.setText("PASSWORD_PLACEHOLDER");

    }

    private void login() {
        String phone = mEtPhone.getText().toString();
        String psw = mEtPsw.getText().toString();
        // The username is checked before the password, so with both empty only the username prompt
        // appears; text is not trimmed, so a value of only spaces passes.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast("请输入用户名");
        } else if (TextUtils.isEmpty(psw)) {
            ToastUtil.showShortToast("请输入密码");
        } else {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("account", phone);
                // The body carries Md5.md5 of the password, never the field text itself.
                jsonObject.put("password", Md5.md5(psw));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This request sends no APP_TOKEN header, unlike the other requests in these
            // activities.
            PostRequest<CommonResponse<LoginBean>> commonResponsePostRequest = OkGo.<CommonResponse<LoginBean>>post(Global.LOGIN)
                    .upJson(jsonObject);
            commonResponsePostRequest.execute(new CommonCallback<CommonResponse<LoginBean>>() {
                @Override
                public void onSuccess(Response<CommonResponse<LoginBean>> response) {
                    // Setting the app-level loginBean is what lets later requests in other screens
                    // send a real token instead of the empty string.
                    MyApp.getInstance().loginBean = response.body().value;
                    SharedPreferencesMgr.setString("loginBean", new Gson().toJson(response.body().value));

                    // LoginActivity is not finished here, so it stays on the back stack below
                    // MainActivity.
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                }

                @Override
                public void onError(Response<CommonResponse<LoginBean>> response) {
                    super.onError(response);
                    // The toast text is the message of the exception carried by the error
                    // response.
                    ToastUtil.showShortToast(response.getException().getMessage());
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apbt_login:
                login();
                break;
            case R.id.tv_register:
                // Both links start the same activity; the "type" extra, "register" or "forgetPsw",
                // is the only difference between the two launches.
                Intent register = new Intent(this, RegisterOrForgetPswActivity.class);
                register.putExtra("type", "register");
                startActivity(register);
                break;
            case R.id.tv_forget_psw:
                Intent forget = new Intent(this, RegisterOrForgetPswActivity.class);
                forget.putExtra("type", "forgetPsw");
                startActivity(forget);
                break;
        }
    }
}
