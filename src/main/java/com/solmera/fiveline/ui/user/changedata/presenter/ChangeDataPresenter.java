/*
 * Sends profile edits (nickname, sex, signature, address, avatar file) plus third-party bind and
 * unbind, logout and verification-code requests. Each goes out as a parameter map on a new
 * RxRequest tagged with its endpoint. Replies return to onDataLoaded, which switches on that tag,
 * casts the payload and hands one field to the matching ChangeDataView method. Here the
 * verification-code reply has its own case and is delivered to getVerifyCode.
 */
package com.solmera.fiveline.ui.user.changedata.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.solmera.fiveline.base.mvp.BasePresenter;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.mine.AvatarResponse;
import com.solmera.fiveline.model.mine.MsgResponse;
import com.solmera.fiveline.model.user.CodeResponse;
import com.solmera.fiveline.ui.user.changedata.view.ChangeDataView;
import com.solmera.fiveline.znet.InterfaceConfig;
import com.solmera.fiveline.znet.request.RxRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ChangeDataPresenter extends BasePresenter<ChangeDataView> {
    public ChangeDataPresenter(ChangeDataView mvpView) {
        super(mvpView);
    }

    /**
     * The result arrives later in onDataLoaded, where the reply's ret string goes to
     * changeNickName.
     */
    public void changeNickName(String nickname) {
        Map<String, Object> valueHashMap = new HashMap<>(16);
        valueHashMap.put("nickname", nickname);
        RxRequest<CodeResponse> rxRequest = new RxRequest<>();
        rxRequest.doRequestData(valueHashMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UserInfo_ChangeNickName,
                CodeResponse.class, this);
    }

    /**
     * sex is sent as a plain int; no range is checked here.
     */
    public void changeSex(int sex) {
        Map<String, Object> valueHashMap = new HashMap<>(16);
        valueHashMap.put("sex", sex);
        RxRequest<CodeResponse> rxRequest = new RxRequest<>();
        rxRequest.doRequestData(valueHashMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UserInfo_ChangeSex,
                CodeResponse.class, this);
    }

    public void changeSignature(String signature) {
        Map<String, Object> valueHashMap = new HashMap<>(16);
        valueHashMap.put("signature", signature);
        RxRequest<CodeResponse> rxRequest = new RxRequest<>();
        rxRequest.doRequestData(valueHashMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UserInfo_ChangeSignature,
                CodeResponse.class, this);
    }

    /**
     * All three address parts go in one request; none is checked for null or empty before sending.
     */
    public void changeAddress(String province, String city, String district) {
        Map<String, Object> valueHashMap = new HashMap<>(16);
        valueHashMap.put("province", province);
        valueHashMap.put("city", city);
        valueHashMap.put("district", district);
        RxRequest<CodeResponse> rxRequest = new RxRequest<>();
        rxRequest.doRequestData(valueHashMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UserInfo_ChangeAddress,
                CodeResponse.class, this);
    }

    /**
     * unionid is added only when non-empty; the other four keys are always put, null or not.
     */
    public void thirdBind(String openid, String userPlatform, String nickname, String avatar, String unionid) {
        Map<String, Object> valueHashMap = new HashMap<>(16);
        valueHashMap.put("openid", openid);
        valueHashMap.put("userPlatform", userPlatform);
        valueHashMap.put("nickname", nickname);
        valueHashMap.put("avatar", avatar);
        if (!StringUtils.isEmpty(unionid)) {
            valueHashMap.put("unionid", unionid);
        }
        RxRequest<CodeResponse> rxRequest = new RxRequest<>();
        rxRequest.doRequestData(valueHashMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UserInfo_ThirdBind,
                CodeResponse.class, this);
    }

    /**
     * The key here is platform, whereas thirdBind sends userPlatform.
     */
    public void unBindThird(String platform) {
        Map<String, Object> valueHashMap = new HashMap<>(16);
        valueHashMap.put("platform", platform);
        RxRequest<CodeResponse> rxRequest = new RxRequest<>();
        rxRequest.doRequestData(valueHashMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UserInfo_UnBindThird,
                CodeResponse.class, this);
    }

    /**
     * Puts the File object itself in the map, not a path string. The reply's avatar value is then
     * passed to changeAvatar.
     */
    public void changeAvatar(File file) {
        Map<String, Object> valueHashMap = new HashMap<>(16);
        valueHashMap.put("avatar", file);
        RxRequest<AvatarResponse> rxRequest = new RxRequest<>();
        rxRequest.doRequestData(valueHashMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_UserInfo_ChangeAvatar,
                AvatarResponse.class, this);
    }

    /**
     * Sends an empty parameter map; the reply's message text goes to logout.
     */
    public void logout() {
        Map<String, Object> paramMap = new HashMap<>(16);
        RxRequest<MsgResponse> rxRequest = new RxRequest<>();
        rxRequest.doRequestData(paramMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_Action_Logout, MsgResponse.class,
                this);
    }

    /**
     * Uses the same endpoint and parameters as UserAuthPresenter.getVerifyCode, but here the
     * reply's ret string is passed to the view.
     */
    public void getVerifyCode(String mobile) {
        Map<String, Object> paramMap = new HashMap<>(16);
        paramMap.put("mobile", mobile);
        RxRequest<CodeResponse> rxRequest = new RxRequest<>();
        rxRequest.doRequestData(paramMap, InterfaceConfig.HttpHelperTag.HTTPHelperTag_User_GenVerifyCode, CodeResponse.class, this);
    }


    @Override
    public void onDataLoaded(InterfaceConfig.HttpHelperTag helperTag, BaseApiResponse response) {
        // Every case first returns with no callback if isViewAttached(response) is false, then
        // skips the view if the cast payload is null. Tags without a case fall to default and are
        // ignored.
        switch (helperTag) {
            case HTTPHelperTag_User_UserInfo_ChangeNickName:
                if (!isViewAttached(response)) {
                    return;
                }
                CodeResponse nickName = (CodeResponse) response.getData();
                if (nickName != null) {
                    getMvpView().changeNickName(nickName.getRet());
                }
                break;
            case HTTPHelperTag_User_UserInfo_ChangeSex:
                if (!isViewAttached(response)) {
                    return;
                }
                CodeResponse sex = (CodeResponse) response.getData();
                if (sex != null) {
                    getMvpView().changeSex(sex.getRet());
                }
                break;
            case HTTPHelperTag_User_UserInfo_ChangeSignature:
                if (!isViewAttached(response)) {
                    return;
                }
                CodeResponse sign = (CodeResponse) response.getData();
                if (sign != null) {
                    getMvpView().changeSignature(sign.getRet());
                }
                break;
            case HTTPHelperTag_User_UserInfo_ChangeAddress:
                if (!isViewAttached(response)) {
                    return;
                }
                CodeResponse address = (CodeResponse) response.getData();
                if (address != null) {
                    getMvpView().changeAddress(address.getRet());
                }
                break;
            case HTTPHelperTag_User_UserInfo_ThirdBind:
                if (!isViewAttached(response)) {
                    return;
                }
                CodeResponse bindWeChat = (CodeResponse) response.getData();
                if (bindWeChat != null) {
                    getMvpView().thirdBind(bindWeChat.getRet());
                }
                break;
            case HTTPHelperTag_User_UserInfo_UnBindThird:
                if (!isViewAttached(response)) {
                    return;
                }
                CodeResponse unBindThird = (CodeResponse) response.getData();
                if (unBindThird != null) {
                    getMvpView().unBindThird(unBindThird.getRet());
                }
                break;
            case HTTPHelperTag_User_UserInfo_ChangeAvatar:
                if (!isViewAttached(response)) {
                    return;
                }
                AvatarResponse changeAvatar = (AvatarResponse) response.getData();
                if (changeAvatar != null) {
                    // Only the avatar field of the reply reaches the view; the rest of
                    // AvatarResponse is dropped.
                    getMvpView().changeAvatar(changeAvatar.getAvatar());
                }
                break;
            case HTTPHelperTag_User_Action_Logout:
                if (!isViewAttached(response)) {
                    return;
                }
                // The payload is cast to the nested Msg type, and only its msg text is passed on.
                MsgResponse.Msg msg = (MsgResponse.Msg) response.getData();
                if (msg != null) {
                    getMvpView().logout(msg.getMsg());
                }
                break;
            case HTTPHelperTag_User_GenVerifyCode:
                if (!isViewAttached(response)) {
                    return;
                }
                CodeResponse verify = (CodeResponse) response.getData();
                if (verify != null) {
                    getMvpView().getVerifyCode(verify.getRet());
                }
                break;
            default:
                break;
        }
    }
}
