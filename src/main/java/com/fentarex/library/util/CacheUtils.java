/*
 * Measures and empties the app's internal and external cache directories by walking each tree
 * recursively; the two cache directories themselves are kept, only their contents are removed.
 */
package com.fentarex.library.util;

import android.content.Context;

import java.io.File;

/**
 * 应用缓存：内部与外部缓存目录
 */
public class CacheUtils {

    /**
     * 缓存大小，字节
     */
    public static long getCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable, and sizeOf
        // counts null as 0 bytes.
        return sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // A null directory or a plain file yields no children, which ends the recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before deletion because File.delete fails on a non-empty
            // directory.
            deleteContents(child);
            child.delete();
        }
    }
}
