/*
 * Lists goods for one category in a pageable ListView, the category being fixed by the "code"
 * argument set in newInstance. When the page base calls fetchData, init runs once: it asks
 * getFilter for page 1 sorted by field "1" ascending, creates the adapter and enables load-more
 * only. getFilter stores the query in cacheBean and replaces the list with the response;
 * onLoadMore replays that query for the next page through addMore, which appends rows and advances
 * cacheBean's page. Both methods send a request only when the code passed in equals this
 * fragment's own code argument.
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
import com.syrovio.xiaoxuanfeng.activity.GoodDetailActivity;
import com.syrovio.xiaoxuanfeng.adapter.FightingMallGoodsAdapter;
import com.syrovio.xiaoxuanfeng.base.BasePageFragment;
import com.syrovio.xiaoxuanfeng.base.CommonUrl;
import com.syrovio.xiaoxuanfeng.bean.CacheBean;
import com.syrovio.xiaoxuanfeng.bean.LocationResultBean;
import com.syrovio.xiaoxuanfeng.bean.ShopHomeListResult;
import com.syrovio.xiaoxuanfeng.utils.ToastUtil;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.JSONCallback;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopMallFragment extends BasePageFragment implements OnLoadMoreListener {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    FightingMallGoodsAdapter fghtingMallGoodsAdapter;

    /**
     * Guards init so the list setup and first request happen once, even though both fetchData and
     * getFilter call init.
     */
    boolean hasInited = false;
    /**
     * Last query given to getFilter; null until the first call, which is how onLoadMore knows
     * there is nothing to page.
     */
    CacheBean cacheBean;

    public static ShopMallFragment getInstance() {
        return new ShopMallFragment();
    }


    /**
     * 返回一个ShopMallFragment对象。
     */
    public static ShopMallFragment newInstance(String code) {
        // The category code is stored in the arguments Bundle so it is kept when the fragment is
        // re-created, and it is what getFilter and addMore compare against.
        ShopMallFragment fragment = new ShopMallFragment();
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
        // All loading starts from this hook rather than from onActivityCreated.
        init();

    }

    private void init() {
        if (!hasInited) {
            // Set before getFilter is called, because getFilter calls init again and would
            // otherwise recurse without end.
            hasInited = true;
            Bundle bundle = getArguments();
            if (bundle.containsKey("code")) {
                String codeArg = bundle.getString("code");
                // The request is asynchronous, so the adapter created below exists by the time its
                // response arrives.
                getFilter(codeArg, "1", "asc", 1);
            }
            // Pull-to-refresh is off; only loading more at the bottom of the list is used.
            smartRefreshLayout.setEnableRefresh(false);
            listview.setAdapter(fghtingMallGoodsAdapter = new FightingMallGoodsAdapter(getActivity(), null));
            smartRefreshLayout.setOnLoadMoreListener(this);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Rows are goods records; the detail screen is given both activityId and
                    // goodsId.
                    ShopHomeListResult.ValueBean.RecordsBean recordsBean = (ShopHomeListResult.ValueBean.RecordsBean) fghtingMallGoodsAdapter.getItem(position);
                    Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                    intent.putExtra("activityId", recordsBean.getActivityId());
                    intent.putExtra("goodsId", recordsBean.getGoodsId());
                    startActivity(intent);
                }
            });
        }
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
     * 获取筛选的网络数据
     *
     * @param code   categoryid
     * @param sidx   排序字段
     * @param sord   排序方式
     * @param current 页码
     */
    public void getFilter(final String code, String sidx, String sord, int current) {
        // Makes sure the list and adapter exist when a caller reaches this before fetchData has
        // run.
        init();
        if (cacheBean == null) {
            cacheBean = new CacheBean();
        }
        // cacheBean is updated before the code check, so a call with another category's code still
        // changes what onLoadMore will replay, even though it sends no request.
        cacheBean.setCode(code);
        cacheBean.setSidx(sidx);
        cacheBean.setCurrent(current);
        cacheBean.setSord(sord);
        Bundle bundle = getArguments();
        if (bundle.containsKey("code")) {
            String codeArg = bundle.getString("code");
            if (codeArg.equals(code)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sidx", sidx);
                    jsonObject.put("current", current);
                    jsonObject.put("areaId", LocationResultBean.storedAreaId());

                    // sord is sent only for sort fields other than "1" and "2": sidx "1" with
                    // "asc" sends no sord, while sidx "3" sends it.
                    if (!sidx.equals("1") && !sidx.equals("2")) {
                        jsonObject.put("sord", sord);
                    }
                    jsonObject.put("categoryId", code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // tag(this) marks the request with this fragment so OkGo can cancel it by that
                // tag.
                OkGo.<JSONObject>post(CommonUrl.SHOP_GOODlIST).upJson(jsonObject)
                        .tag(this)
                        .execute(new JSONCallback() {
                            @Override
                            public void onSuccess(Response<JSONObject> response) {
                                try {
                                    // The JSON body is parsed again with Gson into
                                    // ShopHomeListResult; any parse or null failure is caught and
                                    // printed, and the list stays as it was.
                                    ShopHomeListResult shopListResult = new Gson().fromJson(response.body().toString(), ShopHomeListResult.class);

                                    // Replaces the whole list, unlike addMore, which appends.
                                    fghtingMallGoodsAdapter.setGoodssLists(shopListResult.getValue().getRecords());
                                } catch (Exception e) {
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
     * @param code   categoryid
     * @param sidx   排序字段
     * @param sord   排序方式
     * @param current 下一页
     */
    public void addMore(final String code, String sidx, String sord, int current) {
        // Builds the same body as getFilter for a later page, but leaves cacheBean alone until
        // that page arrives.
        Bundle bundle = getArguments();
        if (bundle.containsKey("code")) {
            String codeArg = bundle.getString("code");
            if (codeArg.equals(code)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sidx", sidx);
                    jsonObject.put("current", current);
                    jsonObject.put("areaId", LocationResultBean.storedAreaId());

                    if (!sidx.equals("1") && !sidx.equals("2")) {
                        jsonObject.put("sord", sord);
                    }
                    jsonObject.put("categoryId", code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                OkGo.<JSONObject>post(CommonUrl.SHOP_GOODlIST).upJson(jsonObject)
                        .tag(this)
                        .execute(new JSONCallback() {
                            @Override
                            public void onSuccess(Response<JSONObject> response) {
                                try {
                                    ShopHomeListResult shopListResult = new Gson().fromJson(response.body().toString(), ShopHomeListResult.class);

                                    // Appends to the adapter's existing list, then redraws it.
                                    fghtingMallGoodsAdapter.getGoodsList().addAll(shopListResult.getValue().getRecords());
                                    fghtingMallGoodsAdapter.notifyDataSetChanged();
                                    // finishLoadMore is called on success, on parse failure and on
                                    // network error, so the load-more indicator stops on each of
                                    // these paths.
                                    smartRefreshLayout.finishLoadMore();
                                    // Advances the stored page only after success: with current 1,
                                    // onLoadMore asks for 2 and this sets current to 2, so the
                                    // next pull asks for 3; a page that failed is requested again.
                                    cacheBean.setCurrent(cacheBean.getCurrent() + 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    smartRefreshLayout.finishLoadMore();
                                }
                            }

                            @Override
                            public void onError(Response<JSONObject> response) {
                                super.onError(response);
                                ToastUtil.showShortToast("请求异常，请检查网络");
                                smartRefreshLayout.finishLoadMore();
                            }
                        });
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With no query stored there is no page to extend, so nothing is sent.
        if (cacheBean != null) {
            addMore(cacheBean.getCode(), cacheBean.getSidx(), cacheBean.getSord(), cacheBean.getCurrent() + 1);
        }
    }
}
