/*
 * Builds file Uris for intents: from API 24 (N) on it asks FileProvider for a content Uri, and
 * below that it uses a plain file Uri. The authority is the package name plus ".fileprovider", so
 * a provider with that authority must be declared for the content branch to work. The two
 * setIntent helpers put the Uri (and, for one of them, a MIME type) on the intent and add grant
 * flags, but only on the N-and-up branch. grantPermissions instead grants a given Uri directly to
 * every package whose activity resolves the intent.
 */
package com.solmera.fiveline.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.List;

public class FileProviderUtils {
    /**
     * 7.0及以上使用FileProvider获取Uri，低版本直接使用文件Uri
     *
     * @param context
     * @param file
     * @return
     */
    public static Uri getUriForFile(Context context, File file) {
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the paths configured for this authority.
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }

    /**
     * setIntentData
     *
     * @param intent
     * @param file
     * @param isGra 是否同时授予写权限
     */
    public static void setIntentData(Context context, Intent intent, File file, boolean isGra) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setData(getUriForFile(context, file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Read access is always granted on this branch; write access is added only when isGra
            // is true. File Uris below N get no grant flags at all.
            if (isGra) intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setData(Uri.fromFile(file));
        }
    }

    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean isGra) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(getUriForFile(context, file), type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (isGra) intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }

    /**
     * 声明授权
     *
     * @param context
     * @param intent
     * @param uri
     * @param isWriter
     */
    public static void grantPermissions(Context context, Intent intent, Uri uri, boolean isWriter) {
        int flag = Intent.FLAG_GRANT_READ_URI_PERMISSION;
        if (isWriter) {
            // Write access is OR-ed with read, so a write grant always includes read access as
            // well.
            flag = Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        }
        intent.addFlags(flag);
        // MATCH_DEFAULT_ONLY limits the grant to activities that declare the DEFAULT category;
        // other handlers of the intent get nothing.
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            // Each resolved package gets its own grant through Context.grantUriPermission, for the
            // uri passed in, whatever data the intent carries.
            context.grantUriPermission(packageName, uri, flag);
        }
    }
}
