/*
 * Shows a form with old, new and confirm-password fields and a confirm button under an immersive
 * title bar with a white title; the button's taps are routed to onClick, which switches on the
 * view id.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.view.CommonTitlebar;

public class ChangePswActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonTitlebar mTitlebar;
    private EditText mOldPwd;
    private EditText mNewPwd;
    private EditText mConfirmPwd;
    private TextView mConfirmChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psw);
        initView();
    }

    /**
     * Looks up the form views and registers this activity as the confirm button's listener; the
     * title bar's back icon finishes the activity.
     */
    private void initView() {
        mTitlebar = (CommonTitlebar)findViewById(R.id.titlebar);
        mOldPwd = (EditText)findViewById(R.id.oldPwd);
        mNewPwd = (EditText)findViewById(R.id.newPwd);
        mConfirmPwd = (EditText)findViewById(R.id.confirmPwd);
        mConfirmChange = (TextView)findViewById(R.id.confirmChange);
        mConfirmChange.setOnClickListener(this);
        mTitlebar.setTitle("修改密码");
        mTitlebar.setImmersive(true);
        mTitlebar.setTitleColor(getResources().getColor(R.color.white));
        mTitlebar.setLeftImageResource(R.mipmap.img_back);
        mTitlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
