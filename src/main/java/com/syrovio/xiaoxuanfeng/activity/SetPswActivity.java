/*
 * Final step of registration or password recovery. It receives the phone, verification code and
 * type from the previous screen and reads a password. On submit it posts the phone, the MD5 of the
 * password and the code to the register or find-password endpoint, chosen by type. Both requests
 * close the screen on success and show the exception message on failure. Apart from the URL, the
 * two request methods are the same.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.base.Global;
import com.syrovio.xiaoxuanfeng.utils.Md5;
import com.syrovio.xiaoxuanfeng.utils.ToastUtil;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;
import com.syrovio.xiaoxuanfeng.view.CommonTitlebar;
import com.syrovio.xiaoxuanfeng.view.XEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPswActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonTitlebar mTitlebar;
    private AppCompatButton mApbtSubmit;
    private XEditText mEtPsw;
    /**
     * Must be "register" or "forgetPsw" for submit to send anything; a missing extra makes onClick
     * throw at equals.
     */
    private String type;//注册或找回密码
    private String phone;//手机号
    private String code;//验证码
    /**
     * Filled in onClick just before a request method is called; both request methods read it from
     * here.
     */
    private String psw;//密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_psw);
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        // All three values are kept as received and are not checked here.
        type = getIntent().getStringExtra("type");
    }

    /**
     * 初始化view
     */
    private void initView() {
        mTitlebar = (CommonTitlebar) findViewById(R.id.titlebar);
        mApbtSubmit = (AppCompatButton) findViewById(R.id.apbt_submit);
        mApbtSubmit.setOnClickListener(this);
        mTitlebar.setTitle("设置登录密码");
        mTitlebar.setImmersive(true);
        mTitlebar.setTitleColor(getResources().getColor(R.color.white));
        mEtPsw = (XEditText) findViewById(R.id.et_psw);
    }


    /**
     * 注册
     */
    private void register() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            // Only the hash from Md5.md5 is put in the request body, not the typed password.
            jsonObject.put("password", Md5.md5(psw));
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<CommonResponse<String>>post(Global.REGISTER).upJson(jsonObject).execute(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Response<CommonResponse<String>> response) {
                ToastUtil.showShortToast(response.body().message);
                // RegisterOrForgetPswActivity has already finished itself, so this returns to the
                // screen that opened it.
                finish();
            }

            @Override
            public void onError(Response<CommonResponse<String>> response) {
                super.onError(response);
                ToastUtil.showShortToast(response.getException().getMessage());
            }
        });
    }

    /**
     * 忘记密码
     */
    private void forgetPsw() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("password", Md5.md5(psw));
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same body as register(); the server distinguishes the two flows only by this URL.
        OkGo.<CommonResponse<String>>post(Global.FIND_PSW).upJson(jsonObject).execute(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Response<CommonResponse<String>> response) {
                ToastUtil.showShortToast(response.body().message);
                // As in register(), a successful response closes the screen and returns past the
                // finished verification screen.
                finish();
            }

            @Override
            public void onError(Response<CommonResponse<String>> response) {
                super.onError(response);
                ToastUtil.showShortToast(response.getException().getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apbt_submit:
                // Read at click time so the latest text is used; an empty field stops here and
                // sends nothing.
                psw = mEtPsw.getText().toString();
                if (TextUtils.isEmpty(psw)) {
                    ToastUtil.showShortToast("请输入密码");
                } else {
                    // Any type other than the two known values makes the click do nothing.
                    if (type.equals("register")) {//注册
                        register();
                    } else if (type.equals("forgetPsw")) {//找回密码
                        forgetPsw();
                    }
                }
                break;
        }
    }
}
