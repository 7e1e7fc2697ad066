/*
 * Shows one category's shop list, loads later pages on pull-up and opens a shop screen when a row
 * is tapped. The category code comes from the fragment arguments, and getFilter, addMore and
 * priceFilter act only when their code argument matches it. getFilter and priceFilter post a query
 * to the shop list endpoint, replace the adapter's records and cache the query in cacheBean.
 * addMore reads that cache to request the next page and append it. init runs once, on the first
 * fetchData or getFilter, and wires the list, the adapter and the load-more listener.
 */
package com.syrovio.xiaoxuanfeng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.activity.MainActivity;
import com.syrovio.xiaoxuanfeng.adapter.HomeGoodListAdapter;
import com.syrovio.xiaoxuanfeng.base.BasePageFragment;
import com.syrovio.xiaoxuanfeng.base.CommonUrl;
import com.syrovio.xiaoxuanfeng.bean.CacheBean;
import com.syrovio.xiaoxuanfeng.bean.LocationResultBean;
import com.syrovio.xiaoxuanfeng.mealstore.ShopStoreActivity;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopListResult;
import com.syrovio.xiaoxuanfeng.utils.ToastUtil;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.JSONCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MealFragmentBase extends BasePageFragment {
    /**
     * Set at the start of init so that init runs only once; fetchData and getFilter both check it.
     */
    boolean inited;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * The last query sent by getFilter or priceFilter. It stays null until getFilter receives this
     * fragment's own code, and while it is null, load-more and priceFilter send nothing.
     */
    CacheBean cacheBean;
    HomeGoodListAdapter homeGoodListAdapter;
    public static MealFragmentBase getInstance() {
        return new MealFragmentBase();
    }
    /**
     * The code stored here is the value that every request method compares its code argument with.
     */
    public static MealFragmentBase newInstance(String code) {
        MealFragmentBase fragment = new MealFragmentBase();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void fetchData() {
        // Only the first call initialises the list; later calls do nothing.
        if (!inited) init();
    }

    private void init() {
        // Must be set before the getFilter call below, because getFilter calls init whenever
        // inited is false; setting it later would make the two call each other without end.
        inited = true;
        Bundle bundle = getArguments();
        if (bundle.containsKey("code")) {
            String codeArg = bundle.getString("code");
            // Loads page 1 sorted by overallScore ascending. The adapter it fills is created
            // further down, and the request is asynchronous, so its handler runs after init has
            // returned.
            getFilter(codeArg, "overallScore", "asc", 1);
        }
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's current record list, which getFilter and
                // priceFilter replace and addMore extends.
                ShopListResult.ValueBean.RecordsBean recordsBean = ((HomeGoodListAdapter) parent.getAdapter()).getGoodsList().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShopStoreActivity.class);
                intent.putExtra("SHOP_INFO", recordsBean);
                // The tapped shop record and MainActivity's static acb are passed to
                // ShopStoreActivity as extras.
                intent.putExtra("ACTIVITY_CONFIG", MainActivity.acb);
                startActivity(intent);
            }
        });
        // Pull-down refresh is off and only pull-up load-more is active; addMore's handlers end
        // the load-more animation.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        // Created with no records; the responses to getFilter and priceFilter fill it.
        listview.setAdapter(homeGoodListAdapter = new HomeGoodListAdapter(getActivity(), null, listview));
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Before any query is cached there is nothing to continue, so the pull-up sends no
                // request and finishLoadMore is not called here.
                if(cacheBean != null) {
                    // Asks for the page after the cached one, using the cached code, sort key and
                    // sort order; the cached page number advances only when that page arrives.
                    addMore(cacheBean.getCode(), cacheBean.getSidx(), cacheBean.getSord(), cacheBean.getCurrent() + 1);
                }
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_meal, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Caches the query that load-more and priceFilter reuse. A call for another category neither
     * sends a request nor replaces the cached query.
     */
    public void getFilter(String code, String sidx, String sord, int current) {
        // On a first call, init also sends its default overallScore query, so two requests go out
        // and each response replaces the list.
        if (!inited) init();
        Bundle bundle = getArguments();
        if (bundle.containsKey("code")) {
            String codeArg = bundle.getString("code");
            if (codeArg.equals(code)) {
                if (cacheBean == null) {
                    cacheBean = new CacheBean();
                }
                cacheBean.setCode(code);
                cacheBean.setSidx(sidx);
                cacheBean.setCurrent(current);
                cacheBean.setSord(sord);
                // A new sort drops any price bounds, so later load-more pages are not
                // price-filtered.
                cacheBean.setPrice(null, null);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sidx", sidx);
                    jsonObject.put("current", current);
                    jsonObject.put("areaId", LocationResultBean.storedAreaId());
                    // The sort order is sent only for sort keys other than mark and totalNum: sidx
                    // overallScore with sord asc sends both fields, while sidx mark sends sidx
                    // alone.
                    if (!sidx.equals("mark") && !sidx.equals("totalNum")) {
                        jsonObject.put("sord", sord);
                    }
                    jsonObject.put("categoryId", code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Tagged with this fragment, so OkGo can cancel these requests by tag.
                OkGo.<JSONObject>post(CommonUrl.HOME_SHOP_LIST)
                        .upJson(jsonObject)
                        .tag(this)
                        .execute(new JSONCallback() {
                            @Override
                            public void onSuccess(Response<JSONObject> response) {
                                try {
                                    Gson gson = new Gson();
                                    ShopListResult shopListResult = gson.fromJson(response.body().toString(), ShopListResult.class);
                                    // Records are replaced only when the response code is 0; any
                                    // other code leaves the list as it was.
                                    if (shopListResult.getCode() == 0) {
                                        homeGoodListAdapter.setGoodssLists(shopListResult.getValue().getRecords());
                                    }
                                } catch (JsonSyntaxException e) {
                                    // A body that Gson cannot parse is logged and leaves the list
                                    // unchanged.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Response<JSONObject> response) {
                                super.onError(response);
                            }
                        });
            }
        }
    }


    /**
     * Sends the cached query for the page given in current and appends the returned records. It is
     * called from the load-more listener only after that listener has checked that cacheBean is
     * set.
     */
    public void addMore(String code, String sidx, String sord, int current) {
        Bundle bundle = getArguments();
        if (bundle.containsKey("code")) {
            String codeArg = bundle.getString("code");
            if (codeArg.equals(code)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sidx", sidx);
                    jsonObject.put("current", current);
                    jsonObject.put("areaId", LocationResultBean.storedAreaId());
                    if (!sidx.equals("mark") && !sidx.equals("totalNum")) {
                        jsonObject.put("sord", sord);
                    }
                    jsonObject.put("categoryId", code);
                    // The price bounds of the list shown, if any (a null value puts no key).
                    jsonObject.put("minPrice", cacheBean.getMinPrice());
                    jsonObject.put("maxPrice", cacheBean.getMaxPrice());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OkGo.<JSONObject>post(CommonUrl.HOME_SHOP_LIST)
                        .upJson(jsonObject)
                        .tag(this)
                        .execute(new JSONCallback() {
                            @Override
                            public void onSuccess(Response<JSONObject> response) {
                                try {
                                    Gson gson = new Gson();
                                    ShopListResult shopListResult = gson.fromJson(response.body().toString(), ShopListResult.class);
                                    // Appends to the adapter's own list and keeps the earlier
                                    // pages, whereas getFilter and priceFilter replace the list.
                                    homeGoodListAdapter.getGoodsList().addAll(shopListResult.getValue().getRecords());
                                    homeGoodListAdapter.notifyDataSetChanged();
                                    smartRefreshLayout.finishLoadMore();
                                    // The cached page advances only after a page has been
                                    // appended. With current at 1, the listener requests 2 and
                                    // success sets 2, so the next pull asks for 3; a failure keeps
                                    // 1, so the next pull asks for 2 again.
                                    cacheBean.setCurrent(cacheBean.getCurrent() + 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any exception while handling the body, including a missing
                                    // value object, still ends the load-more animation and leaves
                                    // the page number unchanged.
                                    smartRefreshLayout.finishLoadMore();
                                }
                            }

                            @Override
                            public void onError(Response<JSONObject> response) {
                                super.onError(response);
                                ToastUtil.showShortToast("请求异常，请检查网络");
                                // Ends the load-more animation after a network error as well.
                                smartRefreshLayout.finishLoadMore();
                            }
                        });
            }
        }
    }

    /**
     * Does nothing until getFilter has cached a query. It reuses the cached sort and code, asks for
     * page 1 and adds the price bounds, which are cached for load-more.
     */
    public void priceFilter(String code, String min, String max) {
        if (cacheBean != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("code")) {
                String codeArg = bundle.getString("code");
                if (codeArg.equals(code)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("sidx", cacheBean.getSidx());
                        // Resets to page 1 and caches the bounds, so load-more continues the
                        // price-filtered list from page 2.
                        cacheBean.setCurrent(1);
                        cacheBean.setPrice(min, max);
                        jsonObject.put("current", 1);
                        jsonObject.put("areaId", LocationResultBean.storedAreaId());
                        if (!cacheBean.getSidx().equals("mark") && !cacheBean.getSidx().equals("totalNum")) {
                            jsonObject.put("sord", cacheBean.getSord());
                        }
                        // The cached code equals the code argument here, because getFilter caches
                        // only a matching code.
                        jsonObject.put("categoryId", cacheBean.getCode());
                        jsonObject.put("minPrice", min);
                        jsonObject.put("maxPrice", max);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OkGo.<JSONObject>post(CommonUrl.HOME_SHOP_LIST)
                            .upJson(jsonObject)
                            .tag(this)
                            .execute(new JSONCallback() {
                                @Override
                                public void onSuccess(Response<JSONObject> response) {
                                    try {
                                        Gson gson = new Gson();
                                        ShopListResult shopListResult = gson.fromJson(response.body().toString(), ShopListResult.class);
                                        // Unlike getFilter, this uses the records without checking
                                        // the response code.
                                        homeGoodListAdapter.setGoodssLists(shopListResult.getValue().getRecords());
                                        homeGoodListAdapter.notifyDataSetChanged();
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Response<JSONObject> response) {
                                    super.onError(response);
                                    // After a network error the list keeps its previous records.
                                    ToastUtil.showShortToast("请求异常，请检查网络");
                                }
                            });
                }
            }
        }
    }
}
