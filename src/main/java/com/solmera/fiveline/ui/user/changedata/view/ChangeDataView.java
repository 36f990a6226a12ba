/*
 * Declares the screen-side callbacks for editing a user's profile (avatar, nickname, signature,
 * region, sex), logging out, binding and unbinding third-party accounts and requesting a
 * verification code; each receives one String.
 */
package com.solmera.fiveline.ui.user.changedata.view;

import com.solmera.fiveline.base.mvp.BaseView;

public interface ChangeDataView extends BaseView {

    //更换头像
    void changeAvatar(String string);

    //更换姓名
    void changeNickName(String string);

    //更换签名
    void changeSignature(String string);

    //更换地区
    void changeAddress(String string);
    //更换性别
    void changeSex(String string);


    //退出登陆
    void logout(String string);

    //绑定第三方
    void thirdBind(String string);

    //解除绑定第三方
    void unBindThird(String string);

    //获取验证码
    void getVerifyCode(String string);
}
