/*
 * Delivers analytics events along two paths. On the SDK path, a property map is copied into a
 * JSONObject and tagged with the build channel. It is then passed to DanaDataAPI.track, and the
 * flush variants ask the SDK to send queued events straight away. On the PHP path, the raw map is
 * posted through RxRequest to the data-center tag, and the response is ignored. Subclasses pick a
 * path per event.
 */
package com.solmera.fiveline.dana;

import android.content.Context;

import com.dana.analytics.android.sdk.DanaDataAPI;
import com.dana.analytics.android.sdk.exceptions.InvalidDataException;
import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.utils.ChannelUtil;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.RxRequest;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public abstract class DanaClient {

    public static void sendData(Context context, String event, Map<String, Object> params) {
        sendData(context, event, params, false);
    }

    /**
     * 记录数据
     *
     * @param event   事件ID
     * @param params  事件属性
     * @param isSync  同步数据
     */
    public static void sendData(Context context, String event, Map<String, Object> params, boolean isSync) {
        // A null map drops the event silently; an empty map is still tracked, with only _channel.
        if (params == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            Set<String> key = params.keySet();
            for (String s : key) {
                jsonObject.put(s, params.get(s));
            }
            // _channel is written after the copy, so a caller key of the same name is overwritten.
            jsonObject.put("_channel", ChannelUtil.Companion.getChannel());
            sendData(context, event, jsonObject, isSync);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录数据
     *
     * @param event   事件ID
     * @param params  事件属性
     * @param isSync  同步数据
     */
    private static void sendData(Context context, String event, JSONObject params, boolean isSync) {
        try {
            DanaDataAPI danaDataAPI = DanaDataAPI.sharedInstance(context);
            danaDataAPI.track(event, params, isSync);
        } catch (InvalidDataException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 立即刷新
     */
    public static void sendDataFlush(Context context, String event, Map<String, Object> params) {
        sendData(context, event, params, false);
        // Flushing after track pushes this event, and anything already queued, out now. flush sits
        // outside the try, so its exceptions reach the caller.
        flush(context);
    }

    private static void flush(Context context) {
        DanaDataAPI danaDataAPI = DanaDataAPI.sharedInstance(context);
        danaDataAPI.flush();
    }

    /**
     * php接口
     */
    public static void sendPhpDataFlush(Context context, Map<String, Object> params) {
        // The event name is not a parameter, so callers must put it in the map. The presenter's
        // empty onDataLoaded discards whatever the server returns.
        new RxRequest().doRequestData(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_DataCenter_Php, BaseApiResponse.class, new BasePresenter<BaseView>() {
            @Override
            public void onDataLoaded(InterfaceConfig.HttpHelperTag helperTag, BaseApiResponse baseApiResponse) {

            }
        });
    }

    /**
     * Same as the three-argument flush variant, but forwards isSync to track.
     */
    public static void sendDataFlush(Context context, String event, Map<String, Object> params, boolean isSync) {
        sendData(context, event, params, isSync);
        flush(context);
    }
}
