/*
 * Hosts an X5 WebView in a fragment, loads the URL the subclass returns from getUrl, and answers
 * page script calls that arrive through JsBridge, registered as SuperCall. onViewCreated creates
 * the progress helper first, then initWebView builds the view, adds it to the container, installs
 * both clients and the bridge, and loads the page. Callbacks either pass values back by loading
 * javascript: URLs that call CallbackSuperCall_ functions, or open activities, share dialogs,
 * toasts or the clipboard. The webView and progressHelper fields are shared by all of them and
 * cleared in onDestroy.
 */
package com.solmera.fiveline.ui.web;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.fentarex.library.util.ClickThrottle;
import com.fentarex.library.util.DeviceInfoUtil;
import com.fentarex.library.widgets.ToastUtils2;
import com.fentarex.library.widgets.progress.ProgressBarHelper;
import com.solmera.fiveline.Application;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseActivity;
import com.solmera.fiveline.base.component.BaseFragment;
import com.solmera.fiveline.config.H5UrlPrefs;
import com.solmera.fiveline.util.ShareHelper;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.model.h5.ShareH5Mode;
import com.solmera.fiveline.ui.invite.InviteFamilyDetailActivity;
import com.solmera.fiveline.ui.invite.InviteFamilyInputActivity;
import com.solmera.fiveline.ui.invite.InviteFamilyRankActivity;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;
import com.solmera.fiveline.ui.user.homepage.HomePageActivity;
import com.solmera.fiveline.ui.walletfunction.withdraw.WithdrawActivity;
import com.solmera.fiveline.widgets.dialog.MoreOperateDialog;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Subclasses supply the page URL and receive page titles; the JsCallback methods below are what
 * page script reaches through the bridge.
 */
public abstract class BaseWebFragment extends BaseFragment implements JsBridge.JsCallback {

    /**
     * Empty container that the WebView is added into at runtime, filling it in both directions;
     * bound by id in the view binding class.
     */
    @BindView(R.id.webView)
    public FrameLayout flWebViewContent;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Created in onViewCreated before initWebView runs, because onPageStarted calls start() on it
     * without a null check; released and nulled in onDestroy.
     */
    private ProgressBarHelper progressHelper;

    /**
     * Null before initWebView and again after onDestroy, so every callback that pushes script to
     * the page checks it first.
     */
    public X5WebView webView;


