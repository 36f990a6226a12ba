/*
 * Downloads an upgrade APK from the "UpgradeUrl" extra, shows its progress in notification 1000,
 * and installs it only if it is signed like the running app. onStartCommand runs first on the main
 * thread: it stores the context, gets the notification manager and starts the OkDownload task
 * tagged "-1". Only afterwards does super queue the intent for onHandleIntent, which builds the
 * progress notification on the worker thread. updateProgress does nothing until that builder
 * exists. Both onFinish and onError call cancelUpgrade, which clears the notification and removes
 * the "-1" task. After a finish, the archive is either handed to the installer or deleted.
 */
package com.solmera.fiveline.servers;

import android.app.AppOpsManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.fentarex.library.util.FileUtils;
import com.fentarex.library.widgets.ToastUtils2;
import com.solmera.fiveline.R;
import com.solmera.fiveline.utils.FileProviderUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * 更新版本服务
 */

public class UpgradeService extends IntentService {
    /**
     * Set in onStartCommand; onHandleIntent relies on it for the permission toast.
     */
    private Context context;

    /**
     * Last percentage shown in the notification, so repeated callbacks with the same value do not
     * re-post it.
     */
    private int lastProgress = 0;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    /**
     * The download folder is set on the shared OkDownload instance when the service is
     * constructed, before any task is created, and is created if it is missing.
     */
    public UpgradeService() {
        super("workThread");
        OkDownload downloadManager = OkDownload.getInstance();
        File file = new File(FileUtils.getInstance().getPath(FileUtils.FilePathType.OTHER));
        if (!file.exists()) {
            file.mkdirs();
        }
        downloadManager.setFolder(file.getAbsolutePath());
    }

    /**
     * Returns true only when the archive parses, declares this app's package name, and its
     * signature array is non-empty and equal element by element, in order, to the installed
     * package's. Any other outcome returns false, and the caller then deletes the file.
     */
    private boolean isSignedLikeThisApp(File file) {
        PackageManager packageManager = getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && installedInfo.signatures != null
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context. The data URI
     * and APK MIME type are set through FileProviderUtils.
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FileProviderUtils.setIntentDataAndType(this, intent, "application/vnd.android.package-archive", file, true);
        startActivity(intent);

        // 应用更新完成，注销此次下载的Task
        try {
            // Deletes the stored OkGo record for tag "-1" so that a later upgrade under the same
            // tag starts from scratch. Any Exception or Error here is only printed.
            DownloadManager downloadClient = DownloadManager.getInstance();
            if (downloadClient != null) {
                downloadClient.delete("-1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Reflection reads AppOpsManager's OP_POST_NOTIFICATION code and calls checkOpNoThrow(op, uid,
     * package). Only MODE_ALLOWED counts as permitted, and any reflection failure falls through to
     * false. Below API 19 the check is skipped and true is returned.
     */
    private boolean canShowNotification(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }

        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            Class appOpsCls = Class.forName(AppOpsManager.class.getName());
            if (appOpsCls == null) {
                return false;
            }
            java.lang.reflect.Field opPostNoticeValue = appOpsCls.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the object passed to get is ignored.
            int value = (int) opPostNoticeValue.get(Integer.class);
            Method checkOpMethod = appOpsCls.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Integer result = (Integer) checkOpMethod.invoke(appOpsManager, value, uid, pkg);
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A null or empty URL starts nothing. Every download uses the fixed tag "-1", and the file
     * name is made unique by the current time in milliseconds.
     */
    private void startDownload(String url) {
        if (!TextUtils.isEmpty(url)) {
            GetRequest request = OkGo.get(url);
            String taskKey = "wutiao_" + System.currentTimeMillis();
            OkDownload
                    .request("-1", request)
                    .fileName(taskKey + "apk")
                    .save()
                    .register(new DownloadListener("-1") {
                        @Override
                        public void onStart(Progress progress) {
                        }

                        @Override
                        public void onProgress(Progress progress) {
                            // The percentage uses long arithmetic: 2,500,000 of 10,000,000 bytes
                            // gives 2,500,000 × 100 / 10,000,000 = 25.
                            updateProgress(progress.currentSize * 100 / progress.totalSize);
                        }

                        @Override
                        public void onFinish(File file, Progress progress) {
                            // The notification and task are cleared before the signature check, so
                            // they are gone whether or not the APK is installed.
                            cancelUpgrade();
                            if (isSignedLikeThisApp(file)) {
                                installApk(file);
                            } else {
                                file.delete();
                            }
                        }

                        @Override
                        public void onError(Progress progress) {
                            // A failed download only clears state; there is no retry.
                            cancelUpgrade();
                        }

                        @Override
                        public void onRemove(Progress progress) {
                        }
                    })
                    .start();
        }
    }

    /**
     * Uses the same id 1000 as the progress notification, and the same tag "-1" as startDownload.
     */
    public void cancelUpgrade() {
        notificationManager.cancel(1000);
        DownloadTask task = OkDownload.getInstance().getTask("-1");
        if (task != null) {
            task.remove();
        }
    }

    /**
     * Nothing is posted until showProgressNotification has created the builder. A post only
     * happens when the value rises: going from 25 to 25 is skipped, from 25 to 26 is posted.
     * lastProgress is overwritten even when nothing is posted.
     */
    public void updateProgress(long progress) {
        if (notificationBuilder == null) {
            return;
        }

        if (lastProgress < (int) progress) {
            notificationBuilder.setContentText(progress + "%");
            notificationBuilder.setProgress(100, (int) progress, false);
            notificationBuilder.setOngoing(true);
            notificationManager.notify(1000, notificationBuilder.build());
        }
        lastProgress = (int) progress;
    }

    /**
     * On API 26+ a low-importance channel with the id the builder uses is created first. The
     * notification starts at 0% and is posted with the ongoing and auto-cancel flags.
     */
    public void showProgressNotification(String title) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Channel ID
            final String id = "UPGRADE_NOTIFY_ID";
            // Channel Name
            final String name = "UPGRADE_NOTIFY_NAME";
            // Channel 优先级
            final int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        notificationBuilder = new NotificationCompat.Builder(this, "UPGRADE_NOTIFY_ID");
        notificationBuilder
                .setContentTitle((CharSequence) title)
                .setContentText("0%")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setChannelId("UPGRADE_NOTIFY_ID")
                .setProgress(100, 0, false);
        Notification notifyCompat = notificationBuilder.build();
        // The flags are OR-ed onto the built Notification, keeping those the builder already set.
        notifyCompat.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        if (notificationManager != null) {
            notificationManager.notify(1000, notifyCompat);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, never bound.
        return null;
    }

    /**
     * Runs on the worker thread after onStartCommand. A missing notification permission only adds
     * a toast; the notification is still posted.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        String appName = getString(R.string.app_name);
        // 判断有无通知权限
        if (!canShowNotification(this)) {
            ToastUtils2.show(context.getString(R.string.no_notify_permission), 162);
        }
        showProgressNotification(appName);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The existing comment explains why the manager is fetched here as well.
        context = this;
        // The download may end (cancelUpgrade) before onHandleIntent has shown the notification.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String url = intent.getStringExtra("UpgradeUrl");
        startDownload(url);

        // Returning super's result queues the intent, which later reaches onHandleIntent.
        return super.onStartCommand(intent, flags, startId);
    }
}
