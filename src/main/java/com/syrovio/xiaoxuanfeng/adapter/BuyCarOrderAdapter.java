/*
 * Shows each BeanModelContent as a card whose AutoLinearLayout lists the entry's models, one
 * order_fragment_lin_content_item row per BeanModel with its name and a "¥"-prefixed price.
 * Tapping ib_delete opens a ShortDialog titled from R.string.delete_shop with view_dialog_2 as its
 * body. Only the confirm button changes anything: it removes the whole entry from the adapter's
 * list and notifies the RecyclerView so that the following cards shift up.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.app.Dialog;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.mealstore.bean.BeanModel;
import com.syrovio.xiaoxuanfeng.mealstore.bean.BeanModelContent;
import com.syrovio.xiaoxuanfeng.mealstore.views.AutoLinearLayout;
import com.lin.dialog.ShortDialog;

import java.util.List;

public class BuyCarOrderAdapter extends BaseQuickAdapter<BeanModelContent,BaseViewHolder> {

    /**
     * The caller picks the row layout, which must contain lin_content and ib_delete.
     */
    public BuyCarOrderAdapter(int layoutResId, @Nullable List<BeanModelContent> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, final BeanModelContent item) {
        // Each bind installs a new helper and passes in the entry's model list, so a recycled card
        // is filled again with the new entry's models.
        AutoLinearLayout autoLinearLayout = (AutoLinearLayout) helper.getView(R.id.lin_content);
        autoLinearLayout.setAutoHelper(new AutoLinearLayout.AutoHelper() {
            @Override
            public void bindingData(BeanModel beanModel, View perView) {
                // The price is written with a "¥" prefix, so a price of 12.5 reads "¥12.5".
                TextView textView_name = (TextView) perView.findViewById(R.id.name);
                TextView textView_price = (TextView) perView.findViewById(R.id.price);
                textView_name.setText(beanModel.getName());
                textView_price.setText("¥"+beanModel.getPrice());
            }
        });
        autoLinearLayout.setdata(item.getModelList(),R.layout.order_fragment_lin_content_item);

        //删除当前商家的整个订单列表
        helper.setOnClickListener(R.id.ib_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.
                        FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        new ShortDialog.Builder(mContext)
                        // 设置标题
                        .setTitle(mContext.getString(R.string.delete_shop))
                        // 设置内容区域为自定义View
                        .setContentView(R.layout.view_dialog_2, layoutParams)
                        // 设置确认按钮和颜色
                        .setPositiveButton("确认", R.color.color_blue, new ShortDialog.OnPositiveListener() {
                            @Override
                            public void onPositive(Dialog dialog) {
                                // The index is looked up when confirm is pressed rather than at
                                // bind time, because earlier removals may have moved this entry.
                                int position = getData().indexOf(item);
                                getData().remove(item);
                                notifyItemRemoved(position);
                                // Entries after the removed one each move up by one, so they are
                                // rebound from that index to the end. With 5 entries and index 1
                                // removed, the size becomes 4 and positions 1 to 3 are refreshed.
                                notifyItemRangeChanged(position, getData().size()-position);

                            }
                        })
                        // 设置取消按钮和颜色
                        .setNegativeButton("取消", R.color.color_blue, new ShortDialog.OnNegativeListener() {
                            @Override
                            public void onNegative(Dialog dialog) {

                            }
                        })
                        .create().show();
            }
        });
    }
}
