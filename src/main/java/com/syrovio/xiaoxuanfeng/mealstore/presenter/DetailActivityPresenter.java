/*
 * Fetches one food item's detail from the server and reports how many of that item are in a shop's
 * stored cart. getDetailInfo posts the item's id and passes the Gson-parsed FoodDetailBean to the
 * DetailViewImp given at construction. getValueState needs no network and reads only the
 * LocalFoodRecordShop it is handed.
 */
package com.syrovio.xiaoxuanfeng.mealstore.presenter;

import com.syrovio.xiaoxuanfeng.mealstore.bean.FoodContainner;
import com.syrovio.xiaoxuanfeng.mealstore.bean.FoodDetailBean;
import com.syrovio.xiaoxuanfeng.mealstore.bean.LocalFoodRecord;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopDetailResult;
import com.syrovio.xiaoxuanfeng.mealstore.utils.CommonUrl;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.JSONCallback;
import com.syrovio.xiaoxuanfeng.mealstore.viewImp.DetailViewImp;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailActivityPresenter {
    private DetailViewImp detailViewImp;

    public DetailActivityPresenter(DetailViewImp detailViewImp) {
        this.detailViewImp = detailViewImp;
    }

    /**
     * Sends {"id": <item id>} as a JSON body to CommonUrl.FOOD_DETAIL, tagged with this presenter.
     * The result arrives asynchronously through detailInfoCallback, not as a return value.
     */
    public void getDetailInfo(ShopDetailResult.ValueBean.ListBean foodBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", foodBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<JSONObject>post(CommonUrl.FOOD_DETAIL)
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        // A parse failure, or an exception thrown by the view's callback, is
                        // caught and printed, so on failure the view gets no callback at all.
                        try {
                            FoodDetailBean foodDetailBean = new Gson().fromJson(response.body().toString(), FoodDetailBean.class);
                            foodDetailBean.getBizCode();
                            detailViewImp.detailInfoCallback(foodDetailBean);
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

    /**
     * Returns the selectNum of the first NORMAL cart entry whose food id equals the item's id.
     * NORMAL_PROPERTY and COMBINATION entries with the same id are skipped. Returns 0 for a null
     * shop or when nothing matches. For example, a NORMAL entry for food 7 with selectNum 3 gives
     * 3 for item 7.
     */
    public int getValueState(ShopDetailResult.ValueBean.ListBean item, LocalFoodRecord.LocalFoodRecordShop localFoodRecordShop) {
        if (localFoodRecordShop != null) {
            for (FoodContainner foodContainner : localFoodRecordShop.getFoodContainnerList()) {
                if (item.getId() == foodContainner.getFb().getId()) {
                    if (foodContainner.getType() == FoodContainner.FoodType.NORMAL) {
                        return foodContainner.getSelectNum();
                    }
                }
            }
        }
        return 0;
    }
}
