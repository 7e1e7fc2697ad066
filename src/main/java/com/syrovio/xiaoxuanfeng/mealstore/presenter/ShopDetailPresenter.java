/*
 * Keeps a per-shop food cart in SharedPreferences file "shop", key "record", as one Gson JSON
 * string that holds a LocalFoodRecord with a list of shops, each with FoodContainner entries.
 * getShopDetail loads shop data for the view and then restores that shop's saved cart.
 * addFoodContainner and subFoodContainner re-read the stored record, change counts, and write the
 * whole record back. Each then calls updateCarAdapter, which fills the static cart adapter, posts
 * the cart to the server for a check, and notifies the optional DetailCallback and the view. Every
 * read re-parses storage, so the localFoodRecord field always holds the most recent parse.
 */
package com.syrovio.xiaoxuanfeng.mealstore.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrovio.xiaoxuanfeng.mealstore.ShopStoreActivity;
import com.syrovio.xiaoxuanfeng.mealstore.bean.CombinationResult;
import com.syrovio.xiaoxuanfeng.mealstore.bean.FoodContainner;
import com.syrovio.xiaoxuanfeng.mealstore.bean.LocalFoodRecord;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopCertainBean;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopDetailResult;
import com.syrovio.xiaoxuanfeng.mealstore.utils.CommonUrl;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.JSONCallback;
import com.syrovio.xiaoxuanfeng.mealstore.viewImp.ShopStoreViewImp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailPresenter {
    ShopStoreViewImp shopStoreViewImp;
    Context mcontext;
    /**
     * Replaced on every getlocalFoodRecord call; clearShopCar serializes this object when it
     * saves.
     */
    LocalFoodRecord localFoodRecord;
    /**
     * The shop cart last handed to updateCarAdapter; clearShopCar empties this object's list.
     */
    public LocalFoodRecord.LocalFoodRecordShop localFoodRecordShop;

    /**
     * Second listener, besides the view, that gets cart changes and server check results; it is
     * optional, since every use checks it for null.
     */
    public interface DetailCallback {
        public void detailCallback(LocalFoodRecord.LocalFoodRecordShop localFoodRecordShop);

        public void shopCertainCallback(ShopCertainBean shopCertainBean);
    }

    public DetailCallback detailCallback;

    public ShopCertainBean shopCertainBean;
    /**
     * Posts {"shopId": id} to CommonUrl.SHOP_DETAIL. On success the view gets the parsed
     * ShopDetailResult first, and then the saved cart for the same shop is loaded.
     */
    public void getShopDetail(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<JSONObject>post(CommonUrl.SHOP_DETAIL)
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        try {
                            ShopDetailResult shopDetailResult = new Gson().fromJson(response.body().toString(), ShopDetailResult.class);
                            shopStoreViewImp.shopDetailResultCallBack(shopDetailResult);
                            // getShopHistory also refreshes the cart UI and triggers checkShopCar,
                            // so opening a shop sends a second request when a saved cart exists.
                            localFoodRecordShop = getShopHistory(Integer.parseInt(id));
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
     * The view must also be a Context, because it is cast here; mcontext is used only to reach
     * SharedPreferences.
     */
    public ShopDetailPresenter(ShopStoreViewImp shopStoreViewImp) {
        this.shopStoreViewImp = shopStoreViewImp;
        mcontext = (Context) shopStoreViewImp;
    }


    /**
     * Adds one selection to the cart of the food's shop, creating the whole record or the shop
     * entry if missing. The record is saved in every branch before the UI refresh. Returns that
     * shop's cart, or null if the lookup fails.
     */
    public LocalFoodRecord.LocalFoodRecordShop addFoodContainner(FoodContainner foodContainner) {
        LocalFoodRecord localFoodRecord = getlocalFoodRecord();
        if (localFoodRecord == null) {
            localFoodRecord = new LocalFoodRecord();
            List<LocalFoodRecord.LocalFoodRecordShop> localFoodRecordShopList = new LinkedList<>();
            List<FoodContainner> foodContainnerList = new ArrayList<>();
            foodContainnerList.add(foodContainner);
            localFoodRecordShopList.add(new LocalFoodRecord.LocalFoodRecordShop(foodContainner.getFb().getShopId(), foodContainnerList));
            localFoodRecord.setLocalFoodRecordShopList(localFoodRecordShopList);
            putRecord(new Gson().toJson(localFoodRecord));
        } else {
            // The shop is found by the food's getShopId, so items from different shops go into
            // separate carts.
            LocalFoodRecord.LocalFoodRecordShop localFoodRecordShop = getLocalFoodRecordShop(foodContainner.getFb().getShopId(), localFoodRecord);
            if (localFoodRecordShop == null) {
                List<FoodContainner> foodContainnerList = new ArrayList<>();
                foodContainnerList.add(foodContainner);
                localFoodRecord.getLocalFoodRecordShopList().add(new LocalFoodRecord.LocalFoodRecordShop(foodContainner.getFb().getShopId(), foodContainnerList));
                putRecord(new Gson().toJson(localFoodRecord));
            } else {
                boolean dealed = false;
                // The loop does not break, so every existing entry that matches gets incremented.
                // NORMAL entries match by food id, NORMAL_PROPERTY entries by sku id, and
                // COMBINATION entries by equal group count, equal sign and equal activity id. For
                // example, a NORMAL entry for food 5 at 2 becomes 3 and no entry is added.
                for (FoodContainner containner : localFoodRecordShop.getFoodContainnerList()) {
                    if (containner.getType() == foodContainner.getType()) {
                        if (foodContainner.getType() == FoodContainner.FoodType.NORMAL) {
                            if (containner.getFb().getId() == foodContainner.getFb().getId()) {
                                containner.setSelectNum(containner.getSelectNum() + 1);
                                dealed = true;
                            }
                        } else if (foodContainner.getType() == FoodContainner.FoodType.NORMAL_PROPERTY) {
                            if (containner.getSkuBean().getId() == foodContainner.getSkuBean().getId()) {
                                containner.setSelectNum(containner.getSelectNum() + 1);
                                dealed = true;
                            }
                        } else if (foodContainner.getType() == FoodContainner.FoodType.COMBINATION) {
                            if (foodContainner.getCombinationResult().getValue().size() == containner.getCombinationResult().getValue().size()) {
                                if (foodContainner.getCombinationResult().getSign().equals(containner.getCombinationResult().getSign())) {
                                    if (containner.getFb().getActivityId() == foodContainner.getFb().getActivityId()) {
                                        containner.setSelectNum(containner.getSelectNum() + 1);
                                        dealed = true;
                                    }
                                }
                            }
                        }
                    }
                }
                // With no match, the passed container is appended as is, so its own selectNum is
                // kept.
                if (!dealed) localFoodRecordShop.getFoodContainnerList().add(foodContainner);
                putRecord(new Gson().toJson(localFoodRecord));
            }
        }
        // Looked up again from the local record, so the result also covers a shop or record
        // created above.
        LocalFoodRecord.LocalFoodRecordShop localFoodRecordShop = getLocalFoodRecordShop(foodContainner.getFb().getShopId(), localFoodRecord);
        updateCarAdapter(localFoodRecordShop);
        return localFoodRecordShop;
    }

    /**
     * Removes one selection using the same matching rules as addFoodContainner, then saves and
     * refreshes. With no stored record nothing changes, and the final lookup gets a null record
     * and returns null.
     */
    public LocalFoodRecord.LocalFoodRecordShop subFoodContainner(FoodContainner foodContainner) {
        LocalFoodRecord localFoodRecord = getlocalFoodRecord();
        if (localFoodRecord != null) {
            LocalFoodRecord.LocalFoodRecordShop localFoodRecordShop = getLocalFoodRecordShop(foodContainner.getFb().getShopId(), localFoodRecord);
            if (localFoodRecordShop != null) {
                boolean dealed = false;
                FoodContainner clearContainer = null;
                for (FoodContainner containner : localFoodRecordShop.getFoodContainnerList()) {
                    if (containner.getType() == foodContainner.getType()) {
                        if (foodContainner.getType() == FoodContainner.FoodType.NORMAL) {
                            if (containner.getFb().getId() == foodContainner.getFb().getId()) {
                                containner.setSelectNum(containner.getSelectNum() - 1);
                                dealed = true;
                            }
                        } else if (foodContainner.getType() == FoodContainner.FoodType.NORMAL_PROPERTY) {
                            if (containner.getSkuBean().getId() == foodContainner.getSkuBean().getId()) {
                                containner.setSelectNum(containner.getSelectNum() - 1);
                                dealed = true;
                            }
                        } else if (foodContainner.getType() == FoodContainner.FoodType.COMBINATION) {
                            if (foodContainner.getCombinationResult().getValue().size() == containner.getCombinationResult().getValue().size()) {
                                if (foodContainner.getCombinationResult().getSign().equals(containner.getCombinationResult().getSign())) {
                                    if (containner.getFb().getActivityId() == foodContainner.getFb().getActivityId()) {
                                        containner.setSelectNum(containner.getSelectNum() - 1);
                                        dealed = true;
                                    }
                                }
                            }
                        }
                        // This runs for every entry of the same type, matched or not.
                        // clearContainer ends up holding the last same-type entry whose count is
                        // 0.
                        if (containner.getSelectNum() == 0)
                            clearContainer = containner;
                    }
                }
                // Removal waits until after the loop because removing from the list inside its
                // for-each would throw ConcurrentModificationException. For example, an entry at 1
                // drops to 0 and is removed here.
                if (clearContainer != null) {
                    localFoodRecordShop.getFoodContainnerList().remove(clearContainer);
                }
                putRecord(new Gson().toJson(localFoodRecord));
            }
        }
        LocalFoodRecord.LocalFoodRecordShop localFoodRecordShop = getLocalFoodRecordShop(foodContainner.getFb().getShopId(), localFoodRecord);
        updateCarAdapter(localFoodRecordShop);
        return localFoodRecordShop;
    }

    /**
     * Null is ignored. Otherwise it remembers the cart, shows its list in
     * ShopStoreActivity.carAdapter, and sends it for a server check. The detail listener and the
     * view are notified even when the list is null.
     */
    public void updateCarAdapter(LocalFoodRecord.LocalFoodRecordShop localFoodRecordShop) {
        if (localFoodRecordShop != null) {
            this.localFoodRecordShop = localFoodRecordShop;
            if (localFoodRecordShop.getFoodContainnerList() != null) {
                ShopStoreActivity.carAdapter.setNewData(localFoodRecordShop.getFoodContainnerList());
                checkShopCar(localFoodRecordShop);
            }
            if (detailCallback != null) {
                detailCallback.detailCallback(localFoodRecordShop);
            }
            shopStoreViewImp.reFresh(localFoodRecordShop);
        }
    }


    /**
     * Builds the check request for this shop with orderType "food_delivery_order". NORMAL and
     * NORMAL_PROPERTY entries go into orderProductInfoVoList, and COMBINATION entries go into
     * orderAcitivityInfoVoList. The key spellings must match what CommonUrl.SHOP_CERTTAIN expects.
     */
    public void checkShopCar(LocalFoodRecord.LocalFoodRecordShop localFoodRecordShop) {
        if (localFoodRecordShop != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("shopId", localFoodRecordShop.getShopid());
                jsonObject.put("orderType", "food_delivery_order");
                JSONArray jsonArrayNormal = new JSONArray();
                JSONArray jsonArrayCombi = new JSONArray();
                for (FoodContainner foodContainner : localFoodRecordShop.getFoodContainnerList()) {
                    // NORMAL entries use the food's default SKU. For example, selectNum 2 with
                    // default sku 11 gives {"skuCount":2,"skuId":11,"skuNum":<default sku's
                    // skuNum>}.
                    if (foodContainner.getType() == FoodContainner.FoodType.NORMAL) {//创建普通数组
                        JSONObject jsonObjectN = new JSONObject();
                        jsonObjectN.put("skuCount", foodContainner.getSelectNum());
                        jsonObjectN.put("skuId", foodContainner.getFb().getDefaultSkuId());
                        jsonObjectN.put("skuNum", foodContainner.getFb().getDefaultSku().getSkuNum());
                        jsonArrayNormal.put(jsonObjectN);
                    } else if (foodContainner.getType() == FoodContainner.FoodType.NORMAL_PROPERTY) { //创建属性数组
                        JSONObject jsonObjectN = new JSONObject();
                        jsonObjectN.put("skuCount", foodContainner.getSelectNum());
                        jsonObjectN.put("skuId", foodContainner.getSkuBean().getId());
                        jsonObjectN.put("skuNum", foodContainner.getSkuBean().getSkuNum());
                        jsonArrayNormal.put(jsonObjectN);
                    } else if (foodContainner.getType() == FoodContainner.FoodType.COMBINATION) { //创建组合数组
                        // A combination sends its activity id and buyCount, which is the number of
                        // whole sets. It also sends one nested item for each checked product in
                        // each category group, with that product's own checked count.
                        JSONObject jsonObjectN = new JSONObject();
                        jsonObjectN.put("activityId", foodContainner.getFb().getActivityId());
                        jsonObjectN.put("buyCount", foodContainner.getSelectNum());
                        JSONArray jsonArray = new JSONArray();
                        for (CombinationResult.ValueBean valueBean : foodContainner.getCombinationResult().getValue()) {
                            for (CombinationResult.ValueBean.ListBean listBean : valueBean.getCheckedList()) {
                                JSONObject jsonObTemp = new JSONObject();
                                jsonObTemp.put("shopGoodsCategoryId", valueBean.getId());
                                jsonObTemp.put("skuCount", listBean.getCheckedNum());
                                jsonObTemp.put("skuId", listBean.getDefaultSkuId());
                                // Takes skuNum from the first SKU of the product. An empty SKU
                                // list throws IndexOutOfBoundsException, which is caught below.
                                jsonObTemp.put("skuNum", listBean.getSkuProductVoList().get(0).getSkuNum());
                                jsonArray.put(jsonObTemp);
                            }
                        }
                        jsonObjectN.put("orderProductInfoVoList", jsonArray);
                        jsonArrayCombi.put(jsonObjectN);

                    }
                }
                jsonObject.put("orderProductInfoVoList", jsonArrayNormal);
                jsonObject.put("orderAcitivityInfoVoList", jsonArrayCombi);
            } catch (JSONException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            OkGo.<JSONObject>post(CommonUrl.SHOP_CERTTAIN)
                    .tag(this)
                    .upJson(jsonObject)
                    .execute(new JSONCallback() {
                        @Override
                        public void onSuccess(Response<JSONObject> response) {
                            try {
                                // The parsed result is kept in shopCertainBean and sent to both
                                // the detail listener and the view.
                                shopCertainBean = new Gson().fromJson(response.body().toString(), ShopCertainBean.class);
                                if (detailCallback != null) {
                                    detailCallback.shopCertainCallback(shopCertainBean);
                                }
                                if (shopStoreViewImp != null) {
                                    shopStoreViewImp.shopCertainCallback(shopCertainBean);
                                }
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
    }

    /**
     * Returns null without touching the UI when nothing is stored. Otherwise it returns the shop's
     * cart, which may be null, after passing it to updateCarAdapter, which ignores null.
     */
    public LocalFoodRecord.LocalFoodRecordShop getShopHistory(int shopId) {
        LocalFoodRecord localFoodRecord = getlocalFoodRecord();
        if (localFoodRecord == null) {
            return null;
        } else {
            LocalFoodRecord.LocalFoodRecordShop localFoodRecordShop = getLocalFoodRecordShop(shopId, localFoodRecord);
            updateCarAdapter(localFoodRecordShop);
            return localFoodRecordShop;
        }
    }

    /**
     * Linear search that returns the first shop with this id. It returns null when the record is
     * null or no shop has that id.
     */
    public LocalFoodRecord.LocalFoodRecordShop getLocalFoodRecordShop(int id, LocalFoodRecord localFoodRecord) {
        if (localFoodRecord != null) {
            for (LocalFoodRecord.LocalFoodRecordShop shop : localFoodRecord.getLocalFoodRecordShopList()) {
                if (shop.getShopid() == id) {
                    return shop;
                }
            }
        }
        return null;
    }

    /**
     * Parses the saved string fresh on each call, so changes to a returned object only last once
     * written back with putRecord. Callers treat null as no saved cart yet.
     */
    public LocalFoodRecord getlocalFoodRecord() {
        localFoodRecord = new Gson().fromJson(getRecord(), LocalFoodRecord.class);
        return localFoodRecord;
    }

    /**
     * Overwrites the single stored string that holds carts for all shops. commit() writes
     * synchronously before returning.
     */
    public void putRecord(String record) {
        SharedPreferences mSharedPreferences = mcontext.getSharedPreferences("shop", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("record", record);
        editor.commit();
    }

    /**
     * Returns "" when nothing has been saved under "record".
     */
    public String getRecord() {
        SharedPreferences mSharedPreferences = mcontext.getSharedPreferences("shop", Context.MODE_PRIVATE);
        return mSharedPreferences.getString("record", "");
    }

    /**
     * Empties the current shop's cart and refreshes the UI, which also posts an empty check
     * request. It then saves localFoodRecord, relying on localFoodRecordShop being a shop inside
     * that record, as it is when both come from the same parse.
     */
    public void clearShopCar() {
        if (localFoodRecordShop != null) {
            localFoodRecordShop.getFoodContainnerList().clear();
            updateCarAdapter(localFoodRecordShop);
            putRecord(new Gson().toJson(localFoodRecord));
        }

    }

    public DetailCallback getDetailCallback() {
        return detailCallback;
    }

    /**
     * Null is accepted; each call site checks the listener before using it.
     */
    public void setDetailCallback(DetailCallback detailCallback) {
        this.detailCallback = detailCallback;
    }


}
