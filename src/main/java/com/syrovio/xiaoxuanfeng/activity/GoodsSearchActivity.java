/*
 * Shows a goods search screen made of three parts: tags for past search terms read from shared
 * preferences, a two-column result grid that starts hidden, and a filter bar whose order tab
 * reveals a filter panel. onCreate binds the views with ButterKnife and then calls init. init
 * builds the history tags, sets up the grid, hides the filter panel, and registers this activity
 * as both the filter callback and the editor action listener. Submitting the search field passes
 * the typed text to SearchHistoryUtil with the same key that initHistory reads, and initHistory
 * reads it only when init runs. Tapping a history tag only makes the result area visible.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.adapter.GoodRecommendRecycleAdapter;
import com.syrovio.xiaoxuanfeng.adapter.SearchResultAdapter;
import com.syrovio.xiaoxuanfeng.base.BaseActivity;
import com.syrovio.xiaoxuanfeng.mealstore.utils.ViewUtils;
import com.syrovio.xiaoxuanfeng.utils.DensityUtil;
import com.syrovio.xiaoxuanfeng.utils.SearchHistoryUtil;
import com.syrovio.xiaoxuanfeng.utils.SharedPreferencesMgr;
import com.syrovio.xiaoxuanfeng.view.FilterFramlayoutView;
import com.syrovio.xiaoxuanfeng.view.GoodsSearchFilterView;
import com.syrovio.xiaoxuanfeng.view.GridItemDecoration;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GoodsSearchActivity extends BaseActivity implements GoodsSearchFilterView.FilterInterface, TextView.OnEditorActionListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.lin_choice)
    GoodsSearchFilterView functionLinearlayout;
    @BindView(R.id.rel_result)
    RelativeLayout relativeLayout;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.filer_layout)
    FilterFramlayoutView filterFramlayoutView;
    @BindView(R.id.lin_history)
    LinearLayout linHistory;
    SearchResultAdapter searchResultAdapter;
    /**
     * Preferences key used in two places: initHistory reads a comma-separated term list from it,
     * and onEditorAction passes it to SearchHistoryUtil when saving. Both must use this one value.
     */
    private String HistoryKey = "goodssearchhistory";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_search);
        // Binding must come after setContentView and before init, because init uses the bound
        // fields right away; calling init first would reach null views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initHistory();
        initRecycle();

        filterFramlayoutView.setVisibility(View.GONE);
        functionLinearlayout.setFilterInterface(this);

        editText.setOnEditorActionListener(this);

    }

    private void initRecycle() {
        // INVISIBLE rather than GONE, so the result area keeps its layout space until a history
        // tag is tapped.
        relativeLayout.setVisibility(View.INVISIBLE);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
        // Both the vertical and horizontal gaps between cells are 4dp, converted to pixels for the
        // device density by DensityUtil.dip2px.
        recyclerView.addItemDecoration(new GridItemDecoration(
                new GridItemDecoration.Builder(GoodsSearchActivity.this)
                        .color(R.color.white_f3)
                        .isExistHead(false)
                        .verSize(DensityUtil.dip2px(this, 4))
                        .horSize(DensityUtil.dip2px(this, 4))));

        // Two cells per row; the anonymous subclass's canScrollVertically just defers to the base
        // class, so scrolling behaves as in a plain GridLayoutManager.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return super.canScrollVertically();
            }
        };
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is created with null data, and nothing in this class later hands it items.
        GoodRecommendRecycleAdapter recycleAdapter = new GoodRecommendRecycleAdapter(null, this);
        recyclerView.setAdapter(recycleAdapter);
    }

    private void initHistory() {
        linHistory.setVisibility(View.VISIBLE);
        String history = SharedPreferencesMgr.getString(HistoryKey, "");
        // TextUtils.isEmpty covers both a missing value and an empty one, and either way the tag
        // flow is hidden.
        if (TextUtils.isEmpty(history))
            idFlowlayout.setVisibility(View.GONE);
        else {
            // A stored value of "shoes,tea" gives two tags, "shoes" and "tea"; String.split drops
            // trailing empty pieces, so "shoes," gives one tag, while "a,,b" gives an empty middle
            // tag.
            String[] split = history.split(",");
            idFlowlayout.setVisibility(View.VISIBLE);
            idFlowlayout.setAdapter(new TagAdapter<String>(split) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = new TextView(GoodsSearchActivity.this);
                    // Each tag is a fresh TextView with 14dp of padding on all four sides,
                    // converted for density by ViewUtils.dip2px, a light gray background, and 12sp
                    // text.
                    tv.setPadding(ViewUtils.dip2px(GoodsSearchActivity.this, 14), ViewUtils.dip2px(GoodsSearchActivity.this, 14), ViewUtils.dip2px(GoodsSearchActivity.this, 14), ViewUtils.dip2px(GoodsSearchActivity.this, 14));
                    tv.setText(o);
                    tv.setBackgroundColor(Color.parseColor("#F3F3F3"));
                    tv.setTextSize(12);
                    return tv;
                }
            });
            // The tapped tag's position and text are not read; any tag just reveals the result
            // area.
            idFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    // Returning true reports the click as consumed by this listener.
                    return true;
                }
            });
        }
    }


    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onFilter(View view, int arrowIndicator) {
        switch (view.getId()) {
            case R.id.tv_order:
                filterFramlayoutView.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Matches the keyboard's search action, or a hardware Enter key on its down event. Because
        // && binds tighter than ||, the null check guards only the key-event branch, and other IME
        // actions that come with a null event return false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The raw text is passed on without trimming or an empty check, so what
            // SearchHistoryUtil receives is exactly what the field holds.
            SearchHistoryUtil.saveHistory(v.getText().toString(), HistoryKey);
            handled = true;
        }
        // Returning true tells the editor the action was handled, so its default handling for that
        // action is skipped.
        return handled;
    }
}
