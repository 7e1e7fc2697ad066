package com.syrovio.xiaoxuanfeng.mealstore.adapters;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.mealstore.bean.CombinationResult;

import java.util.List;

/**
 * Group list of a set meal; the checked group is highlighted. Each row's tag is its group name.
 */
public class CombinationTypeAdapter extends BaseQuickAdapter<CombinationResult.ValueBean, BaseViewHolder> {
    /** True while the selection comes from a tap on a group, so scrolling does not move it. */
    public boolean fromClick;
    private int checked;

    public CombinationTypeAdapter(@Nullable List<CombinationResult.ValueBean> data) {
        super(R.layout.item_combination_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CombinationResult.ValueBean item) {
        boolean isChecked = helper.getAdapterPosition() - getHeaderLayoutCount() == checked;
        helper.setText(R.id.tv_type_name, item.getName());
        ((TextView) helper.getView(R.id.tv_type_name)).setTextColor(isChecked ? 0xFFE53935 : 0xFF333333);
        helper.getConvertView().setBackgroundColor(isChecked ? 0xFFFFFFFF : 0xFFF3F3F3);
        helper.getConvertView().setTag(item.getName());
    }

    public void setChecked(int position) {
        checked = position;
        notifyDataSetChanged();
    }

    public void resetData(List<CombinationResult.ValueBean> data) {
        checked = 0;
        setNewData(data);
    }

    /**
     * Checks the group whose id is categoryId (the food list's scroll position), unless the
     * selection came from a tap.
     */
    public void setType(String categoryId) {
        if (fromClick) return;
        for (int i = 0; i < getData().size(); i++) {
            if (String.valueOf(getData().get(i).getId()).equals(categoryId)) {
                if (i != checked) setChecked(i);
                return;
            }
        }
    }
}
