/*
 * Web fragment that loads the url given by CommonWebActivity and passes page title and share
 * updates up to that activity. newInstance stores the url in the arguments bundle, initData copies
 * it into the url field, and getUrl hands it to BaseWebFragment.
 */
package com.solmera.fiveline.ui.web;

import android.os.Bundle;

import com.solmera.fiveline.R;
import com.solmera.fiveline.model.h5.ShareH5Mode;

public class CommonWebFragment extends BaseWebFragment {

    /**
     * Stays empty until initData reads the arguments, so getUrl returns an empty string before
     * that.
     */
    private String url = "";

    public static CommonWebFragment newInstance(String url){
        CommonWebFragment fragment = new CommonWebFragment();
        Bundle args = new Bundle();
        args.putString("url",url);
        fragment.setArguments(args);
        return fragment;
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
        // Only a CommonWebActivity host receives the title. Under any other host the call does
        // nothing.
        if (activity instanceof CommonWebActivity) {
            ((CommonWebActivity) activity).setDefaultTitle(title);
        }
    }

    @Override
    public void updateShareInfo(String shareTitle, String shareContent, String shareImgUrl,String thumbnail, ShareH5Mode shareType, String copyLinkUrl, String shareLinkUrl) {
        // The base class handles the update first. The same values are then copied into the
        // activity fields that its more menu reads.
        super.updateShareInfo(shareTitle,shareContent,shareImgUrl,thumbnail, shareType,copyLinkUrl,shareLinkUrl);
        if (activity instanceof CommonWebActivity) {
            ((CommonWebActivity) activity).setShareInfo(shareTitle, shareContent, shareImgUrl,thumbnail, shareType,copyLinkUrl,shareLinkUrl);
        }
    }

    @Override
    public void initData() {
        // Arguments are present whenever the fragment was created through newInstance.
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
    }
}
