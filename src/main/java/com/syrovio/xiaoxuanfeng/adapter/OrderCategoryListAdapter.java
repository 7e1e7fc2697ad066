/*
 * Shows order categories as rows of an icon and a title. getDataList builds six fixed entries,
 * each pairing a label with a mipmap icon, and convert puts one entry's icon and title into a row.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrovio.xiaoxuanfeng.R;

import java.util.ArrayList;
import java.util.List;

public class OrderCategoryListAdapter extends BaseQuickAdapter<OrderCategoryListAdapter.ValueBean,BaseViewHolder> {
    public OrderCategoryListAdapter(@Nullable List<ValueBean> data) {
        super(R.layout.layout_order_category_item,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ValueBean item) {
        // Hides the divider on the row whose item is last in the data, e.g. the sixth of six
        // entries.
        if(getData().indexOf(item)==getData().size()-1){
            helper.setVisible(R.id.divider,false);
        }
        ImageView imageView = helper.getView(R.id.iv_img);
        imageView.setImageResource(item.getResource());
        helper.setText(R.id.name,item.getTitle());
    }



    /**
     * Builds a new list on every call, in display order, from the first category to the sixth.
     */
    public List<ValueBean> getDataList(){
        List<ValueBean> list = new ArrayList<>();
        list.add(new ValueBean("美食外卖",R.mipmap.category1));
        list.add(new ValueBean("拼团商城",R.mipmap.category2));
        list.add(new ValueBean("商超便利",R.mipmap.category3));
        list.add(new ValueBean("新鲜水果",R.mipmap.category4));
        list.add(new ValueBean("校园周边",R.mipmap.category5));
        list.add(new ValueBean("预约就餐",R.mipmap.category6));
        return list;
    }

    /**
     * Inner, non-static class, so each ValueBean needs an enclosing adapter instance, as
     * getDataList has.
     */
    public class ValueBean{
        String title;
        int resource;
        public ValueBean(String title, int resource) {
            this.title = title;
            this.resource = resource;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getResource() {
            return resource;
        }

        public void setResource(int resource) {
            this.resource = resource;
        }
    }
}
