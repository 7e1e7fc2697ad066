/*
 * Shows a two-pane combo picker. The left RecyclerView lists combination categories through
 * typeAdapter. The right one lists the chosen category's items through foodAdapter, under a sticky
 * header that follows scrolling. Only the attribute-set constructor inflates the layout and wires
 * the category list. setAddClick must run next, because it creates foodAdapter and the scroll and
 * sticky logic. setListData then loads a CombinationResult and shows its first category. The
 * confirm button hands the stored shop item and result to the MealCombinationCallback. The
 * typeAdapter.fromClick flag is shared between panes: category clicks set it and touches on the
 * item list clear it.
 */
package com.syrovio.xiaoxuanfeng.mealstore.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.mealstore.adapters.CombinationFoodAdapter;
import com.syrovio.xiaoxuanfeng.mealstore.adapters.CombinationTypeAdapter;
import com.syrovio.xiaoxuanfeng.mealstore.bean.CombinationResult;
import com.syrovio.xiaoxuanfeng.mealstore.bean.FoodBean;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopDetailResult;
import com.syrovio.xiaoxuanfeng.mealstore.utils.BaseUtils;
import com.syrovio.xiaoxuanfeng.mealstore.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 组合
 */

public class MealCombiListContainner extends LinearLayout {
    /**
     * Static, so it is shared by all instances and replaced each time the attribute-set
     * constructor runs.
     */
    public static List<FoodBean> commandList = new ArrayList<>();
    /**
     * Shop item this combo belongs to. It supplies the cover image and is returned on confirm.
     */
    ShopDetailResult.ValueBean.ListBean fb;
    /**
     * Server data behind both lists. Its per-category checked counts and lists feed the summary
     * text.
     */
    CombinationResult combinationResult;
    MealCombinationBottomView.MealCombinationCallback mealCombinationCallback;
    private View stickView;
    private TextView tvStickyHeaderView;
    private Context mContext;
    public CombinationFoodAdapter foodAdapter;
    public CombinationTypeAdapter typeAdapter;
    private RecyclerView recyclerView2;
    private LinearLayoutManager linearLayoutManager;
    private List<FoodBean> foodBeanList;
    /**
     * Target adapter position read by the scroll listener when move is set.
     */
    private int index;
    /**
     * Set when a scroll targets a row below the visible range. The next onScrolled call clears it
     * and finishes aligning that row to the top.
     */
    private boolean move;
    ImageView ivPick;
    TextView title, tvDescription;
    TextView currentPrice, normalPrice, tv_haspick;

    public MealCombiListContainner(Context context) {
        super(context);
    }

    public MealCombiListContainner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflated with this as parent, so the lookups below find the layout's views inside this
        // container.
        inflate(mContext, R.layout.meal_combination_layout, this);

        RecyclerView recyclerView1 = (RecyclerView) findViewById(R.id.recycler1);
        recyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
        typeAdapter = new CombinationTypeAdapter(null);
        View footerView = new View(mContext);
        // Adds a 50dp blank footer after the last category row.
        footerView.setMinimumHeight(ViewUtils.dip2px(mContext, 50));
        typeAdapter.addFooterView(footerView);
        typeAdapter.bindToRecyclerView(recyclerView1);

        recyclerView1.addItemDecoration(new SimpleDividerDecoration(mContext));
        ((DefaultItemAnimator) recyclerView1.getItemAnimator()).setSupportsChangeAnimations(false);

