/*
 * Groups sixteen independent string fields into one response object that extends BaseApiResponse
 * parameterized with itself. Each field has a getter that passes it through StringDefaults.orEmpty
 * before returning it and a setter that stores its argument unchanged. No field depends on
 * another, so getters and setters can be called in any order, and the class keeps no state beyond
 * these fields.
 */
package com.solmera.fiveline.model.h5;

import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.util.StringDefaults;

public class H5UrlList extends BaseApiResponse<H5UrlList> {
    private String  app_invite;                 // 邀请引导分享
    private String  app_invite_face2face;       // 邀请面对面引导分享
    /**
     * Fields without an inline note follow the same getter and setter pattern as the noted ones,
     * and their names are used exactly as spelled in the accessor names.
     */
    private String  disclaimer;
    private String  discoverRule;
    private String  help_contribution;
    private String  help_wallet;
    private String  invite_extenal;             // 推广分享H5页面
    private String  invite_friend;              // 邀请好友分享H5页面
    private String  invite_friend_rule;         // 邀请好友活动规则
    private String  share_article;
    private String  share_video;
    private String  sysInfo;
    private String  userHelp;
    private String  userProtocol;
    private String  wbRateChart;
    private String  wbRateChart2;

    /**
     * Reads go through StringDefaults.orEmpty rather than returning the field directly, and every
     * getter in this class follows this pattern, so a field added later should use it too to keep
     * reads consistent.
     */
    public String getApp_invite() {
        return StringDefaults.orEmpty(app_invite);
    }

    public String getApp_invite_face2face() {
        return StringDefaults.orEmpty(app_invite_face2face);
    }

    public String getDisclaimer() {
        return StringDefaults.orEmpty(disclaimer);
    }

    public String getDiscoverRule() {
        return StringDefaults.orEmpty(discoverRule);
    }

    public String getHelp_contribution() {
        return StringDefaults.orEmpty(help_contribution);
    }

    public String getHelp_wallet() {
        return StringDefaults.orEmpty(help_wallet);
    }

    public String getInvite_extenal() {
        return StringDefaults.orEmpty(invite_extenal);
    }

    public String getInvite_friend() {
        return StringDefaults.orEmpty(invite_friend);
    }

    public String getInvite_friend_rule() {
        return StringDefaults.orEmpty(invite_friend_rule);
    }

    public String getShare_article() {
        return StringDefaults.orEmpty(share_article);
    }

    public String getShare_video() {
        return StringDefaults.orEmpty(share_video);
    }

    public String getSysInfo() {
        return StringDefaults.orEmpty(sysInfo);
    }

    public String getUserHelp() {
        return StringDefaults.orEmpty(userHelp);
    }

    public String getUserProtocol() {
        return StringDefaults.orEmpty(userProtocol);
    }

    /**
     * wbRateChart and wbRateChart2 are separate fields with their own setters, so setting one
     * leaves the other untouched.
     */
    public String getWbRateChart() {
        return StringDefaults.orEmpty(wbRateChart);
    }

    public String getWbRateChart2() {
        return StringDefaults.orEmpty(wbRateChart2);
    }

    /**
     * Setters do no checking or conversion: a null or empty argument is stored as given, and only
     * the getters' call to StringDefaults.orEmpty stands between that stored value and callers.
     */
    public void setApp_invite(String app_invite) {
        this.app_invite = app_invite;
    }

    public void setApp_invite_face2face(String app_invite_face2face) {
        this.app_invite_face2face = app_invite_face2face;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setDiscoverRule(String discoverRule) {
        this.discoverRule = discoverRule;
    }

    public void setHelp_contribution(String help_contribution) {
        this.help_contribution = help_contribution;
    }

    public void setHelp_wallet(String help_wallet) {
        this.help_wallet = help_wallet;
    }

    public void setInvite_extenal(String invite_extenal) {
        this.invite_extenal = invite_extenal;
    }

    public void setInvite_friend(String invite_friend) {
        this.invite_friend = invite_friend;
    }

    public void setInvite_friend_rule(String invite_friend_rule) {
        this.invite_friend_rule = invite_friend_rule;
    }

    public void setShare_article(String share_article) {
        this.share_article = share_article;
    }

    public void setShare_video(String share_video) {
        this.share_video = share_video;
    }

    public void setSysInfo(String sysInfo) {
        this.sysInfo = sysInfo;
    }

    public void setUserHelp(String userHelp) {
        this.userHelp = userHelp;
    }

    public void setUserProtocol(String userProtocol) {
        this.userProtocol = userProtocol;
    }

    public void setWbRateChart(String wbRateChart) {
        this.wbRateChart = wbRateChart;
    }

    public void setWbRateChart2(String wbRateChart2) {
        this.wbRateChart2 = wbRateChart2;
    }
}
