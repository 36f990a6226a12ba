/*
 * Builds and posts a notification for one JPush message. On API 26+ it first creates a
 * high-importance channel. The tap action comes from PushRouter.buildIntent, and the notification
 * uses a custom collapsed view from createRemoteViews plus an expanded view that shows the
 * optional image. A static counter gives each notification its own id, number and PendingIntent
 * request code, so earlier notifications stay visible.
 */
package com.solmera.fiveline.servers.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.fentarex.library.util.TimeUtil;
import com.solmera.fiveline.Application;
import com.solmera.fiveline.R;
import com.solmera.fiveline.banner.jump.PushRouter;
import com.solmera.fiveline.model.jpush.JPushData;

import java.util.Date;

/**
 * Description：通知栏处理
 */

public class PushNotifier {
    /**
     * Shared across all instances; showNotification increments it once per call, so the first
     * notification gets id 1.
     */
    private static int notifyId = 0;

    // 定义头部view
    private RemoteViews createRemoteViews(String title, String body) {
        // Collapsed layout showing the title, launcher icon, body and build time as HH:mm.
        String packageName = Application.getContext().getPackageName();
        RemoteViews headerView = new RemoteViews(packageName, R.layout.view_notification);
        headerView.setTextViewText(R.id.tvNotifyTitle, title);
        headerView.setImageViewResource(R.id.ivNotifyIcon, R.mipmap.ic_launcher);
        // The time shown is when the view is built, not when the push was sent.
        String date = TimeUtil.format(new Date(), "HH:mm");
        headerView.setTextViewText(R.id.tvNotifyTime, date);
        headerView.setTextViewText(R.id.tvNotifyContent, body);
        return headerView;
    }

    /**
     * 展示通知栏
     *
     * @param context
     * @param jpushData
     * @param image     通知栏图片
     */
    public void showNotification(Context context, JPushData jpushData, Bitmap image) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // android 8.0通知适配
        if (Build.VERSION.SDK_INT >= 26) {
            // Channel ID
            final String id = "PUSH_NOTIFY_ID";
            // Channel Name
            final String name = "PUSH_NOTIFY_NAME";
            // Channel 优先级
            final int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        String title = jpushData.getTitle();
        String body = jpushData.getBody();

        // 构建通知并自定义样式
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "PUSH_NOTIFY_ID");
        // 设置通知点击项
        PushRouter pushRouter = new PushRouter(context);
        Intent intent = pushRouter.buildIntent(jpushData);
        // The request code equals the id this notification is about to get, so a matching intent
        // from an earlier notification is not cancelled under FLAG_CANCEL_CURRENT.
        PendingIntent piCtxIntent = PendingIntent.getActivity(context, notifyId + 1,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Worked order: with notifyId at 0, the request code above is 1, ++notifyId makes the
        // number 1, and notify later uses id 1. setDefaults(-1) turns on every default bit: sound,
        // vibration and lights.
        mBuilder.setContentTitle((CharSequence) title)
                .setContentIntent(piCtxIntent)
                .setContentText(body)
                .setNumber(++notifyId)
                .setTicker(body)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setChannelId("PUSH_NOTIFY_ID")
                .setDefaults(-1);

        String packageName = Application.getContext().getPackageName();
        RemoteViews remoteViews = new RemoteViews(packageName,
                R.layout.view_big_notification);
        // The title is only written when non-empty, whereas the body is always written.
        if (!TextUtils.isEmpty(title)) {
            remoteViews.setTextViewText(R.id.tvNotifyTitle, title);
        }
        remoteViews.setTextViewText(R.id.tvNotifyContent, body);
        remoteViews.setTextViewText(R.id.tvNotifyTime,
                TimeUtil.format(new Date(), "HH:mm"));

        // The image is only set when the caller's load succeeded.
        if (image != null) {
            remoteViews.setImageViewBitmap(R.id.ivNotifyImg, image);
        }

        Notification notify;
        // Both branches attach the same collapsed and expanded views before building.
        if (Build.VERSION.SDK_INT >= 26) {
            mBuilder.setCustomContentView(createRemoteViews(title, body));
            mBuilder.setCustomBigContentView(remoteViews);
            notify = mBuilder.setChannelId("PUSH_NOTIFY_ID").build();
        } else {
            mBuilder.setCustomContentView(createRemoteViews(title, body));
            mBuilder.setCustomBigContentView(remoteViews);
            notify = mBuilder
                    .build();
        }
        // The ongoing flag is added after build; setAutoCancel still removes the notification when
        // it is tapped.
        notify.flags |= Notification.FLAG_ONGOING_EVENT;
        // 发出通知
        if (notificationManager != null) {
            // Posts under the id incremented above. If there is no manager, nothing is posted, but
            // the counter has already moved on.
            notificationManager.notify(notifyId, notify);
        }
    }
}
