/*
 * OkGo converter that streams an HTTP response body through JsonParser into an object of the given
 * type.
 */
package com.solmera.fiveline.znet.rx;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把响应体按 type 解析为接口返回的对象，响应体为空时返回 null
 */
public class ResponseConverter<T> implements Converter<T> {

    private Type type;

    public ResponseConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        // Hands the parser a JsonReader over the body's character stream instead of first reading
        // the whole body into a string.
        return JsonParser.fromJson(new JsonReader(body.charStream()), type);
    }
}
