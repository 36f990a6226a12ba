/*
 * Parsed reply for the national invite activity. The class is its own data type, so one object
 * carries both the envelope and the activity fields. Nested beans hold the invite counts, the
 * latest invitee's nickname and the dialog texts for each step.
 */
package com.solmera.fiveline.model.activities;

import com.google.gson.annotations.SerializedName;
import com.solmera.fiveline.model.BaseApiResponse;

import java.io.Serializable;

/**
 * 全民活动：每邀请 ratio_new 人得一个红包；stat 为邀请人数和已得红包数，latest 为最近受邀者，
 * textBean 为各步弹框的文案
 */
public class NationalActivityBean extends BaseApiResponse<NationalActivityBean> {

    private String url;
    /**
     * Stays 0 when the key is absent, as do the int counts in StatBean.
     */
    private int ratio_new;
    private StatBean stat;
    private LatestBean latest;
    private TextBean textBean;

    public String getUrl() {
        return url;
    }

    public int getRatio_new() {
        return ratio_new;
    }

    public StatBean getStat() {
        return stat;
    }

    public LatestBean getLatest() {
        return latest;
    }

    public TextBean getTextBean() {
        return textBean;
    }

    public static class StatBean implements Serializable {
        private int invited;
        private int packet_count_new;

        public int getInvited() {
            return invited;
        }

        public int getPacket_count_new() {
            return packet_count_new;
        }
    }

    public static class LatestBean implements Serializable {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }

    public static class TextBean implements Serializable {
        private String money;
        private StepBean step;

        public String getMoney() {
            return money;
        }

        public StepBean getStep() {
            return step;
        }
    }

    /**
     * 第 1、2、3 步的文案
     */
    public static class StepBean implements Serializable {
        @SerializedName("1")
        private StepItem _$1;
        @SerializedName("2")
        private StepItem _$2;
        @SerializedName("3")
        private StepItem _$3;

        public StepItem get_$1() {
            return _$1;
        }

        public StepItem get_$2() {
            return _$2;
        }

        public StepItem get_$3() {
            return _$3;
        }
    }

    /**
     * Texts for one step's dialog: title, button label, desc and center. Each is null when the
     * reply leaves it out.
     */
    public static class StepItem implements Serializable {
        private String title;
        private String button;
        private String desc;
        private String center;

        public String getTitle() {
            return title;
        }

        public String getButton() {
            return button;
        }

        public String getDesc() {
            return desc;
        }

        public String getCenter() {
            return center;
        }
    }
}
