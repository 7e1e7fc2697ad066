/*
 * Shows the group-buy mall screen, a scrolling goods list topped by an ad banner and a grid of
 * four entry buttons. onCreate builds the views first, then creates FightingMallPresenter and asks
 * it for ads (only when a stored location parses), the goods list and the shop category. The
 * presenter answers through the FightingMallViewImpl callbacks. Ads feed the banner, the category
 * enables the first grid button, the first page replaces the adapter data, and pull-up pages are
 * appended. Because the list carries a header view, list row positions sit one above adapter item
 * positions.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.adapter.FightingMallGoodsAdapter;
import com.syrovio.xiaoxuanfeng.adapter.SortButtonAdapter;
import com.syrovio.xiaoxuanfeng.base.BaseActivity;
import com.syrovio.xiaoxuanfeng.bean.AdvBeans;
import com.syrovio.xiaoxuanfeng.bean.ButtonModel;
import com.syrovio.xiaoxuanfeng.bean.Category;
import com.syrovio.xiaoxuanfeng.bean.LocationResultBean;
import com.syrovio.xiaoxuanfeng.bean.ShopHomeListResult;
import com.syrovio.xiaoxuanfeng.presenter.FightingMallPresenter;
import com.syrovio.xiaoxuanfeng.presenter.HomeFragmentPresenter;
import com.syrovio.xiaoxuanfeng.utils.SharedPreferencesMgr;
import com.syrovio.xiaoxuanfeng.view.Iviews.FightingMallViewImpl;
import com.syrovio.xiaoxuanfeng.view.NestListview;
import com.doctor.hailin.mylibrary.Util.StatusBarHelper;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yyydjk.library.BannerLayout;

import fj.mtsortbutton.lib.Interface.ViewControl;
import fj.mtsortbutton.lib.SoreButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FightingMallActivity extends BaseActivity implements ViewControl, FightingMallViewImpl {


    @BindView(R.id.ed_search)
    TextView edSearch;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rel_search_dialog)
    RelativeLayout relSearchDialog;
    @BindView(R.id.lin_top)
    LinearLayout linTop;
    @BindView(R.id.listview)
    NestListview listview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Both views live in the list header, not the activity layout, so initView finds them in the
     * inflated header and ButterKnife does not bind them.
     */
    BannerLayout banner;
    SoreButton soreButton;
    ArrayList<Integer> list;
    /**
     * Image URLs shown by the banner, kept in the same order as advBeans.getValue() so a banner
     * click position can index back into the ad beans.
     */
    ArrayList<String> URLList = new ArrayList<>();
    FightingMallPresenter fightingMallPresenter;
    FightingMallGoodsAdapter fightingMallGoodsAdapter;
    /**
     * Stays null until shopCategoryCallback runs; until then the first grid button does nothing.
     */
    Category category;
    /**
     * The last ad response of type SHOP_FIGHT, read by the banner click listener to decide where a
     * tapped ad leads.
     */
    private AdvBeans advBeans;
    private LocationResultBean.ValueBean location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mall);
        ButterKnife.bind(this);
        // initView runs before the presenter exists and before any request is sent, so banner and
        // fightingMallGoodsAdapter are already set when the callbacks use them.
        initView();
        fightingMallPresenter = new FightingMallPresenter(this);
        Gson gson = new Gson();
        // The location is stored as JSON under the key "location" and parsed back with Gson.
        String locationJosn = SharedPreferencesMgr.getString("location", "");
        location = gson.fromJson(locationJosn, LocationResultBean.ValueBean.class);
        // Ads depend on the location id, so with no parsed location only the goods list and
        // category are requested.
        if (location != null) {
            fightingMallPresenter.getAdv(location.getId() + "", HomeFragmentPresenter.AdvType.SHOP_FIGHT.getType());
        }
        fightingMallPresenter.getShopMerchantList();
        fightingMallPresenter.getMealCategory();
    }

    private void initView() {
        View listHeadView = View.inflate(this, R.layout.shop_home_top_layout, null);
        banner = listHeadView.findViewById(R.id.banner);
        soreButton = listHeadView.findViewById(R.id.soreButton);
        listview.addHeaderView(listHeadView);

        // Glide loads each banner URL, centre-cropped to fill its ImageView.
        banner.setImageLoader(new BannerLayout.ImageLoader() {
            @Override
            public void displayImage(Context context, String url, ImageView imageView) {
                Glide.with(context).load(url).centerCrop().into(imageView);
            }
        });
        banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicks before any ad response are ignored.
                if (advBeans != null) {
                    List<AdvBeans.ValueBean> valueBeans = advBeans.getValue();
                    AdvBeans.ValueBean valueBean = valueBeans.get(position);
                    // Event type 1 opens WebActivity with the "link" field of the JSON event
                    // string as the "url" extra; if that JSON cannot be parsed, WebActivity still
                    // starts, only without the extra. Event type 4 opens GoodDetailActivity with
                    // no extras, so it reads goodsId and activityId as -1. Any other type does
                    // nothing.
                    switch (valueBean.getEventType()) {
                        case 1://url
                            Intent intent = new Intent(FightingMallActivity.this, WebActivity.class);
                            try {
                                JSONObject jsonObject = new JSONObject(valueBean.getEvent());
                                String link = jsonObject.getString("link");
                                intent.putExtra("url", link);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                            break;

                        case 4://商品
                            startActivity(new Intent(FightingMallActivity.this, GoodDetailActivity.class));
                            break;

                        default:
                            break;
                    }
                }
            }
        });
        // The sort button gets a single page layout. Its page indicator is hidden, and
        // setView(View, int) below fills page 0, the only page.
        soreButton.setViewControl(this);
        list = new ArrayList<>();
        list.add(R.layout.viewpager_page);
        soreButton.findViewById(R.id.llIndicator).setVisibility(View.GONE);
        soreButton.setView(list).init();

        // The adapter starts with null data; ListResultCallBack supplies the first page.
        listview.setAdapter(fightingMallGoodsAdapter = new FightingMallGoodsAdapter(this, null));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row 0 is the header, so list row i is adapter item i-1.
                if (i < 1) return;
                ShopHomeListResult.ValueBean.RecordsBean item = (ShopHomeListResult.ValueBean.RecordsBean) fightingMallGoodsAdapter.getItem(i - 1);

                // GoodDetailActivity reads these two int extras to request the item's details.
                Intent intent = new Intent(FightingMallActivity.this, GoodDetailActivity.class);
                intent.putExtra("activityId", item.getActivityId());
                intent.putExtra("goodsId", item.getGoodsId());

                startActivity(intent);
            }
        });

        viewAdjust();

        // Pull-down refresh is off; only pull-up loading is active, and it hands the layout to the
        // presenter's loadMore.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                fightingMallPresenter.loadMore(refreshlayout);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.ed_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ed_search:
                break;
        }
    }

    /**
     * Fills page 0 of the sort button with a four-column grid. With four buttons from setGrid,
     * that makes one row.
     */
    @Override
    public void setView(View view, int position) {
        switch (position) {
            case 0:
                GridView gridView = view.findViewById(R.id.gridView);
                gridView.setNumColumns(4);
                SortButtonAdapter sortButtonAdapter = new SortButtonAdapter(this, setGrid());
                gridView.setAdapter(sortButtonAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 is the first button from setGrid. It opens SchoolMallActivity
                        // with the stored category, and only once the category has arrived. Every
                        // other position opens StudentMakerActivity.
                        if (position == 0) {
                            if (category != null) {
                                Intent intent = new Intent(FightingMallActivity.this, SchoolMallActivity.class);
                                intent.putExtra("CATEGERY_SHOP", category);
                                startActivity(intent);
                            }
                        } else {
                            startActivity(new Intent(FightingMallActivity.this, StudentMakerActivity.class));
                        }
                    }
                });
                break;
        }
    }

    /**
     * Builds the grid buttons. Order matters because setView branches on index 0, so the first
     * entry added must stay the one that leads to SchoolMallActivity.
     */
    private List<ButtonModel> setGrid() {
        List<ButtonModel> list = new ArrayList<>();
        ButtonModel schoolMallButton = new ButtonModel();
        schoolMallButton.setDrawableIcon(R.mipmap.school_mall);
        schoolMallButton.setName("校园拼团");
        list.add(schoolMallButton);

        ButtonModel studentMakerButton = new ButtonModel();
        studentMakerButton.setDrawableIcon(R.mipmap.student_mall);
        studentMakerButton.setName("学生创客");
        list.add(studentMakerButton);


        ButtonModel specialSaleButton = new ButtonModel();
        specialSaleButton.setDrawableIcon(R.mipmap.special_mall);
        specialSaleButton.setName("9.9特卖");
        list.add(specialSaleButton);

        ButtonModel flashSaleButton = new ButtonModel();
        flashSaleButton.setDrawableIcon(R.mipmap.silly_yuan);
        flashSaleButton.setName("1元秒杀");
        list.add(flashSaleButton);
        return list;

    }

    private void viewAdjust() {
        // White status bar with dark icons, so the icons stay visible on the light background.
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 1);
        StatusBarHelper.setStatusBarLightMode(this);
        ViewTreeObserver viewTreeObserver = linTop.getViewTreeObserver();
        // Sizes the banner's top margin from linTop once linTop has been laid out and has a
        // height. For example, a 150 px top bar gives the banner topMargin 150. The listener
        // removes itself on its first call, so the margin is set only once.
        // removeOnGlobalLayoutListener needs API 16, hence the annotation. The cast requires the
        // banner's parent in the header layout to be a LinearLayout.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                linTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = linTop.getMeasuredHeight();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
                params.topMargin = height;
                banner.setLayoutParams(params);
            }
        });
    }

    @Override
    public void advCallback(AdvBeans advBeans, int type) {
        // Only SHOP_FIGHT ads reach the banner. The URL list is cleared first, so a repeated
        // callback replaces the images rather than appending to them.
        if (type == HomeFragmentPresenter.AdvType.SHOP_FIGHT.getType()) {
            this.advBeans = advBeans;
            URLList.clear();
            for (AdvBeans.ValueBean valueBean : advBeans.getValue()) {
                URLList.add(valueBean.getUrl());
            }
            banner.setViewUrls(URLList);
        }
    }

    @Override
    public void shopCategoryCallback(Category category) {
        this.category = category;
    }

    @Override
    public void ListResultCallBack(ShopHomeListResult shopHomeListResult) {
        // A response without a value, or with null records, leaves the current list untouched.
        // Otherwise its records replace the adapter's data.
        if (shopHomeListResult.getValue() == null) {
            return;
        }
        if (shopHomeListResult.getValue().getRecords() != null) {
            fightingMallGoodsAdapter.setGoodssLists(shopHomeListResult.getValue().getRecords());
        }
    }

    @Override
    public void onloadMore(ShopHomeListResult resultBody) {
        // Appends the page to the adapter's own list in place and then notifies it. An empty page
        // changes nothing.
        if (resultBody.getValue().getRecords().size() > 0) {
            fightingMallGoodsAdapter.getGoodsList().addAll(resultBody.getValue().getRecords());
            fightingMallGoodsAdapter.notifyDataSetChanged();
        }
    }
}
