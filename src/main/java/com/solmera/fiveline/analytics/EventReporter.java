/*
 * Builds user-interface events (page shows, list exposures, clicks, app launch, background and
 * foreground switches, crashes) and sends each one through postEvent. They therefore go to the
 * analytics SDK off the calling thread, with the common device fields added. Page identity comes
 * from PagePositions, which maps a screen class to a short position code. Methods that take a
 * Class resolve it there, while pos parameters are written as given. The click variants all funnel
 * into reportClickDetail, which fills a fixed set of eleven property slots.
 */
package com.solmera.fiveline.analytics;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A Utility for reporting Custom Events
 *
 */
public class EventReporter extends BaseReporter {

    /**
     * 页面展示
     */
    public static void reportShow(Context context, Class clazz) {
        String position = PagePositions.getPosition(clazz);
        // Screens without a registered code produce no show event at all.
        if (position == null) {
            return;
        }

        HashMap<String, Object> properties = new HashMap<>();
        properties.put("pos", PagePositions.getPosition(clazz));
        postEvent(context, "show", properties);
    }

    /**
     *  页面展示附带tag
     *
     */
    public static void reportShowWithTag(Context context, Class clazz, String pos) {

        String position = PagePositions.getPosition(clazz);

        if (position == null) {
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(PagePositions.getPosition(clazz));

        // With a code of A#1 and pos "hot", the sent pos is "A#1#hot". An empty or null pos leaves
        // just "A#1".
        if (!TextUtils.isEmpty(pos)) {
            stringBuilder.append("#");
            stringBuilder.append(pos);
        }

        HashMap<String, Object> properties = new HashMap<>();
        properties.put("pos", stringBuilder.toString());
        postEvent(context, "show", properties);
    }

    /**
     * 列表展示事件
     */
    public static void reportListShown(Context context, String itemList) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("itemlist", itemList);
        // This overload sends no pos key; pos is present only in the three-argument version.
        postEvent(context, "showinpage", properties);
    }

    /**
     * 列表展示事件(带pos)
     */
    public static void reportListShown(Context context, String itemList, String pos) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("pos", pos);
        properties.put("itemlist", itemList);
        postEvent(context, "showinpage", properties);
    }

    /**
     * 按钮点击事件
     */
    public static void reportClick(Context context, String pos, Class target, String type) {
        // Here type fills the last slot, which is sent as type, while itemtype stays blank.
        reportClickDetail(context, pos, target, "", "", "", "", "", "", "", "", type);
    }

    public static void reportClickWithItem(Context context, String pos, Class target, String target_id, String mediaid, String type) {
        // Here type fills the itemtype slot instead, and the final type slot is left blank.
        reportClickDetail(context, pos, target, "", target_id, mediaid, type, "", "", "", "", "");
    }

    public static void reportClickWithSort(Context context, String pos, Class target, String target_id, String mediaid, String type, String adid) {
        // Same as reportClickWithItem, but also fills adid.
        reportClickDetail(context, pos, target, "", target_id, mediaid, type, "", "", "", adid, "");
    }

    /**
     * 按钮点击事件
     */
    private static void reportClickDetail(Context context, String pos, Class target, String staytime, String target_id, String mediaid, String type, String sortid, String timemachid, String subjectid, String adid, String type1) {
        // Every slot is always put. Blank strings stay in the event, while null values, such as
        // the code of an unregistered target, are left out when the map is copied into the JSON
        // object.
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("pos", pos);
        // The target class is turned into its position code, so a null or unregistered class
        // yields null.
        properties.put("target", PagePositions.getPosition(target));
        properties.put("staytime", staytime);
        properties.put("itemid", target_id);
        properties.put("mediaid", mediaid);
        properties.put("itemtype", type);
        properties.put("sortid", sortid);
        properties.put("timemachid", timemachid);
        properties.put("subjectid", subjectid);
        properties.put("adid", adid);
        properties.put("type", type1);

        postEvent(context, "click", properties);
    }


    /**
     * app打开事件
     */
    public static void reportOpenClient(Context context, String eventFromTypeNum) {
        Map<String, Object> map = new HashMap<>();
        // reftype carries the caller's launch-source string unchanged.
        map.put("reftype", eventFromTypeNum);
        postEvent(context, "openclient", map);
    }

    public static void reportReturnStatus(Context context, String num, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", num);
        map.put("status", code);
        postEvent(context, "returnstatus", map);
    }


    /**
     * 页面内曝光上报
     */
    public static void reportDisplayInPage(Context context, String idList, String pos) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("itemlist", idList);
        properties.put("pos", pos);
        postEvent(context, "displayinpage", properties);
    }

    /**
     * 应用切到后台事件
     */
    public static void reportEnterBackground(Context context, long duration) {
        HashMap<String, Object> properties = new HashMap<>();
        // staytime is put as a long, so it is sent as a number rather than as a string the way
        // ContentReporter sends it.
        properties.put("staytime", duration);
        postEvent(context, "enterbackground", properties);
    }

    /**
     * 应用切回前台事件
     */
    public static void reportEnterForeground(Context context, long duration) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("staytime", duration);
        postEvent(context, "enterfront", properties);
    }

    /**
     * 异常崩溃分析
     */
    public static void reportAppError(Context context, String trace) {
        Map<String, Object> properties = new HashMap<>();
        // type is fixed at 1 for every crash report.
        properties.put("type", 1);
        properties.put("trace", trace);
        postEvent(context, "apperr", properties);
    }

    /**
     * 仅带pos的点击事件
     *
     */
    public static void reportClickBare(Context context, String pos) {
        // Passing null as target leaves the target code null.
        reportClickDetail(context, pos, null, "", "", "", "", "", "", "", "", "");
    }


    /**
     * Unlike reportShow, this sends the pos string as given, with no PagePositions lookup.
     */
    public static void reportShowPos(Context context, String pos) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("pos", pos);
        postEvent(context, "show", properties);
    }

}
