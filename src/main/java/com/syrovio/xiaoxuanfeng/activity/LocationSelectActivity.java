/*
 * Lets the user pick a campus in two steps and stores the choice. initData fetches a school list
 * into the RecyclerView. Tapping a school posts that school's id as parentId for the campus list,
 * and the success callback opens a dialog built from campusList. Picking a campus in the dialog
 * shows its address, saves the item as JSON under the "location" preference key, and closes the
 * screen. On start, initView parses that key as a LocationResultBean.ValueBean and shows its area
 * address if parsing gives an object.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.adapter.LocationAdapter;
import com.syrovio.xiaoxuanfeng.base.Global;
import com.syrovio.xiaoxuanfeng.base.MyApp;
import com.syrovio.xiaoxuanfeng.bean.AreaAddr;
import com.syrovio.xiaoxuanfeng.bean.LocationResultBean;
import com.syrovio.xiaoxuanfeng.utils.SharedPreferencesMgr;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;
import com.syrovio.xiaoxuanfeng.view.CommonTitlebar;
import com.syrovio.xiaoxuanfeng.view.DialogCampusListChoose;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationSelectActivity extends AppCompatActivity {

    private RecyclerView mRvLocation;
    private CommonTitlebar mTitlebar;
    private LocationAdapter locationAdapter;
    private List<AreaAddr> areaAddrs;
    private TextView mTvLocation;
    /**
     * Starts as an empty list. Each campus response replaces it rather than adding to it, and a
     * dialog uses the list as it stands when the dialog is built.
     */
    private List<AreaAddr> campusList = new ArrayList<>();
    /**
     * Read from preferences only to fill the header text.
     */
    private LocationResultBean.ValueBean location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_select);
        // initView creates locationAdapter, which initData's success callback writes into, so this
        // order must hold.
        initView();
        initData();
    }

    private void initData() {
        PostRequest<CommonResponse<List<AreaAddr>>> commonResponsePostRequest = OkGo.<CommonResponse<List<AreaAddr>>>post(Global.AREA_SCHOOLLIST)
                .headers("APP_TOKEN", MyApp.getInstance().loginBean != null ? MyApp.getInstance().loginBean.getAPP_TOKEN() : "");
        commonResponsePostRequest.execute(new CommonCallback<CommonResponse<List<AreaAddr>>>() {
            @Override
            public void onSuccess(Response<CommonResponse<List<AreaAddr>>> response) {
                areaAddrs = response.body().value;
                locationAdapter.setNewData(areaAddrs);
                locationAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<CommonResponse<List<AreaAddr>>> response) {
                super.onError(response);
            }
        });
    }

    private void initView() {
        mTitlebar = (CommonTitlebar) findViewById(R.id.titlebar);
        mTvLocation = (TextView) findViewById(R.id.tv_location);
        mRvLocation = (RecyclerView) findViewById(R.id.rv_location);

        mTitlebar.setTitle("校区选择");
        mTitlebar.setImmersive(true);
        mTitlebar.setTitleColor(getResources().getColor(R.color.white));
        mTitlebar.setLeftImageResource(R.mipmap.img_back);
        mTitlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Starts with null data; the school list arrives later through setNewData in initData.
        locationAdapter = new LocationAdapter(null);
        mRvLocation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        locationAdapter.openLoadAnimation();
        locationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AreaAddr item = (AreaAddr) adapter.getItem(position);

                // The id is turned into a string with + "", so an id of 12 is sent as the JSON
                // string "12".
                getCampusList(item.getId() + "");
            }
        });
        mRvLocation.setAdapter(locationAdapter);

        location = new Gson().fromJson(SharedPreferencesMgr.getString("location", ""), LocationResultBean.ValueBean.class);
        // If parsing gives null, the header keeps the text from the layout.
        if (location != null)
            mTvLocation.setText(location.getAreaAddr());
    }

    private void chooseCampusDialog() {
        // The dialog receives campusList as it is when built, so each school tap builds a new
        // dialog from the latest response.
        DialogCampusListChoose chooseCampusDialog = new DialogCampusListChoose(this, campusList, new DialogCampusListChoose.onDialogClick() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AreaAddr item = (AreaAddr) adapter.getItem(position);


                mTvLocation.setText(item.getAreaAddr());
                // The whole AreaAddr is saved as JSON under "location", the same key initView
                // parses on the next start.
                SharedPreferencesMgr.setString("location", new Gson().toJson(item));

                // Finishes right after saving, with no result set for the caller.
                finish();
            }
        });
        chooseCampusDialog.show();
    }

    private void getCampusList(String parentId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parentId", parentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<CommonResponse<List<AreaAddr>>> commonResponsePostRequest = OkGo.<CommonResponse<List<AreaAddr>>>post(Global.AREA_CAMPUSLIST)
                .headers("APP_TOKEN", MyApp.getInstance().loginBean != null ? MyApp.getInstance().loginBean.getAPP_TOKEN() : "")
                .upJson(jsonObject);
        commonResponsePostRequest.execute(new CommonCallback<CommonResponse<List<AreaAddr>>>() {
            @Override
            public void onSuccess(Response<CommonResponse<List<AreaAddr>>> response) {
                // The field is replaced before chooseCampusDialog reads it; on error neither step
                // happens and no dialog opens.
                campusList = response.body().value;

                chooseCampusDialog();
            }

            @Override
            public void onError(Response<CommonResponse<List<AreaAddr>>> response) {
                super.onError(response);
            }
        });
    }
}
