/*
 * Shows the first phone-change screen, phone_m_si, with a back arrow and a "get code" text.
 * startCountDown disables that text, greys it and starts a roughly one-minute countdown. The
 * countdown shows the remaining seconds and then restores the label, the colour and the activity
 * as the click listener. The activity's onClick does nothing.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.base.BaseActivity;

public class PhoneModifyS1Activity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_m_si);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }


    /**
     * Removes the click listener first, so the code cannot be requested again while the countdown
     * runs.
     */
    private void startCountDown() {
        tvGetCode.setOnClickListener(null);
        tvGetCode.setTextColor(getResources().getColor(R.color.text_gray));
        // 61 * 1000 + 50 = 61050 ms, ticking every 1000 ms.
        new MyCountDownTimer(61 * 1000 + 50, 1000).start();
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Inner class, so it can update tvGetCode on each tick and at the end.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvGetCode.setText("获取验证码");
            tvGetCode.setTextColor(getResources().getColor(R.color.colorPrimary));
            // Makes the activity the click listener again, replacing the null set when the
            // countdown started.
            tvGetCode.setOnClickListener(PhoneModifyS1Activity.this);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast applies before the division. For 61050 ms left: 61050 / 1000 = 61, minus 1
            // gives "60s". Near the end, 1500 ms gives "0s".
            tvGetCode.setText((int) millisUntilFinished / 1000 - 1 + "s");
        }
    }

}
