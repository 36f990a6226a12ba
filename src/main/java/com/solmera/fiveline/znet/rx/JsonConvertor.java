/*
 * Supplies one shared pretty-printing Gson, created lazily on the first getInstance call through a
 * holder class, with no explicit locking.
 */
package com.solmera.fiveline.znet.rx;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 带缩进输出的 Gson，用于格式化 json
 */
public class JsonConvertor {

    private static class GsonHolder {
        private static Gson gson = new GsonBuilder().setPrettyPrinting().create();
    }

    public static Gson getInstance() {
        return GsonHolder.gson;
    }
}
