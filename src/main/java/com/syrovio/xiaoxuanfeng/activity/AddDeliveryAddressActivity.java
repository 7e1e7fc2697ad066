/*
 * Lets the user create a delivery address, or edit one passed in as the "data" extra, then posts
 * it as JSON. Two picker dialogs fill in the campus and the pickup point. Their callbacks store
 * the chosen ids in schoolAreaId and takeAreaId, which also act as state flags: schoolAreaId -1
 * means no campus yet, takeAreaId -2 means no pickup point, and takeAreaId -1 means "other", typed
 * into a free-text field. Submit checks the fields, builds the body from what the views currently
 * show, and picks the update or add endpoint by whether an item was passed in.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.base.Global;
import com.syrovio.xiaoxuanfeng.base.MyApp;
import com.syrovio.xiaoxuanfeng.bean.DeliveryAddressBean;
import com.syrovio.xiaoxuanfeng.utils.ToastUtil;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;
import com.syrovio.xiaoxuanfeng.view.CommonTitlebar;
import com.syrovio.xiaoxuanfeng.view.DeliveryAddressDialog;
import com.syrovio.xiaoxuanfeng.view.DeliveryFloorDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDeliveryAddressActivity  extends AppCompatActivity implements View.OnClickListener {

    private CommonTitlebar mTitlebar;
    private LinearLayout mLlCampus;
    private TextView mTvAddress;
    /**
     * Stays -1 until a campus is picked or loaded from the edited item; the pickup-point dialog
     * refuses to open while it is -1.
     */
    private int schoolAreaId=-1;
    private TextView mTvFloor;
    private EditText mEtOtherFloor;
    private EditText mEtName;
    private EditText mEtPhone;
    private LinearLayout mLlFloor;
    private LinearLayout mLlOtherFloor;
    private AppCompatButton mApbtSubmit;
    /**
     * Non-null only when editing; it decides the title, whether an "id" goes into the body, and
     * which endpoint is called.
     */
    private DeliveryAddressBean item;
    /**
     * -2 means no pickup point chosen, which blocks submit; -1 is the "other" entry with a typed
     * address; any other value is an id from the floor dialog or the edited item.
     */
    private int  takeAreaId=-2;
    private DeliveryFloorDialog deliveryFloorDialog;
    DeliveryAddressDialog deliveryAddressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_delivery_address);
        // initView must run first, because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initData() {
        item = (DeliveryAddressBean) getIntent().getSerializableExtra("data");
        if (item!=null){
            mTitlebar.setTitle("修改收货地址");
            mEtName.setText(item.getContactName());
            mEtPhone.setText(item.getContactPhone());
            mTvAddress.setText(item.getSchoolAddr());
            schoolAreaId=item.getSchoolAreaId();
            // An empty takeAddr marks an address saved as "other pickup point", so the free-text
            // row is shown instead, with takeAreaId -1 as the floor dialog's "other" entry gives.
            if (TextUtils.isEmpty(item.getTakeAddr())){
                takeAreaId=-1;
                mTvFloor.setText("其他收货点");
                mLlOtherFloor.setVisibility(View.VISIBLE);
                mEtOtherFloor.setText(item.getAddress());
            }else {
                mTvFloor.setText(item.getTakeAddr());
                takeAreaId=item.getTakeAreaId();
                mLlOtherFloor.setVisibility(View.GONE);
            }
        }else {
            mTitlebar.setTitle("新增收货地址");
        }
    }

    private void initView() {
        mTitlebar=(CommonTitlebar)findViewById(R.id.titlebar);
        mLlCampus =(LinearLayout)findViewById(R.id.ll_campus);
        mLlCampus.setOnClickListener(this);
        mTitlebar.setImmersive(true);
        mTitlebar.setTitleColor(getResources().getColor(R.color.white));
        mTitlebar.setLeftImageResource(R.mipmap.img_back);
        mTitlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvAddress =(TextView)findViewById(R.id.tv_address);
        mTvFloor =(TextView)findViewById(R.id.tv_floor);
        mLlFloor =(LinearLayout)findViewById(R.id.ll_floor);
        mLlFloor.setOnClickListener(this);
        mEtOtherFloor =(EditText)findViewById(R.id.et_other_floor);
        mLlOtherFloor =(LinearLayout)findViewById(R.id.ll_other_floor);
        mEtName =(EditText)findViewById(R.id.et_name);
        mEtPhone =(EditText)findViewById(R.id.et_phone);
        mApbtSubmit =(AppCompatButton)findViewById(R.id.apbt_submit);
        mApbtSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_campus:
                // A new dialog is built on each tap; the callbacks dismiss through this field, so
                // it has to point at the dialog just shown.
                deliveryAddressDialog = new DeliveryAddressDialog();
                deliveryAddressDialog.setGoodDetailResult(new DeliveryAddressDialog.GoodDetailCallback() {
                    @Override
                    public void resultAddress(String address, int id) {
                        mTvAddress.setText(address);
                        deliveryAddressDialog.dismiss();
                        // Pickup points belong to a campus: another campus clears the chosen one.
                        if (id != schoolAreaId) {
                            takeAreaId = -2;
                            mTvFloor.setText("");
                            mLlOtherFloor.setVisibility(View.GONE);
                        }
                        // Stored after the comparison above, so the check sees the previous
                        // campus: switching from campus 3 to 5 clears the pickup point, while
                        // picking 3 again keeps it.
                        schoolAreaId = id;
                    }

                    @Override
                    public void onClose() {
                        deliveryAddressDialog.dismiss();
                    }
                });
                deliveryAddressDialog.show(getSupportFragmentManager());
                break;

            case R.id.ll_floor:
                // The floor dialog is given the campus id through setFloorId, so a campus must be
                // chosen before it can be built.
                if (schoolAreaId == -1) {
                    ToastUtil.showShortToast("请先选择校区");
                } else {
                    deliveryFloorDialog = new DeliveryFloorDialog();
                    deliveryFloorDialog.setFloorId(schoolAreaId);
                    deliveryFloorDialog.setGoodDetailResult(new DeliveryFloorDialog.GoodDetailCallback() {
                        @Override
                        public void resultAddress(String address, int id) {
                            mTvFloor.setText(address);
                            // -1 is the dialog's "other" entry: the free-text row appears, and on
                            // submit its text is sent in place of takeAreaId.
                            if (id == -1) {
                                mLlOtherFloor.setVisibility(View.VISIBLE);
                            } else {
                                mLlOtherFloor.setVisibility(View.GONE);
                            }
                            takeAreaId = id;
                            deliveryFloorDialog.dismiss();
                        }

                        @Override
                        public void onClose() {
                            deliveryFloorDialog.dismiss();
                        }
                    });
                    deliveryFloorDialog.show(getSupportFragmentManager());
                }
                break;
            case R.id.apbt_submit:
                // Checks run in order and stop at the first failure with one toast: name, then
                // phone, then pickup point. Only emptiness is checked, not the phone's format.
                if (TextUtils.isEmpty(mEtName.getText().toString())) {
                    ToastUtil.showShortToast("请填写收货人姓名");
                } else if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                    ToastUtil.showShortToast("请填写手机号码");
                } else if (takeAreaId == -2) {
                    ToastUtil.showShortToast("请选择收货点");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The record id is added only in edit mode, so it travels with the update
                        // request.
                        if (item != null) jsonObject.put("id", item.getId());
                        jsonObject.put("schoolAreaId", schoolAreaId);
                        jsonObject.put("schoolAddr", mTvAddress.getText().toString());
                        // Sends either the typed address or takeAreaId/takeAddr, never both. The
                        // choice follows what is on screen, not takeAreaId.
                        if (mLlOtherFloor.getVisibility() == View.VISIBLE) {
                            jsonObject.put("address", mEtOtherFloor.getText().toString());
                        } else {
                            jsonObject.put("takeAreaId", takeAreaId);
                            jsonObject.put("takeAddr", mTvFloor.getText().toString());
                        }
                        jsonObject.put("contactName", mEtName.getText().toString());
                        jsonObject.put("contactPhone", mEtPhone.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String url ;
                    if (item!=null){
                          url =Global. MEMBERADDR_UPDATE;
                    }else {
                          url =Global. MEMBERADDR_ADD;
                    }
                    // Without a logged-in user the APP_TOKEN header is still sent, as an empty
                    // string.
                    PostRequest postRequest = OkGo.<CommonResponse<String>>post(url)
                            .headers("APP_TOKEN", MyApp.getInstance().loginBean != null ?
                                    MyApp.getInstance().loginBean.getAPP_TOKEN() : "")
                            .upJson(jsonObject);
                    postRequest.execute(new CommonCallback<CommonResponse<String>>() {
                        @Override
                        public void onSuccess(Response<CommonResponse<String>> response) {
                            // The activity finishes first, then the server's message from the
                            // response body is shown as a toast.
                            finish();
                            ToastUtil.showShortToast(response.body().message);
                        }

                        @Override
                        public void onError(Response<CommonResponse<String>> response) {
                            super.onError(response);
                            // super.onError runs first, then the exception message of the failed
                            // response is shown.
                            ToastUtil.showShortToast(response.getException().getMessage());
                        }
                    });
                }
                break;
        }
    }
}
