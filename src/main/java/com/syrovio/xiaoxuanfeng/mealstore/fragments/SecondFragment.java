/*
 * Shows a shop's comments as a paged list under a header that shows the score passed in the
 * fragment arguments. The view is built lazily, and the first page is requested at once. Each
 * later page comes from the adapter's load-more callback, which raises the shared `currentPage`
 * before calling `getData`. The response then replaces the list on page 1 or is appended on later
 * pages. Tapping a photo grid stores that grid in `mCurrentClickNpl`, asks for storage permission
 * and opens the photo preview screen. Requests are tagged with the fragment and cancelled when its
 * view is destroyed.
 */
package com.syrovio.xiaoxuanfeng.mealstore.fragments;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.mealstore.adapters.CommentAdapter;
import com.syrovio.xiaoxuanfeng.mealstore.bean.CommentBean;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopCommentBean;
import com.syrovio.xiaoxuanfeng.mealstore.utils.CommonUrl;
import com.syrovio.xiaoxuanfeng.mealstore.utils.Constants;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;
import com.syrovio.xiaoxuanfeng.mealstore.views.CustomLoadMoreView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.shizhefei.fragment.LazyFragment;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the adapter's load-more listener and its photo-tap callback, and registers itself
 * for both in `onCreateViewLazy`.
 */
public class SecondFragment extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener , CommentAdapter.OnPhotoChoose{

    private RecyclerView recycler;
    private Context mContext;
    private CommentAdapter cAdapter;
    private ArrayList<CommentBean> cList = new ArrayList<>();
    private List<ShopCommentBean.RecordsBean> circleItemBeens;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The content view must be set before any `findViewById` call, or the lookups find
        // nothing.
        setContentView(R.layout.fragment_second);
        mContext = getActivity();
        recycler = (RecyclerView)findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        View headerView = View.inflate(mContext, R.layout.item_comment_header, null);
        TextView txt = (TextView) headerView.findViewById(R.id.textView9);
        // Concatenating with an empty string turns a missing "score" argument into the text "null"
        // rather than passing null to `setText`.
        txt.setText(""+getArguments().getString("score"));
        cAdapter = new CommentAdapter(circleItemBeens);
        // The header sits at adapter position 0, so comment records are shown below it.
        cAdapter.addHeaderView(headerView);
        cAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Passing the RecyclerView lets the adapter call `onLoadMoreRequested` when the list is
        // scrolled to its end.
        cAdapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(cAdapter);
        cAdapter.setOnPhotoChoose(this);
        // The first request goes out with `currentPage` still at 1, so its result replaces the
        // adapter data.
        getData();
        
    }
    /**
     * Page numbers start at 1. The value 1 selects the replace branch in `getData`, and any higher
     * value selects the append branch.
     */
    private int currentPage = 1;
    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request so `getData` sends the next page. For example,
        // after pages 1 and 2 the counter becomes 3.
        ++currentPage;
        getData();
    }
    /**
     * 请求商家评论列表
     * */
    private void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body sent has the form {"shopId": id, "page": {"current": n}}.
            jsonObject.put("shopId",getArguments().getString("shopid"));
            JSONObject pageObject = new JSONObject();
            pageObject.put("current", currentPage);
            jsonObject.put("page",pageObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Tagging with the fragment lets `onDestroyView` cancel this request by tag.
        OkGo.<CommonResponse<ShopCommentBean>>post(CommonUrl.SHOP_LIST_COMMENT)
                .upJson(jsonObject)
                .tag(this)
                .execute(new CommonCallback<CommonResponse<ShopCommentBean>>() {
                    @Override
                    public void onSuccess(Response<CommonResponse<ShopCommentBean>> response) {
                        // If the response, its body or its value is null, no adapter call is made.
                        if (response != null && response.body() != null && response.body().value != null) {
                            // Page 1 replaces the whole list. Load-more state is not touched here.
                            if (currentPage == 1) {
                                if (cAdapter != null) {
                                    cAdapter.setNewData(response.body().value.getRecords());

                                }
                            }
                            else {
                                if (cAdapter != null) {
                                    cAdapter.addData(response.body().value.getRecords());
                                    // An empty later page ends paging with `loadMoreEnd`, so no
                                    // more requests follow. A page with records calls
                                    // `loadMoreComplete`, which lets the next scroll request one
                                    // more page.
                                    if(response.body().value.getRecords().size()==0){
                                        cAdapter.loadMoreEnd();
                                    }else
                                        cAdapter.loadMoreComplete();
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Response<CommonResponse<ShopCommentBean>> response) {
                        super.onError(response);
                        Toast.makeText(getActivity(),"请求异常，请稍后再试",Toast.LENGTH_SHORT).show();
                        // A failed later page is asked for again when the footer is tapped.
                        if (currentPage > 1) {
                            // This undoes the raise in `onLoadMoreRequested`, so the retry asks
                            // for the same page. For example, page 3 fails, the counter goes back
                            // to 2, and the retry raises it to 3 again.
                            currentPage--;
                            cAdapter.loadMoreFail();
                        }
                    }
                });

    }

    @Override
    public void onDestroyView() {
        // An answer that comes after the view is gone is dropped; a new view asks again.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    @Override
    public void onChoose(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Only the tapped grid is kept. The preview later reads the clicked item, the full list
        // and the index from it.
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    private BGANinePhotoLayout mCurrentClickNpl;
    /**
     * 预览图片
     */
    private void photoPreviewWrapper() {
        // Nothing happens until a grid has been tapped at least once.
        if (mCurrentClickNpl == null) {
            return;
        }
        RxPermissions rxPermission = new RxPermissions(getActivity());
        // `requestEach` emits one Permission result per requested permission, and here there is
        // one.
        rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // The directory for saved images is built from the app's cache
                            // directory via `Constants.Image_dir`.
                            String path=Constants.Image_dir(getActivity().getApplicationContext().getCacheDir().getAbsolutePath()+"/");
                            File downloadDir = new File(path);
                            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(getActivity())
                                    .saveImgDir(downloadDir);
                            // With one item, only that item is previewed. With more than one, the
                            // whole list opens at the tapped index. With zero items, neither
                            // branch runs and the intent carries only the save directory.
                            if (mCurrentClickNpl.getItemCount() == 1) {
                                // 预览单张图片
                                photoPreviewIntentBuilder.previewPhoto(mCurrentClickNpl.getCurrentClickItem());
                            } else if (mCurrentClickNpl.getItemCount() > 1) {
                                // 预览多张图片
                                photoPreviewIntentBuilder.previewPhotos(mCurrentClickNpl.getData())
                                        .currentPosition(mCurrentClickNpl.getCurrentClickItemPosition()); // 当前预览图片的索引
                            }
                            startActivity(photoPreviewIntentBuilder.build());
                        }
                        else {
                            // Both a plain denial and a denial with "don't ask again" show the
                            // same message pointing the user to settings.
                            if (permission.shouldShowRequestPermissionRationale) {
                                Toast.makeText(getActivity(),"权限已拒绝，请在设置中打开",Toast.LENGTH_SHORT).show();
                            }  else {
                                Toast.makeText(getActivity(),"权限已拒绝，请在设置中打开",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }
}
