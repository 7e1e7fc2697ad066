/*
 * Shows the signed-in member's consumption balance and its transaction list. onCreate builds the
 * title bar and the list adapter, then initData posts a balance query. That query's success
 * callback fills the balance text and only then calls getList, which posts the list query using
 * the returned record's id and pushes the result into the adapter. The two requests therefore run
 * one after the other, and a failed balance query means the list is never requested. Both requests
 * send the token from the app's login data as the APP_TOKEN header, or an empty string when there
 * is none.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.adapter.IntegralAdapter;
import com.syrovio.xiaoxuanfeng.base.Global;
import com.syrovio.xiaoxuanfeng.base.MyApp;
import com.syrovio.xiaoxuanfeng.bean.MemberMoneyBean;
import com.syrovio.xiaoxuanfeng.bean.MemberMoneyListBean;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;
import com.syrovio.xiaoxuanfeng.view.CommonTitlebar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralActivity extends AppCompatActivity {

    private RecyclerView mRvIntegral;
    private IntegralAdapter integralAdapter;
    private CommonTitlebar mTitlebar;
    private TextView mTvMoneyBag;
    private MemberMoneyBean memberMoneyBean;
    private List<MemberMoneyListBean> moneyListBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        // initView must run first, because initData's callbacks write to mTvMoneyBag and
        // integralAdapter, which initView sets up.
        initView();
        initData();
    }

    private void initData() {
        PostRequest<CommonResponse<MemberMoneyBean>> commonResponsePostRequest = OkGo.<CommonResponse<MemberMoneyBean>>post(Global.MEMBERMONEY_QUERY)
                .headers("APP_TOKEN", MyApp.getInstance().loginBean != null ? MyApp.getInstance().loginBean.getAPP_TOKEN() : "");
        commonResponsePostRequest.execute(new CommonCallback<CommonResponse<MemberMoneyBean>>() {
            @Override
            public void onSuccess(Response<CommonResponse<MemberMoneyBean>> response) {
                // The payload is kept in the field so that getList can read its id for the second
                // request.
                memberMoneyBean = response.body().value;
                mTvMoneyBag.setText("消费金余额:" + memberMoneyBean.getMoneyBag());
                // Calling getList from here is what orders the requests: the list query needs
                // memberMoneyBean to be set.
                getList();
            }

            @Override
            public void onError(Response<CommonResponse<MemberMoneyBean>> response) {
                // Only CommonCallback's own onError runs, so the balance text keeps its layout
                // value and no list request is made.
                super.onError(response);
            }
        });
    }

    private void getList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // When memberMoneyBean is null, the request body goes out as an empty JSON object.
            if (memberMoneyBean != null) {
                jsonObject.put("memberMoneyId", memberMoneyBean.getId());
            }
        } catch (JSONException e) {
            // Only logs; the request below is still sent with whatever the object holds.
            e.printStackTrace();
        }
        PostRequest<CommonResponse<List<MemberMoneyListBean>>> moneyListRequest = OkGo.<CommonResponse<List<MemberMoneyListBean>>>post(Global.MEMBERMONEY_LIST)
                .headers("APP_TOKEN", MyApp.getInstance().loginBean != null ? MyApp.getInstance().loginBean.getAPP_TOKEN() : "")
                .upJson(jsonObject);

        moneyListRequest.execute(new CommonCallback<CommonResponse<List<MemberMoneyListBean>>>() {
            @Override
            public void onSuccess(Response<CommonResponse<List<MemberMoneyListBean>>> response) {
                moneyListBeans = response.body().value;
                // setNewData replaces the adapter's list with the server's list, and the explicit
                // notify redraws every row.
                integralAdapter.setNewData(moneyListBeans);
                integralAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<CommonResponse<List<MemberMoneyListBean>>> response) {
                super.onError(response);
            }
        });
    }

    private void initView() {
        mTitlebar = (CommonTitlebar) findViewById(R.id.titlebar);
        mRvIntegral = (RecyclerView) findViewById(R.id.rv_integral);

        mTitlebar.setTitle("我的消费金");
        mTitlebar.setImmersive(true);
        mTitlebar.setTitleColor(getResources().getColor(R.color.white));
        mTitlebar.setLeftImageResource(R.mipmap.img_back);
        mTitlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // moneyListBeans has not been assigned yet, so the adapter is handed null until getList
        // delivers data.
        integralAdapter = new IntegralAdapter(moneyListBeans);

        mRvIntegral.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        integralAdapter.openLoadAnimation();
        mRvIntegral.setAdapter(integralAdapter);
        // The balance view is looked up last, but still before initData runs, so it exists when
        // the success callback writes to it.
        mTvMoneyBag = (TextView) findViewById(R.id.tv_money_bag);
    }
}
