/*
 * Shows the user's profile screen, where the avatar can be picked, viewed full screen, and the
 * nickname, phone and personal card screens can be opened. The click handler sends each tapped
 * view to its own action. Picking a photo starts an image picker with request code 22, and
 * onActivityResult keeps the returned path in picUrl. A later tap on the avatar opens that path in
 * the full-screen ImageWatcher. Back presses go to the watcher first, so an open preview closes
 * before the activity does.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.base.BaseActivity;
import com.syrovio.xiaoxuanfeng.base.Global;
import com.syrovio.xiaoxuanfeng.utils.DensityUtil;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.single.photopick.ImagePickActivity;
import com.single.photopick.UploadUtil;

import java.io.File;
import java.util.ArrayList;

public class MyDataActivity extends BaseActivity {
    @BindView(R.id.profile_image)
    ImageView ivAvatar;
    @BindView(R.id.v_image_watcher)
    ImageWatcher imageWatcher;
    @BindView(R.id.lin_phone)
    LinearLayout linPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_data);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Gives the full-screen viewer the status-bar height so its content lays out below the
        // status bar.
        imageWatcher.setTranslucentStatus(DensityUtil.calcStatusBarHeight(this));
        // 配置error图标
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);
        imageWatcher.setOnPictureLongPressListener(null);
    }

    @OnClick({R.id.ll_my_qr_code, R.id.iv_back, R.id.id_setting_set_photo_btn, R.id.id_setting_name, R.id.profile_image, R.id.lin_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.id_setting_set_photo_btn:
                // Request code 22 must match the check in onActivityResult, or the picked path is
                // not read.
                startActivityForResult(new Intent(MyDataActivity.this, ImagePickActivity.class), 22);
                break;
            case R.id.profile_image:
                // Opens the avatar in the viewer with a single-image group. Before any picture is
                // picked, picUrl is still null and that null is the list's only URL.
                ArrayList<ImageView> imageGroupLis = new ArrayList<>();
                imageGroupLis.add(ivAvatar);
                ArrayList<String> urls = new ArrayList<>();
                urls.add(picUrl);
                imageWatcher.show(ivAvatar, imageGroupLis, urls);

                break;
            case R.id.id_setting_name:
                StyledDialog.buildNormalInput("设置昵称", "请输入昵称", "", "保存", "取消", new MyDialogListener() {

                    @Override
                    public void onFirst() {
                        Log.d("ss", "'ss");
                    }

                    @Override
                    public void onSecond() {
                        Log.d("ss", "'ss");
                    }

                    @Override
                    public void onGetInput(CharSequence input1, CharSequence input2) {
                        super.onGetInput(input1, input2);
                        if (TextUtils.isEmpty(input1.toString())) {
                            showHintDialog("名字不能为空");
                        } else if (input1.toString().length() > 20) {
                            showHintDialog("名字长度不能超过20，请重新填写");
                        }
                    }
                }).setBtnSize(18).setMsgSize(18).setTitleSize(18).setActivity(this).show();


                break;
            case R.id.lin_phone:
                Intent phoneIntent = new Intent(MyDataActivity.this,PhoneModifyS1Activity.class);
                startActivity(phoneIntent);
                break;
            case R.id.ll_my_qr_code:
                // 我的名片
                Intent intent = new Intent(MyDataActivity.this,PersonInfoIdentifyActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // While a picture is open in the viewer, back only closes that picture.
        if (imageWatcher.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Path of the last picture picked, set in onActivityResult and shown when the avatar is
     * tapped.
     */
    private String picUrl;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 22) {

            // A cancelled pick leaves picUrl as it was.
            if (resultCode == RESULT_OK) {
                // The picker returns the chosen file path in the extra "PATH"; the avatar preview
                // shows that picture.
                String path = (String) data.getExtras().get("PATH");
                picUrl = path;

                // The picture is loaded at a target size of 800 by 800.
                UploadUtil.getTargetBitmap(path, 800, 800);

                File file = new File(path);

            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void upLoadImage() {
        OkGo.<CommonResponse<String>>post(Global.MODIFY)
                .execute(new CommonCallback<CommonResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CommonResponse<String>> response) {


                    }
                });
    }

}
