/*
 * Builds the home screen: a shop list under a header view that holds an advert banner and a grid
 * of category buttons, plus a search label and a location label. Requests go through
 * HomeFragmentPresenter, which answers through the HomeFragmentImpl callbacks; these fill the
 * list, the banner, the category state and the shared activity config. Once the location
 * permission is granted, a location fix is taken and the presenter resolves it to an area. That
 * area is saved in SharedPreferences and read back in onResume to reload shops and adverts for it.
 * The presenter is created in onActivityCreated, before init, onResume and any click can use it.
 */
package com.syrovio.xiaoxuanfeng.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.activity.CateTakeOutActivity;
import com.syrovio.xiaoxuanfeng.activity.FightingMallActivity;
import com.syrovio.xiaoxuanfeng.activity.GoodDetailActivity;
import com.syrovio.xiaoxuanfeng.activity.LocationSelectActivity;
import com.syrovio.xiaoxuanfeng.activity.MainActivity;
import com.syrovio.xiaoxuanfeng.activity.MealSearchActivity;
import com.syrovio.xiaoxuanfeng.activity.WebActivity;
import com.syrovio.xiaoxuanfeng.adapter.HomeGoodListAdapter;
import com.syrovio.xiaoxuanfeng.adapter.SortButtonAdapter;
import com.syrovio.xiaoxuanfeng.bean.AdvBeans;
import com.syrovio.xiaoxuanfeng.bean.ButtonModel;
import com.syrovio.xiaoxuanfeng.bean.Category;
import com.syrovio.xiaoxuanfeng.bean.LocationResultBean;
import com.syrovio.xiaoxuanfeng.mealstore.ShopStoreActivity;
import com.syrovio.xiaoxuanfeng.mealstore.bean.AcConfigBean;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopListResult;
import com.syrovio.xiaoxuanfeng.presenter.HomeFragmentPresenter;
import com.syrovio.xiaoxuanfeng.utils.LocationUtil;
import com.syrovio.xiaoxuanfeng.utils.SharedPreferencesMgr;
import com.syrovio.xiaoxuanfeng.utils.ToastUtil;
import com.syrovio.xiaoxuanfeng.view.Iviews.HomeFragmentImpl;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yyydjk.library.BannerLayout;

import io.reactivex.functions.Consumer;

