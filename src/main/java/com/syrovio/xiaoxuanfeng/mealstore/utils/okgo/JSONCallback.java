/*
 * OkGo callback base that turns each response into an org.json object, logs it and then closes the
 * response, leaving result handling to subclasses.
 */
package com.syrovio.xiaoxuanfeng.mealstore.utils.okgo;

import android.util.Log;

import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;

import org.json.JSONObject;

public abstract class JSONCallback extends AbsCallback<JSONObject> {
    private JSONconvert convert;
    public JSONCallback(){
        convert = new JSONconvert();
    }

    @Override public JSONObject convertResponse(Response response) throws Throwable {
        JSONObject jsonObject =  convert.convertResponse(response);
        Log.d("jsoncallback",jsonObject.toString());
        // Closed after parsing because string() has already consumed the body.
        response.close();
        return jsonObject;
    }
}
