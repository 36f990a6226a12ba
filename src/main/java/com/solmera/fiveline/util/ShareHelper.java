/*
 * Builds a ShareSDK request from the stored title, text, image and link, sends it to a named
 * platform and reports the outcome through OnShareListener. share, shareTo and shareByType all end
 * in share(platformName, type, isDomain), which reads the fields at that moment, so setters must
 * run first. buildShareUrl forms a content link from a cached page address, and replaceDomain
 * swaps a link's scheme and host for the first cached share domain.
 */
package com.solmera.fiveline.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.solmera.fiveline.config.GuideConsultPrefs;
import com.solmera.fiveline.config.H5UrlPrefs;
import com.solmera.fiveline.znet.rx.Convert;

import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享到微信、朋友圈、QQ、微博
 * <p>
 * type 为分享类型：2 只分享图片，4 分享网页（默认）。isDomain 为 true 时，链接的域名换成服务器下发的分享域名
 * （缓存在 "Do_main"，取第一个）。分享结束后回调 OnShareListener：1 失败，2 取消，3 完成。
 */
public class ShareHelper {

    public static final int SHARE_ERROR = 1;
    public static final int SHARE_CANCEL = 2;
    public static final int SHARE_COMPLETE = 3;

    private final Context context;
    private String id;
    private String title;
    private String text;
    private String imageUrl;
    private String url;
    private OnShareListener shareListener;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public ShareHelper(Context context, String id, String title, String text, String imageUrl, String url,
                       OnShareListener shareListener) {
        this.context = context;
        this.id = id;
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.url = url;
        this.shareListener = shareListener;
    }

    /**
     * 内容的分享页：key 为 h5 地址的名称（share_video、share_article）
     */
    public static String buildShareUrl(String itemId, String key) {
        // An unset key gives just the query part, and a null itemId is written as the text null,
        // giving ?id=null.
        return H5UrlPrefs.getString(key, "") + "?id=" + itemId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void share(String platformName) {
        // Shares a web page with the domain swapped.
        share(platformName, Platform.SHARE_WEBPAGE, true);
    }

    public void shareTo(String platformName) {
        // Another name for share(platformName).
        share(platformName);
    }

    public void shareByType(String platformName, int type, boolean isDomain) {
        share(platformName, type, isDomain);
    }

    public void share(String platformName, int type, boolean isDomain) {
        Platform.ShareParams params = new Platform.ShareParams();
        // An image share carries only the image; title, text and link stay unset.
        params.setShareType(type);
        params.setImageUrl(imageUrl);
        if (type != Platform.SHARE_IMAGE) {
            params.setTitle(title);
            params.setText(text);
            // With isDomain false the stored link is sent as it is.
            params.setUrl(isDomain ? replaceDomain(url) : url);
        }
        Platform platform = ShareSDK.getPlatform(platformName);
        // The callbacks read shareListener when they fire, so a listener set after share() is
        // called still gets the result.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                notifyResult(SHARE_COMPLETE);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                notifyResult(SHARE_ERROR);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                notifyResult(SHARE_CANCEL);
            }
        });
        platform.share(params);
    }

    private void notifyResult(int result) {
        // With no listener the result is dropped.
        if (shareListener != null) {
            shareListener.shareComplete(result);
        }
    }

    private static String replaceDomain(String url) {
        // Null or empty links come back unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            // The cached list is parsed on each call, and any exception while parsing or
            // rebuilding returns the link unchanged.
            List<?> domains = Convert.fromJson(GuideConsultPrefs.getString("Do_main", ""), List.class);
            if (domains == null || domains.isEmpty() || TextUtils.isEmpty(String.valueOf(domains.get(0)))) {
                return url;
            }
            // Only the first entry is used, turned into text with String.valueOf.
            Uri domain = Uri.parse(String.valueOf(domains.get(0)));
            // Path, query and fragment are kept and only the scheme and host-with-port change. For
            // example, an http link with host A, path /p and query id=1, paired with a first
            // domain of https with host B, becomes https, host B, /p?id=1.
            return Uri.parse(url).buildUpon().scheme(domain.getScheme()).encodedAuthority(domain.getEncodedAuthority()).build().toString();
        } catch (Exception e) {
            return url;
        }
    }

    public interface OnShareListener {
        void shareComplete(int result);
    }
}
