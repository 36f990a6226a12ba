// Stand-in for utilcode's CacheUtils (com.blankj:utilcode): strings cached as files in a folder.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class CacheUtils {

    private final File cacheDir;

    private CacheUtils(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /** The cache kept in the folder of that path, made when missing. */
    public static CacheUtils getInstance(String cacheDir) {
        File dir = new File(cacheDir);
        dir.mkdirs();
        return new CacheUtils(dir);
    }

    /** The string kept under the key, or null. */
    public String getString(String key) {
        File file = new File(cacheDir, String.valueOf(key.hashCode()));
        if (!file.isFile()) return null;
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
