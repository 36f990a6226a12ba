/*
 * Groups invite detail rows under a date and a date count. The class is also the response type
 * whose data is a list of these groups. Each DetailBean is a row in a multi-type list. The no-arg
 * constructor makes a detail row of type 15, and the two-argument constructor makes a date header
 * row of type 14. String getters pass their fields through StringDefaults.orEmpty.
 */
package com.solmera.fiveline.model.invite;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.user.UserInfo;
import com.solmera.fiveline.util.StringDefaults;

import java.util.List;

/**
 * The same class is both the response wrapper and the element type of its own data list.
 */
public class InviteFamilyDetail extends BaseApiResponse<List<InviteFamilyDetail>> {

    private String date;
    private String date_count;
    private List<DetailBean> detail;

    public String getDate() {
        return StringDefaults.orEmpty(date);
    }

    public String getDate_count() {
        return StringDefaults.orEmpty(date_count);
    }

    /**
     * Returns the stored list as is, so it can be null.
     */
    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDate_count(String date_count) {
        this.date_count = date_count;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * Rows of the list, told apart only by item_type: 15 for a detail row and 14 for a date
     * header.
     */
    public static class DetailBean implements MultiItemEntity {

        private String score;
        private UserInfo uinfo;
        private String date;
        private String date_count;
        private String tm;
        // 15: detail row, 14: date header row
        private int item_type = 15;

        /**
         * Rows made this way keep the default type 15, a detail row.
         */
        public DetailBean() {
        }

        /**
         * Builds a header row of type 14 that sets only date and date_count; score, uinfo and tm
         * stay null.
         */
        public DetailBean(String date, String date_count) {
            this.date = date;
            this.date_count = date_count;
            this.item_type = 14;
        }

        @Override
        public int getItemType() {
            return item_type;
        }

        public String getScore() {
            return StringDefaults.orEmpty(score);
        }

        public String getDate() {
            return StringDefaults.orEmpty(date);
        }

        public String getDate_count() {
            return StringDefaults.orEmpty(date_count);
        }

        public String getTm() {
            return StringDefaults.orEmpty(tm);
        }

        /**
         * Can return null, for example on a header row.
         */
        public UserInfo getUinfo() {
            return uinfo;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDate_count(String date_count) {
            this.date_count = date_count;
        }

        /**
         * Replaces the type the constructor chose, and getItemType returns whatever is stored
         * here.
         */
        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTm(String tm) {
            this.tm = tm;
        }

        public void setUinfo(UserInfo uinfo) {
            this.uinfo = uinfo;
        }
    }
}
