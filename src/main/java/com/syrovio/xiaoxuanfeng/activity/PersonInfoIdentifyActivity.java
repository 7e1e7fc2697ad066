/*
 * Shows the identify_layout screen, binds its views, and closes when the back arrow is tapped. The
 * bound rows get no data or listeners here.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.base.BaseActivity;

public class PersonInfoIdentifyActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.id_setting_set_photo_btn)
    LinearLayout idSettingSetPhotoBtn;
    @BindView(R.id.id_setting_name)
    LinearLayout idSettingName;
    @BindView(R.id.content_my_data)
    LinearLayout contentMyData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identify_layout);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
