/*
 * Hosts one CommonWebFragment in R.id.container and runs the title bar and a share menu around it.
 * start() packs url, title and isShowTitleBar into the Intent. initToolbar reads them back,
 * turning a null title or url into an empty string and a missing flag into true, then installs the
 * fragment. The fragment pushes share data in through setShareInfo and a page title through
 * setDefaultTitle, and the menu click reads those fields. Back presses step through the fragment's
 * WebView history before leaving the activity.
 */
package com.solmera.fiveline.ui.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.blankj.utilcode.util.ObjectUtils;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseSwipeActivity;
import com.solmera.fiveline.model.h5.ShareH5Mode;
import com.solmera.fiveline.widgets.dialog.MoreOperateDialog;

public class CommonWebActivity extends BaseSwipeActivity {


    /**
     * The extra keys used here must match the ones initToolbar reads. A missing isShowTitleBar
     * extra is read there as true.
     */
    public static void start(Context context, String url, String title, boolean isShowTitleBar) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShowTitleBar", isShowTitleBar);
        context.startActivity(intent);
    }


    /**
     * Set at the start of initToolbar and read by navigateBack to find the hosted fragment, so it
     * is null until initToolbar has run.
     */
    protected FragmentManager fragmentManager;
    /**
     * Holds the Intent title and is never null after initToolbar. While it is empty,
     * setDefaultTitle lets the page supply the visible title.
     */
    private String title = "";

    /**
     * The share fields start empty. At tap time the menu handler fills any field that is still
     * empty from title or url. Values set by setShareInfo take their place whenever it is called.
     */
    private String shareTitle = "";
    private String shareContent = "";
    private String shareImgUrl = "";
    private String shareLinkUrl = "";
    private String thumbnail = "";
    /**
     * Starts as a default ShareH5Mode so the dialog gets a mode even if the page never sends one.
     * setShareInfo replaces it only with a non-null value.
     */
    private ShareH5Mode shareType = new ShareH5Mode();
    private String copyLinkUrl = "";


    /**
     * Receives share data forwarded by CommonWebFragment.updateShareInfo. The six string fields
     * are overwritten with exactly what is passed in, but a null shareType leaves the current mode
     * in place.
     */
    public void setShareInfo(String shareTitle, String shareContent, String shareImgUrl, String thumbnail, ShareH5Mode shareType, String copyLinkUrl, String shareLinkUrl) {
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImgUrl = shareImgUrl;
        this.thumbnail = thumbnail;
        if (shareType != null) {
            this.shareType = shareType;
        }
        this.copyLinkUrl = copyLinkUrl;
        this.shareLinkUrl = shareLinkUrl;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_fragment;
    }


    @Override
    public void initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        // With no Intent there is nothing to load, so the activity finishes. fragmentManager has
        // already been assigned above this check.
        if (intent == null) {
            finish();
            return;
        }
        String url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        boolean isShowTitleBar = intent.getBooleanExtra("isShowTitleBar", true);

        if (title == null) {
            title = "";
        }
        setBarsVisible(isShowTitleBar, false);
        setTitleText(title);
        // A missing url is passed on as an empty string. The fragment stores it as its url
        // argument and returns it from getUrl.
        replaceFragment(R.id.container, CommonWebFragment.newInstance(url == null ? "" : url));
        // The more button is wired only when url is non-empty and contains showPoint=1. For
        // example, ...?showPoint=1 gets the menu and ...?showPoint=0 does not.
        boolean valid =ObjectUtils.isNotEmpty(url)?url.contains("showPoint=1"):false;
        if (valid) {
            getRightImageView().setImageResource(R.drawable.ic_consult_more);
            getRightLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fallbacks are written back into the fields. After the first tap, an empty
                    // title or link stays filled with the page title and url until setShareInfo
                    // overwrites it.
                    if (shareTitle.isEmpty()) {
                        shareTitle = title;
                    }
                    if (shareContent.isEmpty()) {
                        shareContent = url;
                    }
                    if (shareLinkUrl.isEmpty()) {
                        shareLinkUrl = url;
                    }
                    if (copyLinkUrl.isEmpty()) {
                        copyLinkUrl = url;
                    }
                    // A new dialog is built on every tap from the current field values. The report
                    // type and domain flag are fixed here.
                    new MoreOperateDialog.Companion.Builder().setShareTitle(shareTitle)
                            .setShareContent(shareContent)
                            .setShareImgUrl(shareImgUrl)
                            .setThumbnail(thumbnail)
                            .setShareLinkUrl(shareLinkUrl)
                            .setCopyLinkUrl(copyLinkUrl)
                            .setReportType(-1L)
                            .setShareType(shareType)
                            .setDomain(false)
                            .create(CommonWebActivity.this).show();
                }
            });
        }
    }

    /**
     * Called from CommonWebFragment.setTitle. The page title is shown only when the Intent gave
     * none. The title field itself is not changed, so every later call while it is empty also
     * updates the bar.
     */
    public void setDefaultTitle(String title) {
        if (this.title.isEmpty()) {
            setTitleText(title);
        }
    }

    @Override
    public void onBackClick() {
        navigateBack();
    }

    @Override
    public void navigateBack() {
        // Casts whatever sits in R.id.container to CommonWebFragment, which is the fragment
        // initToolbar places there.
        CommonWebFragment oldFragment = (CommonWebFragment) fragmentManager.findFragmentById(R.id.container);
        if (oldFragment != null && oldFragment.webView != null) {
            // WebView history is used up first. The base back handling and finishToMainDefault run
            // only when the page cannot go back, or when there is no fragment or no WebView.
            if (oldFragment.webView.canGoBack()) {
                oldFragment.webView.goBack();
            } else {
                super.navigateBack();
                finishToMainDefault();
            }
        } else {
            super.navigateBack();
            finishToMainDefault();
        }
    }

}
