/*
 * Shows the user's orders in a list, filtered by a status picked from five tabs, and sends taps to
 * an order detail screen or a payment dialog. onActivityCreated runs init to wire the list, the
 * tab strip and a ViewPager of MealFragmentBase pages, then loads orders with no status filter.
 * Each tab selection maps to a status id, stores it in statusId and posts a new query whose result
 * replaces the adapter's rows. An EventBus message can also start a reload with the current
 * statusId, so the register in init is matched by the unregister in onDestroy.
 */
package com.syrovio.xiaoxuanfeng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.activity.OrderCategoryActivity;
import com.syrovio.xiaoxuanfeng.activity.OrderDeatilForShopActivity;
import com.syrovio.xiaoxuanfeng.activity.OrderDetailForMealActivity;
import com.syrovio.xiaoxuanfeng.adapter.HomeOrderListAdapter;
import com.syrovio.xiaoxuanfeng.adapter.MealPageAdapter;
import com.syrovio.xiaoxuanfeng.base.Global;
import com.syrovio.xiaoxuanfeng.base.MyApp;
import com.syrovio.xiaoxuanfeng.bean.MealChannel;
import com.syrovio.xiaoxuanfeng.bean.OrderBean;
import com.syrovio.xiaoxuanfeng.utils.MsgWrapper;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;
import com.syrovio.xiaoxuanfeng.view.BottomPayDialog;
import com.syrovio.xiaoxuanfeng.view.tablayout.SlidingTabLayout;
import com.syrovio.xiaoxuanfeng.view.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends Fragment {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lin_tab)
    LinearLayout linTab;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    Unbinder unbinder;
    @BindView(R.id.tablayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Tab labels; their positions 0 to 4 are what onTabSelect maps to status ids, so reordering
     * them changes which filter each tab sends.
     */
    String[] title = new String[]{"全部", "待付款", "待收货","已完成", "退款/售后"};
    /**
     * Rebuilt from title on every init call and handed to MealPageAdapter as the page list.
     */
    public List<MealChannel> mealChannels = new ArrayList<>();
    private List<OrderBean.RecordsBean> records;
    /**
     * -1 means no status filter: initData then leaves statusId out of the request. It holds the
     * last selected tab's value, so EventBus reloads keep the same filter.
     */
    private int statusId = -1;
    /**
     * Page size and page number for the order query; nothing in this class changes them, so each
     * request asks for page 1 with 10 records.
     */
    private int size = 10;
    private int current = 1;
    private List<Fragment> mFragments;
    private HomeOrderListAdapter homeOrderListAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife binds the views, and the Unbinder kept here is
        // released in onDestroy.
        View view = View.inflate(getContext(), R.layout.layout_fragment_order, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run first because it creates homeOrderListAdapter, which the response callback
        // of initData writes into.
        init();
        initData(statusId);

    }
    /**
     * Builds a body such as {"statusId":5,"page":{"size":10,"current":1}} for tab 3, or only the
     * page object when statusId is -1. A JSONException from put is only printed, so the request
     * still goes out with whatever was added.
     */
    private void initData(int statusId) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (statusId != -1) {
                jsonObject.put("statusId", statusId);
            }
            JSONObject page = new JSONObject();
            page.put("size", size);
            page.put("current", current);

            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // APP_TOKEN is sent as an empty string when no login is stored.
        OkGo.<CommonResponse<OrderBean>>post(Global.GET_ORDERS_BY_CONDITION)
                .headers("APP_TOKEN",MyApp.getInstance().loginBean != null ? MyApp.getInstance().loginBean.getAPP_TOKEN() : "")
                .upJson(jsonObject)
                .execute(new CommonCallback<CommonResponse<OrderBean>>() {
                    @Override
                    public void onSuccess(Response<CommonResponse<OrderBean>> response) {
                        // The new records replace the adapter's data rather than being appended;
                        // onError changes nothing, so the list keeps its previous rows.
                        records = response.body().value.getRecords();

                        homeOrderListAdapter.setNewData(records);
                        homeOrderListAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Response<CommonResponse<OrderBean>> response) {
                        super.onError(response);
                    }
                });
    }

    private void init() {
        // init runs again when the view is made anew, while the registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((DefaultItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(true);

        // records is still null on the first pass, so the list starts with no rows until
        // setNewData fills it.
        homeOrderListAdapter = new HomeOrderListAdapter(records);
        homeOrderListAdapter.bindToRecyclerView(recycler);

        homeOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderBean.RecordsBean item = (OrderBean.RecordsBean) adapter.getItem(position);
                Intent intent = null;
                // orderTypeId 1 opens the meal order detail and 3 the shop order detail; both
                // receive orderNum to identify the order.
                if (item.getOrderTypeId() == 1) {
                    intent = new Intent(getActivity(), OrderDetailForMealActivity.class);
                } else if (item.getOrderTypeId() == 3) {
                    intent = new Intent(getActivity(), OrderDeatilForShopActivity.class);
                }
                // Other order types have no detail screen, so the tap opens nothing.
                if (intent == null) {
                    return;
                }
                intent.putExtra("orderNum", item.getOrderNum());
                startActivity(intent);
            }
        });
        // A click on any child view in a row opens the payment dialog; the row position is not
        // used.
        homeOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showPayDialog();
            }
        });

        mFragments = new ArrayList<>();
        // Cleared because init can run again when the view is re-created; without it the five
        // titles would be added a second time.
        mealChannels.clear();

        for (int i = 0; i < title.length; i++) {
            MealChannel mealChannel = new MealChannel(title[i], i + "");
            mealChannels.add(mealChannel);
            // Each page gets its tab index as a string code, for example "2" for the third tab.
            MealFragmentBase fragment = MealFragmentBase.newInstance(i + "");
            mFragments.add(fragment);

        }
        MealPageAdapter mealPageAdapter = new MealPageAdapter(getChildFragmentManager(), mFragments, mealChannels);
        viewPager.setAdapter(mealPageAdapter);
        // A limit equal to the page count keeps all five pages alive instead of rebuilding them
        // while swiping.
        viewPager.setOffscreenPageLimit(mealChannels.size());
        slidingTabLayout.setViewPager(viewPager);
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
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Maps tab position to server status id: 0 to none, 1 to 1, 2 to 2, 3 to 5, 4 to
                // 7. Any other position leaves statusId as it was, and the query still runs.
                if (position == 0) {
                    statusId = -1;
                } else if (position == 1) {
                    statusId = 1;
                } else if (position == 2) {
                    statusId = 2;
                } else if (position == 3) {
                    statusId = 5;
                } else if (position == 4) {
                    statusId = 7;
                }
                initData(statusId);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @Override
    public  void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    //弹起支付框
    public void showPayDialog() {
        final BottomPayDialog dialog = new BottomPayDialog();
        dialog.setMealInfoResult(new BottomPayDialog.CallBack() {
            @Override
            public void mealResult() {
            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });
        // Not cancelable, so back presses and outside taps leave it open; onClose is the path that
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show(getActivity().getSupportFragmentManager());
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back icon opens OrderCategoryActivity instead of finishing the host screen.
        startActivity(new Intent(getActivity(), OrderCategoryActivity.class));
    }



    /**
     * Runs on the main thread; message codes other than MSG_CODE_1 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(MsgWrapper message) {
        switch (message.getCode()) {
            // 17: reload the order list
            case Global.MSG_CODE_1:
                initData(statusId);
                break;
        }
    }
}
