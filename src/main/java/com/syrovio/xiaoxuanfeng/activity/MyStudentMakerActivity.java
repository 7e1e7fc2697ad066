/*
 * Builds a two-tab screen whose pages are a share list and a group-buy list, switched by a sliding
 * tab strip above a ViewPager. init makes one channel and one fragment per title in order and
 * feeds both lists to MealPageAdapter. The tab layout is then tied to the pager, so tabs and pages
 * stay in step. The back arrow closes the screen.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.animation.LayoutTransition;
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
import com.syrovio.xiaoxuanfeng.base.BaseActivity;
import com.syrovio.xiaoxuanfeng.bean.MealChannel;
import com.syrovio.xiaoxuanfeng.fragment.FragmentMShare;
import com.syrovio.xiaoxuanfeng.fragment.FragmentMshopFighting;
import com.syrovio.xiaoxuanfeng.view.FilterFramlayoutViewMs;
import com.syrovio.xiaoxuanfeng.view.tablayout.SlidingTabLayout;
import com.syrovio.xiaoxuanfeng.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class MyStudentMakerActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.filer_layout)
    FilterFramlayoutViewMs filterFramlayoutView;
    /**
     * Filled in title order, with index 0 as FragmentMShare and any later index as
     * FragmentMshopFighting, so it lines up with mealChannels.
     */
    private List<Fragment> mFragments;
    public List<MealChannel> mealChannels = new ArrayList<>();
    /**
     * The count of titles sets the count of tabs, channels and fragments.
     */
    String[] title = {"我的分享", "我的拼团"};
    @BindView(R.id.lin_content)
    RelativeLayout linearLayout;

    @BindView(R.id.iv_sm)
    ImageView iv_sm;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_student_maker);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // getLayoutTransition returns null unless the layout enables animated layout changes, so
        // this needs that set on the layout. Enabling CHANGING also animates size changes of
        // children, not only adds and removals.
        linearLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        mFragments = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            // Channel ids are the indexes as strings, "0" and "1".
            MealChannel mealChannel = new MealChannel(title[i], "" + i);
            mealChannels.add(mealChannel);
            if (i == 0) {
                Fragment fragment = new FragmentMShare();
                mFragments.add(fragment);
            } else {
                Fragment fragment = new FragmentMshopFighting();
                mFragments.add(fragment);
            }
        }

        MealPageAdapter mealPageAdapter = new MealPageAdapter(getSupportFragmentManager(), mFragments, mealChannels);
        viewPager.setAdapter(mealPageAdapter);
        // The limit equals the page count, 2, so both fragments stay alive when the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(mealChannels.size());
        tablayout.setViewPager(viewPager);
        // Each tab takes half the screen width. For example, a 1080 px wide display gives two 540
        // px tabs.
        tablayout.setTabWidth2(getWindowManager().getDefaultDisplay().getWidth() / 2);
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

        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }


    @OnClick(R.id.iv_back)
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }
}
