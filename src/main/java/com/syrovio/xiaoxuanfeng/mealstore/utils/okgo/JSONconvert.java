/*
 * Reads the whole response body as text and parses it into a JSONObject; a missing body yields
 * null, and invalid JSON throws JSONException.
 */
package com.syrovio.xiaoxuanfeng.mealstore.utils.okgo;

import com.lzy.okgo.convert.Converter;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class JSONconvert implements Converter<JSONObject> {
    @Override
    public JSONObject convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : new JSONObject(body.string());
    }
}
