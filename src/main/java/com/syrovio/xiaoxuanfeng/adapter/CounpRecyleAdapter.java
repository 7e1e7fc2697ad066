/*
 * Binds each coupon to a row. The amount and threshold come from parsing the coupon's JSON config,
 * the title joins the shop and coupon names, and a marker shows used coupons.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.bean.CouponBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CounpRecyleAdapter extends BaseQuickAdapter<CouponBean.CouponListBean, BaseViewHolder> {
    public CounpRecyleAdapter(int layoutResId, @Nullable List<CouponBean.CouponListBean> data) {
        super(R.layout.counp_list_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean.CouponListBean item) {
        try {
            // A config of {"discountAmount":5,"limitAmount":30} gives "¥5" and "满30元可用". If the
            // config fails to parse, or a key is missing or not an int, the exception is printed
            // and these two views are left unset, while the lines below still bind.
            JSONObject jsonObject = new JSONObject(item.getConfig());
            helper.setText(R.id.tv_value,"¥"+jsonObject.getInt("discountAmount"))
                    .setText(R.id.tv_limit_amount,"满"+jsonObject.getInt("limitAmount")+"元可用");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        helper.setText(R.id.title,item.getShopName()+"("+item.getCouponName()+")")
                .setText(R.id.tv_time,item.getCreateTime()+"到"+item.getExpireTime());
        // Only isUsed 2 shows the used marker; every other value hides it, which a reused holder
        // needs.
        if(item.getIsUsed()==2){
            helper.setVisible(R.id.iv_isused,true);
        }else{
            helper.setVisible(R.id.iv_isused,false);
        }

    }
}
