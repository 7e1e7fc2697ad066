/*
 * Collects a complaint text and any number of picked pictures. On submit it either posts the
 * complaint at once, or first uploads the pictures and then posts with the addresses returned. The
 * upload uses a raw OkHttp call on OkGo's client, whose callback runs off the main thread, so each
 * step that touches views is posted back with runOnUiThread. The submit button stays disabled for
 * the whole round trip, and only failed() turns it back on. Picked paths and their thumbnails
 * accumulate in paths and llPics for the life of the screen.
 */
package com.syrovio.xiaoxuanfeng.mealstore;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.single.photopick.ImagePickActivity;
import com.single.photopick.UploadUtil;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.base.MyApp;
import com.syrovio.xiaoxuanfeng.mealstore.utils.CommonUrl;
import com.syrovio.xiaoxuanfeng.mealstore.utils.ViewUtils;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonConvert;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Complaint about the shop named by the "shopid"/"shopname" extras: a text and optional pictures,
 * which are uploaded first; their addresses go with the complaint.
 */
public class AccusationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult checks to recognise the picker's reply.
     */
    private static final int PICK = 22;
    private EditText etContent;
    private LinearLayout llPics;
    private View tvSubmit;
    /**
     * Local file paths in pick order, uploaded in that order. The list is never cleared, so a
     * retry after a failure uploads every picture again.
     */
    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accusation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_shop_name)).setText("投诉商家：" + getIntent().getStringExtra("shopname"));
        etContent = (EditText) findViewById(R.id.et_content);
        llPics = (LinearLayout) findViewById(R.id.ll_pics);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_add_pic).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_pic:
                startActivityForResult(new Intent(mContext, ImagePickActivity.class), PICK);
                break;
            case R.id.tv_submit:
                // Input that is only whitespace counts as empty because the text is trimmed; the
                // same trimmed text is what sendComplaint posts.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    Toast.makeText(mContext, "请填写投诉内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button stays disabled until success finishes the screen or failed()
                // re-enables it, so repeated taps cannot start a second submit meanwhile.
                tvSubmit.setEnabled(false);
                // With no pictures the upload step is skipped, and an empty list is posted as
                // imgUrls, which gives [].
                if (paths.isEmpty()) {
                    sendComplaint(new ArrayList<String>());
                } else {
                    uploadImages();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK && resultCode == RESULT_OK && data != null) {
            // Each accepted result appends one path, so picking the same file twice adds it twice
            // and uploads it twice.
            String path = data.getStringExtra("PATH");
            paths.add(path);
            // Thumbnails are 72 dp square, and the bitmap is requested from UploadUtil at that
            // same pixel size.
            int size = ViewUtils.dip2px(mContext, 72);
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageBitmap(UploadUtil.getTargetBitmap(path, size, size));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = ViewUtils.dip2px(mContext, 8);
            // Inserting at childCount - 1 puts each thumbnail just before the last child, so that
            // child stays at the end of the row. With one child present, the first picture goes to
            // index 0.
            llPics.addView(image, llPics.getChildCount() - 1, lp);
        }
    }

    // Multipart upload of the picked files; the reply's value is the list of their addresses.
    private void uploadImages() {
        // Every file goes under the same form field "files", one part per path, in list order.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : paths) {
            File file = new File(path);
            body.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        Request request = new Request.Builder().url(CommonUrl.UPLOAD_IMG).post(body.build()).build();
        // enqueue runs these callbacks on an OkHttp worker thread, not the main thread.
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // failed() posts its work to the UI thread itself, so it can be called from here.
                failed("图片上传失败");
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    CommonConvert<CommonResponse<List<String>>> convert = CommonConvert.create();
                    // The anonymous TypeToken subclass keeps the full CommonResponse<List<String>>
                    // type that erasure would otherwise drop, so the converter can build a list of
                    // strings from the body.
                    convert.setType((ParameterizedType) new TypeToken<CommonResponse<List<String>>>() {
                    }.getType());
                    final List<String> urls = convert.convertResponse(response).value;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // sendComplaint starts an OkGo request and reads the EditText, so it
                            // is posted to the UI thread.
                            sendComplaint(urls);
                        }
                    });
                } catch (Throwable t) {
                    // Any Throwable, Errors included, ends here: the button is re-enabled and its
                    // message is shown.
                    failed("图片上传失败：" + t.getMessage());
                } finally {
                    // The response is closed whether parsing succeeded or threw, which releases
                    // its connection.
                    response.close();
                }
            }
        });
    }

    private void sendComplaint(List<String> urls) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The shop id is sent as the string extra, not converted to a number.
            jsonObject.put("shopId", getIntent().getStringExtra("shopid"));
            jsonObject.put("content", etContent.getText().toString().trim());
            // The JSONArray keeps the list order, and an empty list is sent as [].
            jsonObject.put("imgUrls", new JSONArray(urls));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a logged-in user the header is still sent, with an empty token.
        String token = MyApp.getInstance().loginBean == null ? "" : MyApp.getInstance().loginBean.getAPP_TOKEN();
        // The request is tagged with this activity, so OkGo can find or cancel it by that tag.
        OkGo.<CommonResponse<String>>post(CommonUrl.SHOP_COMPLAINT).headers("APP_TOKEN", token).upJson(jsonObject).tag(this)
                .execute(new CommonCallback<CommonResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CommonResponse<String>> response) {
                        Toast.makeText(mContext, "投诉已提交", Toast.LENGTH_SHORT).show();
                        // Success finishes the screen, so the button is left disabled.
                        finish();
                    }

                    @Override
                    public void onError(Response<CommonResponse<String>> response) {
                        // CommonCallback's own error handling runs before the button is re-enabled
                        // and the failure message shown.
                        super.onError(response);
                        failed("提交失败：" + response.getException().getMessage());
                    }
                });
    }

    /**
     * Shared failure path for both the upload and the submit. It posts to the UI thread, which
     * makes it callable from OkHttp's worker thread, then re-enables submit for a retry and shows
     * msg.
     */
    private void failed(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvSubmit.setEnabled(true);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
