/*
 * Shows two tabs, "商家" and "团购", each paging to its own fragment, under a scrolling indicator tied
 * to a ViewPager. init styles the indicator and links it to the pager through an
 * IndicatorViewPager. That object's adapter, ViewpagerAdapter, supplies both the tab label views
 * and the page fragments by position.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.base.BaseActivity;
import com.syrovio.xiaoxuanfeng.fragment.Collection_BusinessFragment;
import com.syrovio.xiaoxuanfeng.fragment.Collection_GroupBuyFragment;
import com.syrovio.xiaoxuanfeng.fragment.CouponFragment;
import com.syrovio.xiaoxuanfeng.mealstore.utils.ViewUtils;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class CollectionActivity extends BaseActivity {

    @BindView(R.id.indicator)
    ScrollIndicatorView mSv;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    Fragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_layout);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Underline in color_indicator along the bottom of the tabs, built with a size argument of
        // 6 and given a width of 30dp converted to pixels.
        ColorBar colorBar = new ColorBar(this, ContextCompat.getColor(this,R.color.color_indicator), 6, ScrollBar.Gravity.BOTTOM);
        colorBar.setWidth(ViewUtils.dip2px(this,30));
        mSv.setScrollBar(colorBar);
        // Tabs split the bar's width between them instead of sizing to their text.
        mSv.setSplitAuto(true);
        // Selected and unselected tabs differ only in color; both sizes are 16, so the text does
        // not grow when selected.
        mSv.setOnTransitionListener(new OnTransitionTextListener().setColor(ContextCompat.getColor(this,R.color.color_indicator), ContextCompat.getColor(this,R.color.color_indicator_text)).setSize(16, 16));
        mSv.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                Log.e(CouponActivity.class.getName(),"view indicator");
            }
        });
        // IndicatorViewPager keeps the indicator and the pager in step, so swiping moves the bar
        // and tapping a tab changes the page.
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(mSv, mViewPager);

        ViewpagerAdapter myAdapter = new ViewpagerAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(myAdapter);
        fragment = new CouponFragment();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back icon behaves like the system back button.
        onBackPressed();
    }

    private class ViewpagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * Its length sets getCount to 2, so only positions 0 and 1 are ever asked for; any other
         * position would get a null fragment.
         */
        private String[] tabs = {"商家", "团购"};

        private LayoutInflater inflater;
        private int padding;

        ViewpagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.inflater = LayoutInflater.from(CollectionActivity.this);
            // 20dp of side padding, converted to pixels once and applied to every tab.
            this.padding = ViewUtils.dip2px(CollectionActivity.this,20);

        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A new view is inflated on every call instead of reusing convertView, and the cast
            // below requires item_textview's root to be a TextView.
            convertView = inflater.inflate(R.layout.item_textview, container, false);
            TextView textView = (TextView) convertView;
            textView.setText(tabs[position]);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = null ;
            switch (position) {
                case 0:
                    fragment = new Collection_BusinessFragment();
                    break;
                case 1:
                    fragment = new Collection_GroupBuyFragment();
                    break ;
                default:
                break ;
            }
            return fragment;
        }


    }
}
