/*
 * Loads the data for the home screen: food categories, activity filters, the city for a latitude
 * and longitude, ad slots and a paged shop list. Each public method builds a JSON body, posts it
 * through OkGo tagged with this presenter, parses the reply with Gson and passes the bean to a
 * matching method of the view given to the constructor. getMealList and loadMore share the public
 * counter current. Both read the location saved in shared preferences under "location", so a
 * location must be stored before either can send a request. loadMore continues from whatever page
 * current holds.
 */
package com.syrovio.xiaoxuanfeng.presenter;

import android.util.Log;

import com.syrovio.xiaoxuanfeng.base.CommonUrl;
import com.syrovio.xiaoxuanfeng.base.MyApp;
import com.syrovio.xiaoxuanfeng.bean.AdvBeans;
import com.syrovio.xiaoxuanfeng.bean.Category;
import com.syrovio.xiaoxuanfeng.bean.LocationResultBean;
import com.syrovio.xiaoxuanfeng.mealstore.bean.AcConfigBean;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopListResult;
import com.syrovio.xiaoxuanfeng.utils.SharedPreferencesMgr;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.JSONCallback;
import com.syrovio.xiaoxuanfeng.view.Iviews.HomeFragmentImpl;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragmentPresenter {

    HomeFragmentImpl homeFragmentImpl;

    public HomeFragmentPresenter(HomeFragmentImpl homeFragmentImpl) {
        this.homeFragmentImpl = homeFragmentImpl;
    }


    /**
     * 获取首页的美食信息
     */
    public void getFoodCategory() {
        JSONObject jsonObject = new JSONObject();
        try {
            // This uses the same category endpoint that FightingMallPresenter queries with "tuan",
            // sent here with tag "food".
            jsonObject.put("tag", "food");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<JSONObject>post(CommonUrl.FOOD_CATEGORY).
                upJson(jsonObject).
                tag(this).
                execute(new JSONCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {

                        // A parse error is printed and swallowed, so the view gets no callback for
                        // that reply.
                        try {
                            Category foodCategory = new Gson().
                                    fromJson(response.body().toString(),
                                            Category.class);
                            homeFragmentImpl.foodCategoryCallback(foodCategory);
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
     * 获取首页的活动筛选信息
     */
    public void getActType() {
        // An empty JSON object is posted, so this request carries no parameters.
        JSONObject jsonObject = new JSONObject();

        OkGo.<JSONObject>post(CommonUrl.ACTIVITY_TYPE).
                upJson(jsonObject).
                tag(this).
                execute(new JSONCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {

                        try {
                            AcConfigBean acConfigBean = new Gson().
                                    fromJson(response.body().toString(),
                                            AcConfigBean.class);
                            homeFragmentImpl.actTypeCallback(acConfigBean);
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
     * 根据当前经纬度获取当前所在城市
     */

    public void getLocationDetail(String areaLatitude, String areaLongitude) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("areaLatitude", areaLatitude);
            jsonObject.put("areaLongitude", areaLongitude);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The APP_TOKEN header carries the token from MyApp's login bean, or an empty value when
        // no login bean is set.
        OkGo.<JSONObject>post(CommonUrl.LOCATION).
                tag(this).
                //请求头添加app_token
                        headers("APP_TOKEN", MyApp.getInstance().loginBean != null ? MyApp.getInstance().loginBean.getAPP_TOKEN() : "").
                        upJson(jsonObject).
                        execute(new JSONCallback() {
                            @Override
                            public void onSuccess(Response<JSONObject> response) {
                                try {

                                    // The view hears only a reply whose code field is 0. A reply
                                    // with any other code is dropped. So is a reply without a
                                    // numeric code: getInt throws JSONException there, which is
                                    // caught and printed.
                                    if (response.body().getInt("code") == 0) {


                                        LocationResultBean locationResultBean = new Gson()
                                                .fromJson(response.body().toString(),
                                                        LocationResultBean.class);
                                        homeFragmentImpl.locationResult(locationResultBean);

                                    }


                                } catch (JSONException e) {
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
     * 获取广告栏
     */
    public void getAdv(String areaId, final int type) {
        // Works like FightingMallPresenter.getAdv but reports to the home view. type is final so
        // the reply can tell the view which ad request it answers.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("areaId", areaId);
            jsonObject.put("adverType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<JSONObject>post(CommonUrl.ADVER_LIST).tag(this).
                upJson(jsonObject).
                execute(new JSONCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {


                        // When the body is null the callback is skipped.
                        if (response.body()!=null) {
                            AdvBeans advBeans = new Gson()
                                    .fromJson(response.body().toString(),
                                            AdvBeans.class);
                            homeFragmentImpl.advCallback(advBeans, type);
                        }

                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);

                    }
                });

    }


    /**
     * Each constant holds an int code that getType returns. setType changes the single shared
     * constant, so every later reader anywhere in the app sees the new code.
     */
    public enum AdvType {
        HOME_MAIN(201),
        HOME_ASSIS(202),
        SHOP_FIGHT(301);

        private int type;

        AdvType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Last page number loaded, starting at 1. A successful loadMore raises it; a page-1 reply of
     * getMealList sets it back to 1.
     */
    public int current = 1;



    /**
     * 获取街区列表信息
     */
    public void getMealList() {

        JSONObject jsonObject = new JSONObject();
        /**
         *  String areaId:区域ID
         *  String sidx;//排序字段
         *  Integer current;
         */

        try {
            // The request always starts at page 1 of category 2, sorted by overallScore. Later
            // pages go through loadMore.
            jsonObject.put("sidx", "overallScore");
            jsonObject.put("current", 1);
            jsonObject.put("categoryId", 2);


            // The area comes from the location JSON saved in shared preferences, not from a
            // parameter. If it can't be read into a bean with an id, the exception falls to the
            // catch Exception below and is only logged. No request is sent and the view hears
            // nothing.
            LocationResultBean.ValueBean location = new Gson().fromJson(SharedPreferencesMgr.getString("location", ""),
                    LocationResultBean.ValueBean.class);
            jsonObject.put("areaId", location.getId()+"");


            // The request is built inside the try, so any failure while filling the body skips it
            // entirely.
            OkGo.<JSONObject>post(CommonUrl.HOME_SHOP_LIST).upJson(jsonObject)
                    .tag(this).
                    execute(new JSONCallback() {
                        @Override
                        public void onSuccess(Response<JSONObject> response) {

                            try {

                                ShopListResult shopListResult = new Gson().fromJson(response.body().toString(), ShopListResult.class);
                                homeFragmentImpl.ShopListResultCallBack(shopListResult);
                                // current is reset only after a successful parse, so the next
                                // loadMore asks for page 2.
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

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("ss","e--->"+e);
        }
    }


    /**
     * 加载更多的商品
     */

    public void loadMore(final RefreshLayout refreshLayout) {

        // Sends the same body as getMealList, but with current + 1 as the page. Example: after
        // getMealList's reply current is 1, so this posts 2; a parsed reply raises current to 2,
        // so the next call posts 3. A JSONException while filling the body is only printed, and
        // the request still goes out.
        JSONObject jsonObject = new JSONObject();
        /**
         *  String areaId:区域ID
         *  String sidx;//排序字段
         *  Integer current;
         */

        try {
            jsonObject.put("sidx", "overallScore");
            jsonObject.put("current", current + 1);
            jsonObject.put("categoryId", 2);

            // Reads the same stored location as getMealList.
            LocationResultBean.ValueBean location = new Gson().fromJson(SharedPreferencesMgr.getString("location", ""),
                    LocationResultBean.ValueBean.class);
            jsonObject.put("areaId", location.getId()+"");


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // No stored location: nothing is asked for, as in getMealList.
            refreshLayout.finishLoadMore();
            return;
        }


        OkGo.<JSONObject>post(CommonUrl.HOME_SHOP_LIST).upJson(jsonObject)
                .tag(this).
                execute(new JSONCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {

                        try {

                            ShopListResult shopListResult = new Gson().fromJson(response.body().toString(), ShopListResult.class);
                            homeFragmentImpl.ShopListLoadCallBack(shopListResult);
                            // current is raised after the view has the page and only when parsing
                            // succeeded, so an unparsable or failed page keeps its number and is
                            // requested again.
                            current++;
                            // finishLoadMore is called on parse success, parse failure, request
                            // error and the missing-location early return, so the refresh layout's
                            // loading state ends on each of those paths.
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
