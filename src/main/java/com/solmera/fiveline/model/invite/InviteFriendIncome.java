/*
 * Holds an invite income summary: a banner, current and total amounts, a people count and a list
 * of invited users. The string getters return "" for null. getDetail creates and stores an empty
 * list when none is set, so the caller always gets a list it can add to.
 */
package com.solmera.fiveline.model.invite;

import com.solmera.fiveline.model.BaseApiResponse;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendIncome extends BaseApiResponse<InviteFriendIncome> {

    private InviteBannerList banner;
    private String current;
    private String total;
    private String invitePeopleCount;
    private List<InviteUser> detail;

    /**
     * Returns the stored banner as is, so it can be null.
     */
    public InviteBannerList getBanner() {
        return banner;
    }

    public void setBanner(InviteBannerList banner) {
        this.banner = banner;
    }

    public String getCurrent() {
        return current == null ? "" : current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getTotal() {
        return total == null ? "" : total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getInvitePeopleCount() {
        return invitePeopleCount == null ? "" : invitePeopleCount;
    }

    public void setInvitePeopleCount(String invitePeopleCount) {
        this.invitePeopleCount = invitePeopleCount;
    }


    /**
     * The new empty list is stored in the field, so items a caller adds to the returned list stay
     * in this object.
     */
    public List<InviteUser> getDetail() {
        if (detail == null) detail = new ArrayList<>();
        return detail;
    }

    public void setDetail(List<InviteUser> detail) {
        this.detail = detail;
    }

}
