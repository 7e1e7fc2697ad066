/*
 * Lists the member's delivery addresses and lets them edit, delete, add or set one as default.
 * When opened from order confirmation, it also returns the address the user picks. initView builds
 * the title bar, the RecyclerView and the adapter callbacks, and initData fetches the list and
 * replaces the adapter data. A successful delete or set-default posts the address id and then
 * calls initData, so the list is re-read from the server rather than patched locally. onResume
 * also calls initData, so changes from the add/edit screen appear on return, and on first start
 * the list is requested from both onCreate and onResume.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.adapter.DeliveryAddressAdapter;
import com.syrovio.xiaoxuanfeng.base.Global;
import com.syrovio.xiaoxuanfeng.base.MyApp;
import com.syrovio.xiaoxuanfeng.bean.DeliveryAddressBean;
import com.syrovio.xiaoxuanfeng.utils.ToastUtil;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;
import com.syrovio.xiaoxuanfeng.view.CommonTitlebar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description : 收货地址
 */

public class DeliveryAddressActivity extends AppCompatActivity implements View.OnClickListener {


    private CommonTitlebar mTitlebar;
    private RecyclerView mRvDeliveryAddress;
    private LinearLayout mApbtAddAddress;
    private DeliveryAddressAdapter deliveryAddressAdapter;
    /**
     * Holds the last list the server returned; it is null until the first response, and the
     * adapter is built while it is still null.
     */
    private List<DeliveryAddressBean> addressBeanList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);
        initView();
        initData();
    }


    /**
     * Posts with only the APP_TOKEN header (an empty string when not logged in) and no body. On
     * success the whole list replaces the adapter data; on failure the exception message is
     * toasted.
     */
    private void initData() {
        OkGo.<CommonResponse<List<DeliveryAddressBean>>>post(Global.MEMBERADDR_LIST)
                .headers("APP_TOKEN",
                        MyApp.getInstance().loginBean != null ? MyApp.getInstance().loginBean.getAPP_TOKEN() : "")
                .execute(new CommonCallback<CommonResponse<List<DeliveryAddressBean>>>() {
                    @Override
                    public void onSuccess(Response<CommonResponse<List<DeliveryAddressBean>>> response) {
                        addressBeanList = response.body().value;
                        deliveryAddressAdapter.setNewData(addressBeanList);
                        deliveryAddressAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<CommonResponse<List<DeliveryAddressBean>>> response) {
                        super.onError(response);
                        ToastUtil.showShortToast(response.getException().getMessage());
                    }
                });
    }

    private void initView() {
        // Says why the caller opened this screen; it is -1 when the extra is absent, which leaves
        // rows with no tap action.
        int type = getIntent().getIntExtra("type", -1);

        mTitlebar = (CommonTitlebar) findViewById(R.id.titlebar);
        mRvDeliveryAddress = (RecyclerView) findViewById(R.id.rv_delivery_address);
        mTitlebar.setTitle("收货地址");
        mTitlebar.setImmersive(true);
        mTitlebar.setTitleColor(getResources().getColor(R.color.white));
        mTitlebar.setLeftImageResource(R.mipmap.img_back);
        mTitlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // addressBeanList is still null at this point; rows arrive later through setNewData in
        // initData.
        deliveryAddressAdapter = new DeliveryAddressAdapter(addressBeanList);
        mRvDeliveryAddress.setLayoutManager(new LinearLayoutManager(DeliveryAddressActivity.this, LinearLayoutManager.VERTICAL, false));
        deliveryAddressAdapter.openLoadAnimation();
        mRvDeliveryAddress.setAdapter(deliveryAddressAdapter);

        deliveryAddressAdapter.setDeliveryAddressListener(new DeliveryAddressAdapter.DeliveryAddressListener() {
            @Override
            public void onAddressEditListener(View view, DeliveryAddressBean deliveryAddressBean) {
                // The tapped bean goes to the edit screen as the data extra, while the add button
                // opens the same screen without it.
                Intent intent = new Intent(DeliveryAddressActivity.this, AddDeliveryAddressActivity.class);
                intent.putExtra("data", deliveryAddressBean);
                startActivity(intent);
            }

            @Override
            public void onAddressDeleteListener(View view, DeliveryAddressBean deliveryAddressBean) {
                addressDelete(deliveryAddressBean.getId());
            }

            @Override
            public void onAddressCheckedChangeListener(CompoundButton compoundButton, boolean isChecked, DeliveryAddressBean deliveryAddressBean) {
                // Only checking a box sends a request; unchecking sends nothing.
                if (isChecked) {
                    addressCheckedChange(deliveryAddressBean.getId());
                }
            }
        });
        // In picking mode, tapping a row returns that address under data with
        // DeliveryAddressActivity_resultCode and closes this screen. The caller must test for that
        // result code, not RESULT_OK.
        if (type == Global.MallOrderComfirmedActivity_requestCode) {
            deliveryAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    DeliveryAddressBean item = (DeliveryAddressBean) adapter.getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("data",item);
                    setResult(Global.DeliveryAddressActivity_resultCode, intent);
                    finish();
                }
            });
        }

        mApbtAddAddress = (LinearLayout) findViewById(R.id.apbt_add_address);
        mApbtAddAddress.setOnClickListener(this);
    }

    /**
     * Deletes one address by posting a body of {"id": id}. On success it reloads the list and
     * toasts the server's message.
     */
    private void addressDelete(int id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<CommonResponse<String>>post(Global.MEMBERADDR_DELETE)
                .headers("APP_TOKEN",
                        MyApp.getInstance().loginBean != null ? MyApp.getInstance().loginBean.getAPP_TOKEN() : "")
                .upJson(jsonObject)
                .execute(new CommonCallback<CommonResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CommonResponse<String>> response) {
                        initData();
                        ToastUtil.showShortToast(response.body().message);
                    }

                    @Override
                    public void onError(Response<CommonResponse<String>> response) {
                        super.onError(response);
                        ToastUtil.showShortToast(response.getException().getMessage());
                    }
                });
    }

    /**
     * Uses the same request shape as addressDelete against the set-default endpoint, followed by
     * the same reload and toast.
     */
    private void addressCheckedChange(int id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<CommonResponse<String>>post(Global.MEMBERADDR_SETDEFAULT)
                .headers("APP_TOKEN",
                        MyApp.getInstance().loginBean != null ? MyApp.getInstance().loginBean.getAPP_TOKEN() : "")
                .upJson(jsonObject)
                .execute(new CommonCallback<CommonResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CommonResponse<String>> response) {
                        initData();
                        ToastUtil.showShortToast(response.body().message);
                    }

                    @Override
                    public void onError(Response<CommonResponse<String>> response) {
                        super.onError(response);
                        ToastUtil.showShortToast(response.getException().getMessage());
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apbt_add_address:
                startActivity(new Intent(DeliveryAddressActivity.this, AddDeliveryAddressActivity.class));
                break;
            default:
                break;
        }
    }
}
