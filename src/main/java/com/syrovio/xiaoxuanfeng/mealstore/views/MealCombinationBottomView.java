/*
 * A bottom sheet dialog that hosts MealCombiListContainner and loads its data from the server.
 * bindView wires the close icon, makes this dialog the container's add handler (which builds the
 * item adapter), reports onInflated and passes the callback down to the container's confirm
 * button. setBeans stores the shop item and posts its activityId to the combination endpoint. The
 * JSON reply is parsed with Gson and handed to the container's setListData.
 * setMealCombinationResult must be called before bindView for the callback to reach the container.
 * The reply can only be shown once bindView has assigned the container.
 */
package com.syrovio.xiaoxuanfeng.mealstore.views;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.mealstore.bean.CombinationResult;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopDetailResult;
import com.syrovio.xiaoxuanfeng.mealstore.utils.CommonUrl;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.JSONCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import me.shaohui.bottomdialog.BaseBottomDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class MealCombinationBottomView extends BaseBottomDialog implements View.OnClickListener, DialogInterface.OnKeyListener, AddWidget.OnAddClick {

    /**
     * Shop item whose activityId keys the request. It is also handed to the container along with
     * the result.
     */
    ShopDetailResult.ValueBean.ListBean fb;
    MealCombiListContainner containner;
    public MealCombinationCallback mealCombinationCallback;

    @Override
    public void onClick(View v) {
        Log.d("MealCombination", "onclick");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.meal_bottom_container;
    }

    @Override
    public void bindView(View v) {
        v.findViewById(R.id.iv_clode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        containner = (MealCombiListContainner) v.findViewById(R.id.mealCombiListContainner);
        containner.setAddClick(this);
        // Fires after the container exists, so the callback can rely on the dialog's views being
        // ready.
        if (mealCombinationCallback != null) {
            mealCombinationCallback.onInflated();
        }
        containner.setMealCombinationCallback(mealCombinationCallback);
    }

    public void setBeans(ShopDetailResult.ValueBean.ListBean fb) {
        this.fb = fb;
        getComination();

    }


    public void setMealCombinationResult(MealCombinationCallback mealCombinationCallback) {
        this.mealCombinationCallback = mealCombinationCallback;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the back key dismisses the dialog and is reported as handled. Every other key
        // returns false and is left to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            handled = true;
        }
        return handled;
    }


    public interface MealCombinationCallback {
        void mealCombinationResult(ShopDetailResult.ValueBean.ListBean fb, CombinationResult combinationResult);

        void onInflated();

        void onClose();
    }

    @Override
    public void onAddClick(View view, ShopDetailResult.ValueBean.ListBean fb) {

    }

    @Override
    public void onSubClick(ShopDetailResult.ValueBean.ListBean fb) {

    }

    @Override
    public void onMoreChoice(ShopDetailResult.ValueBean.ListBean fb, int category, AddWidget addWidget) {

    }

    private void getComination() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException here is only printed, and the request is still sent.
            jsonObject.put("activityId", fb.getActivityId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tagging with this dialog groups the request under it in OkGo, so it can be cancelled by
        // that tag.
        OkGo.<JSONObject>post(CommonUrl.SHOP_COMBINATION).upJson(jsonObject).tag(this).execute(new JSONCallback() {
            @Override
            public void onSuccess(Response<JSONObject> response) {
                try {
                    Gson gson = new Gson();
                    // The response body is re-serialised to a string and parsed into
                    // CombinationResult. A JsonSyntaxException is printed and leaves the container
                    // unchanged.
                    CombinationResult combinationResult = gson.fromJson(response.body().toString(), CombinationResult.class);
                    containner.setListData(combinationResult, fb);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<JSONObject> response) {
                // Errors only go through the base callback's handling. The lists stay as they
                // were.
                super.onError(response);
            }
        });
    }
}
