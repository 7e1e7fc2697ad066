/*
 * OkGo converter that parses a JSON body into the CommonResponse type set through setType and
 * returns it only when the server code is "0". setType must be called before convertResponse; any
 * other code becomes an IllegalStateException carrying the server message.
 */
package com.syrovio.xiaoxuanfeng.mealstore.utils.okgo;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public class CommonConvert<T> implements Converter<T> {

    private ParameterizedType type;

    public static <T> CommonConvert<T> create(){
       return new CommonConvert<T>();
    }

    public void setType(ParameterizedType type){
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        JsonReader jsonReader = new JsonReader(response.body().charStream());
        Type rawType = type.getRawType();
        // Only a parameterized CommonResponse is accepted, for example CommonResponse<List<X>>.
        if (rawType != CommonResponse.class) {
            throw new IllegalStateException("基类错误无法解析!");
        } else {
            CommonResponse<T> commonResponse = (CommonResponse<T>)Convert.fromJson(jsonReader, type);
            if (commonResponse.code.equals("0")) {
                // T is the whole envelope type, so callers receive the CommonResponse itself.
                return (T) commonResponse;
            } else {
                throw new IllegalStateException(commonResponse.message);
            }
        }
    }
}
