/*
 * Customer-service screen. It reuses the plain single-text layout, sets the title bar, and fills
 * the text view with a fixed message asking users to contact customer service about orders.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.view.CommonTitlebar;

/**
 * 客服
 */
public class CustomServiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        CommonTitlebar.setUp(this, "客服");
        ((TextView) findViewById(R.id.tv_content)).setText("如对订单有疑问，请联系客服");
    }
}
