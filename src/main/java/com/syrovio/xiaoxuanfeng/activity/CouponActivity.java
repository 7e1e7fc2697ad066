/*
 * Shows the member's coupons under three tabs: unused, used and expired. init links a scrolling
 * tab strip to a ViewPager of CouponFragment pages, and sets up one RecyclerView with a
 * CounpRecyleAdapter owned by the activity. getData then fetches a single CouponBean that holds
 * all three lists. When the page changes, the listener swaps the adapter's data to the selected
 * tab's list, so the couponBean field is the only link between the pager and the list. init must
 * run before getData because the response callback writes into the adapter that init creates.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.adapter.CounpRecyleAdapter;
import com.syrovio.xiaoxuanfeng.base.BaseActivity;
import com.syrovio.xiaoxuanfeng.base.Global;
import com.syrovio.xiaoxuanfeng.base.MyApp;
import com.syrovio.xiaoxuanfeng.bean.CouponBean;
import com.syrovio.xiaoxuanfeng.fragment.CouponFragment;
import com.syrovio.xiaoxuanfeng.mealstore.utils.ViewUtils;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 我的优惠券页面
 */
public class CouponActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.indicator)
    ScrollIndicatorView mSv;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    Fragment fragment;

    /**
     * Holds the unused, used and expired lists from the last response; it stays null until getData
     * succeeds, and until then page changes do nothing.
     */
    private CouponBean couponBean;
    /**
     * One adapter serves all three tabs; only its data changes when the page changes.
     */
    private CounpRecyleAdapter counpRecyleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_layout);
        ButterKnife.bind(this);
        init();
        getData();

    }

    /**
     * Sends isUsed 0 in the JSON body and the login token in APP_TOKEN, or an empty token when
     * nobody is logged in. Every list arrives in one response, and the callback shows the unused
     * list because the pager starts on tab 0.
     */
    private void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isUsed", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<CommonResponse<CouponBean>>post(Global.COUPON_LISTOFMINE)
                .headers("APP_TOKEN",
                        MyApp.getInstance().loginBean != null ? MyApp.getInstance().loginBean.getAPP_TOKEN() : "")
                .upJson(jsonObject)
                .execute(new CommonCallback<CommonResponse<CouponBean>>() {
                    @Override
                    public void onSuccess(Response<CommonResponse<CouponBean>> response) {
                        couponBean = response.body().value;
                        counpRecyleAdapter.setNewData(couponBean.getNotList());
                        counpRecyleAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<CommonResponse<CouponBean>> response) {
                        super.onError(response);
                    }
                });
    }

    private void init() {
        //滚动条
        ColorBar colorBar = new ColorBar(this, ContextCompat.getColor(this, R.color.color_indicator), 6, ScrollBar.Gravity.BOTTOM);
        colorBar.setWidth(ViewUtils.dip2px(this, 30));
        mSv.setScrollBar(colorBar);
        mSv.setSplitAuto(true);
        // Selected tabs use color_indicator and the others color_indicator_text; both sizes are
        // 14, so only the colour changes during a swipe.
        mSv.setOnTransitionListener(new OnTransitionTextListener().setColor(ContextCompat.getColor(this, R.color.color_indicator), ContextCompat.getColor(this, R.color.color_indicator_text)).setSize(14, 14));
        mSv.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
            }
        });
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(mSv, mViewPager);
        ViewpagerAdapter myAdapter = new ViewpagerAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(myAdapter);
        fragment = new CouponFragment();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (couponBean != null) {
                    if (position == 0) {
                        counpRecyleAdapter.setNewData(couponBean.getNotList());
                    } else if (position == 1) {
                        counpRecyleAdapter.setNewData(couponBean.getUsedList());
                    } else if (position == 2) {
                        counpRecyleAdapter.setNewData(couponBean.getExpireList());
                    }
                    counpRecyleAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The listener above runs only on a later page change, so the adapter exists by then. It
        // starts with no items until getData fills it.
        counpRecyleAdapter = new CounpRecyleAdapter(R.layout.counp_list_item_layout, null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(true);
        counpRecyleAdapter.bindToRecyclerView(mRecycler);

    }

    /**
     * The page count comes from tabs.length, so a new label adds a page, and it needs a matching
     * branch in onPageSelected.
     */
    private class ViewpagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private String[] tabs = {"未使用", "已使用", "已过期"};
        private LayoutInflater inflater = LayoutInflater.from(CouponActivity.this);
        private int padding = ViewUtils.dip2px(CouponActivity.this, 20);

        public ViewpagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // convertView is ignored, so a fresh view is inflated on every call. The layout's root
            // must be a TextView, or the cast fails.
            View result = inflater.inflate(R.layout.item_textview, container, false);
            TextView textView = (TextView) result;
            textView.setText(tabs[position]);
            textView.setPadding(padding, 0, padding, 0);
            return result;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each page is a new CouponFragment that is given no position or arguments.
            return new CouponFragment();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
