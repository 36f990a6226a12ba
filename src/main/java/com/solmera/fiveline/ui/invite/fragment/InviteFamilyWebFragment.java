/*
 * Hosts an invite web page and answers its bridge callbacks by sharing, opening native screens or
 * reloading. newInstance stores the page address and a new-welfare flag in the arguments, and
 * initData copies them into fields that getUrl and the share listeners read. Each share callback
 * builds its own ShareHelper. When the fragment was opened as new welfare and a share completes
 * with platform 3, finishToMain notifies through EventBus and unwinds to MainActivity. Input
 * screens opened for a result trigger a page reload when they return with success.
 */
package com.solmera.fiveline.ui.invite.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.solmera.fiveline.R;
import com.solmera.fiveline.config.H5UrlPrefs;
import com.solmera.fiveline.ui.invite.InviteFamilyInputActivity;
import com.solmera.fiveline.ui.invite.InviteFamilyRankActivity;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.web.BaseWebFragment;
import com.solmera.fiveline.util.ShareHelper;
import com.solmera.fiveline.util.UserManager;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>根据传入的链接，展示对应的WebView 页面</p>
 */
public class InviteFamilyWebFragment extends BaseWebFragment {
    /**
     * Set from the arguments in initData; it gates the jump back to the main screen after a share.
     */
    private boolean isNewWelfare = false;
    /**
     * Stays empty until initData runs, and becomes null if the arguments carry no url.
     */
    private String url = "";

    /**
     * 展示WebView 链接
     *
     * @param url           h5 url
     * @param isNewWelfare 是否是新人福利
     * @return InviteFamilyWebFragment
     */
    public static InviteFamilyWebFragment newInstance(String url, Boolean isNewWelfare) {
        InviteFamilyWebFragment inviteFamilyWebFragment = new InviteFamilyWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // isNewWelfare is unboxed here, so passing null throws NullPointerException.
        bundle.putBoolean("isNewWelfare", isNewWelfare);
        inviteFamilyWebFragment.setArguments(bundle);
        return inviteFamilyWebFragment;
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_common_web;
    }


    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setTitle(String title) {
        // 不使用网页标题
    }

    @Override
    public void shareToQq(String title, String text, String imageUrl, String shareType, String targetUrl) {
        ShareHelper shareHelper = new ShareHelper(activity);
        shareHelper.setImageUrl(imageUrl);
        shareHelper.setShareListener(new ShareHelper.OnShareListener() {
            @Override
            public void shareComplete(int platform) {
                if (isNewWelfare && platform == 3) finishToMain();
            }
        });
        // A shareType of exactly "1" shares to Wechat by type with only the given image, and
        // title, text and targetUrl go unused on that path. Any other value, including null,
        // shares a link instead.
        if (ObjectUtils.isNotEmpty(shareType) && shareType.equals("1")) {
            shareHelper.shareByType(Wechat.NAME,  2, true);
        } else {
            String inviteExternal = H5UrlPrefs.INSTANCE.getString("invite_extenal", "");
            // With no configured invite address nothing is shared and the method returns, so the
            // listener set above never fires.
            if (inviteExternal.isEmpty()) return;
            // 分享链接为配置的邀请页地址加上自己的邀请码
            String shareUrl = inviteExternal + "?code=" + UserManager.getUserInfo().getInviteCode();
            // For a configured address A and invite code AB12 the shared link is A?code=AB12; the
            // targetUrl argument is ignored.
            shareHelper.setTitle(title);
            shareHelper.setText(text);
            shareHelper.setUrl(shareUrl);
            shareHelper.share(Wechat.NAME);
        }
    }

    @Override
    public void reloadPage() {
        // Opens the ranking screen rather than reloading the web view, and starts it without a
        // request code, so its return does not reach onActivityResult.
        Intent intent = new Intent(activity, InviteFamilyRankActivity.class);
        startActivity(intent);
    }

    @Override
    public void shareToWeibo(String title, String text, String imageUrl, String shareType, String targetUrl) {
        ShareHelper shareHelper = new ShareHelper(activity);
        shareHelper.setImageUrl(imageUrl);
        shareHelper.setShareListener(new ShareHelper.OnShareListener() {
            @Override
            public void shareComplete(int platform) {
                if (isNewWelfare && platform == 3) finishToMain();
            }
        });
        if (ObjectUtils.isNotEmpty(shareType) && shareType.equals("1")) {
            // Same structure as shareToQq, but the target is Wechat Moments in both branches.
            shareHelper.shareByType(WechatMoments.NAME, 2, true);
        } else {
            String inviteExternal = H5UrlPrefs.INSTANCE.getString("invite_extenal", "");
            if (inviteExternal.isEmpty()) return;
            // 分享链接为配置的邀请页地址加上自己的邀请码
            String shareUrl = inviteExternal + "?code=" + UserManager.getUserInfo().getInviteCode();
            shareHelper.setTitle(title);
            shareHelper.setText(text);
            shareHelper.setUrl(shareUrl);
            shareHelper.share(WechatMoments.NAME);
        }
    }

    private void finishToMain() {
        // Posts an Intent carrying is_share true and index 0 to the default EventBus. It then
        // finishes the activities above MainActivity and keeps MainActivity itself, because the
        // second argument excludes it.
        Intent intent = new Intent("action_event_is_share");
        intent.putExtra("is_share", true);
        intent.putExtra("index", 0);
        EventBus.getDefault().post(intent);
        ActivityUtils.finishToActivity(MainActivity.class, false);
    }

    @Override
    public void closePage() {
        // Opens the input screen under request code 1001, so a RESULT_OK return reloads the page
        // in onActivityResult.
        Intent intent = new Intent(activity, InviteFamilyInputActivity.class);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void shareToQzone(String title, String text, String imageUrl, String shareType, String targetUrl) {
        ShareHelper shareHelper = new ShareHelper(activity);
        shareHelper.setImageUrl(imageUrl);
        shareHelper.setShareListener(new ShareHelper.OnShareListener() {
            @Override
            public void shareComplete(int platform) {
                if (isNewWelfare && platform == 3) finishToMain();
            }
        });
        if (ObjectUtils.isNotEmpty(shareType) && shareType.equals("1")) {
            // Same structure as the other share callbacks, targeting Sina Weibo in both branches.
            shareHelper.shareByType(SinaWeibo.NAME, 2, true);
        } else {
            String inviteExternal = H5UrlPrefs.INSTANCE.getString("invite_extenal", "");
            if (inviteExternal.isEmpty()) return;
            // 分享链接为配置的邀请页地址加上自己的邀请码
            String shareUrl = inviteExternal + "?code=" + UserManager.getUserInfo().getInviteCode();
            shareHelper.setTitle(title);
            shareHelper.setText(text);
            shareHelper.setUrl(shareUrl);
            shareHelper.share(SinaWeibo.NAME);
        }
    }

    @Override
    public void initData() {
        // Without arguments both fields keep their defaults: no welfare jump and an empty url.
        if (getArguments() != null) {
            isNewWelfare = getArguments().getBoolean("isNewWelfare");
            url = getArguments().getString("url");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1001 or 1002 reloads the current page; cancellations
        // leave it as it is.
        if ((requestCode == 1001 && resultCode == Activity.RESULT_OK)
                || (requestCode == 1002 && resultCode == Activity.RESULT_OK)) {
            webView.reload();
        }
    }
}
