/*
 * Holds four string flags for share targets, each starting as "0", with getters and setters that
 * store and return values unchanged.
 */
package com.solmera.fiveline.model.h5;

public class ShareH5Mode {

    /**
     * These defaults hold only until a setter runs, and the getters do not replace null, so
     * setting null makes the matching getter return null.
     */
    private String  Wechat = "0";
    private String  WechatMoments = "0";
    private String  QQ = "0";
    private String  SinaWeibo = "0";

    public String getQQ() {
        return QQ;
    }

    public String getSinaWeibo() {
        return SinaWeibo;
    }

    public String getWechat() {
        return Wechat;
    }

    public String getWechatMoments() {
        return WechatMoments;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public void setSinaWeibo(String sinaWeibo) {
        SinaWeibo = sinaWeibo;
    }

    public void setWechat(String wechat) {
        Wechat = wechat;
    }

    public void setWechatMoments(String wechatMoments) {
        WechatMoments = wechatMoments;
    }
}
