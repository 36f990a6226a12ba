/*
 * Carries the invite banner data: a count, a tip text and a list of invited users. The getters
 * give a default when count or tip is missing.
 */
package com.solmera.fiveline.model.invite;

import com.solmera.fiveline.Application;
import com.solmera.fiveline.R;

import java.io.Serializable;
import java.util.List;

public class InviteBannerList implements Serializable {


    private String count;
    private String tip;
    private List<InviteUser> user;

    /**
     * Null gives 0; otherwise the value goes through Integer.parseInt, so "5" gives 5.
     */
    public int getCount() {
        return count == null ? 0 : Integer.parseInt(count);
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * When no tip is set, a string resource is loaded through Application.getContext(), so that
     * context must be available.
     */
    public String getTip() {
        return tip == null ? Application.getContext().getResources().getString(R.string.title_mine_friend_tips) : tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public List<InviteUser> getUser() {
        return user;
    }

    public void setUser(List<InviteUser> user) {
        this.user = user;
    }
}
