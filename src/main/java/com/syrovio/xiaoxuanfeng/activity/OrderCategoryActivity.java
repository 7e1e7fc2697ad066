package com.syrovio.xiaoxuanfeng.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
        CommonTitlebar titlebar = (CommonTitlebar) findViewById(R.id.titlebar);
        titlebar.setTitle("全部分类");
        titlebar.setImmersive(true);
        titlebar.setTitleColor(getResources().getColor(R.color.white));
        titlebar.setLeftImageResource(R.mipmap.img_back);
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        OrderCategoryListAdapter adapter = new OrderCategoryListAdapter(null);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setNewData(adapter.getDataList());
    }
}
