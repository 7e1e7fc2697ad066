/*
 * Lists AreaAddr entries in item_campus_list rows, showing each entry's city name.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.bean.AreaAddr;

import java.util.List;

public class ChooseCampusAdapter extends BaseQuickAdapter<AreaAddr, BaseViewHolder> {


    public ChooseCampusAdapter(@Nullable List<AreaAddr> data) {
        super(R.layout.item_campus_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaAddr item) {
        // campus_name is filled from getCityName, and no other AreaAddr field is shown.
        helper.setText(R.id.campus_name, item.getCityName());
    }
}
