/*
 * Overlay filter panel with price fields and a three-column category grid. It inflates
 * filter_fragment_layout_1 into itself and binds views with ButterKnife. Tapping the backdrop or
 * the confirm button hides the panel. The grid gets its items from BaseUtils.getDatas and
 * getDetails once, in init. No result is passed out, and the price fields are not read in this
 * class.
 */
package com.syrovio.xiaoxuanfeng.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.adapter.FilterCategoryAdapter;
import com.syrovio.xiaoxuanfeng.mealstore.utils.BaseUtils;
import com.syrovio.xiaoxuanfeng.utils.DensityUtil;

public class FilterFramlayoutViewMs extends FrameLayout {
    @BindView(R.id.tv_max_price_des)
    TextView tvMaxPriceDes;
    @BindView(R.id.min_price)
    EditText minPrice;
    @BindView(R.id.editText2)
    EditText editText2;
    @BindView(R.id.menu_content)
    LinearLayout menuContent;
    @BindView(R.id.bottom_view)
    View bottomView;
    @BindView(R.id.tv_certain)
    TextView certain;
    @BindView(R.id.recycler1)
    RecyclerView recyclerView;
    public FilterFramlayoutViewMs(@NonNull Context context) {
        super(context);
        init();
    }

    public FilterFramlayoutViewMs(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.filter_fragment_layout_1,this);
        ButterKnife.bind(this);
        bottomView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
            }
        });
        // An empty listener makes the menu clickable, so taps inside it do not fall through to
        // bottomView and close the panel.
        menuContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {}});
            // Only hides the panel. Unlike FilterFramlayoutView, it sends no callback.
            certain.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setVisibility(View.GONE);
                }
            });
        // Spacing decoration with a 4dp gap both ways, converted to pixels for this screen's
        // density, drawn in white_f3, with no head row.
        recyclerView.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(getContext())
                .color(R.color.white_f3)
                .isExistHead(false)
                .verSize(DensityUtil.dip2px(getContext(),4))
                .horSize(DensityUtil.dip2px(getContext(),4))

        ));
        // Three columns. canScrollVertically returns false, so the grid does not scroll on its
        // own.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The category items are computed once here. bindToRecyclerView attaches the adapter to
        // the grid, so setAdapter is not called separately.
        FilterCategoryAdapter filterCategoryAdapter=new FilterCategoryAdapter(
                BaseUtils.getDetails(BaseUtils.getDatas(getContext()))
        );
        filterCategoryAdapter.bindToRecyclerView(recyclerView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
