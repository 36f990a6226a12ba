/*
 * Shows a web page whose address comes from the fragment arguments. It mirrors the page title into
 * the hosting screen's toolbar when that screen is InviteFriendHomeActivity.
 */
package com.solmera.fiveline.ui.invite.fragment;

import android.os.Bundle;

import com.solmera.fiveline.R;
import com.solmera.fiveline.ui.invite.InviteFriendHomeActivity;
import com.solmera.fiveline.ui.web.BaseWebFragment;

/**
 * <p>WebView 加载H5 页面</p>
 */
public class InviteFriendWebFragment extends BaseWebFragment {

    /**
     * Stays empty until initData reads the arguments, and becomes null if no url was stored.
     */
    private String url = "";

    /**
     * 打开WebView 页面
     *
     * @param url url
     * @return InviteFriendWebFragment
     */
    public static InviteFriendWebFragment openExternalApp(String url) {
        // Only packs the url into the arguments; nothing is opened until the fragment is attached
        // and loaded.
        InviteFriendWebFragment inviteFriendWebFragment = new InviteFriendWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        inviteFriendWebFragment.setArguments(bundle);
        return inviteFriendWebFragment;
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
        // In any other host activity the title is dropped.
        if (activity instanceof InviteFriendHomeActivity) {
            ((InviteFriendHomeActivity) activity).setToolbarTitle(title);
        }
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
    }
}
