/*
 * Fetches ads, a category list and pages of a shop list for the view given to the constructor.
 * Each public method builds a JSON body, posts it through OkGo, parses the reply with Gson and
 * hands the resulting bean to a callback on that view. getShopMerchantList and loadMore share the
 * page counter current. The first asks for page 1 and resets the counter. The second asks for
 * current + 1 and raises the counter only after the reply parses, so a failed page is requested
 * again on the next load. Replies arrive asynchronously, so the view callbacks can run in any
 * order.
 */
package com.syrovio.xiaoxuanfeng.presenter;

import com.syrovio.xiaoxuanfeng.base.CommonUrl;
import com.syrovio.xiaoxuanfeng.bean.AdvBeans;
import com.syrovio.xiaoxuanfeng.bean.Category;
import com.syrovio.xiaoxuanfeng.bean.LocationResultBean;
import com.syrovio.xiaoxuanfeng.bean.ShopHomeListResult;
import com.syrovio.xiaoxuanfeng.utils.ToastUtil;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.JSONCallback;
import com.syrovio.xiaoxuanfeng.view.Iviews.FightingMallViewImpl;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class FightingMallPresenter {

    FightingMallViewImpl fightingMallView;

    public FightingMallPresenter(FightingMallViewImpl fightingMallView) {
        this.fightingMallView = fightingMallView;
    }


    /**
     * Posts areaId and type to the ad-list endpoint. type is final so the callback can pass it
     * back, which lets the view tell which ad request a reply answers when several are in flight.
     */
    public void getAdv(String areaId, final int type) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("areaId", areaId);
            jsonObject.put("adverType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is tagged with this presenter, so OkGo can cancel all of this presenter's
        // requests together by that tag.
        OkGo.<JSONObject>post(CommonUrl.ADVER_LIST).tag(this).
                upJson(jsonObject).
                execute(new JSONCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {


                        // When the body is null the callback is skipped, so the view hears nothing
                        // for that request.
                        if (response.body()!=null) {
                            AdvBeans advBeans = new Gson()
                                    .fromJson(response.body().toString(),
                                            AdvBeans.class);
                            fightingMallView.advCallback(advBeans, type);
                        }

                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);

                    }
                });

    }


    /**
     * Last page number loaded, starting at 1. A successful loadMore raises it; a reply of
     * getShopMerchantList sets it back to 1.
     */
    private int current = 1;

    /**
     * 获取常规商家列表
     */
    public void getShopMerchantList() {

        JSONObject jsonObject = new JSONObject();

        /**
         *  sidx : 是排序关键字
         *  int current ：是从第几页开始
         */
        try {
            jsonObject.put("sidx", "1");
            // Always the first page; its reply sets current back to 1.
            jsonObject.put("current", 1);
            jsonObject.put("areaId", LocationResultBean.storedAreaId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<JSONObject>post(CommonUrl.SHOP_GOODlIST).upJson(jsonObject).tag(this).
                execute(new JSONCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {

                        // If Gson can't map the body, the JsonSyntaxException is only printed, so
                        // neither the view call nor the reset of current happens.
                        try {
                            ShopHomeListResult shopListResult = new Gson()
                                    .fromJson(response.body().toString(),
                                            ShopHomeListResult.class);

                            fightingMallView.ListResultCallBack(shopListResult);
                            // The reset runs after the view has the list, and only when parsing
                            // succeeded.
                            current = 1;

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);

                    }
                });

    }

    /**
     * 获取拼团美食的分类信息
     */
    public void getMealCategory() {
        JSONObject jsonObject = new JSONObject();
        try {
            // This uses the same category endpoint as HomeFragmentPresenter.getFoodCategory, sent
            // with tag "tuan" instead of "food".
            jsonObject.put("tag", "tuan");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<JSONObject>post(CommonUrl.FOOD_CATEGORY).
                upJson(jsonObject).
                tag(this).
                execute(new JSONCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {

                        // A parse error is printed and swallowed, so the view gets no category
                        // callback for that reply.
                        try {
                            Category foodCategory = new Gson().
                                    fromJson(response.body().toString(),
                                            Category.class);
                            fightingMallView.shopCategoryCallback(foodCategory);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        // Besides the base error handling, this failure also shows a short toast.
                        ToastUtil.showShortToast("请求异常，请稍后再试");
                    }
                });
    }



    /**
     * Asks for the page after current, with the same sort key and stored area as
     * getShopMerchantList. Example: after a page-1 reply current is 1, so this posts current 2; if
     * that reply parses, current becomes 2 and the next call posts 3. refreshLayout.finishLoadMore
     * is called on parse success, parse failure and request error, so the layout's loading state
     * ends on each of those paths.
     */
    public void loadMore(final RefreshLayout refreshLayout) {


        JSONObject jsonObject = new JSONObject();

        /**
         *  sidx : 是排序关键字
         *  int current ：是从第几页开始
         */
        try {
            jsonObject.put("sidx", "1");
            jsonObject.put("current", current + 1);
            jsonObject.put("areaId", LocationResultBean.storedAreaId());

        } catch (JSONException e) {
            e.printStackTrace();
        }


        OkGo.<JSONObject>post(CommonUrl.SHOP_GOODlIST).upJson(jsonObject).tag(this).
                execute(new JSONCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {

                        try {
                            ShopHomeListResult shopListResult = new Gson()
                                    .fromJson(response.body().toString(),
                                            ShopHomeListResult.class);

                            fightingMallView.onloadMore(shopListResult);
                            // current is raised only after the view has the page and parsing
                            // succeeded. A failed page therefore keeps its number and is asked for
                            // again.
                            current = current + 1;

                            refreshLayout.finishLoadMore();


                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        refreshLayout.finishLoadMore();


                    }
                });


    }

}
