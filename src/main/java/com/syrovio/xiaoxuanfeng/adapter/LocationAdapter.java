/*
 * Lists area addresses, one row per AreaAddr, and writes only its address text into the row's name
 * view, using the item_location layout.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.bean.AreaAddr;

import java.util.List;

public class LocationAdapter extends BaseQuickAdapter<AreaAddr,BaseViewHolder> {
    public LocationAdapter(@Nullable List<AreaAddr> data) {
        super(R.layout.item_location,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaAddr item) {
        helper.setText(R.id.tv_name,item.getAreaAddr());
    }
}
