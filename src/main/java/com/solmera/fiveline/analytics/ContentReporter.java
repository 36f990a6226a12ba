/*
 * Builds content-engagement events (play, share, read, leave read, valid read, not interested,
 * novice guide) as flat maps and sends each to the data center through uploadToDataCenter rather
 * than the analytics SDK. Because of that route, these events carry no channel or device fields.
 * Each method fills an event key that names the event and passes the map on unchanged.
 */
package com.solmera.fiveline.analytics;

import android.content.Context;

import com.fentarex.library.util.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 后台上报数据的Utility类
 *
 */
public class ContentReporter extends BaseReporter {


    /**
     * 播放统计
     */
    public static void reportPlay(Context context, int type, String item_id, String pos) {
        HashMap<String, Object> map = new HashMap<>();

        map.put("event", "play");
        // type is sent as a string, so 3 becomes "3".
        map.put("type", String.valueOf(type));
        map.put("itemid", item_id);
        // sortid, timemachid and subjectid are always sent as empty strings from this method, so
        // each key is present but blank.
        map.put("sortid", "");
        map.put("timemachid", "");
        map.put("subjectid", "");
        map.put("pos", pos);
        uploadToDataCenter(context, map);
    }

    /**
     * 分享统计
     */
    public static void reportShare(Context context, String item_id, int status, String shareplat) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "share");
        map.put("itemid", item_id);
        // status is stored as an int, unlike the string fields in the other events.
        map.put("status", status);
        map.put("shareplat", shareplat);
        uploadToDataCenter(context, map);
    }

    /**
     * 离开阅读页
     */
    public static void reportLeaveRead(Context context, String item_id, long duration, String pos) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "leaveread");
        map.put("itemid", item_id);
        map.put("sortid", "");
        map.put("timemachid", "");
        map.put("subjectid", "");
        // duration is converted to text, so 4500 becomes "4500". Its unit is whatever the caller
        // measures.
        map.put("staytime", String.valueOf(duration));
        map.put("pos", pos);
        uploadToDataCenter(context, map);
    }

    /**
     * 进入阅读页
     */
    public static void reportRead(Context context, String item_id, String pos) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "read");
        map.put("itemid", item_id);
        map.put("sortid", "");
        map.put("timemachid", "");
        map.put("subjectid", "");
        // reftype and refid are also sent blank, alongside the three blank ids above.
        map.put("reftype", "");
        map.put("refid", "");
        map.put("pos", pos);
        uploadToDataCenter(context, map);
    }

    /**
     * 不喜欢接口
     */
    public static void reportNoInterest(Context context, String item_id, String sub_type, List<String> reason) {
        // Only the exact string "video" maps to 2. Any other value, including null, maps to 1.
        int type = "video".equals(sub_type) ? 2 : 1;
        Map<String, Object> map = new HashMap<>();
        map.put("event", "nointerest");
        map.put("itemtype", type);
        map.put("itemid", item_id);
        map.put("itemlist", ListUtils.listToString(reason));
        uploadToDataCenter(context, map);
    }

    /**
     * 新手引导事件上报
     */
    public static void reportNovice(String pos, String step, String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "novice");
        map.put("pos", pos);
        map.put("step", step);
        map.put("type", type);
        // No context is available here, which works because uploadToDataCenter never reads it.
        uploadToDataCenter(null, map);
    }

    /**
     * 有效阅读上报
     */
    public static void reportValidRead(Context context, String item_id, String pos) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "validread");
        map.put("itemid", item_id);
        map.put("sortid", "");
        map.put("timemachid", "");
        map.put("subjectid", "");
        map.put("reftype", "");
        map.put("refid", "");
        map.put("pos", pos);
        uploadToDataCenter(context, map);
    }
}
