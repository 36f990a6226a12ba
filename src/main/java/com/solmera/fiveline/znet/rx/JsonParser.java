/*
 * Parses JSON from a JsonReader into any Type using one shared Gson, which the GsonHolder class
 * creates lazily on first use.
 */
package com.solmera.fiveline.znet.rx;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public class JsonParser {

    private static Gson getGson() {
        return GsonHolder.gson;
    }

    /**
     * 解析json
     */
    public static <T> T fromJson(JsonReader jsonReader, Type dataType) {
        return getGson().fromJson(jsonReader, dataType);
    }

    private static class GsonHolder {
        private static Gson gson = new Gson();
    }
}
