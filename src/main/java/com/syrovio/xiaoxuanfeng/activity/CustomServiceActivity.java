package com.syrovio.xiaoxuanfeng.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
        CommonTitlebar titlebar = (CommonTitlebar) findViewById(R.id.titlebar);
        titlebar.setTitle("客服");
        titlebar.setImmersive(true);
        titlebar.setTitleColor(getResources().getColor(R.color.white));
        titlebar.setLeftImageResource(R.mipmap.img_back);
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_content)).setText("如对订单有疑问，请联系客服");
    }
}
