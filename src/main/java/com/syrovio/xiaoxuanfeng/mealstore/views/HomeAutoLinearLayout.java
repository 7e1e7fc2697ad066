/*
 * Inflates one row per activity entry into a vertical list, binds each row through AutoHelper, and
 * shows only the first two rows. showAllView later reveals the rest. Each setdata call clears and
 * rebuilds every child. Visibility changes are animated through the LayoutTransition set up in
 * init. onSizeChanged only logs the new and old heights.
 */
package com.syrovio.xiaoxuanfeng.mealstore.views;

import android.animation.LayoutTransition;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopListResult;

import java.util.List;

/**
 * @desc 根据传入的数据，自适应生成我们想要的样式
 */

public class HomeAutoLinearLayout extends LinearLayout {

    AutoHelper autoHelper;

    public void setAutoHelper(AutoHelper autoHelper) {
        this.autoHelper = autoHelper;
    }

    public HomeAutoLinearLayout(Context context) {
        super(context);
        init();
    }

    public HomeAutoLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setLayoutTransition(new LayoutTransition());
        getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
    }

    public void setdata(List<ShopListResult.ValueBean.RecordsBean.ActivityPublishListBean> list, int layout) {
        // Old rows are removed even when the new list is null or empty, so such input leaves the
        // layout blank.
        removeAllViews();
        if (list == null ||list.size()==0)
            return;
        for (int i = 0; i < list.size(); i++) {
            View perView = View.inflate(getContext(), layout, null);
            addView(perView);
            // Only indices 0 and 1 stay visible. With five entries, rows 2 to 4 are hidden until
            // showAllView runs.
            if (i >= 2) {
                perView.setVisibility(GONE);
            }
            // Without a helper, rows are still added but remain unbound, and nothing is logged.
            if (autoHelper != null) {
                autoHelper.bindingData(list.get(i), perView);
            }

        }
    }


    public void showAllView(){
        int count=getChildCount();
        // With fewer than two children nothing can be hidden, so the loop is skipped.
        if (count>=2){
            for (int j = 0; j < count; j++)
                getChildAt(j).setVisibility(VISIBLE);
        }
    }


    public interface AutoHelper {
        void bindingData(ShopListResult.ValueBean.RecordsBean.ActivityPublishListBean bean, View view);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d("onsizechanged", "h" + h);
        Log.d("onsizechanged", "oldh" + oldh);
    }
}