    /**
     * True when at least one activity can take the intent under MATCH_DEFAULT_ONLY, so
     * startActivity is only called when a handler exists.
     */
    private boolean isIntentResolvable(Intent intent) {
        return Application.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Returns true only when the URL was handed to another app. A tel: link passes the scheme
     * check and is started if some activity resolves it, while an https link returns false because
     * it starts with http. Empty or null input returns false at once.
     */
    private boolean openExternalApp(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Parse or launch failures are swallowed and fall through to false, so the caller loads
        // the URL in this view instead.
        try {
            if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (isIntentResolvable(intent)) {
                    startActivity(intent);
                    return true;
                }
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * 输入：String
     * 函数：void CallbackSuperCall_GetToken(String token)
     * 说明：把终端Token回传给H5
     */
    @Override
    public void setDeviceId(final String token) {
        // Passes the token to the page by running CallbackSuperCall_GetToken with the value
        // inserted as-is between double quotes.
        final String loginScript = "javascript:CallbackSuperCall_GetToken(\"" + token + "\")";
        if (webView != null) {
            webView.loadUrl(loginScript);
        }
    }

    /**
     * 输入：String
     * 函数：void CallbackSuperCall_GetAppVersion(String version)
     * 说明：把App版本号回传给H5
     */
    @Override
    public void showVersion(String version) {
        // Same pattern as setDeviceId, but calls CallbackSuperCall_GetAppVersion with the version
        // string.
        final String loginScript = "javascript:CallbackSuperCall_GetAppVersion(\"" + version + "\")";
        if (webView != null) {
            webView.loadUrl(loginScript);
        }
    }

    /**
     * 输入：String
     * 函数：void CallbackSuperCall_GetCid(String cid)
     * 说明：获取客户端标示
     */
    @Override
    public void setClientType(String cid) {
        // Same pattern again, calling CallbackSuperCall_GetCid with the given id.
        final String loginScript = "javascript:CallbackSuperCall_GetCid(\"" + cid + "\")";
        if (webView != null) {
            webView.loadUrl(loginScript);
        }
    }

    /**
     * 已登录时通过EventBus发送H5退出事件
     */
    @Override
    public void hideLoading() {
        // Posts an Intent carrying only an action string as an EventBus event, and only while
        // logged in; otherwise nothing happens.
        if (isLoggedIn()) {
            EventBus.getDefault().post(new Intent("ACTION_EVENT_BUS_H5_EXIT"));
        }

    }

    @Override
    public void refresh() {
        // Calls finishToMain(1) only when the host activity is a BaseActivity; any other host is
        // left as it is.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).finishToMain(1);
        }
    }

    /**
     * 跳转到家族详情页面
     */
    @Override
    public void goBack() {
        // Opens the family detail page on top of the current one.
        startActivity(new Intent(mActivity, InviteFamilyDetailActivity.class));
    }

    /**
     * 立即提现
     */

    @Override
    public void showLoading() {
        // Three outcomes. Not logged in opens the auth screen. Logged in with a media type other
        // than "0" or "1" shows the limit toast and stops; for example, "2" gets the toast.
        // Otherwise the withdraw screen opens with argument 1.
        if (!UserManager.isLogin()) {
            UserAuthActivity.start(mActivity);
        } else {
            if (!(UserManager.getUserInfo().getMedia_type().equals("0") || UserManager.getUserInfo().getMedia_type().equals("1"))) {
                showToast2(mActivity.getString(R.string.withdraw_limit_toast));
                return;
            }
            //跳转到提现的界面
            WithdrawActivity.Launcher.start(mActivity, 1);
        }
    }

    /**
     * 弹出提示信息
     */
    @Override
    public void showToast(String msg) {
        // Null or empty messages are dropped silently.
        if (!StringUtils.isEmpty(msg)) {
            ToastUtils2.show(msg);
        }
    }

    /**
     * 在新页面打开链接
     */
    @Override
    public void loadUrl(String black_url) {
        // Opens the URL in a new CommonWebActivity with an empty title and the flag true, rather
        // than in this view.
        CommonWebActivity.start(mActivity, black_url, "", true);
    }

    @Override
    public void closePage() {
        // Request code 1001 has no branch in onActivityResult, so returning from this screen
        // changes nothing here.
        startActivityForResult(new Intent(mActivity, InviteFamilyInputActivity.class), 1001);
    }

    @Override
    public void copyLink() {
        // Request code 1002 is matched in onActivityResult, which reloads the page whatever the
        // result code.
        UserAuthActivity.startFromFragment(this, null, 1002);

    }

    @Override
    public void setLayoutMode(int into) {
        // CLEAR_TOP brings an existing MainActivity forward and drops the activities above it;
        // index carries the requested value.
        Intent intent = new Intent(mActivity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("index", into);
        startActivity(intent);
    }

    @Override
    public void login() {
        try {
            // Sends the page a JSON object such as {"did":"…","uid":"…"} wrapped in single quotes
            // inside CallbackSuperCall_GetReportInfo. Any failure while building or sending it is
            // ignored.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("did", DeviceInfoUtil.getDeviceId());
            jsonObject.put("uid", UserManager.getUid());
            final String loginScript = "javascript:CallbackSuperCall_GetReportInfo('" + jsonObject.toString() + "')";
            if (webView != null) {
                webView.loadUrl(loginScript);
            }
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void openInfo(String type, String id) {
        // Type "1" opens the news detail and "2" opens the video detail by id; any other type does
        // nothing.
        if (type.equals("1")) {//打开资讯
            ConsultDetailActivity.Companion.start(mActivity, id, false, "");//跳转详情页
        } else if (type.equals("2")) {
            VideoDetailsActivity.Companion.startVideoDetailById(id, "");
        }
    }

    @Override
    public void openUserProfile(String uid) {
        // When not logged in the call is ignored, with no login prompt.
        if (isLoggedIn())
            HomePageActivity.Companion.start(mActivity, uid);
    }


    /**
     * 分享
     */
    @Override
    public void setShareInfo(String title, String content, String location, String content_h5_url, ShareH5Mode shareMode, String content_channel_type, String content_id) {
        // Rapid repeat taps are dropped so only one dialog opens.
        if (ClickThrottle.isRapidTap()) {
            return;
        }
        // Parameters are mapped as follows: location becomes the image, content_h5_url the
        // thumbnail, content_id the share link and content_channel_type the copy link. Report type
        // -1 is passed to every dialog built here.
        new MoreOperateDialog.Companion.Builder()
                .setShareTitle(title)//分享页面的标题
                .setShareContent(content)//为分享准备的简介文字...
                .setShareImgUrl(location)//分享的图片
                .setThumbnail(content_h5_url)//分享的缩略图
                .setShareLinkUrl(content_id)//为分享准备的url链接
                .setCopyLinkUrl(content_channel_type)//拷贝连接的url链接
                .setReportType(-1L)
                .setShareType(shareMode)//分享的类型
                .create(this)
                .show();

    }

    /**
     * 基础信息
     */
    @Override
    public void setShareInfoBasic(String link_url, String no_log_status, String live_status, String page_type, String link_copy_url, String link_share_url) {
        if (ClickThrottle.isRapidTap()) {
            return;
        }
        // page_type "1" builds a dialog with only an image and a copy link; any other value adds
        // title, content and share link. live_status is used as the image URL in both cases.
        MoreOperateDialog.Companion.Builder dialog = (page_type.equals("1"))
                ? new MoreOperateDialog.Companion.Builder().setShareImgUrl(live_status).setCopyLinkUrl(link_copy_url).setReportType(-1L)
                : new MoreOperateDialog.Companion.Builder().setShareTitle(link_url).setShareContent(no_log_status).setShareImgUrl(live_status).setShareLinkUrl(link_share_url).setCopyLinkUrl(link_copy_url).setReportType(-1L);
        // Example: page_type "1" gives share type 2 and "0" gives 4, the same 2/4 choice the
        // shareTo methods make from their own flag.
        int shareType = (page_type.equals("1")) ? 2 : 4;
        dialog.setShareType(shareType)
                .create(this)
                .show();
    }

    /**
     * 空实现
     */
    @Override
    public void updateShareInfo(String title, String content, String location, String content_h5_url, ShareH5Mode shareMode, String content_channel_type, String content_id) {

    }

    /**
     * 打开家族排行页面
     */
    @Override
    public void reloadPage() {
        Intent intent = new Intent(mActivity, InviteFamilyRankActivity.class);
        startActivity(intent);
    }

    /**
     * 微信分享
     */
    @Override
    public void shareToWechat(String share_title, String share_levels, String share_type, String share_levels_isweb, String livd_id) {
        // An empty link is replaced by the invite_extenal preference value plus "?code=" and the
        // user's invite code, so a value P and code C give "P?code=C". If that preference is empty
        // too, nothing is shared.
        if (livd_id.isEmpty()) {
            String inviteUrl = H5UrlPrefs.INSTANCE.getString("invite_extenal", "");
            if (inviteUrl.isEmpty()) return;
            livd_id = inviteUrl + "?code=" + UserManager.getUserInfo().getInviteCode();
        }
        ShareHelper shareHelper = new ShareHelper(mActivity);
        shareHelper.setTitle(share_title);
        shareHelper.setText(share_levels);
        shareHelper.setImageUrl(share_type);
        shareHelper.setUrl(livd_id);
        //微信好友方式分享
        shareHelper.share(Wechat.NAME, share_levels_isweb.equals("1") ? 2 : 4, true);
    }

    /**
     * 朋友圈分享
     */
    @Override
    public void shareToQzone(String share_title, String share_levels, String share_type, String share_levels_isweb, String livd_id) {
        // Same link fallback and mode rule as shareToWechat, but it shares to moments.
        if (livd_id.isEmpty()) {
            String inviteUrl = H5UrlPrefs.INSTANCE.getString("invite_extenal", "");
            if (inviteUrl.isEmpty()) return;
            livd_id = inviteUrl + "?code=" + UserManager.getUserInfo().getInviteCode();
        }
        ShareHelper shareHelper = new ShareHelper(mActivity);
        shareHelper.setTitle(share_title);
        shareHelper.setText(share_levels);
        shareHelper.setImageUrl(share_type);
        shareHelper.setUrl(livd_id);
        //朋友圈方式分享
        shareHelper.share(WechatMoments.NAME, share_levels_isweb.equals("1") ? 2 : 4, true);
    }

    /**
     * 微博分享
     */
    @Override
    public void shareToWeibo(String share_title, String share_levels, String share_type, String share_levels_isweb, String livd_id) {
        // Same flow as shareToWechat, sent to Weibo.
        if (livd_id.isEmpty()) {
            String inviteUrl = H5UrlPrefs.INSTANCE.getString("invite_extenal", "");
            if (inviteUrl.isEmpty()) return;
            livd_id = inviteUrl + "?code=" + UserManager.getUserInfo().getInviteCode();
        }
        ShareHelper shareHelper = new ShareHelper(mActivity);
        shareHelper.setTitle(share_title);//分享的标题
        shareHelper.setText(share_levels);//分享的简介
        shareHelper.setImageUrl(share_type);//分享的图片或缩略图
        shareHelper.setUrl(livd_id);//分享的链接
        //微博方式分享
        shareHelper.share(SinaWeibo.NAME, share_levels_isweb.equals("1") ? 2 : 4, true);
    }

    /**
     * QQ分享
     */
    @Override
    public void shareToQq(String share_title, String share_levels, String share_type, String share_levels_isweb, String livd_id) {
        // Same flow as shareToWechat, sent to QQ.
        if (livd_id.isEmpty()) {
            String inviteUrl = H5UrlPrefs.INSTANCE.getString("invite_extenal", "");
            if (inviteUrl.isEmpty()) return;
            livd_id = inviteUrl + "?code=" + UserManager.getUserInfo().getInviteCode();
        }
        ShareHelper shareHelper = new ShareHelper(mActivity);
        shareHelper.setTitle(share_title);//分享的标题
        shareHelper.setText(share_levels);//分享的简介
        shareHelper.setImageUrl(share_type);//分享的图片或缩略图
        shareHelper.setUrl(livd_id);//分享的链接
        //QQ方式分享
        shareHelper.share(QQ.NAME, share_levels_isweb.equals("1") ? 2 : 4, true);
    }

    /**
     * 设置标题
     */

    public abstract void setTitle(String name);

    /**
     * 获取页面的链接
     */
    public abstract String getUrl();


    /**
     * 创建WebView并加载页面，非http/https/ftp链接交给外部app打开
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        // The view is added to the container before the URL check, so an empty URL still leaves a
        // blank WebView on screen.
        webView = new X5WebView(mActivity, null);
        //加入到当前容器内
        flWebViewContent.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        String url = getUrl();
        // An empty URL stops setup here: no clients, no bridge and no page load.
        if (ObjectUtils.isEmpty(url)) {
            showToast2("请输入正确的URL");
            return;
        }
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

            }

            /**
             * 加载页面开始，则首先显示进度条
             */
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Relies on progressHelper already existing, which onViewCreated guarantees by
                // creating it before initWebView.
                progressHelper.start();
            }

            /**
             * 重写父类方法，让应用内部显示网页，而不跳出到外部浏览器
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Schemes other than http and ftp that some app can open are sent out and return
                // true. Everything else is loaded into the fragment's own webView field and
                // returns false.
                boolean isHandle = openExternalApp(url);
                if (!isHandle) {
                    webView.loadUrl(url);
                }
                return isHandle;
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Hides the bar on a load error; the bar's visibility is not restored anywhere in
                // this class.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);//隐藏进度条
                }
            }
        });

        // 为了配合JS
        webView.getSettings().setJavaScriptEnabled(true);

        // Page script reaches this fragment as SuperCall; the bridge routes those calls to the
        // JsCallback methods above.
        webView.addJavascriptInterface(new JsBridge(this), "SuperCall");

        // 进度显示相关
        webView.setWebChromeClient(new WebChromeClient() {

            // 加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    // Fades the bar as loading advances: 30% gives alpha 0.7 and 100% gives 0,
                    // which is fully transparent.
                    progressBar.setAlpha((100 - newProgress) / 100f);
                }
                if (progressHelper != null) {
                    progressHelper.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            // 网页标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each title the page reports is passed to the subclass.
                setTitle(title);
            }
        });
        // Loaded last, so the first page already has the bridge and the clients above.
        webView.loadUrl(url);
    }

    //复制到剪切板
    private void copyToClipboard(String content) {
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The toast is shown before the clip is set, and only when the clipboard service is
        // available.
        ClipData clip = ClipData.newPlainText("wutiao", content);
        if (clipboard != null) {
            showResToast(R.string.copy_success);//弹出一个复制成功的提示信息
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * 复制连接
     */
    @Override
    public void copyText(String text) {
        copyToClipboard(text);
    }

    @Override
    public void showMoreMenu() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 1002, from copyLink's auth screen, triggers a reload.
        if (requestCode == 1002) {
            webView.reload();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the cache, including disk files. From Lollipop on, the view is detached from the
        // container before it is destroyed; on older versions it is detached after. Nulling the
        // field makes later bridge callbacks skip the page.
        super.onDestroy();
        if (webView != null) {
            webView.clearCache(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (flWebViewContent != null)
                    flWebViewContent.removeView(webView);
                webView.removeAllViews();
                webView.destroy();
            } else {
                webView.removeAllViews();
                webView.destroy();
                if (flWebViewContent != null)
                    flWebViewContent.removeView(webView);
            }
            webView = null;
        }
        if (progressHelper != null) {
            progressHelper.release();
            progressHelper = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the fragment pause to the WebView while it still exists.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment resume to the WebView while it still exists.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initWebView, since the page client uses the helper as soon as loading
        // starts.
        progressHelper = new ProgressBarHelper(progressBar);
        initWebView();
    }

}
