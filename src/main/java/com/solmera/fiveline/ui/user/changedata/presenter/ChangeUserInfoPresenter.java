/*
 * Sends user-profile edit requests and passes their responses back to a ChangeUserInfoView. Each
 * public method builds a parameter map and starts a LegacyRequestHelper request. It tags the
 * request with an HttpHelperTag and passes this presenter as the callback. onDataLoaded then
 * switches on that same tag to pick the response type to cast to and the view method to call. The
 * requests are independent and need no order. A response reaches the view only when isSuccess
 * accepts it and its data is non-null; otherwise it is dropped here without telling the view.
 */
package com.solmera.fiveline.ui.user.changedata.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.mine.AvatarResponse;
import com.solmera.fiveline.model.mine.MsgResponse;
import com.solmera.fiveline.model.user.CodeResponse;
import com.solmera.fiveline.ui.user.auth.presenter.VerifyCodePresenter;
import com.solmera.fiveline.ui.user.changedata.view.ChangeUserInfoView;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.LegacyRequestHelper;

import java.io.File;
import java.util.HashMap;

/**
 * Extends VerifyCodePresenter, so the verify-code tag is handled in onDataLoaded next to the
 * profile-edit tags and reports through the VerifyCodeView half of the view.
 */
public class ChangeUserInfoPresenter extends VerifyCodePresenter<ChangeUserInfoView> {

    public ChangeUserInfoPresenter(ChangeUserInfoView changeUserInfoView) {
        super(changeUserInfoView);
    }

    /**
     * The int goes under "sex" with no range check; its result comes back in the ChangeSex branch
     * of onDataLoaded.
     */
    public void changeSex(int s) {
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("sex", s);
        new LegacyRequestHelper().execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UserInfo_ChangeSex,
                CodeResponse.class, this);
    }

    @Override
    public void onDataLoaded(InterfaceConfig.HttpHelperTag flag, BaseApiResponse httpResponse) {
        // Each branch casts getData() to the class that was given as the response type when the
        // request was made. For example, the avatar tag expects AvatarResponse while most other
        // tags expect CodeResponse, so the two must change together.
        switch (flag) {
            case HTTPHelperTag_User_UserInfo_ChangeNickName:
                if (isSuccess(httpResponse)) {
                    CodeResponse response = (CodeResponse) httpResponse.getData();
                    if (response != null)
                        getView().onNicknameChanged(response.getRet());

                }
                break;
            case HTTPHelperTag_User_UserInfo_ChangeSex:
                if (isSuccess(httpResponse)) {
                    CodeResponse response = (CodeResponse) httpResponse.getData();
                    if (response != null)
                        getView().onSexChanged(response.getRet());
                }
                break;
            case HTTPHelperTag_User_UserInfo_ChangeSignature:
                if (isSuccess(httpResponse)) {
                    CodeResponse response = (CodeResponse) httpResponse.getData();
                    if (response != null)
                        getView().onSignatureChanged(response.getRet());
                }
                break;
            case HTTPHelperTag_User_UserInfo_ChangeAddress:
                if (isSuccess(httpResponse)) {
                    CodeResponse response = (CodeResponse) httpResponse.getData();
                    if (response != null)
                        getView().onAddressChanged(response.getRet());
                }
                break;
            case HTTPHelperTag_User_UserInfo_ThirdBind:
                if (isSuccess(httpResponse)) {
                    CodeResponse response = (CodeResponse) httpResponse.getData();
                    if (response != null)
                        getView().onThirdBound(response.getRet());
                }
                break;
            case HTTPHelperTag_User_UserInfo_UnBindThird:
                if (isSuccess(httpResponse)) {
                    CodeResponse response = (CodeResponse) httpResponse.getData();
                    if (response != null)
                        getView().onThirdUnbound(response.getRet());
                }
                break;
            case HTTPHelperTag_User_UserInfo_ChangeAvatar:
                if (isSuccess(httpResponse)) {
                    AvatarResponse response = (AvatarResponse) httpResponse.getData();
                    if (response != null)
                        getView().onAvatarChanged(response.getAvatar());
                }
                break;
            // Logout hands the view the message text rather than a ret value.
            case HTTPHelperTag_User_Action_Logout:
                if (isSuccess(httpResponse)) {
                    MsgResponse.Msg msg = (MsgResponse.Msg) httpResponse.getData();
                    if (msg != null)
                        getView().onLogoutResult(msg.getMsg());
                }
                break;
            // No method in this class sends this tag; its result is forwarded to
            // onGenVerifyCodeSuccess from VerifyCodeView.
            case HTTPHelperTag_User_GenVerifyCode:
                if (isSuccess(httpResponse)) {
                    CodeResponse response = (CodeResponse) httpResponse.getData();
                    if (response != null)
                        getView().onGenVerifyCodeSuccess(response.getRet());
                }
                break;
            // Any other tag is ignored, so a new request type needs its own case here or its
            // response never reaches the view.
            default:
                break;
        }
    }

    /**
     * The File object itself goes into the params map; the view receives the avatar value from the
     * returned AvatarResponse.
     */
    public void changeAvatar(File file) {
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("avatar", file);
        new LegacyRequestHelper().execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UserInfo_ChangeAvatar,
                AvatarResponse.class, this);
    }

    public void bindThirdParty(String openId, String platform, String nickname, String avatar, String unionId) {
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("openid", openId);
        params.put("userPlatform", platform);
        params.put("nickname", nickname);
        params.put("avatar", avatar);
        // unionid is sent only when it is non-empty, so a platform without one sends just the four
        // base fields.
        if (!StringUtils.isEmpty(unionId))
            params.put("unionid", unionId);
        new LegacyRequestHelper().execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UserInfo_ThirdBind,
                CodeResponse.class, this);
    }

    public void changeNickname(String nickname) {
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("nickname", nickname);
        new LegacyRequestHelper().execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UserInfo_ChangeNickName,
                CodeResponse.class, this);
    }

    /**
     * All three address parts are sent together on every call, with no check for null or empty
     * parts.
     */
    public void changeAddress(String province, String city, String district) {
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        new LegacyRequestHelper().execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UserInfo_ChangeAddress,
                CodeResponse.class, this);
    }

    public void changeSignature(String signature) {
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("signature", signature);
        new LegacyRequestHelper().execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UserInfo_ChangeSignature,
                CodeResponse.class, this);
    }

    /**
     * Sends an empty parameter map, so only the Logout tag tells the helper what to do.
     */
    public void logoutAndShowOffline() {
        HashMap<String, Object> params = new HashMap<>(16);
        new LegacyRequestHelper().execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Action_Logout,
                MsgResponse.class, this);
    }

    /**
     * The code goes under the "platform" key, unlike the "userPlatform" key that bindThirdParty
     * uses.
     */
    public void unbindThird(String platformCode) {
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("platform", platformCode);
        new LegacyRequestHelper().execute(params, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UserInfo_UnBindThird,
                CodeResponse.class, this);
    }

}
