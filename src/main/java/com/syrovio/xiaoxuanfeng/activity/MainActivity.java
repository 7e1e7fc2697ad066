/*
 * Hosts the app's four bottom-tab pages. onCreate inflates the layout through data binding, makes
 * the status bar transparent and calls initView. initView builds the fragment list, builds the tab
 * entries and hands both to the tab layout. It also parses a fixed JSON activity config into the
 * static acb, which other code can read once a MainActivity has been created.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.base.BaseActivity;
import com.syrovio.xiaoxuanfeng.databinding.MainActivityBinding;
import com.syrovio.xiaoxuanfeng.fragment.BuyCarFragment;
import com.syrovio.xiaoxuanfeng.fragment.HomeFragment;
import com.syrovio.xiaoxuanfeng.fragment.MineFragment;
import com.syrovio.xiaoxuanfeng.fragment.OrderFragment;
import com.syrovio.xiaoxuanfeng.mealstore.bean.AcConfigBean;
import com.jaeger.library.StatusBarUtil;
import com.syrovio.xiaoxuanfeng.view.tablayout.listener.CustomTabEntity;
import com.syrovio.xiaoxuanfeng.view.tablayout.listener.OnTabSelectListener;
import com.syrovio.xiaoxuanfeng.view.tablayout.utils.TabEntity;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 主界面
 *
 */

public class MainActivity extends BaseActivity  {
    /**
     * Static, so it is shared across the app; it stays null until initView has run and is replaced
     * each time a MainActivity is created.
     */
    public static AcConfigBean acb;
    private MainActivityBinding activityBinding;
    /**
     * 底部几个页面Fragment
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();


    /**
     * Titles, unselected icons and selected icons are read together by index; initTables loops
     * over mTitles.length, so each icon array needs at least four entries or an
     * ArrayIndexOutOfBoundsException follows.
     */
    private String[] mTitles = {"首页", "订单", "购物车", "我的"};

    private int[] mIconUnselectIds = {
            R.mipmap.home_unselected, R.mipmap.order_unselected,
            R.mipmap.buycar_unselected, R.mipmap.mine_unselected
    };

    private int[] mIconSelectIds = {
            R.mipmap.home_selected, R.mipmap.order_selected,
            R.mipmap.buycar_selected, R.mipmap.mine_selected
    };

    /**
     * 底部几个模块
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // initTables reaches tabLayout through this binding, so it must be assigned before
        // initView runs.
        activityBinding = DataBindingUtil.setContentView(this,R.layout.main_activity);
        StatusBarUtil.setTransparent(this);
        initView();
    }


    /**
     * 描述 : 初始化各页面
     **/
    private void initView() {
        // initFragment must run first because setTabData receives mFragments and needs the list
        // already filled.
        initFragment();
        initTables();

        // A fixed response envelope holding one activity-type entry, parsed with Gson into
        // AcConfigBean.
        String activityConfig = "{\n" +
                "  \"bizCode\": 0,\n" +
                "  \"code\": 0,\n" +
                "  \"debugMessage\": \"\",\n" +
                "  \"message\": \"操作成功\",\n" +
                "  \"value\": [\n" +
                "    {\n" +
                "      \"activityTypeBg\": \"#f00\",\n" +
                "      \"activityTypeName\": \"满减活动\",\n" +
                "      \"activityTypeTag\": \"满\",\n" +
                "      \"createId\": 1,\n" +
                "      \"createTime\": \"2018-06-14 09:27:20\",\n" +
                "      \"desc\": \"\",\n" +
                "      \"id\": 1,\n" +
                "      \"remark\": \"\",\n" +
                "      \"removeTag\": 1,\n" +
                "      \"targetType\": 1\n" +
                "    }]}";

        acb = new Gson().fromJson(activityConfig, AcConfigBean.class);

    }

    /**
     * Fragments are added in the same order as mTitles (home, order, cart, mine), so index i in
     * each list refers to the same tab.
     */
    private void initFragment() {
        HomeFragment homeFragment = new HomeFragment();
        OrderFragment orderFragment = new OrderFragment();
        BuyCarFragment buyCarFragment = new BuyCarFragment();
        MineFragment mineFragment = new MineFragment ();
        mFragments.add(homeFragment);
        mFragments.add(orderFragment);
        mFragments.add(buyCarFragment);
        mFragments.add(mineFragment);
    }

    /**
     * 描述 : 初始化底部模块
     **/
    private void initTables() {

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // The tab entries, this activity, the container id frag_layout and the fragment list are
        // passed together.
        activityBinding.tabLayout.setTabData(mTabEntities,this,R.id.frag_layout,mFragments);
        // Both callbacks are empty, so this activity adds nothing to selecting or reselecting a
        // tab.
        activityBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        setSystemBarTransparent(this);
    }



}
