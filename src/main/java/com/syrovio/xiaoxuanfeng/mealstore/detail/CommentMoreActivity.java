/*
 * Sets up a screen whose layout id is handed to BaseActivity through getLayoutId, then, once
 * created, gives its list a vertical layout with row change animations switched off.
 */
package com.syrovio.xiaoxuanfeng.mealstore.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.mealstore.BaseActivity;
import com.syrovio.xiaoxuanfeng.mealstore.adapters.MealDetailComAdapter;

public class CommentMoreActivity extends BaseActivity implements View.OnClickListener {


    private MealDetailComAdapter dAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_comment_more_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs after super.onCreate, so the layout is already in place when the list is looked up.
     * Turning off change animations makes updated rows redraw in place without a cross-fade. The
     * cast requires the list to still use RecyclerView's stock DefaultItemAnimator.
     */
    private void init() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onClick(View v) {
    }
}
