/*
 * Builds app-level analytics events (launch, return to foreground, move to background, list
 * impressions, clicks and errors) as key-value maps. Each map goes to the inherited sendDataFlush,
 * which tracks it through the analytics SDK and then flushes at once. The event name is one of the
 * string constants, and the map keys are the property names the event carries. Click events also
 * turn their target class into a short page code through PageConstant.
 */
package com.solmera.fiveline.dana;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppDanaClient extends DanaClient {
    public static final String Event_Open_Client = "openclient";
    private static final String Event_Enter_Front = "enterfront";
    private static final String Event_Enter_Background = "enterbackground";
    private static final String Event_List_Show = "showinpage";
    private static final String Event_Click = "click";
    public static final String Event_APP_EER = "apperr";

    /**
     * 启动应用
     */
    public static void postEventStartApp(Context context, String refType) {
        Map<String, Object> params = new HashMap<>();
        params.put("reftype", refType);
        sendDataFlush(context, Event_Open_Client, params);
    }

    /**
     * 回到前台
     */
    public static void postEventEnterFront(Context mContext, long stayTime) {
        HashMap<String, Object> params = new HashMap<>();
        // staytime is stored as a long number here, whereas the consult leaveread event sends it
        // as a string.
        params.put("staytime", stayTime);
        sendDataFlush(mContext, Event_Enter_Front, params);
    }

    /**
     * 离开前台
     */
    public static void postEventEnterBackground(Context mContext, long stayTime) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("staytime", stayTime);
        sendDataFlush(mContext, Event_Enter_Background, params);
    }

    public static void postEventListShow(Context context, String itemList) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemlist", itemList);
        sendDataFlush(context, Event_List_Show, params);
    }

    /**
     * Full click variant. The target Class becomes a page code via PageConstant.getPageCode, which
     * gives null for a null class and "" for a class not in its table. Every argument is stored as
     * given, so null values pass through as map entries.
     */
    private static void postEventClick(Context context, String pos, Class target, String staytime, String id, String userid, String type, String sortid, String timemachid, String subjectid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pos", pos);
        params.put("target", PageConstant.getPageCode(target));
        params.put("staytime", staytime);
        params.put("itemid", id);
        params.put("mediaid", userid);
        params.put("itemtype", type);
        params.put("sortid", sortid);
        params.put("timemachid", timemachid);
        params.put("subjectid", subjectid);
        sendDataFlush(context, Event_Click, params);
    }

    public static void postEventClick(Context context, String pos, Class target, String id, String mediaid, String type) {
        // Public click entry: staytime, sortid, timemachid and subjectid are filled with "", so
        // every click event still carries those keys. The mediaid argument lands in the "mediaid"
        // key through the userid parameter.
        postEventClick(context, pos, target, "", id, mediaid, type, "", "", "");
    }

    public static void postEventAppErr(Context context, String trace) {
        Map<String, Object> map = new HashMap<>();
        // type is fixed at the integer 1 for every error report, and trace holds the caller's
        // text.
        map.put("type", 1);
        map.put("trace", trace);
        sendDataFlush(context, Event_APP_EER, map);
    }
}
