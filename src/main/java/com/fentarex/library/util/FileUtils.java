/*
 * Manages one folder per FilePathType under the app's files directory and writes files into them:
 * builds timestamped image paths, saves bitmaps as JPEG, copies and deletes files. Folders live in
 * external app storage when it is available, otherwise in internal storage. Failures are logged
 * and reported as false rather than thrown.
 */
package com.fentarex.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.fentarex.library.FApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 应用文件目录：每种 FilePathType 一个子目录（外部存储的应用目录，不可用时为内部存储）
 */
public class FileUtils {

    public enum FilePathType {
        IMG, MSG, AD, OTHER, CACHE_VIDEO
    }

    private static final FileUtils INSTANCE = new FileUtils();

    public static FileUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 该类型的目录，以 "/" 结尾，不存在时创建
     */
    public String getPath(FilePathType type) {
        Context context = FApplication.getContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        // The folder name is the enum name in lower case, e.g. CACHE_VIDEO becomes cache_video;
        // Locale.ROOT keeps the result the same in any device language.
        File dir = new File(root, type.name().toLowerCase(Locale.ROOT));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly, as createImagePath and
        // createGifPath do.
        return dir.getAbsolutePath() + File.separator;
    }

    public static String createImagePath(String dirPath) {
        // The name is the current time in milliseconds, e.g. dirPath "/x/img/" at time 1234 gives
        // "/x/img/1234.jpg"; two calls in the same millisecond return the same path.
        return dirPath + System.currentTimeMillis() + ".jpg";
    }

    public static String createGifPath(String dirPath) {
        return dirPath + System.currentTimeMillis() + ".gif";
    }

    /**
     * 保存为 JPEG，成功返回 true
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            // Quality 100 is the highest JPEG quality; try-with-resources closes the stream
            // whether or not compress succeeds.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtil.error("FileUtils", String.valueOf(e));
            return false;
        }
    }

    public boolean copyFile(String srcPath, String destPath) {
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(destPath)) {
            // Copies in 8 KB chunks; read returns -1 at end of stream, and only the bytes actually
            // read are written each time.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            LogUtil.error("FileUtils", String.valueOf(e));
            return false;
        }
    }

    public static boolean deleteFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Returns false both for a missing file and for a failed delete.
        return file.exists() && file.delete();
    }
}
