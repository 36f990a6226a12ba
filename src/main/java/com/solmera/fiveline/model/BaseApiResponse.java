/*
 * Generic wrapper for a server response, with data typed by T. Model classes extend it, and
 * several pass themselves as T, so one class describes both the envelope and its data.
 */
package com.solmera.fiveline.model;

import java.io.Serializable;

/**
 * 接口返回的统一结构：code 为 200 时成功，msg 为提示信息，time 为服务器时间（秒），data 为数据，
 * attach 为操作后附带的贡献值信息。
 */
public class BaseApiResponse<T> implements Serializable {

    /**
     * There are no setters: the fields are filled only when a response is parsed, so a field
     * missing from the reply stays 0 or null.
     */
    private int code;
    private String msg;
    private long time;
    private T data;
    private AttachBean attach;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public long getTime() {
        return time;
    }

    public T getData() {
        return data;
    }

    public AttachBean getAttach() {
        return attach;
    }

    /**
     * getContribution returns null when the reply had no contribution.
     */
    public static class AttachBean implements Serializable {
        private ContributionBean contribution;

        public ContributionBean getContribution() {
            return contribution;
        }
    }

    /**
     * 贡献值：本次所得 score，当日第 current 次，上限 max，事件 event，内容类型 item_type（video、article）
     */
    public static class ContributionBean implements Serializable {
        private String score;
        private String current;
        private String max;
        private String event;
        private String item_type;

        public String getScore() {
            return score;
        }

        public String getCurrent() {
            return current;
        }

        public String getMax() {
            return max;
        }

        public String getEvent() {
            return event;
        }

        public String getItem_type() {
            return item_type;
        }
    }
}
