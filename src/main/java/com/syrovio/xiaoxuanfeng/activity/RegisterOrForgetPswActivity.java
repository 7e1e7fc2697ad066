/*
 * Runs phone verification for either registration or password recovery, chosen by the "type" extra
 * that initData reads to set the title and the codeType sent to the server. Tapping the get-code
 * text posts the phone number and codeType, and on success a countdown keeps that text unclickable
 * until it ends. Tapping submit posts the phone and the typed code for validation; on success it
 * passes phone, code and type on to SetPswActivity and closes this screen. The phone field is
 * shared state, so verifyCode sends the number captured by the last getCode call rather than the
 * field's current text.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.base.Global;
import com.syrovio.xiaoxuanfeng.utils.ToastUtil;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;
import com.syrovio.xiaoxuanfeng.view.CommonTitlebar;
import com.syrovio.xiaoxuanfeng.view.XEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on both the submit button and the get-code text; onClick tells them apart by
 * view id.
 */
public class RegisterOrForgetPswActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonTitlebar mTitlebar;
    private AppCompatButton mApbtSubmit;
    private TextView mTvGetCode;
    private XEditText mEtPhone;
    private XEditText mEtCode;
    /**
     * Either "register" or "forgetPsw"; it is passed unchanged to SetPswActivity, which picks its
     * endpoint from it.
     */
    private String type;//注册或找回密码
    /**
     * Set only in getCode, so it stays null until a code has been requested.
     */
    private String phone;//手机号
    /**
     * Stays null if type matches neither known value, and is then sent as such in the code
     * request.
     */
    private String codeType;//验证码类型，1注册 2找回密码
    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_or_forget_psw);
        initView();
        // initView must run first, because initData sets the title on mTitlebar and would fail if
        // it were still null.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The caller must supply this extra, since equals is called on it directly; any other
        // value leaves the title and codeType unset.
        type = getIntent().getStringExtra("type");
        if (type.equals("register")) {//注册
            mTitlebar.setTitle("注册");
            codeType = "1";
        } else if (type.equals("forgetPsw")) {//找回密码
            mTitlebar.setTitle("忘记密码");
            codeType = "2";
        }
    }

    /**
     * 获取手机验证码
     */
    private void getCode() {
        // Captured into the field here, not in verifyCode, so the validation request uses the
        // number the code was sent to.
        phone = mEtPhone.getText().toString();
        // Only an empty field is rejected locally.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast("请输入手机号");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("phone", phone);
                jsonObject.put("codeType", codeType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkGo.<CommonResponse<String>>post(Global.GET_VERIFICATION_CODE).upJson(jsonObject).execute(new CommonCallback<CommonResponse<String>>(){
                @Override
                public void onSuccess(Response<CommonResponse<String>> response) {
                    // The countdown starts only after a successful request, so a failed one leaves
                    // the get-code text clickable for a retry.
                    startCountDown();
                    ToastUtil.showShortToast(response.body().message);
                }

                @Override
                public void onError(Response<CommonResponse<String>> response) {
                    // The parent callback's own error handling runs first, and then the exception
                    // message is shown as a toast.
                    super.onError(response);
                    ToastUtil.showShortToast(response.getException().getMessage());
                }
            });
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        mTitlebar = (CommonTitlebar) findViewById(R.id.titlebar);
        mApbtSubmit = (AppCompatButton) findViewById(R.id.apbt_submit);
        mApbtSubmit.setOnClickListener(this);
        mTitlebar.setImmersive(true);
        mTitlebar.setTitleColor(getResources().getColor(R.color.white));
        mTitlebar.setLeftImageResource(R.mipmap.img_back);
        mTitlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
        mTvGetCode.setOnClickListener(this);
        mEtPhone = (XEditText) findViewById(R.id.et_phone);
        mEtCode = (XEditText) findViewById(R.id.et_code);
    }

    /**
     * 验证验证码
     */
    private void verifyCode() {
        // Declared final so the anonymous callback can capture it and forward it to
        // SetPswActivity.
        final String code = mEtCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast("请输入验证码");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("phone", phone);
                jsonObject.put("code", code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // No onError is overridden here, so a failed validation is left to CommonCallback's
            // default handling and the user stays on this screen.
            OkGo.<CommonResponse<String>>post(Global.VALIDATE_CODE).upJson(jsonObject).execute(new CommonCallback<CommonResponse<String>>() {
                @Override
                public void onSuccess(Response<CommonResponse<String>> response) {
                    ToastUtil.showShortToast(response.body().message);
                    //跳转到设置密码页面
                    Intent intent = new Intent(RegisterOrForgetPswActivity.this, SetPswActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("code", code);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    // Finishing here takes this screen off the back stack, so backing out of
                    // SetPswActivity does not return to it.
                    finish();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apbt_submit://提交申请
                verifyCode();
                break;
            case R.id.tv_get_code://获取验证码
                getCode();
                break;
        }
    }

    /**
     * 开启倒计时
     */
    private void startCountDown() {
        // Detaching the listener blocks repeat code requests while the countdown runs; onFinish
        // reattaches it.
        mTvGetCode.setOnClickListener(null);
        mTvGetCode.setTextColor(getResources().getColor(R.color.text_gray));
        // The extra 1050 ms is balanced by the minus one in onTick: the first tick has about 61050
        // ms left, and 61050 / 1000 - 1 = 60, so the text starts at "60s".
        countDownTimer = new MyCountDownTimer(61050L, 1000L).start();
    }

    @Override
    protected void onDestroy() {
        // The countdown writes into this screen's views, so it stops with the screen.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Made an inner class so its callbacks can reach mTvGetCode and the enclosing activity as the
     * click listener.
     */
    class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label and primary color that startCountDown replaced with gray.
            mTvGetCode.setText("获取");
            mTvGetCode.setTextColor(getResources().getColor(R.color.colorPrimary));
            mTvGetCode.setOnClickListener(RegisterOrForgetPswActivity.this);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder. For example, 45500 ms left gives 45 - 1 = 44,
            // shown as "44s".
            mTvGetCode.setText((millisUntilFinished / 1000 - 1) + "s");
        }
    }
}
