/*
 * Lists the products that can be picked for one group of a combination set and records how many of
 * each are picked. resetData swaps in a group's products together with that group's ValueBean,
 * which holds the checked list. Each row's AddSubView receives that bean and a CheckedListener. A
 * tap updates the product's count and the checked list, then passes the whole group to
 * OnCombinationLisenter. Rows also show a category header at the first row of each run of equal
 * category ids.
 */
package com.syrovio.xiaoxuanfeng.mealstore.adapters;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.mealstore.bean.CombinationResult;
import com.syrovio.xiaoxuanfeng.mealstore.views.AddSubView;
import com.syrovio.xiaoxuanfeng.mealstore.views.AddWidget;

import java.util.List;

public class CombinationFoodAdapter extends BaseQuickAdapter<CombinationResult.ValueBean.ListBean, BaseViewHolder> {
    /**
     * The same list the adapter displays. The header check reads the previous row from it by
     * position, so it must stay in step with the adapter data.
     */
    private List<CombinationResult.ValueBean.ListBean> flist;

    /**
     * The group currently shown. It stays null until resetData supplies it, and the count listener
     * writes into its checked list.
     */
    CombinationResult.ValueBean typeBean;

    OnCombinationLisenter onCombinationLisenter;
    private AddWidget.OnAddClick onAddClick;

    public CombinationFoodAdapter(@Nullable List<CombinationResult.ValueBean.ListBean> data, AddWidget.OnAddClick onAddClick) {
        super(R.layout.combination_food_item_layout, data);
        this.flist = data;
        this.onAddClick = onAddClick;
    }

    /**
     * Tags placed on each row's food_main view: the first row, the first row of a new category, or
     * a row continuing the category above.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;

    @Override
    protected void convert(BaseViewHolder helper, CombinationResult.ValueBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_price, item.getPrice())
                .setText(R.id.tv_sale, "" + item.getMonthSaleAmount())
                .addOnClickListener(R.id.addwidget)
                .setText(R.id.tv_summary, "月售" + item.getMonthSaleAmount() + " 好评" + item.getGoodPercent())
                .addOnClickListener(R.id.food_main);

        Glide.with(mContext).load(item.getMainImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into((ImageView) helper.getView(R.id.iv_food));

        AddSubView addWidget = helper.getView(R.id.addwidget);
        // The group bean is passed along with the listener. The count is set on every bind because
        // views are recycled.
        addWidget.setOnCheckListener(new CheckedListener(item), typeBean);
        addWidget.setChecked(item.getCheckedNum());


        // Row 0 always has a header; any other row has one only when its category id differs from
        // the row above. For example, ids 3, 3, 5 give headers at rows 0 and 2.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.stick_header, true).
                    setText(R.id.tv_header, "" + item.getCategoryId()).setTag(R.id.food_main, FIRST_STICKY_VIEW);
        } else {
            if (!TextUtils.equals("" + item.getCategoryId(), "" + flist.get(helper.getAdapterPosition() - 1).getCategoryId())) {
                helper.setVisible(R.id.stick_header, true).
                        setText(R.id.tv_header, "" + item.getCategoryId()).setTag(R.id.food_main, HAS_STICKY_VIEW);
            } else {
                helper.setVisible(R.id.stick_header, false).setTag(R.id.food_main, NONE_STICKY_VIEW);
            }
        }

        // The category id is also stored as the row's content description.
        helper.getConvertView().setContentDescription("" + item.getCategoryId());
    }

    public void resetData(){

    }
    public void resetData(List<CombinationResult.ValueBean.ListBean> list, CombinationResult.ValueBean limitBean) {

        // typeBean is set before the data, so rows bound by setNewData already receive the new
        // group.
        typeBean = limitBean;
        flist = list;

        setNewData(list);
        notifyDataSetChanged();
    }

    public OnCombinationLisenter getOnCombinationLisenter() {
        return onCombinationLisenter;
    }

    public void setOnCombinationLisenter(OnCombinationLisenter onCombinationLisenter) {
        this.onCombinationLisenter = onCombinationLisenter;
    }

    /**
     * Plus raises the count and puts the item in the checked list at its first unit; minus lowers
     * it and takes the item out at zero, so an item picked twice is one entry with count 2.
     */
    public class CheckedListener implements AddSubView.OnCheckListener {
        CombinationResult.ValueBean.ListBean item;

        public CheckedListener(CombinationResult.ValueBean.ListBean item) {
            this.item = item;
        }

        @Override
        public void onCheckChanged(boolean plus) {
            if (plus) {
                item.setHasChecked(item.getCheckedNum() + 1);
                // The item is added only at the step to 1, so repeated plus taps do not add a
                // duplicate entry. The group's checked list therefore holds each picked product
                // once, with the count kept on the product.
                if (item.getCheckedNum() == 1) typeBean.getCheckedList().add(item);
            } else {
                item.setHasChecked(item.getCheckedNum() - 1);
                // The item is removed only when its count falls to zero, matching the single add
                // above.
                if (item.getCheckedNum() == 0) typeBean.getCheckedList().remove(item);
            }


            if (onCombinationLisenter != null) {
                // The whole group is reported after every change, including removals.
                onCombinationLisenter.onCombinationLisenter(typeBean);
            }

        }


    }

    public interface OnCombinationLisenter {
        void onCombinationLisenter(CombinationResult.ValueBean value);
    }

}
