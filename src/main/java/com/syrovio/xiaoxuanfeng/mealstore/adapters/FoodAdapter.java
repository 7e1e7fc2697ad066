/*
 * Binds food rows in R.layout.item_food, taking name, price, sales and image from activity fields
 * when categoryType is 1 and from regular dish fields otherwise. Each bind looks up the row's
 * selected count in the shop record set by refresh, stores it on the item, and passes the item,
 * click callback and categoryType to the row's AddWidget. Rows are grouped by activity id or
 * category id against the previous row in flist, and the result is recorded as a tag on food_main
 * and as the row's content description.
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
import com.syrovio.xiaoxuanfeng.mealstore.bean.FoodContainner;
import com.syrovio.xiaoxuanfeng.mealstore.bean.LocalFoodRecord;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopDetailResult;
import com.syrovio.xiaoxuanfeng.mealstore.views.AddWidget;

import java.util.List;

public class FoodAdapter extends BaseQuickAdapter<ShopDetailResult.ValueBean.ListBean, BaseViewHolder> {

    /**
     * Same list object as the adapter's data, used to read the previous row's group key, so it has
     * to be replaced together with the data, as resetData does.
     */
    private List<ShopDetailResult.ValueBean.ListBean> flist;

    /**
     * Tag values put on food_main: the first row, a row whose group key differs from the row
     * above, and a row continuing the same group.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;

    /**
     * 1 selects activity fields (activity name, series price, cover, activity id); any other
     * value, including the default 0, uses the regular dish fields.
     */
    int categoryType;

    private AddWidget.OnAddClick onAddClick;

    /**
     * Null until refresh is called; while null every row gets a count of zero.
     */
    LocalFoodRecord.LocalFoodRecordShop localFoodRecordShop;

    public FoodAdapter(@Nullable List<ShopDetailResult.ValueBean.ListBean> data, AddWidget.OnAddClick onAddClick) {
        super(R.layout.item_food, data);
        this.flist = data;
        this.onAddClick = onAddClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopDetailResult.ValueBean.ListBean item) {


        helper.setText(R.id.tv_name, categoryType == 1 ? item.getActivityName() : item.getName())//菜单名字
                .setText(R.id.tv_price, categoryType == 1 ? "" + item.getSeriesPrice() : item.getPrice())//菜单价格
                .setText(R.id.tv_sale, categoryType == 1 ? item.getMonthTotalMounts() + "" : item.getMonthSaleAmount() + "")//月销量
                .addOnClickListener(R.id.addwidget)
                .setText(R.id.tv_summary, "月售" + (categoryType == 1 ? item.getMonthTotalMounts() + "" : item.getMonthSaleAmount() + "") + " 好评" + item.getGoodPercent())//月销量以及好评率
                .addOnClickListener(R.id.food_main);
        Glide.with(mContext).load(categoryType == 1 ? item.getCover() : item.getMainImageUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) helper.getView(R.id.iv_food));

        AddWidget addWidget = helper.getView(R.id.addwidget);
        addWidget.resetState();
        addWidget.setCacheClicked(true);

        long num = getValueState(item);

        // In activity mode the looked-up count is dropped and the item gets 0; otherwise a stored
        // count such as 2 is written to the item before setData2 hands it to the widget.
        if (num != 0 && categoryType != 1) {
            item.setSelectCount(num);
        } else
            item.setSelectCount(0);

        addWidget.setData2(onAddClick, item, categoryType);

        //首即显示头部分类名字
        //後面顺序显示二者比较情况下取得头部分类名字  后面的若与前面同则不显示头部
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.stick_header, true)
                    .setText(R.id.tv_header,categoryType==1? item.getActivityId()+"":item.getCategoryId() + "")
                    .setTag(R.id.food_main,FIRST_STICKY_VIEW);
        } else {
            // Example with category ids 3, 3, 5: position 0 is FIRST_STICKY_VIEW, position 1
            // matches the 3 above and gets NONE_STICKY_VIEW, position 2 differs and gets
            // HAS_STICKY_VIEW.
            if (!TextUtils.equals(categoryType==1? item.getActivityId()+"":item.getCategoryId() + ""
                    , categoryType==1? flist.get(helper.getAdapterPosition() - 1).getActivityId()+"":flist.get(helper.getAdapterPosition() - 1).getCategoryId() + "")) {
                helper.setVisible(R.id.stick_header, true)
                        .setText(R.id.tv_header, categoryType==1? item.getActivityId()+"":item.getCategoryId() + "")
                        .setTag(R.id.food_main,HAS_STICKY_VIEW);
            }else
                helper.setVisible(R.id.stick_header,false)
                      .setTag(R.id.food_main,NONE_STICKY_VIEW);
        }


        //关键是这一步  设置隐藏的类型
        helper.getConvertView().setContentDescription(categoryType==1? item.getActivityId()+"":item.getCategoryId() + "");

        // The in-row header ends hidden after every bind, so the grouping leaves this method only
        // through the food_main tag and the content description.
        helper.setVisible(R.id.stick_header,false);

    }

    /**
     * Returns the selectNum of the first NORMAL entry whose key equals the item's key: activity id
     * in activity mode, otherwise id, against an entry's food activity id for COMBINATION entries,
     * otherwise its id. Matching entries of other types are skipped, and no record or no match
     * gives 0. Example: item id 12 with a NORMAL entry for id 12 and selectNum 2 returns 2.
     */
    private int getValueState(ShopDetailResult.ValueBean.ListBean item) {

        if (localFoodRecordShop != null) {
            List<FoodContainner> foodContainnerList = localFoodRecordShop.getFoodContainnerList();
            for (int i = 0; i < foodContainnerList.size(); i++) {

                FoodContainner bean = foodContainnerList.get(i);
                if ((categoryType == 1 ? item.getActivityId() : item.getId()) == (bean.getType() == FoodContainner.FoodType.COMBINATION ? bean
                        .getFb().getActivityId() : bean.getFb().getId())) {
                    if (bean.getType() == FoodContainner.FoodType.NORMAL) {
                        return bean.getSelectNum();
                    }
                }
            }
        }
        return 0;
    }

    public void resetData() {

    }

    public void resetData(List<ShopDetailResult.ValueBean.ListBean> data,int categoryType) {
        this.categoryType = categoryType;
        this.flist = data;
        setNewData(data);
        notifyDataSetChanged();
    }


    public int getCategoryType() {
        return categoryType;
    }

    /**
     * Rebinds all rows so each re-reads its count from the new record.
     */
    public void refresh(LocalFoodRecord.LocalFoodRecordShop shopRecord) {
        localFoodRecordShop = shopRecord;
        notifyDataSetChanged();

    }
}
