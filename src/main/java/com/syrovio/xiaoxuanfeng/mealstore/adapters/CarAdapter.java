/*
 * Binds cart rows for three kinds of entry: plain items, items with a chosen property SKU, and
 * combination sets. Each row also gets a plus/minus control that changes the entry's quantity.
 * When a ShopCertainBean has been supplied through setShopCertainBean, each bind first runs
 * getFoodBean. That method looks the entry up in the bean and, on a match, writes availability and
 * price back into the same entry object before the row text is set. Quantity taps do not touch the
 * adapter's list; they go to the presenter held statically by ShopStoreActivity.
 */
package com.syrovio.xiaoxuanfeng.mealstore.adapters;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.mealstore.ShopStoreActivity;
import com.syrovio.xiaoxuanfeng.mealstore.bean.CombinationResult;
import com.syrovio.xiaoxuanfeng.mealstore.bean.FoodContainner;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopCertainBean;
import com.syrovio.xiaoxuanfeng.mealstore.views.AddWidget;
import com.syrovio.xiaoxuanfeng.mealstore.views.ShopCarAddSubView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CarAdapter extends BaseQuickAdapter<FoodContainner, BaseViewHolder> {

    private AddWidget.OnAddClick onAddClick;
    /**
     * Pricing data from the shop. It stays null until setShopCertainBean is called, and until then
     * rows show only the prices already held in each entry.
     */
    ShopCertainBean shopCertainBean;

    public CarAdapter(@Nullable List<FoodContainner> data, AddWidget.OnAddClick onAddClick) {
        super(R.layout.item_car, data);
        this.onAddClick = onAddClick;
    }


    @Override
    protected void convert(BaseViewHolder helper, final FoodContainner item) {


        FoodContainner fb = item;

        // getFoodBean returns either null or the very entry passed in, updated in place. So
        // whenever a match is found, fb and item are the same object, and the branches below see
        // the refreshed valid flag and total price.
        if (shopCertainBean != null) {
            FoodContainner temp = getFoodBean(fb, shopCertainBean);
            if (temp != null) fb = temp;
        }
        // Provisional text from the product's base price. Each of the three type branches below
        // replaces both fields, so this text stays visible only for an entry of some other type.
        helper.setText(R.id.car_name, fb.getFb().getName())
                .setText(R.id.car_price, fb.getFb().getPrice());

        TextView car_des = helper.getView(R.id.car_description);

        ShopCarAddSubView addwidget = helper.getView(R.id.addwidget);
        if (item.getType() == FoodContainner.FoodType.NORMAL) {
            helper.setText(R.id.car_name, item.getFb().getName())
                    .setText(R.id.car_price, "" + item.getTotalPrice());

            // Plain items have no description line, so the view is hidden rather than left holding
            // text from a recycled row.
            car_des.setVisibility(View.GONE);
        } else if (item.getType() == FoodContainner.FoodType.NORMAL_PROPERTY) {
            helper.setText(R.id.car_name, item.getFb().getName())
                    .setText(R.id.car_price, "" + item.getTotalPrice());

            car_des.setVisibility(View.VISIBLE);
            // A property item shows the name of its chosen SKU as the description.
            car_des.setText(item.getSkuBean().getSkuName());
        } else if (item.getType() == FoodContainner.FoodType.COMBINATION) {
            // A combination row is titled with its activity name instead of a product name.
            helper.setText(R.id.car_name, item.getFb().getActivityName())
                    .setText(R.id.car_price, "" + item.getTotalPrice());
            car_des.setVisibility(View.VISIBLE);

            String des = "";

            // Lists every picked component with its count in group order. For example, A picked
            // twice and B once give "A(x2) B(x1) ", with a trailing space.
            for (CombinationResult.ValueBean bean : item.getCombinationResult().getValue()) {
                for (CombinationResult.ValueBean.ListBean listBean : bean.getCheckedList()) {
                    des = des + listBean.getName() + "(x" + listBean.getCheckedNum() + ") ";
                }
            }
            car_des.setText(des);

        }
        // The count is reset on every bind because rows are recycled. The listener is rebuilt so
        // that it holds this row's entry.
        addwidget.setChecked(item.getSelectNum());
        addwidget.setOnCheckListener(new CheckedLisener(item));

    }

    /**
     * Setting the bean redraws all rows, so each one runs getFoodBean against the new data.
     */
    public void setShopCertainBean(ShopCertainBean shopCertainBean) {
        this.shopCertainBean = shopCertainBean;
        notifyDataSetChanged();
    }

    public class CheckedLisener implements ShopCarAddSubView.OnCheckListener {

        private FoodContainner item;

        public CheckedLisener(FoodContainner item) {
            this.item = item;
        }

        @Override
        public void onCheckChanged(boolean plus) {


            if (plus) {
                // Both directions pass the whole entry to the shared presenter; the adapter's own
                // list is not changed here.
                ShopStoreActivity.shopDetailPresenter.addFoodContainner(item);
            } else {
                ShopStoreActivity.shopDetailPresenter.subFoodContainner(item);
            }
        }


    }

    /**
     * Finds the entry matching from in the shop bean. If found, it sets from's valid flag (true
     * when available == 1) and its total price, then returns from; it returns null when nothing
     * matches. Plain items match on the product's default SKU id and property items on the chosen
     * SKU id, and the first match in the list wins.
     */
    public FoodContainner getFoodBean(FoodContainner from, ShopCertainBean to) {
        if (from.getType() == FoodContainner.FoodType.NORMAL) {
            for (ShopCertainBean.ValueBean.OrderProductInfoVoListBeanX orderProductInfoVoListBean : to.getValue().getOrderProductInfoVoList()) {
                if (orderProductInfoVoListBean.getSkuId() == from.getFb().getDefaultSkuId()) {
                    from.setValid(orderProductInfoVoListBean.getAvailable() == 1);
                    from.setTotalPrice(orderProductInfoVoListBean.getTotalPreferentialPrice());
                    return from;
                }
            }
            return null;
        } else if (from.getType() == FoodContainner.FoodType.NORMAL_PROPERTY) {
            for (ShopCertainBean.ValueBean.OrderProductInfoVoListBeanX orderProductInfoVoListBean : to.getValue().getOrderProductInfoVoList()) {
                if (orderProductInfoVoListBean.getSkuId() == from.getSkuBean().getId()) {
                    from.setValid(orderProductInfoVoListBean.getAvailable() == 1);
                    from.setTotalPrice(orderProductInfoVoListBean.getTotalPreferentialPrice());
                    return from;
                }
            }

        } else if (from.getType() == FoodContainner.FoodType.COMBINATION) {
//            解析ShopCertainBean 查找该组合商品对应的子商品数量
            for (ShopCertainBean.ValueBean.OrderAcitivityInfoVoListBean orderActivityInfoVoListBean : to.getValue().getOrderAcitivityInfoVoList()) {
                if (orderActivityInfoVoListBean.getActivityId() == from.getFb().getActivityId()) {


                    // One flag per checked component, kept in the same nested order the next loop
                    // walks them, so counter - 1 indexes the current component's flag.
                    List<Boolean> bList = new ArrayList<>();
                    for (CombinationResult.ValueBean valueBean : from.getCombinationResult().getValue()) {
                        for (CombinationResult.ValueBean.ListBean bean : valueBean.getCheckedList()) {
                            bList.add(false);
                        }
                    }
                    int counter = 0;
                    for (CombinationResult.ValueBean valueBean : from.getCombinationResult().getValue()) {
                        for (CombinationResult.ValueBean.ListBean listBean : valueBean.getCheckedList()) {
                            counter++;
                            for (ShopCertainBean.ValueBean.OrderAcitivityInfoVoListBean.OrderProductInfoVoListBean productInfoVoListBean : orderActivityInfoVoListBean.getOrderProductInfoVoList()) {

                                // A component counts as found only when some server product has
                                // both its SKU id and its picked count. For example, A picked
                                // twice needs a server entry with A's id and a count of 2.
                                if (productInfoVoListBean.getSkuCount() == listBean.getCheckedNum() & productInfoVoListBean.getSkuId() == listBean.getDefaultSkuId()) {
                                    bList.set(counter - 1, true);
                                }


                            }
                        }
                    }
                    boolean isValid = true;
                    for (boolean ifValid : bList) {
                        if (!ifValid)
                            isValid = false;
                    }
                    if (isValid) {
                        // Besides every local component being found, the server's product count
                        // must equal the local one, so an extra server product fails the match.
                        // With no checked components, both sides must be empty for a match.
                        if (orderActivityInfoVoListBean.getOrderProductInfoVoList().size() == counter) {

                            from.setValid(orderActivityInfoVoListBean.getAvailable() == 1);
                            from.setTotalPrice(orderActivityInfoVoListBean.getTotalFee());
                            return from;
                        }
                    }
                }
            }

        }
        return null;
    }


}
