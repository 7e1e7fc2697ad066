/*
 * Fills each row of a money record list with the record's remark, creation time and amount.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.bean.MemberMoneyListBean;

import java.util.List;

public class IntegralAdapter extends BaseQuickAdapter<MemberMoneyListBean,BaseViewHolder> {
    public IntegralAdapter(@Nullable List<MemberMoneyListBean> data) {
        super(R.layout.item_integral,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberMoneyListBean item) {
        helper.setText(R.id.tv_type,item.getRemark())
                .setText(R.id.tv_time,item.getCreateTime())
                .setText(R.id.tv_number,item.getMoneyAmount()+"");
    }
}