import fj.mtsortbutton.lib.Interface.ViewControl;
import fj.mtsortbutton.lib.SoreButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements ViewControl, HomeFragmentImpl, LocationUtil.LocationResult, View.OnClickListener {


    SoreButton soreButton;

    BannerLayout banner;

    @BindView(R.id.listview)
    ListView listView;

    Unbinder unbinder;

    HomeGoodListAdapter homeGoodListAdapter;

    @BindView(R.id.lin_top)
    LinearLayout lin_top;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    @BindView(R.id.ed_search)
    TextView Search_Ed;

    @BindView(R.id.tv_location)
    TextView tv_location;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent view; ButterKnife binds the views by id from it, and unbinder is
        // kept so onDestroyView can release them.
        View view = View.inflate(getContext(), R.layout.fragment_home, null);
        //创建ButterKnife
        unbinder = ButterKnife.bind(this, view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pushes lin_top down by the status bar height; applied only from KITKAT on.
            setStatusBarPadding();
        }
        View hometop = View.inflate(getActivity(), R.layout.home_top_layout, null);
        // The header takes list position 0, which is why the item click handler shifts positions
        // by one.
        listView.addHeaderView(hometop);
        // Banner and soreButton sit in the header rather than the fragment layout, so ButterKnife
        // cannot bind them and they are looked up here.
        banner = hometop.findViewById(R.id.banner);
        soreButton = hometop.findViewById(R.id.soreButton);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化presenter
        homeFragmentPresenter = new HomeFragmentPresenter(this);
        // Shop list, activity config and food categories are requested at once; their answers come
        // back through the callbacks further down.
        homeFragmentPresenter.getMealList();
        homeFragmentPresenter.getActType();
        homeFragmentPresenter.getFoodCategory();
        //位置信息require Data;
        // The fix is taken once the location permission is granted; refused, the area is chosen by hand.
        new RxPermissions(getActivity()).requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                            // Only a granted permission starts a fix, and its result arrives in
                            // locationCallback.
                            LocationUtil.getInstance().getLocation();
                        }
                    }
                });
        // Registers this fragment for fix results; onDestroyView clears it again.
        LocationUtil.getInstance().setLocationResult(this);
        init();
    }

    private void init() {
        //轮播图设置;
        banner.setImageLoader(new BannerLayout.ImageLoader() {
            @Override
            public void displayImage(Context context, String url, ImageView imageView) {
                // Banner images load by URL with Glide, cropped to fill each slot.
                Glide.with(context)
                        .load(url)
                        .centerCrop()
                        .into(imageView);
            }
        });
        banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicks are ignored until advCallback has stored the adverts; position indexes
                // the same list that built the banner URLs.
                if (advBeans != null) {
                    AdvBeans.ValueBean bean = advBeans.getValue().get(position);
                    // Event types other than 1 and 4 do nothing.
                    switch (bean.getEventType()) {
                        case 1://链接
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            try {
                                // The event field holds JSON whose link value becomes the url
                                // extra; if parsing fails WebActivity still opens, but without a
                                // url.
                                JSONObject jsonObject = new JSONObject(bean.getEvent());
                                intent.putExtra("url", jsonObject.getString("link"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                            break;
                        case 4://美食
                            startActivity(new Intent(getActivity(), GoodDetailActivity.class));
                            break;
                    }
                }
            }
        });
        //设置九宫格显示
        soreButton.setViewControl(this);
        list = new ArrayList<>();
        list.add(R.layout.viewpager_page);
        // There is only one grid page, so the page indicator is hidden.
        soreButton.findViewById(R.id.llIndicator).setVisibility(View.GONE);
        // init makes soreButton call setView back for each page in list; here that is once, with
        // index 0.
        soreButton.setView(list).init();
        //设置Listview
        listView.setAdapter(homeGoodListAdapter = new HomeGoodListAdapter(getActivity(), null,listView));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so the shop row at position 1 maps to adapter item 0.
                if(position>=1){
                    ShopListResult.ValueBean.RecordsBean recordsBean = (ShopListResult.ValueBean.RecordsBean) homeGoodListAdapter.getItem(position-1);
                    Log.e("ss","onitemclick---->"+recordsBean.getName());
                    Intent intent = new Intent(getActivity(), ShopStoreActivity.class);
                    intent.putExtra("SHOP_INFO",recordsBean);
                    // Passes the config that actTypeCallback stored; it is whatever
                    // MainActivity.acb holds when the row is tapped.
                    intent.putExtra("ACTIVITY_CONFIG", MainActivity.acb);
                    startActivity(intent);
                }

            }
        });

        //smartlayout设置请求数据
        smartRefreshLayout.setEnableRefresh(false);
        // Pull-to-refresh is off; only load-more pages are fetched, and the presenter receives the
        // layout so it can end the loading state.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //LoadMore Data;
                homeFragmentPresenter.loadMore(refreshLayout);
            }
        });

        Search_Ed.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        // The stored area's adverts are asked for by onResume, which follows.
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fix that comes later no longer reaches this fragment; onActivityCreated sets it again.
        LocationUtil.getInstance().setLocationResult(null);
        // Released here, since views bound by ButterKnife must not outlive this fragment's view.
        unbinder.unbind();
    }

    @Override
    public void setView(View view, int i) {
        switch (i) {
            case 0:
                GridView gridView = view.findViewById(R.id.gridView);
                gridView.setNumColumns(3);
                SortButtonAdapter sortButtonAdapter = new SortButtonAdapter(getActivity(), setGrid());
                gridView.setAdapter(sortButtonAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the first two buttons react; positions 2 to 5 do nothing.
                        switch (position) {
                            case 0:
                                // Until foodCategoryCallback has run, the tap shows a wait message
                                // and asks for the categories again instead of opening the screen.
                                if (foodCategory == null) {
                                    ToastUtil.showShortToast("获取数据中，请稍后");
                                    homeFragmentPresenter.getFoodCategory();
                                } else {
                                    Intent intent = new Intent(getActivity(), CateTakeOutActivity.class);
                                    intent.putExtra("food_category", foodCategory);
                                    startActivity(intent);
                                }
                                break;
                            case 1://拼团商城
                                startActivity(new Intent(getActivity(), FightingMallActivity.class));
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * The order here fixes the grid positions the click handler switches on: food takeout is 0,
     * group-buy mall is 1.
     */
    private List<ButtonModel> setGrid() {
        List<ButtonModel> list = new ArrayList<>();
        ButtonModel model = new ButtonModel();
        model.setDrawableIcon(R.mipmap.meal_1);
        model.setName("美食外卖");
        list.add(model);
        ButtonModel model1 = new ButtonModel();
        model1.setDrawableIcon(R.mipmap.pin_market);
        model1.setName("拼团商城");
        list.add(model1);
        ButtonModel model2 = new ButtonModel();
        model2.setDrawableIcon(R.mipmap.easy_goods);
        model2.setName("商超便利");
        list.add(model2);
        ButtonModel model3 = new ButtonModel();
        model3.setDrawableIcon(R.mipmap.fruits);
        model3.setName("新鲜水果");
        list.add(model3);
        ButtonModel model4 = new ButtonModel();
        model4.setDrawableIcon(R.mipmap.school_around);
        model4.setName("校园周边");
        list.add(model4);
        ButtonModel model5 = new ButtonModel();
        model5.setDrawableIcon(R.mipmap.date_meal);
        model5.setName("预约就餐");
        list.add(model5);
        return list;
    }

    private void setStatusBarPadding() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lin_top.getLayoutParams();
        // Assumes the host is MainActivity and that lin_top sits in a RelativeLayout; the status
        // bar height becomes its top margin.
        layoutParams.topMargin = ((MainActivity) getActivity()).getStatusBarHeight(getActivity());
        lin_top.setLayoutParams(layoutParams);
    }

    @Override
    public void locationCallback(BDLocation bdLocation) {
        // Latitude and longitude go to the presenter as strings, made by concatenating each double
        // with an empty string.
        homeFragmentPresenter.getLocationDetail(bdLocation.getLatitude() + "", bdLocation.getLongitude() + "");
    }

    @Override
    public void locationResult(LocationResultBean result) {
        // An answer that arrives after the view is gone is dropped.
        if (result != null && getView() != null) {
            // The saved JSON is read back by onResume.
            SharedPreferencesMgr.setString("location", new Gson().toJson(result.getValue()));
            // Updates the label and reloads shops and home banner adverts for the newly resolved
            // area id.
            tv_location.setText(result.getValue().getAreaAddr());
            homeFragmentPresenter.getMealList();
            homeFragmentPresenter.getAdv(result.getValue().getId() + "", HomeFragmentPresenter.AdvType.HOME_MAIN.getType());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a location stored while the fragment was paused is shown and
        // the shop list and adverts reload.
        location = new Gson().fromJson(SharedPreferencesMgr.getString("location", ""), LocationResultBean.ValueBean.class);
        // With no stored location, nothing is loaded here and the label keeps its layout text.
        if (location != null) {
            tv_location.setText(location.getAreaAddr());
            homeFragmentPresenter.getMealList();
            // Adverts are fetched for the stored area's id, and the home main banner type sends
            // them to advCallback's banner branch.
            homeFragmentPresenter.getAdv(location.getId() + "", HomeFragmentPresenter.AdvType.HOME_MAIN.getType());
        }
    }

    @Override
    public void ShopListResultCallBack(ShopListResult result) {
        if (result.getValue() != null) {
            // Replaces the list contents; ShopListLoadCallBack below appends instead.
            homeGoodListAdapter.setGoodssLists(result.getValue().getRecords());
        }
    }


    @Override
    public void actTypeCallback(AcConfigBean acConfigBean) {
        // Stored statically on MainActivity so the shop row click can hand it to
        // ShopStoreActivity.
        MainActivity.acb = acConfigBean;
    }

    /**
     * 广告位回调
     *
     * @param result
     */
    @Override
    public void advCallback(AdvBeans result, int type) {
        // Only home main adverts change the banner; advBeans is kept so a banner click position
        // finds its event.
        if (type == HomeFragmentPresenter.AdvType.HOME_MAIN.getType()) {
            advBeans = result;
            //AdvertList
            URLList.clear();
            for (AdvBeans.ValueBean v : result.getValue()) {
                URLList.add(v.getUrl());
            }
            // An empty result clears URLList but leaves the banner with the images it already
            // showed.
            if (URLList.size() > 0)
                banner.setViewUrls(URLList);
        }
    }

    /**
     * 获取美食分类回调
     *
     * @param category
     */
    @Override
    public void foodCategoryCallback(Category category) {
        // Kept for the food takeout button, which opens its screen only once this is set.
        this.foodCategory = category;
    }

    @Override
    public void ShopListLoadCallBack(ShopListResult result) {
        if (result.getValue() != null) {
            // Load-more pages are added to the adapter's own list before it is told to redraw.
            homeGoodListAdapter.getGoodsList().addAll(result.getValue().getRecords());
            homeGoodListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Area read back from SharedPreferences in onResume.
     */
    private LocationResultBean.ValueBean location;
    private AdvBeans advBeans;
    /**
     * Set by foodCategoryCallback; null until then.
     */
    Category foodCategory;
    /**
     * Layout ids of soreButton's pages; holds one entry.
     */
    ArrayList<Integer> list;
    /**
     * 首页presenter;
     */
    HomeFragmentPresenter homeFragmentPresenter;

    /**
     * Reused across advert responses; cleared and refilled each time.
     */
    ArrayList<String> URLList = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // The location label opens area selection; the search label opens meal search.
        switch (v.getId()) {
            case R.id.tv_location://跳转到地址选择UI
                startActivity(new Intent(getActivity(), LocationSelectActivity.class));
                break;
            case R.id.ed_search:
                startActivity(new Intent(getActivity(), MealSearchActivity.class));
                break;
        }
    }
}
