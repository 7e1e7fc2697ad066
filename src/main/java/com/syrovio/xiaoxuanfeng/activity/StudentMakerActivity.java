/*
 * Two-tab screen: "分享商品" hosts FragmentSmSShare and "拼团申请" hosts FragmentSsmApply, each paired
 * with a MealChannel whose id is its index. The pager is bound to the tab strip, each tab takes
 * half the display width, and both pages stay loaded. onFilter reveals the filter overlay when it
 * is called for the tv_order view and ignores other views. The top-right icon opens
 * MyStudentMakerActivity.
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
import com.syrovio.xiaoxuanfeng.bean.MealChannel;
import com.syrovio.xiaoxuanfeng.fragment.FragmentSmSShare;
import com.syrovio.xiaoxuanfeng.fragment.FragmentSsmApply;
import com.syrovio.xiaoxuanfeng.view.FilterFramlayoutViewMs;
import com.syrovio.xiaoxuanfeng.view.FunctionLinearlayout;
import com.syrovio.xiaoxuanfeng.view.tablayout.SlidingTabLayout;
import com.syrovio.xiaoxuanfeng.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class StudentMakerActivity extends ImmerseBaseActivity implements FunctionLinearlayout.FilterInterface {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_sm)
    ImageView iv_sm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    public List<MealChannel> mealChannels = new ArrayList<>();
    private List<Fragment> mFragments;
    /**
     * Sets the number of tabs and their labels; init builds one channel and one fragment for each
     * entry.
     */
    String[] title = {"分享商品", "拼团申请"};

    /**
     * Starts as the layout defines it; onFilter is the only code here that changes its visibility.
     */
    @BindView(R.id.filer_layout)
    FilterFramlayoutViewMs filterFramlayoutView;

    @BindView(R.id.lin_content)
    RelativeLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_student_maker);
        immerse(null);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void paddingSet() {
        findViewById(R.id.rel_immerse).setVisibility(View.GONE);
    }

    private void init() {
        // getLayoutTransition returns null unless lin_content has a LayoutTransition (for example
        // via animateLayoutChanges), so the layout must provide one. Enabling CHANGING also
        // animates size changes, such as when the filter overlay appears.
        linearLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        mFragments = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            // The channel id is the tab index as a string, "0" or "1".
            MealChannel mealChannel = new MealChannel(title[i], "" + i);
            mealChannels.add(mealChannel);
            // Index 0 gets the share fragment and every later index the apply fragment; with two
            // titles, each type is created once.
            if (i == 0) {
                Fragment fragment = new FragmentSmSShare();
                mFragments.add(fragment);
            } else {
                Fragment fragment = new FragmentSsmApply();
                mFragments.add(fragment);
            }
        }
        //初始化FragmentPagerAdapter适配器
        MealPageAdapter mealPageAdapter = new MealPageAdapter(getSupportFragmentManager(), mFragments, mealChannels);
        viewPager.setAdapter(mealPageAdapter);
        // With two channels the limit is 2, which keeps both fragments alive.
        viewPager.setOffscreenPageLimit(mealChannels.size());
        //ViewPager与SlidingTabLayout绑定
        tablayout.setViewPager(viewPager);
        // Splits the display width evenly across the two tabs; for example, a 1080 px wide display
        // gives 540 px per tab.
        tablayout.setTabWidth2(getWindowManager().getDefaultDisplay().getWidth() / 2);
        //页卡滑动事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //tablayout直接点击tab,不需要做点击事件回调
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_sm})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_sm://跳转到自己拼团界面
                startActivity(new Intent(this, MyStudentMakerActivity.class));
                break;
        }
    }

    @Override
    public void onFilter(View view, int arrowIndicator) {
        switch (view.getId()) {
            case R.id.tv_order:
                // Only made visible here; nothing in this class hides it again.
                filterFramlayoutView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