        recyclerView1.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Category clicks are ignored while the item list is still scrolling. fromClick
                // tells typeAdapter the selection came from a tap rather than from the sticky
                // header.
                if (recyclerView2.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    typeAdapter.fromClick = true;
                    typeAdapter.setChecked(position);
                    // The clicked row's tag carries the category name. The first category whose
                    // name matches supplies the new item list and summary.
                    String type = view.getTag().toString();
                    for (int i = 0; i < combinationResult.getValue().size(); i++) {
                        CombinationResult.ValueBean typeBean = combinationResult.getValue().get(i);
                        if (typeBean.getName().equals(type)) {
                            foodAdapter.resetData(combinationResult.getValue().get(i).getList(), combinationResult.getValue().get(i));
                            updateDescrip(combinationResult.getValue().get(i));
                            return;
                        }
                    }
                }
            }
        });
        recyclerView2 = (RecyclerView) findViewById(R.id.recycler2);
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView2.setLayoutManager(linearLayoutManager);
        ((DefaultItemAnimator) recyclerView2.getItemAnimator()).setSupportsChangeAnimations(false);

        foodBeanList = BaseUtils.getDatas(mContext);
        // Derived from foodBeanList via BaseUtils.getDetails and stored in the static field.
        commandList = BaseUtils.getDetails(foodBeanList);

        recyclerView2.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.food_main:
                        break;
                }
            }
        });


        ivPick = (ImageView) findViewById(R.id.iv_pick);
        title = (TextView) findViewById(R.id.tv_de_title);
        tvDescription = (TextView) findViewById(R.id.tv_description);
        currentPrice = (TextView) findViewById(R.id.tv_current_price_combi2);
        normalPrice = (TextView) findViewById(R.id.tv_normal_price_combi2);
        tv_haspick = (TextView) findViewById(R.id.tv_haspick);
        // Confirm passes fb and combinationResult as they stand, including any checks made in the
        // adapters.
        findViewById(R.id.tv_certain).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mealCombinationCallback != null) {
                    mealCombinationCallback.mealCombinationResult(fb, combinationResult);
                }
            }
        });

    }

    private void moveToPosition(int position) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (position <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            recyclerView2.scrollToPosition(position);
        } else if (position <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = recyclerView2.getChildAt(position - firstItem).getTop();
            recyclerView2.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            recyclerView2.scrollToPosition(position);
            //这里这个变量是用在RecyclerView滚动监听里面的
            move = true;
        }
    }


    /**
     * Creates foodAdapter with the given add handler and attaches the sticky header logic, so it
     * has to precede setListData.
     */
    public void setAddClick(AddWidget.OnAddClick onAddClick) {
        foodAdapter = new CombinationFoodAdapter(null, onAddClick);
        View view = new View(mContext);
        view.setMinimumHeight(ViewUtils.dip2px(mContext, 50));
        foodAdapter.addFooterView(view);
        foodAdapter.bindToRecyclerView(recyclerView2);

        stickView = findViewById(R.id.stick_header);
        tvStickyHeaderView = (TextView) findViewById(R.id.tv_header);
        tvStickyHeaderView.setText("类别" + 0);
        // Any touch on the item list marks later category changes as scroll-driven. Returning
        // false leaves the event to the RecyclerView so scrolling still works.
        recyclerView2.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                typeAdapter.fromClick = false;
                return false;
            }
        });

        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                //如果是自动定位滑动过来的，则移动列表到相应的位置以置顶该项；
                //否则更新悬浮头部
                if (move) {
                    move = false;
                    //目标位置减去第一个可见项的位置，用来判断目标项是否在当前屏幕内
                    int n = index - linearLayoutManager.findFirstVisibleItemPosition();
                    if (n >= 0 && n < recyclerView.getChildCount()) {
                        //获取要置顶的项在当前屏幕的位置，index是记录的要置顶项在RecyclerView中的位置
                        int top = recyclerView.getChildAt(n).getTop();
                        //进行滑动置顶
                        recyclerView.smoothScrollBy(0, top);
                    }
                } else {

                    // 获取StickView所在位置的View
                    View stickyInfoView = recyclerView.findChildViewUnder(
                            stickView.getMeasuredWidth() / 2, 5);
                    // Rows that start a category carry its name as content description. The header
                    // text and the highlighted category follow whichever such row sits under the
                    // header.
                    if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                        tvStickyHeaderView.setText(String
                                .valueOf(stickyInfoView.getContentDescription()));
                        typeAdapter.setType(String.valueOf(stickyInfoView.getContentDescription()));
                    }


                    //获取当前StickView下方的下一个View的tag
                    //该tag是代表stickView是上移还是不动，上移多少距离
                    //（当新的头部移近时，当前的头部会逐渐的往上滚动并消失，
                    //直到新的头部再次处于最上方）
                    //tag为2：下方有新的头部；tag为3：下方没有头部


                    View transInfoView = recyclerView.findChildViewUnder(
                            stickView.getMeasuredWidth() / 2, stickView.getMeasuredHeight() + 1);
                    // Only rows tagged with an Integer sticky status take part. Untagged rows
                    // leave the header offset unchanged.
                    if (transInfoView != null && transInfoView.getTag() != null) {
                        int transViewStatus = (int) transInfoView.getTag();
                        // For example, a 40px header with the next category row's top at 30 gives
                        // -10, so the header is pushed up 10px as the new header approaches.
                        int dealtY = transInfoView.getTop() - stickView.getMeasuredHeight();
                        if (transViewStatus == CombinationFoodAdapter.HAS_STICKY_VIEW) {
                            // Once that row reaches or passes the top, the offset returns to 0 so
                            // the header snaps back in place.
                            if (transInfoView.getTop() > 0) {
                                stickView.setTranslationY(dealtY);
                            } else {
                                stickView.setTranslationY(0);
                            }
                        } else if (transViewStatus == CombinationFoodAdapter.NONE_STICKY_VIEW) {
                            stickView.setTranslationY(0);
                        }
                    }
                }
            }

        });

        // Checks made in the item list refresh the picked counter and summary text.
        foodAdapter.setOnCombinationLisenter(new CombinationFoodAdapter.OnCombinationLisenter() {
            @Override
            public void onCombinationLisenter(CombinationResult.ValueBean typeBean) {
                updateDescrip(typeBean);
            }
        });


    }

    /**
     * Needs at least one category, because the first one, get(0), is shown straight away.
     * setAddClick must have run, or foodAdapter is null.
     */
    public void setListData(CombinationResult combinationResult, ShopDetailResult.ValueBean.ListBean fb) {
        this.fb = fb;
        this.combinationResult = combinationResult;
        typeAdapter.resetData(combinationResult.getValue());
        foodAdapter.resetData(combinationResult.getValue().get(0).getList(), combinationResult.getValue().get(0));
        updateMainUi();
    }

    private void updateMainUi() {
        // DiskCacheStrategy.SOURCE caches the original downloaded image rather than the resized
        // result.
        Glide.with(getContext()).load(fb.getCover()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivPick);
        // Starts from the first category's limit with zero picked, and an empty selection summary.
        tv_haspick.setText("可选" + combinationResult.getValue().get(0).getLimitNumber() + "份" +
                "已选" + 0 + "份");
        tvDescription.setText("已选：");
    }

    /**
     * The counter reflects only the given category, but the summary walks every category. For
     * example, two of A and one of B give "已选：A(x2) B(x1) ".
     */
    private void updateDescrip(CombinationResult.ValueBean valueBean) {
        tv_haspick.setText("可选" + valueBean.getLimitNumber() + "份" + "已选" + valueBean.getCheckedCount() + "份");
        String des = "";
        for (CombinationResult.ValueBean bean : combinationResult.getValue()) {
            for (CombinationResult.ValueBean.ListBean listBean : bean.getCheckedList()) {
                des += listBean.getName() + "(x" + listBean.getCheckedNum() + ") ";
            }
        }
        tvDescription.setText("已选：" + des);
    }


    public void setMealCombinationCallback(MealCombinationBottomView.MealCombinationCallback mealCombinationCallback) {

        this.mealCombinationCallback = mealCombinationCallback;
    }
}
