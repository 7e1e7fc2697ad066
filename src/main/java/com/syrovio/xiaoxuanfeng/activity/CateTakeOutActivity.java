/*
 * Shows the takeout listings of one food category as swipeable tabs, one MealFragmentBase page for
 * each subcategory in the "food_category" extra. Taps on the filter bar arrive in onFilter, which
 * maps each button to a sort field and direction through fragmentFilter. The price panel reports a
 * min and max through onCertainResult. Both act on currentMealFragment, which follows the selected
 * page, so sorting and price filtering apply only to the visible tab.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.adapter.MealPageAdapter;
import com.syrovio.xiaoxuanfeng.base.ImmerseBaseActivity;
import com.syrovio.xiaoxuanfeng.bean.Category;
import com.syrovio.xiaoxuanfeng.bean.MealChannel;
import com.syrovio.xiaoxuanfeng.fragment.MealFragmentBase;
import com.syrovio.xiaoxuanfeng.presenter.CateTakeOutPresenter;
import com.syrovio.xiaoxuanfeng.view.FilterFramlayoutView;
import com.syrovio.xiaoxuanfeng.view.FunctionLinearlayout;
import com.syrovio.xiaoxuanfeng.view.Iviews.CateTakeOutViewImp;
import com.syrovio.xiaoxuanfeng.view.tablayout.SlidingTabLayout;
import com.syrovio.xiaoxuanfeng.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CateTakeOutActivity extends ImmerseBaseActivity implements
        FunctionLinearlayout.FilterInterface, CateTakeOutViewImp, FilterFramlayoutView.FilterResult{
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.functionLayout)
    FunctionLinearlayout functionLinearlayout;
    private List<Fragment> mFragments;
    /**
     * Runs parallel to mFragments: index i holds the name and id string for the fragment at index
     * i, and the adapter pairs them by position.
     */
    public List<MealChannel> mealChannels=new ArrayList<>();
    String[] title ={"全部", "面食粥店","简餐便当","汉堡披萨","火锅冒菜","日韩料理"};
    CateTakeOutPresenter cateTakeOutPresenter;
    MealFragmentBase currentMealFragment;
    @BindView(R.id.filer_layout)
    FilterFramlayoutView filterFramlayoutView;
    @BindView(R.id.lin_content)
    RelativeLayout linearLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_take_out);
        immerse(null);
        ButterKnife.bind(this);
        // ButterKnife binding above must come before init, which uses the bound views.
        init();
        cateTakeOutPresenter=new CateTakeOutPresenter(this);
    }

    @Override
    public void paddingSet() {
        findViewById(R.id.rel_immerse).setVisibility(View.GONE);
    }

    private void init() {
        Category category= (Category) getIntent().getSerializableExtra("food_category");
        LayoutTransition layoutTransition= linearLayout.getLayoutTransition();
        // Enabling CHANGING makes the container animate when its children change size or position,
        // not only when they are added or removed.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        functionLinearlayout.setFilterInterface(this);
       mFragments=new ArrayList<>();
        for (int i=0;i<category.getValue().size();i++){
            // Each subcategory id is turned into a string and used both as the channel's id and as
            // the fragment's creation argument.
            MealChannel mealChannel=new MealChannel(category.getValue().get(i).getName(),category.getValue().get(i).getId()+"");
            mealChannels.add(mealChannel);
            MealFragmentBase mealFragmentBase=MealFragmentBase.newInstance(category.getValue().get(i).getId()+"");
            mFragments.add(mealFragmentBase);
        }
        // Page 0 is showing when the pager opens, so it is the first filter target; an empty value
        // list would make get(0) throw.
        currentMealFragment= (MealFragmentBase) mFragments.get(0);
        MealPageAdapter mealPageAdapter=new MealPageAdapter(getSupportFragmentManager(),mFragments,mealChannels);
        viewPager.setAdapter(mealPageAdapter);
        // A limit equal to the page count keeps every page in memory, so switching tabs does not
        // recreate a fragment.
        viewPager.setOffscreenPageLimit(mealChannels.size());
        tablayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Later filters go to the page now visible, and the filter bar's state is reset
                // for it.
                currentMealFragment= (MealFragmentBase) mFragments.get(position);
                functionLinearlayout.resetState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        filterFramlayoutView.setFilterResult(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_search})
    public void click(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                startActivity(new Intent(this,MealSearchActivity.class));
                break;
            default:
                break;
        }
    }
    @Override
    public void onFilter(View view, int arrowIndicator) {
        // arrowIndicator only matters for the average-fee button, where it picks the sort
        // direction.
        switch (view.getId()){
            case R.id.tv_value:
                    fragmentFilter(1,0);
                break;
            case R.id.tv_order:
                fragmentFilter(0,0);
                    break;
            case R.id.tv_order_sale:
                fragmentFilter(2,0);
                    break;
            case R.id.tv_order_ava:
                fragmentFilter(3,arrowIndicator);
                    break;
            case R.id.tv_order_querry:
                // Tag 4 matches no branch in fragmentFilter, so this button only reveals the price
                // panel; the price range comes back through onCertainResult.
                fragmentFilter(4,0);
                filterFramlayoutView.setVisibility(View.VISIBLE);
                    break;
        }
    }

    /**
     * Maps a tag to a sort field for the current page and passes it to getFilter along with the
     * page's "code" argument. Tag 0 sorts by overallScore, 1 by mark and 2 by totalNum, all
     * ascending. Tag 3 sorts by averageFee, ascending when arIndicator is 0 and descending
     * otherwise, so fragmentFilter(3, 1) calls getFilter(code, "averageFee", "desc", 1). Tags
     * outside 0 to 3 do nothing.
     */
    public void fragmentFilter(int tag,int arIndicator){
        if (tag==0){
            String code= currentMealFragment.getArguments().getString("code");
            currentMealFragment.getFilter(code,"overallScore","asc",1);
        }else  if (tag==1){
            String code= currentMealFragment.getArguments().getString("code");
            currentMealFragment.getFilter(code,"mark","asc",1);
        }else  if (tag==2){
            String code= currentMealFragment.getArguments().getString("code");
            currentMealFragment.getFilter(code,"totalNum","asc",1);
        }else  if (tag==3){
            String code= currentMealFragment.getArguments().getString("code");
            String ar_sort="";
            if (arIndicator==0){
                ar_sort="asc";
            }else {
                ar_sort="desc";
            }
            currentMealFragment.getFilter(code,"averageFee",ar_sort,1);
        }
    }

    @Override
    public void onCertainResult(String min, String max) {
        String code= currentMealFragment.getArguments().getString("code");
        currentMealFragment.priceFilter(code,min,max);
    }
}
