/*
 * Holds app configuration values as strings and gives defaults when they are missing. The two
 * limit getters parse their value and fall back to 30 when it is absent or not a number.
 * getNewuser_boundary formats the current time when no boundary is set. getCan_withdraw is the one
 * getter that returns its field unchanged.
 */
package com.solmera.fiveline.model.init;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AndroidConfigData implements Serializable {
    private String start_photo_show;
    private String third_show;
    private String invite_logo;
    private String novice_show;
    private String msg_get_margin;
    /**
     * 为空时取当前时间
     */
    private String newuser_boundary;
    private String wakeup_fresh_limit;
    private String can_withdraw;

    /**
     * Any failure returns 30, including null, since Integer.valueOf(null) throws
     * NumberFormatException.
     */
    public int getStart_photo_show() {
        try {
            return Integer.valueOf(start_photo_show);
        } catch (Throwable e) {
            return 30;
        }
    }

    public String getInvite_logo() {
        return invite_logo == null ? "" : invite_logo;
    }


    public String getMsg_get_margin() {
        return msg_get_margin == null ? "" : msg_get_margin;
    }

    /**
     * When unset, a new timestamp of the current moment is formatted on every call, so two calls
     * can differ. Once set, the stored string is returned unchanged.
     */
    public String getNewuser_boundary() {
        return newuser_boundary == null ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) : newuser_boundary;
    }

    public String getThird_show() {
        return third_show == null ? "" : third_show;
    }

    /**
     * Null keeps the default of 30, and a non-numeric string also gives 30 because the parse
     * exception is swallowed.
     */
    public int getWakeup_fresh_limit() {
        int wake_up_fresh_time = 30;//默认30
        try {
            if (wakeup_fresh_limit != null) wake_up_fresh_time = Integer.parseInt(wakeup_fresh_limit);
        } catch (Exception ignore) {
        }
        return wake_up_fresh_time;
    }

    /**
     * Returns the raw value, which can be null, unlike the other string getters here.
     */
    public String getCan_withdraw() {
        return can_withdraw;
    }

    public String getNovice_show() {
        return novice_show == null ? "" : novice_show;
    }

    public void setNewuser_boundary(String newuser_boundary) {
        this.newuser_boundary = newuser_boundary;
    }

    public void setCan_withdraw(String can_withdraw) {
        this.can_withdraw = can_withdraw;
    }

    public void setNovice_show(String novice_show) {
        this.novice_show = novice_show;
    }
}
