/*
 * Reports content-level events (read, valid read, leaving a read, video playback states, "not
 * interested" and share). Unlike the app events, these go through sendPhpDataFlush as an HTTP
 * request rather than the analytics SDK. The event name therefore travels inside the map under the
 * "event" key. Most events also send sortid, timemachid and subjectid as empty strings, so the
 * server always receives the same key set.
 */
package com.solmera.fiveline.dana;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import com.solmera.fiveline.znet.rx.Convert;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsultDanaClient extends DanaClient {
    public static final int START = 1;
    public static final int PAUSE = 2;
    public static final int COMPLETE = 3;
    public static final int REPLAY = 4;
    public static final int DRAG = 5;
    /**
     * IntDef limits the type argument of postEventVideoPlay to these five playback states. SOURCE
     * retention means only lint checks it; at runtime any int is accepted.
     */
    @IntDef({START, PAUSE, COMPLETE, REPLAY, DRAG})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {

    }
    /**
     * 查看内容
     */
    private static final String Event_Read = "read";
    /**
     * 内容有效查阅
     */
    private static final String Event_Valid_Read = "validread";
    /**
     * 离开查看
     */
    private static final String Event_Leave_Read = "leaveread";
    /**
     * 播放视频
     */
    private static final String Event_Video_Play = "play";
    /**
     * 分享内容
     */
    private static final String Event_Share = "share";

    /**
     * 查看内容
     */
    public static void postEventRead(Context context, String itemid, String pos) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event", "read");
        params.put("itemid", itemid);
        // Unused context keys are sent as "" rather than left out, so the request always has these
        // fields.
        params.put("sortid", "");
        params.put("timemachid", "");
        params.put("subjectid", "");
        params.put("reftype", "");
        params.put("refid", "");
        params.put("pos", pos);
        sendPhpDataFlush(context, params);
    }

    /**
     * 内容有效查阅
     */
    public static void postEventValidRead(Context context, String itemid, String pos) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event", "validread");
        params.put("itemid", itemid);
        params.put("sortid", "");
        params.put("timemachid", "");
        params.put("subjectid", "");
        params.put("reftype", "");
        params.put("refid", "");
        params.put("pos", pos);
        sendPhpDataFlush(context, params);
    }

    /**
     * 离开查看
     */
    public static void postEventLeaveRead(Context context, String itemId, long stayTime, String pos) {
        // leaveread sends staytime but, unlike read and validread, no reftype or refid keys.
        HashMap<String, Object> params = new HashMap<>();
        params.put("event", "leaveread");
        params.put("itemid", itemId);
        params.put("sortid", "");
        params.put("timemachid", "");
        params.put("subjectid", "");
        // The duration is sent as decimal text, e.g. 1500 becomes "1500".
        params.put("staytime", String.valueOf(stayTime));
        params.put("pos", pos);
        sendPhpDataFlush(context, params);
    }

    /**
     * 播放视频
     */
    public static void postEventVideoPlay(Context context, @TYPE int type, String itemId, String pos) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("event", "play");
        // The playback state is sent as text, e.g. COMPLETE becomes "3".
        params.put("type", String.valueOf(type));
        params.put("itemid", itemId);
        params.put("sortid", "");
        params.put("timemachid", "");
        params.put("subjectid", "");
        params.put("pos", pos);
        sendPhpDataFlush(context, params);
    }

    /**
     * 不感兴趣
     */
    public static void postOnInterest(Context mContext, @NonNull String itemId, @NonNull String pos, @NonNull List<String> reasons) {
        // A pos of exactly "video" gives itemtype 2; any other value gives 1, including null,
        // since "video".equals(null) is false.
        int type = "video".equals(pos) ? 2 : 1;
        Map<String, Object> params = new HashMap<>();
        params.put("event", "nointerest");
        params.put("itemtype", type);
        params.put("itemid", itemId);
        // The reason list is passed through Convert.toJson and the result is stored under
        // itemlist.
        params.put("itemlist", Convert.toJson(reasons));
        sendPhpDataFlush(mContext, params);
    }


    /**
     * 分享内容
     */
    public static void postEventShare(Context context, String itemId, int status, String sharePlat) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event", "share");
        params.put("itemid", itemId);
        // status stays an int in the map, while shareplat is the caller's string as given.
        params.put("status", status);
        params.put("shareplat", sharePlat);
        sendPhpDataFlush(context, params);
    }
}
