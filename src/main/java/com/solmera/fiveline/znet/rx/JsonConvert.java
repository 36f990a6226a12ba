/*
 * Converts an OkHttp response body into the target type for OkGo requests. convertResponse takes
 * the target from a Type, a Class, or the type argument of a subclass, then dispatches to one of
 * three parsers. String, JSONObject and JSONArray are read as text, and other targets go through
 * Convert's shared Gson. LzyResponse targets also have their code checked, and any nonzero code
 * becomes an IllegalStateException. Each Gson path closes the response after parsing.
 */
package com.solmera.fiveline.znet.rx;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {

    /**
     * Resolved lazily: once read from the subclass's declaration, it is stored here and reused,
     * and clazz is consulted only while this is still null.
     */
    private Type type;
    private Class<T> clazz;

    /**
     * Usable only through an anonymous subclass such as new JsonConvert<Foo>() {}, which carries
     * the type argument that convertResponse reads.
     */
    public JsonConvert() {
        super();
    }

    public JsonConvert(Type type) {
        super();
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        super();
        this.clazz = clazz;
    }


    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz != null)
                return parseClass(response, clazz);
            else
                type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]; //从子类声明的泛型父类中取得类型
        }
        // Example: LzyResponse<Foo> goes to parseParameterizedType, Foo.class goes to parseClass,
        // and other Type kinds, such as a generic array type, go to parseType.
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }


    private T parseClass(Response response, Class<?> rawType) {
        if (rawType == null) return null;
        T t;
        try {
            ResponseBody body = response.body();
            if (body == null) return null;
            JsonReader jsonReader = new JsonReader(body.charStream());
            // These three branches read the whole body as a string, and body.string() also closes
            // it.
            if (rawType == String.class) {
                t = (T) body.string();

            } else if (rawType == JSONObject.class) {
                t = (T) new JSONObject(body.string());

            } else if (rawType == JSONArray.class) {
                t = (T) new JSONArray(body.string());
            } else {
                t = Convert.fromJson(jsonReader, rawType);
                response.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Wrapped so that I/O failures and malformed JSON both surface as one unchecked type.
            throw new IllegalStateException(e);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        return t;
    }

    private T parseType(Response response, Type type) {
        if (type == null) return null;
        T t;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        t = Convert.fromJson(jsonReader, type);
        response.close();
        return t;
    }

    private T parseParameterizedType(Response response, ParameterizedType type) {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        Type rawType = type.getRawType();
        // Only the first type argument is examined.
        Type typeArgument = type.getActualTypeArguments()[0];
        if (rawType != LzyResponse.class) {
            T t = Convert.fromJson(jsonReader, type);
            response.close();
            return t;
        } else {
            // A Void argument is parsed as SimpleResponse and turned into an LzyResponse with
            // toLzyResponse.
            if (typeArgument == Void.class) {
                SimpleResponse simpleResponse = Convert.fromJson(jsonReader, SimpleResponse.class);
                response.close();
                return (T) simpleResponse.toLzyResponse();
            } else {
                LzyResponse lzyResponse = Convert.fromJson(jsonReader, type);
                response.close();
                int code = lzyResponse.code;
                // 0：成功，104：授权无效，105：授权过期
                if (code == 0) {
                    return (T) lzyResponse;
                } else if (code == 104) {
                    throw new IllegalStateException("用户授权信息无效");
                } else if (code == 105) {
                    throw new IllegalStateException("用户收取信息已过期");
                }
                // Example: code 7 with msg "busy" throws with both values embedded in the message.
                throw new IllegalStateException("错误代码：" + code + "，错误信息：" + lzyResponse.msg);
            }
        }
    }
}
