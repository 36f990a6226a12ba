/*
 * Static JSON helpers that all share one Gson instance. The instance lives in a nested holder
 * class, so it is created on first use, and Java's class initialization guarantees that creation
 * happens once, even across threads. The fromJson and toJson overloads pass straight through to
 * it, while the two formatJson methods reprint JSON through JsonConvertor.
 */
package com.solmera.fiveline.znet.rx;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {

    private static class GsonHolder {
        //静态内部类
        private static Gson gson = new Gson();
    }

    private static Gson create() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    /**
     * Declares no exceptions, but Gson's unchecked JsonSyntaxException still propagates from it.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }

    /**
     * Any failure, including input that is not JSON, returns the input unchanged.
     */
    public static String formatJson(String json) {
        try {
            JsonElement jsonElement = new JsonParser().parse(json);
            json = JsonConvertor.getInstance().toJson(jsonElement);
        } catch (Exception e) {
            return json;
        }
        return json;
    }

    /**
     * Serializes with the shared Gson first; on failure, the result is the exception's message,
     * which can be null, instead of JSON.
     */
    public static String formatJson(Object object) {
        String json = "";
        try {
            json = toJson(object);
            JsonElement jsonElement = new JsonParser().parse(json);
            json = JsonConvertor.getInstance().toJson(jsonElement);
        } catch (Exception e) {
            json = e.getMessage();
        }
        return json;
    }
}
