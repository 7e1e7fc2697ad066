/*
 * Searches meals by keyword and shows the results as shops, each expanded to list its foods, with
 * pull-to-refresh and load-more paging. Until a search returns, the screen shows past keywords
 * from preferences as tags, and tapping a tag runs the same search path as the keyboard.
 * onEditorAction, onRefresh and onLoadMore set the shared page counter mPageNo and call getData,
 * which posts the keyword, area and page. The success callback hands the page to initRecycle,
 * which reads mPageNo again to decide between building a new list and appending to the current
 * one.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.adapter.MealSearchResultAdapter;
import com.syrovio.xiaoxuanfeng.base.BaseActivity;
import com.syrovio.xiaoxuanfeng.base.Global;
import com.syrovio.xiaoxuanfeng.bean.GoodsListBean;
import com.syrovio.xiaoxuanfeng.bean.LocationResultBean;
import com.syrovio.xiaoxuanfeng.bean.MealSearchBean;
import com.syrovio.xiaoxuanfeng.bean.RecordsBean;
import com.syrovio.xiaoxuanfeng.mealstore.utils.ViewUtils;
import com.syrovio.xiaoxuanfeng.utils.SearchHistoryUtil;
import com.syrovio.xiaoxuanfeng.utils.SharedPreferencesMgr;
import com.syrovio.xiaoxuanfeng.utils.ToastUtil;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.Convert;
import com.syrovio.xiaoxuanfeng.view.FilterFramlayoutView;
import com.syrovio.xiaoxuanfeng.view.FunctionLinearlayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MealSearchActivity extends BaseActivity implements FunctionLinearlayout.FilterInterface, TextView.OnEditorActionListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.lin_choice)
    FunctionLinearlayout functionLinearlayout;
    @BindView(R.id.filer_layout)
    FilterFramlayoutView filterFramlayoutView;
    @BindView(R.id.rel_result)
    RelativeLayout relativeLayout;
    private SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.lin_history)
    LinearLayout linHistory;

    /**
     * Preferences key for the search history: initHistory reads it and onEditorAction saves each
     * searched keyword under it through SearchHistoryUtil.
     */
    private String HistoryKey = "mealsearchhistory";
    MealSearchResultAdapter mealSearchResultAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_activity);
        // Looked up before ButterKnife.bind and used right after it, so the listeners are set on a
        // non-null view.
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        ButterKnife.bind(this);
        mRefreshLayout.setOnRefreshListener(this);//刷新监听
        mRefreshLayout.setOnLoadMoreListener(this);
        init();
    }

    /**
     * Page sent as "current": 1 for a typed search, a tapped tag or a pull-refresh, and one higher
     * for each load-more. initRecycle treats any value above 1 as a page to append.
     */
    private int mPageNo=1;
    private void init() {
        initHistory();
        filterFramlayoutView.setVisibility(View.GONE);
        functionLinearlayout.setFilterInterface(this);
        editText.setOnEditorActionListener(this);
    }

    /**
     * Builds a two-level list in which each RecordsBean is a group and its GoodsListBean entries
     * become its sub-items. A record with a null goods list still appears as a group with no
     * children. A first page makes a new adapter; a later page is appended to it.
     */
    private void initRecycle(MealSearchBean mealSearchBean) {
        // The append path also needs an adapter from an earlier first page; without one, even page
        // 2 goes through the full build below.
        if (mPageNo > 1 && mealSearchResultAdapter != null) {
            // Load-more: this page's shops, each with its foods, go below those shown.
            for (RecordsBean lv0 : mealSearchBean.getRecords()) {
                if (lv0.getGoodsList() != null) for (GoodsListBean lv1 : lv0.getGoodsList()) lv0.addSubItem(lv1);
            }
            // New groups go below the old ones, and expandAll runs again so the appended shops
            // also show their foods.
            mealSearchResultAdapter.addData(mealSearchBean.getRecords());
            mealSearchResultAdapter.expandAll();
            return;
        }
        // A first page replaces the history panel with the result area.
        relativeLayout.setVisibility(View.VISIBLE);
        linHistory.setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        // Example: two shops, the first with three foods and the second with a null goods list,
        // give two top-level entries. The first has three sub-items and the second has none.
        for (int i = 0; i < mealSearchBean.getRecords().size(); i++) {
            RecordsBean lv0 = mealSearchBean.getRecords().get(i);
            if (lv0.getGoodsList()!=null){
                for (int j = 0; j < lv0.getGoodsList().size(); j++) {
                    GoodsListBean lv1 = lv0.getGoodsList().get(j);
                    lv0.addSubItem(lv1);
                }
            }
            res.add(lv0);
        }
        mealSearchResultAdapter = new MealSearchResultAdapter(res);
        // Replaces the manager set above with an explicitly vertical, non-reversed one before the
        // adapter is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        recyclerView.setAdapter(mealSearchResultAdapter);
        // Opens every group at once, so each shop's foods are listed under it without a tap.
        mealSearchResultAdapter.expandAll();
    }

    private void initHistory() {
        linHistory.setVisibility(View.VISIBLE);
        // An empty or missing value hides the tag area and leaves only the history panel.
        String history = SharedPreferencesMgr.getString(HistoryKey, "");
        if (TextUtils.isEmpty(history)) {
            idFlowlayout.setVisibility(View.GONE);
        } else {
            // The stored history is one comma-separated string, and each piece becomes one tag in
            // stored order. For example, "rice,noodles" gives two tags.
            String[] historys = history.split(",");
            idFlowlayout.setVisibility(View.VISIBLE);
            idFlowlayout.setAdapter(new TagAdapter<String>(historys) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = new TextView(MealSearchActivity.this);
                    // Each tag gets 14 dp of padding on every side, converted to pixels for this
                    // screen.
                    tv.setPadding(ViewUtils.dip2px(MealSearchActivity.this, 14), ViewUtils.dip2px(MealSearchActivity.this, 14), ViewUtils.dip2px(MealSearchActivity.this, 14), ViewUtils.dip2px(MealSearchActivity.this, 14));
                    tv.setText(s);
                    tv.setBackgroundColor(Color.parseColor("#F3F3F3"));
                    tv.setTextSize(12);
                    return tv;
                }

            });
            idFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Puts the tapped tag's text into the box, then sends an Enter press.
                    // onEditorAction acts only on the key-down, so the search and the history save
                    // run once.
                    editText.setText(idFlowlayout.getAdapter().getItem(position) + "");
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                    return true;
                }
            });
        }
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Only the tv_order view shows the filter panel that init hid; clicks on any other id do
     * nothing.
     */
    @Override
    public void onFilter(View view, int arrowIndicator) {
        switch (view.getId()) {
            case R.id.tv_order:
                filterFramlayoutView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Stays false for other actions and keys, so the text view keeps its own handling of them.
        boolean handled = false;
        // The keyboard's search action (a null event) or an Enter key-down starts a search, so the
        // matching key-up does not search a second time.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || null != event && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            //处理事件，比如根据输入的内容去搜索
            SearchHistoryUtil.saveHistory(v.getText().toString(),HistoryKey);
            // A new search starts again from page 1.
            mPageNo = 1;
            getData();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private void getData() {
        // An empty box shows a toast and sends no request; this also applies to pull-refresh and
        // load-more.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            ToastUtil.showShortToast("请输入要搜索的关键字");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("keywords", editText.getText().toString());
            // The area id comes from the location JSON stored in preferences under "location"; with
            // none stored the key is left out.
            LocationResultBean.ValueBean valueBean = Convert.fromJson(SharedPreferencesMgr.getString("location", ""), LocationResultBean.ValueBean.class);
            jsonObject.put("areaId", valueBean == null ? null : valueBean.getId());

            // "sidx" is always "1", and each page asks for 20 records, starting at the page in
            // mPageNo.
            jsonObject.put("sidx", "1");
            jsonObject.put("current", mPageNo);
            jsonObject.put("size", 20);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<CommonResponse<MealSearchBean>>post(Global.MEAL_SEARCH)
                .upJson(jsonObject)
                .execute(new CommonCallback<CommonResponse<MealSearchBean>>() {
                    @Override
                    public void onSuccess(Response<CommonResponse<MealSearchBean>> response) {
                        // initRecycle reads mPageNo when the reply arrives, not when the request
                        // was sent.
                        initRecycle(response.body().value);
                        Log.e("ss", "response--->" + String.valueOf(response.body()));
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPageNo = 1;
        getData();
        // The refresh indicator closes at once, without waiting for the request's callback.
        mRefreshLayout.finishRefresh();

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Moves to the next page before the request, so initRecycle sees a value above 1 and
        // appends.
        mPageNo++;
        getData();
        mRefreshLayout.finishLoadMore();
    }
}
