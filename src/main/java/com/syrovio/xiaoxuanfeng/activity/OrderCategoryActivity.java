/*
 * Shows every order category as a grid. The adapter starts with no data and is bound to the
 * RecyclerView. It is then given the result of its own getDataList(), so the categories come from
 * the adapter rather than from this screen.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syrovio.xiaoxuanfeng.adapter.OrderCategoryListAdapter;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.view.CommonTitlebar;

/**
 * 全部分类：OrderCategoryListAdapter 的分类宫格
 */
public class OrderCategoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_category);
        CommonTitlebar.setUp(this, "全部分类");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Three category cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        OrderCategoryListAdapter adapter = new OrderCategoryListAdapter(null);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setNewData(adapter.getDataList());
    }
}
