/*
 * Shows one dish from a shop. The item passed in the launching Intent fills the header, a paged
 * list of its comments is fetched from the server, and a bottom-sheet cart mirrors the cart held
 * by ShopStoreActivity's static shopDetailPresenter. Adding and removing go through that shared
 * presenter, which reports back through detailCallback and shopCertainCallback so this screen
 * refreshes its cart rows, counts and totals. The activity registers as the presenter's callback
 * in onCreate and unregisters in onDestroy, so ShopStoreActivity.shopDetailPresenter must already
 * exist when this screen starts. Tapping a comment photo asks for storage permission before a
 * preview opens.
 */
package com.syrovio.xiaoxuanfeng.mealstore.detail;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.mealstore.BaseActivity;
import com.syrovio.xiaoxuanfeng.mealstore.ShopStoreActivity;
import com.syrovio.xiaoxuanfeng.mealstore.adapters.CarAdapter;
import com.syrovio.xiaoxuanfeng.mealstore.adapters.MealDetailComAdapter;
import com.syrovio.xiaoxuanfeng.mealstore.bean.FoodContainner;
import com.syrovio.xiaoxuanfeng.mealstore.bean.FoodDetailBean;
import com.syrovio.xiaoxuanfeng.mealstore.bean.LocalFoodRecord;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopCertainBean;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopDetailFoodBean;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopDetailResult;
import com.syrovio.xiaoxuanfeng.mealstore.presenter.DetailActivityPresenter;
import com.syrovio.xiaoxuanfeng.mealstore.presenter.ShopDetailPresenter;
import com.syrovio.xiaoxuanfeng.mealstore.utils.CommonUrl;
import com.syrovio.xiaoxuanfeng.mealstore.utils.Constants;
import com.syrovio.xiaoxuanfeng.mealstore.utils.ViewUtils;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;
import com.syrovio.xiaoxuanfeng.mealstore.viewImp.DetailViewImp;
import com.syrovio.xiaoxuanfeng.mealstore.views.AddWidget;
import com.syrovio.xiaoxuanfeng.mealstore.views.BottomShareDialog;
import com.syrovio.xiaoxuanfeng.mealstore.views.MealInfoBottomDialog;
import com.syrovio.xiaoxuanfeng.mealstore.views.ShopCarAddSubView;
import com.syrovio.xiaoxuanfeng.mealstore.views.ShopCarView;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailActivity extends BaseActivity implements AddWidget.OnAddClick, View.OnClickListener, DetailViewImp,
        ShopDetailPresenter.DetailCallback, ShopCarView.OnlayoutCallback, BaseQuickAdapter.RequestLoadMoreListener,
        MealDetailComAdapter.OnPhotoChoose {

    /**
     * Root layout, passed to ViewUtils.addTvAnim as the parent for the fly-to-cart animation.
     */
    private CoordinatorLayout detail_main;
    /**
     * Taken from the header view's layout params. The cart sheet callback switches its dragging
     * off and on, and onAddClick reads its canDrag flag.
     */
    private DetailHeaderBehavior dhb;
    private View headerView;
    private AddWidget detail_add;
    TextView detail_name, detail_sale;
    /**
     * Read from the "food" Intent extra, then replaced by the server copy in detailInfoCallback.
     * getData reads it without a null check, so the launching Intent is expected to carry it.
     */
    private ShopDetailResult.ValueBean.ListBean foodBean;
    DetailActivityPresenter daPresenter;
    ImageView iv_detail;
    /**
     * Also handed to shopCarView in initShopCar, so the cart bar and this activity drive the same
     * sheet.
     */
    public BottomSheetBehavior behavior;
    private CarAdapter carAdapter;
    private ShopCarView shopCarView;
    private List<ShopDetailFoodBean.RecordsBean> circleItemBeens;
    /**
     * Built with circleItemBeens as its starting list. getData replaces that list on page 1 and
     * appends to it on later pages.
     */
    private MealDetailComAdapter dAdapter;
    /**
     * Set in onChoose before the permission request. photoPreviewWrapper reads it later, inside
     * the asynchronous permission result.
     */
    private BGANinePhotoLayout mCurrentClickNpl;
    /**
     * Starts at 1, so the first getData replaces the list. onLoadMoreRequested raises it before
     * each request, and onError lowers it again, so it only stays raised for pages that loaded.
     */
    private int currentPage = 1;//页码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    /**
     * Stays -1 when the Intent carries no "position" extra.
     */
    private int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // foodBean must be read before initViews runs, because updateInfo and the first getData
        // inside it both use it.
        foodBean = (ShopDetailResult.ValueBean.ListBean) getIntent().getSerializableExtra("food");
        position = getIntent().getIntExtra("position", -1);
        initViews();
        daPresenter = new DetailActivityPresenter(this);
        daPresenter.getDetailInfo(foodBean);
        // Registers this screen with the shared presenter, so cart changes made here or elsewhere
        // arrive in detailCallback and shopCertainCallback. onDestroy undoes this.
        ShopStoreActivity.shopDetailPresenter.setDetailCallback(this);
    }

    //初始化布局
    private void initViews() {
        detail_main = (CoordinatorLayout) findViewById(R.id.detail_main);
        headerView = findViewById(R.id.headerview);
        // The layout must attach a DetailHeaderBehavior to the header view. Otherwise the cast on
        // the next line throws a ClassCastException.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) headerView.getLayoutParams();
        dhb = (DetailHeaderBehavior) lp.getBehavior();
        // This local image view is the one passed to updateInfo for Glide to load into.
        ImageView iv_detail = (ImageView) findViewById(R.id.iv_detail);
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        detail_name = (TextView) findViewById(R.id.detail_name);
        detail_sale = (TextView) findViewById(R.id.detail_sale);
        detail_add = (AddWidget) findViewById(R.id.detail_add);
        // Without a food item, the header text, image and title are left as the layout defines
        // them.
        if (foodBean != null) {
            updateInfo(iv_detail);
            toolbar_title.setText(foodBean.getName());
        }
        initRecyclerView();
        initShopCar();
    }

    /**
     * Builds the comment list in a fixed order. A header holds the "more comments" link, the 100dp
     * footer holds the end-of-list text, the load-more listener is attached, the adapter is set,
     * and only then is page 1 requested.
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.detail_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        dAdapter = new MealDetailComAdapter(circleItemBeens);
        //头布局
        View header = View.inflate(mContext, R.layout.item_detail_header, null);
        header.findViewById(R.id.tv_more_comment).setOnClickListener(this);
        dAdapter.addHeaderView(header);
        //底布局
        TextView footer = new TextView(mContext);

        // The footer is 100dp tall, converted to pixels for this screen's density.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(mContext, 100));

        footer.setText("已经没有更多了");
        footer.setTextSize(12);
        footer.setTextColor(ContextCompat.getColor(mContext, R.color.detail_hint));
        footer.setGravity(Gravity.CENTER_HORIZONTAL);
        footer.setPadding(0, 30, 0, 0);
        footer.setLayoutParams(lp);
        // Each load-more trigger calls onLoadMoreRequested, which advances currentPage.
        dAdapter.setOnLoadMoreListener(this, recyclerView);
        // The footer is added after the load-more listener is set. The adapter then shows it below
        // its own load-more row.
        dAdapter.addFooterView(footer);
        recyclerView.setAdapter(dAdapter);
        dAdapter.setOnPhotoChoose(this);
        // currentPage is still 1 here, so this first request fills the list through setNewData.
        getData();
    }

    /**
     * Wires the cart bottom sheet and the dimming overlay behind it. It then builds the cart list
     * from the container list of the shared presenter's shop record.
     */
    private void initShopCar() {
        shopCarView = (ShopCarView) findViewById(R.id.car_mainfl);
        shopCarView.setOnlayoutCallback(this);
        final View blackView = findViewById(R.id.blackview);
        behavior = BottomSheetBehavior.from(findViewById(R.id.car_container));
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A state change ends any slide in progress. The header stays locked while the
                // sheet is open and is unlocked only once the sheet is collapsed or hidden, which
                // is also when the overlay is hidden.
                shopCarView.sheetScrolling = false;
                dhb.setDragable(false);
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                    blackView.setVisibility(View.GONE);
                    dhb.setDragable(true);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // While the sheet slides, the overlay's alpha follows slideOffset. For example, a
                // sheet halfway open gives 0.5 alpha, and fully open gives 1.
                shopCarView.sheetScrolling = true;
                blackView.setVisibility(View.VISIBLE);
                ViewCompat.setAlpha(blackView, slideOffset);
            }
        });
        blackView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the overlay collapses the sheet. Returning true consumes the touch,
                // so the content underneath never receives it.
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return true;
            }
        });
        shopCarView.setBehavior(behavior);
        RecyclerView carRecView = (RecyclerView) findViewById(R.id.car_recyclerview);
        carRecView.setLayoutManager(new LinearLayoutManager(mContext));
        ((DefaultItemAnimator) carRecView.getItemAnimator()).setSupportsChangeAnimations(false);
        ArrayList<FoodContainner> flist = new ArrayList<>();
        if (ShopStoreActivity.carAdapter != null) {
            flist.addAll(ShopStoreActivity.carAdapter.getData());
        }
        // The cart rows come straight from the shared record's container list, or null when the
        // presenter has no shop record yet.
        carAdapter = new CarAdapter(ShopStoreActivity.shopDetailPresenter.localFoodRecordShop != null ? ShopStoreActivity.shopDetailPresenter.localFoodRecordShop.getFoodContainnerList() : null,
                this);
        // Binding attaches the adapter to the cart list and lets the adapter reach that
        // RecyclerView.
        carAdapter.bindToRecyclerView(carRecView);
        shopCarView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Wraps the dish as a NORMAL container, adds it to the shared cart, and flies a marker from
     * the tapped view to the cart icon. When the header behavior reports it cannot be dragged, the
     * header fades from alpha 1 toward -4 over 410 ms, and the screen closes when the fade stops.
     */
    @Override
    public void onAddClick(View view, ShopDetailResult.ValueBean.ListBean fb) {
        FoodContainner foodContainner = new FoodContainner(FoodContainner.FoodType.NORMAL, fb);
        ShopStoreActivity.shopDetailPresenter.addFoodContainner(foodContainner);
        ViewUtils.addTvAnim(view, shopCarView.carLoc, mContext, detail_main);
        if (!dhb.canDrag) {
            ViewAnimator
                    .animate(headerView)
                    .alpha(1, -4)
                    .duration(410)
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            finish();
                        }
                    })
                    .start();
        }
    }

    /**
     * Builds the same NORMAL container kind as onAddClick, so the presenter can match it against
     * the one that was added.
     */
    @Override
    public void onSubClick(ShopDetailResult.ValueBean.ListBean fb) {
        FoodContainner foodContainner = new FoodContainner(FoodContainner.FoodType.NORMAL, fb);
        ShopStoreActivity.shopDetailPresenter.subFoodContainner(foodContainner);
    }

    /**
     * A dish whose getSubCategory list is empty has no property choices. The widget is then set to
     * show its minus control and its button is released. Any choices open the property dialog
     * instead.
     */
    @Override
    public void onMoreChoice(ShopDetailResult.ValueBean.ListBean fb, int category, AddWidget addWidget) {
        List<ShopDetailResult.ValueBean.ListBean.PropertyValueListBean> reList = fb.getSubCategory(fb);
        if (reList.size() == 0) {
            addWidget.showSub = true;
            Log.d("onMoreChoice", "reList.size()==0");
            addWidget.onReleaseButton();
        } else {
            Log.d("onMoreChoice", "reList.size()>0");
            showTasteMoreInfoView(fb, reList, addWidget);
        }
    }

    //展示多属性口味
    public void showTasteMoreInfoView(final ShopDetailResult.ValueBean.ListBean fb, final List<ShopDetailResult.ValueBean.ListBean.PropertyValueListBean> reList, final AddWidget addWidget) {
        // The dialog cannot be dismissed by back or outside touches, so only a selection or close
        // removes it. onInflate hands over the dish and its choices once the dialog's views exist.
        // A selection adds a NORMAL_PROPERTY container carrying the chosen SKU.
        final MealInfoBottomDialog dialog = new MealInfoBottomDialog();
        dialog.setMealInfoResult(new MealInfoBottomDialog.MealInfoCallback() {
            @Override
            public void mealResult(ShopDetailResult.ValueBean.ListBean fb, ShopDetailResult.ValueBean.ListBean.SkuProductVoListBean skuResult) {
                //选择完属性后的回调
                FoodContainner foodContainner = new FoodContainner(FoodContainner.FoodType.NORMAL_PROPERTY, fb, skuResult);
                ShopStoreActivity.shopDetailPresenter.addFoodContainner(foodContainner);
                dialog.dismiss();
            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }

            @Override
            public void onInflate() {
                dialog.setBean(fb, reList, addWidget);
            }
        });
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager());
    }

    @Override
    public void onClick(View v) {
        // Only the header's "more comments" link is routed here. It opens CommentMoreActivity.
        switch (v.getId()) {
            case R.id.tv_more_comment:
                Intent intent = new Intent(this, CommentMoreActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void toShare(View view) {
        // Unlike the property dialog, this share sheet is cancelable. Its close callback also
        // dismisses it.
        final BottomShareDialog dialog = new BottomShareDialog();
        dialog.setMealInfoResult(new BottomShareDialog.MealShareCallback() {
            @Override
            public void mealResult() {


            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show(getSupportFragmentManager());
    }


    @Override
    public void detailInfoCallback(FoodDetailBean foodDetailBean) {
        // Replaces the Intent's copy with the server's detail. Later cart updates and comment
        // pages then read the new object.
        foodBean = foodDetailBean.getValue();
    }

    @Override
    public void detailCallback(LocalFoodRecord.LocalFoodRecordShop localFoodRecordShop) {
        // Reloads the cart rows, then asks daPresenter how many of this dish the record holds and
        // shows that count on the add widget. An empty cart makes the cart view toggle.
        carAdapter.setNewData(localFoodRecordShop.getFoodContainnerList());
        int num = daPresenter.getValueState(foodBean, localFoodRecordShop);
        foodBean.setSelectCount(num);
        detail_add.setData2(this, foodBean, 0);
        if (localFoodRecordShop.getFoodContainnerList().size() == 0) {
            shopCarView.toggleView();
        }
    }

    @Override
    public void shopCertainCallback(ShopCertainBean shopCertainBean) {
        // Pricing is applied only once the cart adapter exists, since it is built in initShopCar.
        if (carAdapter != null && carAdapter.getData().size() >= 0) {
            carAdapter.setShopCertainBean(shopCertainBean);
            updateShopCar(shopCertainBean);
        }
    }

    /**
     * Refreshes the cart bar from the pricing result. The badge and total come from getTotalFee
     * wrapped in a BigDecimal. The pack count is reset to 1 on every refresh, and the package fee
     * is shown after a yuan sign.
     */
    private void updateShopCar(ShopCertainBean shopCertainBean) {
        shopCarView.showBadge(shopCertainBean);
        shopCarView.updateAmount(new BigDecimal(shopCertainBean.getValue().getTotalFee()), shopCertainBean);
        ShopCarAddSubView add_pack_num = (ShopCarAddSubView) findViewById(R.id.add_pack_num);
        add_pack_num.setChecked(1);//默认一个
        TextView pack_price = (TextView) findViewById(R.id.pack_price);
        TextView car_title_tip = (TextView) findViewById(R.id.car_title_tip);
        pack_price.setText("¥" + shopCertainBean.getValue().getPackageFee());
        car_title_tip.setText(shopCertainBean.getValue().getComboTip());
    }


    @Override
    public void onlayoutCallback() {
        // Runs once the cart view is laid out. It applies the last pricing the shared presenter
        // holds, so a cart that already has contents shows correct totals without a new request.
        if (ShopStoreActivity.shopDetailPresenter.shopCertainBean != null) {
            updateShopCar(ShopStoreActivity.shopDetailPresenter.shopCertainBean);
        }
    }

    /**
     * After the user confirms, zeroes each row's count, clears the shared cart, and resets the
     * badge and total to empty. It then sends a "clearCar" broadcast for any receiver registered
     * for that action.
     */
    public void clearCar(View view) {
        ViewUtils.showClearCar(mContext, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<FoodContainner> flist = carAdapter.getData();
                for (int i = 0; i < flist.size(); i++) {
                    flist.get(i).setSelectNum(0);
                }
                //清空购物车
                ShopStoreActivity.shopDetailPresenter.clearShopCar();
                shopCarView.showBadge(null);
                shopCarView.updateAmount(new BigDecimal(0.0), null);
                sendBroadcast(new Intent("clearCar"));
            }
        });
    }

    /**
     * Resets the add widget before binding it, so no state carries over. Glide's
     * DiskCacheStrategy.SOURCE caches the downloaded original image instead of resized copies.
     */
    private void updateInfo(ImageView iv_detail) {
        detail_add.resetState();
        detail_add.setCacheClicked(true);//防重
        detail_add.setData2(this, foodBean, 0);
        detail_name.setText(foodBean.getName());
        detail_sale.setText("月售" + foodBean.getMonthSaleAmount());
        Glide.with(mContext).load(foodBean.getMainImageUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_detail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the static presenter from calling into this destroyed screen and from keeping it
        // referenced.
        ShopStoreActivity.shopDetailPresenter.setDetailCallback(null);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so getData asks for the next page. For example, the first
        // load-more sends current 2.
        currentPage++;
        getData();
    }

    /**
     * Sends a body shaped like {"shopId":…, "spuId":…, "page":{"current":n}}. A JSONException is
     * only printed, and the request is still sent with whatever fields were set. tag(this) ties
     * the request to this activity, so it can be cancelled by that tag.
     */
    private void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopId", foodBean.getShopId());
            jsonObject.put("spuId", foodBean.getId());
            JSONObject pageObject = new JSONObject();
            pageObject.put("current", currentPage);
            jsonObject.put("page", pageObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<CommonResponse<ShopDetailFoodBean>>post(CommonUrl.SHOP_FOOD_COMMENT).upJson(jsonObject).tag(this).execute(new CommonCallback<CommonResponse<ShopDetailFoodBean>>() {
            @Override
            public void onSuccess(Response<CommonResponse<ShopDetailFoodBean>> response) {
                // A missing body or value changes nothing: the list stays as it is, and on later
                // pages load-more is left in its loading state.
                if (response != null && response.body() != null && response.body().value != null) {
                    // Page 1 replaces the list. Later pages append, and an empty page ends
                    // load-more so the adapter stops asking.
                    if (currentPage == 1) {
                        if (dAdapter != null) {
                            dAdapter.setNewData(response.body().value.getRecords());
                        }
                    } else {
                        if (dAdapter != null) {
                            // getRecords is used without a null check, so each later page is
                            // expected to return a list, even an empty one.
                            dAdapter.addData(response.body().value.getRecords());
                            if (response.body().value.getRecords().size() == 0) {
                                dAdapter.loadMoreEnd();
                            } else {
                                dAdapter.loadMoreComplete();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Response<CommonResponse<ShopDetailFoodBean>> response) {
                // Shows a toast for any failure. A failed page 1 leaves currentPage at 1, so it is
                // not stepped back below the first page.
                super.onError(response);
                Toast.makeText(DetailActivity.this, "请求异常，请稍后再试", Toast.LENGTH_SHORT).show();
                // A failed later page is asked for again when the footer is tapped.
                if (currentPage > 1) {
                    currentPage--;
                    dAdapter.loadMoreFail();
                }
            }
        });
    }


    @Override
    public void onChoose(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    // 需要 android.permission.WRITE_EXTERNAL_STORAGE 权限
    private void photoPreviewWrapper() {
        // Guards against a tap arriving before any layout has been stored.
        if (mCurrentClickNpl == null) {
            return;
        }
        RxPermissions rxPermission = new RxPermissions(this);
        // requestEach emits one Permission result for each requested permission, here just one.
        rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // The save directory is built from the app's cache path plus "/" by
                            // Constants.Image_dir.
                            File downloadDir = new File(Constants.Image_dir(getApplicationContext().getCacheDir().getAbsolutePath() + "/"));

                            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(DetailActivity.this)
                                    .saveImgDir(downloadDir); // 保存图片的目录
                            // One photo opens a single-image preview. Several photos open a
                            // gallery at the tapped index. With no photos, the builder gets
                            // neither, and the preview is still started.
                            if (mCurrentClickNpl.getItemCount() == 1) {
                                // 预览单张图片
                                photoPreviewIntentBuilder.previewPhoto(mCurrentClickNpl.getCurrentClickItem());
                            } else if (mCurrentClickNpl.getItemCount() > 1) {
                                // 预览多张图片
                                photoPreviewIntentBuilder.previewPhotos(mCurrentClickNpl.getData())
                                        .currentPosition(mCurrentClickNpl.getCurrentClickItemPosition()); // 当前预览图片的索引
                            }
                            startActivity(photoPreviewIntentBuilder.build());
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // shouldShowRequestPermissionRationale is true when the user denied
                            // without choosing not to be asked again. Both denial cases show the
                            // same toast here.
                            Toast.makeText(DetailActivity.this, "权限已拒绝，请在设置中打开", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(DetailActivity.this, "权限已拒绝，请在设置中打开", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Adds a 2dp gap on the left, top and right of each item, and none at the bottom. Items at
     * even layout positions get no left gap, so positions 0 and 2 sit flush left while 1 and 3 are
     * inset by 2dp.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Computed once for each decoration from the activity's mContext, so an instance has to be
         * created after mContext is set.
         */
        private int space = ViewUtils.dip2px(mContext, 2);

        SpaceItemDecoration() {

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.top = space;
            outRect.right = space;

            // 偶数位置的条目左边距设为 0
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = 0;
            }
        }
    }
}
