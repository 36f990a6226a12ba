/*
 * Holds the data used to share an invite: a link, title, introduction, banner picture, loading
 * picture and content text. Every getter returns "" when its field is null, and every setter
 * stores the value unchanged. The response type's data is this same class, so one object carries
 * both the response and its payload.
 */
package com.solmera.fiveline.model.invite;

import com.solmera.fiveline.model.BaseApiResponse;

public class InviteShareBean extends BaseApiResponse<InviteShareBean> {

    private String link;
    private String title;
    private String introduction;
    private String bannerPicture;
    private String loadPicture;
    private String content;


    public String getBannerPicture() {
        return bannerPicture == null ? "" : bannerPicture;
    }

    public void setBannerPicture(String bannerPicture) {
        this.bannerPicture = bannerPicture;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIntroduction() {
        return introduction == null ? "" : introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * An unset link reads as "", so callers check for emptiness rather than null.
     */
    public String getLink() {
        return link == null ? "" : link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLoadPicture() {
        return loadPicture == null ? "" : loadPicture;
    }

    public void setLoadPicture(String loadPicture) {
        this.loadPicture = loadPicture;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
