/*
 * Receives JPush broadcasts, logs their extras, and acts on two of the actions. For a custom
 * message, handleMessage parses the extra JSON into JPushData and has PushNotifier post a
 * notification. If the data names an image, the post waits for the image load, and the bitmap is
 * used only on success. For an opened notification, the same JSON is parsed and handed to
 * PushRouter when page_key is positive. The other actions are only logged or ignored.
 */
package com.solmera.fiveline.servers.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fentarex.library.util.ImageLoader;
import com.solmera.fiveline.znet.rx.Convert;
import com.fentarex.library.util.LogUtil;
import com.solmera.fiveline.R;
import com.solmera.fiveline.banner.jump.PushRouter;
import com.solmera.fiveline.model.jpush.JPushData;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：推送信息接收器
 */

public class FiveLineJPushServer extends BroadcastReceiver {

    /**
     * Builds log text only, one line per bundle key. The notification id is read as an int, the
     * connection flag as a boolean, and the extra JSON is expanded into one line per inner key.
     * Every other value is read as a String. Empty extras are skipped with a warning, and
     * unparseable JSON adds nothing for that key.
     */
    private static String dumpBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                // got notification id
                sb.append("\nkey1:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                // on connected state changed
                sb.append("\nkey2:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // message of extra field
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    LogUtil.warn("FiveLineJPushServer", "This message has no Extra data");
                    continue;
                }

                JSONObject extraJson = null;
                try {
                    extraJson = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<?> it = extraJson.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey3:" + key + ", value: [" + myKey + " - " + extraJson.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtil.error("FiveLineJPushServer", "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey4:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 处理推送消息
     *
     * @param context
     * @param bundle
     */
    private void handleMessage(final Context context, Bundle bundle) {
        // Either argument being null ends handling without a notification.
        if (context == null || bundle == null) {
            return;
        }

        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

        if (!TextUtils.isEmpty(extras)) {
            final JPushData jpushData;
            try {
                // Any exception while parsing ends handling, so no notification is shown for
                // malformed data.
                jpushData = Convert.fromJson(extras, JPushData.class);
                LogUtil.info("FiveLineJPushServer", "push-->>" + extras);
            } catch (Exception e) {
                LogUtil.error("FiveLineJPushServer", "推送数据解析异常");
                return;
            }

            // A null result from the conversion posts nothing.
            if (jpushData != null) {
                if (!TextUtils.isEmpty(jpushData.getImg())) {
                    // With an image, the notification is posted from onResourceReady, or without
                    // the bitmap from onLoadFailed.
                    new ImageLoader(context).loadBitmap(jpushData.getImg(),
                            R.mipmap.ic_launcher,
                            new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                    new PushNotifier().showNotification(context, jpushData, resource);
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    new PushNotifier().showNotification(context, jpushData, null);
                                }
                            });
                } else {
                    new PushNotifier().showNotification(context, jpushData, null);
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without extras are neither logged nor handled.
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        LogUtil.info("FiveLineJPushServer", "bundles = " + dumpBundle(bundle));

        // A null action is mapped to "" because a switch on a null String throws
        // NullPointerException.
        String action = intent.getAction() != null ? intent.getAction() : "";
        switch (action) {
            // Registration id broadcasts are received but not acted on.
            case JPushInterface.ACTION_REGISTRATION_ID:
                break;
            case JPushInterface.ACTION_MESSAGE_RECEIVED:
                handleMessage(context, bundle);
                break;
            case JPushInterface.ACTION_NOTIFICATION_RECEIVED:
                LogUtil.info("push-->>系统通知");
                break;
            case JPushInterface.ACTION_NOTIFICATION_OPENED:
                // 点击打开通知
                LogUtil.info("FiveLineJPushServer", "[MyReceiver] 用户点击打开了通知");
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                JPushData jpushData = Convert.fromJson(extras, JPushData.class);
                // Routing needs a parsed object with a positive page_key; otherwise the tap is
                // only logged.
                if (jpushData != null && jpushData.getPage_key() > 0) {
                    // JPush通知点击，跳转到相应的地址
                    PushRouter pushRouter = new PushRouter(context);
                    pushRouter.startFromPush(jpushData);
                }
                break;
            default:
                break;
        }

    }
}
