/*
 * Shows the user's favourite shops in a RecyclerView. Once the activity is created, init builds
 * the adapter and binds it to the recycler, then initData posts the first page request with the
 * login token. On success the returned records replace the adapter's data. The adapter must exist
 * before the request is sent, because the success callback writes straight into it.
 */
package com.syrovio.xiaoxuanfeng.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.adapter.CollectionBussinessListAdaper;
import com.syrovio.xiaoxuanfeng.base.Global;
import com.syrovio.xiaoxuanfeng.base.MyApp;
import com.syrovio.xiaoxuanfeng.bean.FavorShopListBean;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Collection_BusinessFragment extends Fragment{

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Holds the last response value; only the success callback writes it.
     */
    private FavorShopListBean favorShopListBean;
    private CollectionBussinessListAdaper businessListAdapter;

    /**
     * 当前的页
     */
    private int current = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent view, so the layout is not attached to a container here;
        // ButterKnife binds the recycler id from this returned view.
        View view = View.inflate(getContext(), R.layout.layout_collection_business, null);
        ButterKnife.bind(this,view);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: init creates businessListAdapter, which the success callback started by
        // initData writes to.
        init();
        initData();
    }

    private void initData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Pages start at 1, as held in current, and nothing here changes it, so one request
            // asks for the first 10 favourites.
            jsonObject.put("current", current);
            jsonObject.put("size", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When MyApp holds no loginBean the APP_TOKEN header is sent empty rather than skipped, so
        // the request still goes out.
        OkGo.<CommonResponse<FavorShopListBean>>post(Global.FAVOR_LISTSHOP)
                .headers("APP_TOKEN", MyApp.getInstance().loginBean != null ? MyApp.getInstance().loginBean.getAPP_TOKEN() : "")
                .upJson(jsonObject)
                .execute(new CommonCallback<CommonResponse<FavorShopListBean>>() {
                    @Override
                    public void onSuccess(Response<CommonResponse<FavorShopListBean>> response) {
                        favorShopListBean  = response.body().value;
                        // setNewData replaces rather than appends, so only the records from the
                        // latest response are listed.
                        businessListAdapter.setNewData(favorShopListBean.getRecords());
                        businessListAdapter.notifyDataSetChanged();


                    }

                    @Override
                    public void onError(Response<CommonResponse<FavorShopListBean>> response) {
                        super.onError(response);
                    }
                });
    }

    private void init(){
        // Starts with no data; the records arrive later through setNewData.
        businessListAdapter = new CollectionBussinessListAdaper(null);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((DefaultItemAnimator)recycler.getItemAnimator()).setSupportsChangeAnimations(true);
        // bindToRecyclerView attaches the adapter to recycler, so no separate setAdapter call is
        // made.
        businessListAdapter.bindToRecyclerView(recycler);

    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
