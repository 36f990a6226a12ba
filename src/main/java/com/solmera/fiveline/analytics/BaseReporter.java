/*
 * Builds analytics events and hands them to two sinks: the analytics SDK, reached through
 * postEvent or sendEvent, and a data-center HTTP endpoint, reached through uploadToDataCenter.
 * Events bound for the SDK get a common set of device and channel fields appended to the caller's
 * properties and are serialized as a JSONObject. Data-center uploads send the caller's map with
 * only a terminal field added. Subclasses call these static helpers, and postEvent is the usual
 * entry point because it moves the work off the calling thread and flushes afterwards.
 */
package com.solmera.fiveline.analytics;

import android.content.Context;

import com.dana.analytics.android.sdk.DanaDataAPI;
import com.dana.analytics.android.sdk.exceptions.InvalidDataException;
import com.fentarex.library.thread.ThreadPool;
import com.fentarex.library.util.DeviceInfoUtil;
import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.util.ChannelInfo;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.LegacyRequestHelper;

import java.util.Map;

import org.json.JSONObject;

/**
 * 数据收集父类
 *
 */
public abstract class BaseReporter {
    /**
     * Runs on the shared thread pool, so the caller returns before anything is tracked. Each
     * posted event is queued without flushing, and then the SDK queue is flushed explicitly, which
     * sends this event along with any earlier unsent ones.
     */
    public static void postEvent(final Context context, final String eventName, final Map<String, Object> properties) {
        ThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                sendEvent(context, eventName, properties, false);
                flushEvents(context);
            }
        });
    }

    /**
     * 发送事件
     *
     * @param flush 是否立即发送
     */
    public static void sendEvent(Context context, String eventName, Map<String, Object> properties, boolean flush) {
        // A null map drops the event silently, while an empty map still sends the common fields
        // below.
        if (properties == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            for (String key : properties.keySet()) {
                json.put(key, properties.get(key));
            }

            // The common fields are written after the caller's keys, so a caller key with one of
            // these names is overwritten.
            json.put("terminal", "android");
            json.put("_channel", ChannelInfo.getChannel());
            json.put("gameid", ChannelInfo.getGameId());
            json.put("ad", ChannelInfo.getAd());
            json.put("device_id", DeviceInfoUtil.getDeviceId());

            sendToSdk(context, eventName, json, flush);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void sendToSdk(Context context, String eventName, JSONObject json, boolean flush) {
        try {
            DanaDataAPI.sharedInstance(context).track(eventName, json, flush);
        } catch (InvalidDataException e) {
            e.printStackTrace();
        }
    }

    public static void uploadToDataCenter(Context context, Map<String, Object> properties) {
        // Writes into the caller's map, so the map must be non-null and mutable. The context
        // parameter is not read here.
        properties.put("terminal", "android");
        // The response callback is empty, so the result of the upload is ignored.
        new LegacyRequestHelper<BaseApiResponse>().execute(properties, InterfaceConfig.HttpHelperTag.HTTPHelperTag_DataCenter_Php, BaseApiResponse.class, new BasePresenter() {
            @Override
            public void onDataLoaded(InterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
            }
        });
    }

    private static void flushEvents(Context context) {
        DanaDataAPI.sharedInstance(context).flush();
    }

}
