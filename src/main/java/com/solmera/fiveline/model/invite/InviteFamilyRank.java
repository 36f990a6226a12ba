/*
 * Holds a family ranking: the current user's entry and a list of ranked entries. The response
 * type's data is this same class. In both nested beans, getUinfo creates and stores an empty
 * UserInfo when none is set, so it never returns null. Later calls then return that same instance.
 * CurrentUserBean gives "0" for a missing percentage, while other strings go through
 * StringDefaults.orEmpty.
 */
package com.solmera.fiveline.model.invite;

import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.user.UserInfo;
import com.solmera.fiveline.util.StringDefaults;

import java.util.List;

/**
 * Parameterised with itself, so the response payload is another InviteFamilyRank.
 */
public class InviteFamilyRank extends BaseApiResponse<InviteFamilyRank> {

    private CurrentUserBean current_user;
    private List<ListBean> list;

    /**
     * Can return null; unlike the nested beans, no default is created here.
     */
    public CurrentUserBean getCurrent_user() {
        return current_user;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCurrent_user(CurrentUserBean current_user) {
        this.current_user = current_user;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * The current user's own standing, with total, percentage and day count.
     */
    public static class CurrentUserBean {

        private String uid;
        private String total;
        private UserInfo uinfo;
        private String percentage;
        private String day_count;

        public String getDay_count() {
            return StringDefaults.orEmpty(day_count);
        }

        /**
         * Null gives "0" rather than an empty string, so a missing value shows as a number.
         */
        public String getPercentage() {
            return percentage == null ? "0" : percentage;
        }

        public String getTotal() {
            return StringDefaults.orEmpty(total);
        }

        public String getUid() {
            return StringDefaults.orEmpty(uid);
        }

        public UserInfo getUinfo() {
            // Creates and keeps an empty UserInfo on first access. Repeated calls return that one
            // instance, and changes made to it stay in this bean.
            if (uinfo == null) uinfo = new UserInfo();
            return uinfo;
        }

        public void setDay_count(String day_count) {
            this.day_count = day_count;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUinfo(UserInfo uinfo) {
            this.uinfo = uinfo;
        }
    }

    /**
     * One ranked entry, with score and member count.
     */
    public static class ListBean {

        private String uid;
        private String score;
        private String member_num;
        private UserInfo uinfo;

        public String getMember_num() {
            return StringDefaults.orEmpty(member_num);
        }

        public String getScore() {
            return StringDefaults.orEmpty(score);
        }

        public String getUid() {
            return StringDefaults.orEmpty(uid);
        }

        public UserInfo getUinfo() {
            // Same lazy creation as CurrentUserBean.getUinfo, so this never returns null.
            if (uinfo == null) uinfo = new UserInfo();
            return uinfo;
        }

        public void setMember_num(String member_num) {
            this.member_num = member_num;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUinfo(UserInfo uinfo) {
            this.uinfo = uinfo;
        }
    }
}
