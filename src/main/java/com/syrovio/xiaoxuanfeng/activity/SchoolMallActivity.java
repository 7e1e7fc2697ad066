/*
 * Builds a tabbed product mall from a serialized Category passed in the "CATEGERY_SHOP" extra.
 * Each entry in its value list becomes a tab channel (name, id) and a ShopMallFragment created
 * with that id. The adapter, tab strip and mFragments all use the same index order, so
 * mFragments.get(position) is the page shown at that position. A page change makes that fragment
 * current and resets the filter bar. A sort choice reported through onFunction reloads the current
 * fragment with a sort field, direction and page 1.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.adapter.SchoolMallPageAdapter;
import com.syrovio.xiaoxuanfeng.base.ImmerseBaseActivity;
import com.syrovio.xiaoxuanfeng.bean.Category;
import com.syrovio.xiaoxuanfeng.bean.MealChannel;
import com.syrovio.xiaoxuanfeng.fragment.ShopMallFragment;
import com.syrovio.xiaoxuanfeng.view.SchoolMallFunctionLayout;
import com.syrovio.xiaoxuanfeng.view.tablayout.SlidingTabLayout;
import com.syrovio.xiaoxuanfeng.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class SchoolMallActivity extends ImmerseBaseActivity implements SchoolMallFunctionLayout.FunctionCallback {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Parallel to mFragments: entry i holds the tab name and id for fragment i.
     */
    public List<MealChannel> mealChannels = new ArrayList<>();
    private List<ShopMallFragment> mFragments;
    String[] title = {"全部", "衣服", "鞋包", "运动", "手机", "美妆", "百货", "饰品"};
    @BindView(R.id.school_function_layout)
    SchoolMallFunctionLayout schoolMallFunctionLayout;

    /**
     * The page that sort choices act on; it is updated on every page change.
     */
    private ShopMallFragment currentMealFragment;
    Category category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shcholl_mall);
        immerse(null);
        // Binding happens after setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void paddingSet() {
        // Hides the rel_immerse view for this screen.
        findViewById(R.id.rel_immerse).setVisibility(View.GONE);
    }

    private void init() {
        // The extra must be present and its value list non-empty, or init fails, at the latest
        // when it reads mFragments.get(0).
        category = (Category) getIntent().getSerializableExtra("CATEGERY_SHOP");
        mFragments = new ArrayList<>();
        for (int i = 0; i < category.getValue().size(); i++) {
            // The numeric id becomes a String by concatenation with "", which is the form both
            // MealChannel and newInstance receive here.
            MealChannel mealChannel = new MealChannel(category.getValue().get(i).getName(), category.getValue().get(i).getId() + "");
            mealChannels.add(mealChannel);
            ShopMallFragment shopMallFragment = ShopMallFragment.newInstance(category.getValue().get(i).getId() + "");
            mFragments.add(shopMallFragment);
        }
        //初始化FragmentPagerAdapter适配器
        SchoolMallPageAdapter mealPageAdapter = new SchoolMallPageAdapter(getSupportFragmentManager(), mFragments, mealChannels);
        viewPager.setAdapter(mealPageAdapter);
        // Setting the limit to the channel count keeps every page alive, so switching tabs does
        // not recreate a fragment or lose its loaded list.
        viewPager.setOffscreenPageLimit(mealChannels.size());
        //ViewPager与SlidingTabLayout绑定
        tablayout.setViewPager(viewPager);
        //页卡滑动事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentMealFragment = mFragments.get(position);//切换当前的商品页
                // Sort state in the bar belongs to the previous page, so it is cleared whenever
                // another page comes into view.
                schoolMallFunctionLayout.resetState();// 重置筛选状态
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected only reports later changes, so the first page is made current here;
        // otherwise an early sort choice would find currentMealFragment null.
        currentMealFragment = mFragments.get(0);

        //tablayout直接点击tab,不需要做点击事件回调
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // After this, sort choices made in the bar arrive in onFunction.
        schoolMallFunctionLayout.setFunctionCallback(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_search})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                startActivity(new Intent(SchoolMallActivity.this, GoodsSearchActivity.class));
                break;
        }
    }

    @Override
    public void onFunction(SchoolMallFunctionLayout.FilgerEnum fe) {
        // The category id is read back from the current fragment's arguments under the key "code".
        String type_id = currentMealFragment.getArguments().getString("code");
        // Following the case comments, the second argument picks the sort field and the third the
        // direction: "2" runs high to low (late to early for time) and "1" the reverse. Every
        // choice reloads from page 1.
        switch (fe) {
            case ORDER://默认排序
                currentMealFragment.getFilter(type_id, "1", "2", 1);
                break;
            case SALEAM://销量从高到低
                currentMealFragment.getFilter(type_id, "2", "2", 1);
                break;
            case SALEUP://  价格从高到低
                currentMealFragment.getFilter(type_id, "3", "2", 1);
                break;
            case SALEDOWN://价格从低到高
                currentMealFragment.getFilter(type_id, "3", "1", 1);
                break;
            case TIMEUP://时间从晚到早
                currentMealFragment.getFilter(type_id, "4", "2", 1);
                break;
            case TIMEWODN://时间从早到晚
                currentMealFragment.getFilter(type_id, "4", "1", 1);
                break;

        }
    }
}
