/*
 * Vertical LinearLayout that rebuilds its children from a list. setdata clears the existing rows,
 * inflates one row per bean from the given layout and passes each row to the AutoHelper to fill.
 * The helper must be set before setdata, because rows added earlier stay unbound.
 */
package com.syrovio.xiaoxuanfeng.mealstore.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.syrovio.xiaoxuanfeng.mealstore.bean.BeanModel;

import java.util.List;

public class AutoLinearLayout extends LinearLayout{
    AutoHelper autoHelper;
    public AutoLinearLayout(Context context) {
        super(context);
        init();
    }

    public AutoLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        setOrientation(VERTICAL);
    }

    public void setdata(List<BeanModel> list,int layout){
        this.removeAllViews();
        for (BeanModel bean:list){
            // A null root discards the row's XML layout params, so addView falls back to default
            // LinearLayout params.
            View perView= inflate(getContext(),layout,null);
            this.addView(perView);
            if (autoHelper!=null){
                autoHelper.bindingData(bean,perView);
            }
        }
    }

    public void setAutoHelper(AutoHelper autoHelper) {
        this.autoHelper = autoHelper;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d("onsizechanged","h"+h);
        Log.d("onsizechanged","oldh"+oldh);
    }

    public interface  AutoHelper{
        void bindingData(BeanModel bean,View view);
    }
}
