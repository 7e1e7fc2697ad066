/*
 * Shows a shop's details and pictures, and links to a report screen. On lazy creation it binds the
 * text views and the image container, then posts the shop id from the arguments to the shop-info
 * endpoint. On success it fills the name, category, address, phone and hours, and adds one image
 * view per URL parsed from the shop's image string. Tapping the report link opens
 * `AccusationActivity` with the shop id and name. Pending requests are cancelled when the view is
 * destroyed.
 */
package com.syrovio.xiaoxuanfeng.mealstore.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.mealstore.AccusationActivity;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopInfoBean;
import com.syrovio.xiaoxuanfeng.mealstore.utils.CommonUrl;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.shizhefei.fragment.LazyFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdFragment extends LazyFragment  implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {


    private View view;
    private TextView mShopName,mShopType,mShopAddress,mShopPhone,mShopTime;
    private LinearLayout imgLayout;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_shop_info);
        // `init` runs before `getData` so the fields are bound before the response callback writes
        // to them.
        init();
        getData();
    }

    private void init() {
        findViewById(R.id.tv_accusation).setOnClickListener(this);
        mShopName = (TextView) findViewById(R.id.shop_name);
        mShopType = (TextView) findViewById(R.id.shop_type);
        mShopAddress = (TextView) findViewById(R.id.shop_address);
        mShopPhone = (TextView) findViewById(R.id.shop_phone);
        mShopTime = (TextView) findViewById(R.id.shop_time);
        imgLayout = (LinearLayout) findViewById(R.id.img_layout);
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_accusation) {
            Intent intent = new Intent(getActivity(), AccusationActivity.class);
            // Concatenating with "" makes a missing argument arrive as the string "null" instead
            // of a null extra.
            intent.putExtra("shopid",getArguments().getString("shopid")+"");
            intent.putExtra("shopname",getArguments().getString("shopname")+"");
            startActivity(intent);
        }
    }
    /**
     * 请求商家信息
     * */
    private void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body is {"shopId": id}.
            jsonObject.put("shopId",getArguments().getString("shopid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<CommonResponse<ShopInfoBean>>post(CommonUrl.SHOP_INFO)
                .upJson(jsonObject)
                .tag(this)
                .execute(new CommonCallback<CommonResponse<ShopInfoBean>>() {
                    @Override
                    public void onSuccess(Response<CommonResponse<ShopInfoBean>> response) {
                        ShopInfoBean  bean=response.body().value;
                        mShopName.setText(bean.getShopName()+"");
                        mShopType.setText(bean.getShopCategory() + "");
                        // Address and area are joined with no separator. For example, "No. 5 Road"
                        // and "East" become "No. 5 RoadEast".
                        mShopAddress.setText(bean.getShopAddress() + bean.getShopArea());
                        mShopPhone.setText(bean.getShopTel() + "");
                        mShopTime.setText(bean.getBusiTime() + "");
                        setShopImage(bean);
                    }
                });

    }

    @Override
    public void onDestroyView() {
        // An answer that comes after the view is gone is dropped; a new view asks again.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    private void setShopImage(ShopInfoBean bean) {
        try {
            // The image field is treated as array-like text. Brackets and quotes are stripped and
            // the rest is split on commas, so ["a.jpg","b.jpg"] yields a.jpg and b.jpg.
            String[] imageUrls = bean.getShopImg().replace("[", "").replace("]", "").replaceAll("\"", "").split(",");
            for (int i = 0; i < imageUrls.length; i++) {
                // Inflating against `imgLayout` without attaching gives the view the container's
                // layout params. The view is then added explicitly.
                ImageView img = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_shop_info_img, imgLayout, false).findViewById(R.id.shop_img);
                // Loading with the fragment ties Glide's request to the fragment's lifecycle.
                Glide.with(this).load(imageUrls[i]).into(img);
                imgLayout.addView(img);
            }
        } catch (Exception ignored) {}
    }
}
