/*
 * Maps each HttpHelperTag to the settings for one server endpoint. buildRequestParams turns a tag
 * into a new map. The map always holds the full URL under "INTERFACE_URL_STR". For some tags it
 * also holds a RequestConfig under "RequestConfig", or an "INTERFACE_QUERY_TYPE" of "POST" or
 * "UPLOAD"; the other tags carry neither key. The URL is the value of ApiBaseUrl.getBaseUrl() at
 * call time, then a slash, then the endpoint path. The nested enum is the set of tags the switch
 * decides on, and RequestData carries one such tag together with its parameters.
 */
package com.solmera.fiveline.znet;

import com.lzy.okgo.cache.CacheMode;

import java.util.HashMap;
import java.util.Map;

/**
 * InterfaceConfig.java
 * <p>
 * 网络请求配置
 */
public class InterfaceConfig {
    /**
     * Returns a new HashMap on every call, so a caller can add to it without affecting other
     * requests. The three keys are string literals, and whatever reads this map must match them
     * exactly. A tag with no case of its own gives an empty URL string rather than an exception. A
     * null tag makes the switch throw NullPointerException before any key is set.
     */
    public static Map<String, Object> buildRequestParams(HttpHelperTag tag) {
        // Cases may put "INTERFACE_QUERY_TYPE" here directly, while the URL and any config are
        // added only after the switch ends.
        Map<String, Object> params = new HashMap<>();
        // The buffer starts with the base and a separator, so each case appends only a relative
        // path. For example, with a base of "B", HTTPHelperTag_HOME_PAGE gives "B/homepage".
        StringBuffer bufUrl = new StringBuffer();
        // The base URL is read once per call, so a map built before the base changes keeps the old
        // host in its URL string.
        bufUrl.append(ApiBaseUrl.getBaseUrl()).append('/');
        // Stays null for most tags, which leaves the "RequestConfig" key out of the map entirely
        // rather than storing null. Only four cases set it.
        RequestConfig config = null;
        switch (tag) {
            // Each case only appends its path, maybe sets a config or query type, and breaks.
            // Reordering the cases therefore changes nothing.
            case HTTPHelperTag_HOME_PAGE:
                bufUrl.append("homepage");
                // OkGo's REQUEST_FAILED_READ_CACHE mode tries the network first and falls back to
                // cached data when the request fails. This case also sets a cache time of -1 and
                // three retries.
                config = new RequestConfig().setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).setCacheTime(-1L).setRetryCount(3);
                break;
            case HTTPHelperTag_homepage_categorys:
                bufUrl.append("homepage/categorys");
                break;
            case HTTPHelperTag_homepage_categoryList:
                bufUrl.append("homepage/categoryList");
                break;
            case HTTPHelperTag_upload_categoryList:
                bufUrl.append("user/UserInfo/categoryReport");
                // Marks the request as POST. The same marker is set for feedback and comment-add.
                // "UPLOAD" is used for the avatar and feedback image. Every other tag leaves the
                // key out.
                params.put("INTERFACE_QUERY_TYPE", "POST");
                break;
            case HTTPHelperTag_HOME_PAGE_LIST:
                bufUrl.append("homepage/getList");
                // Same settings as the home page, but built as a separate RequestConfig instance,
                // so changing one does not change the other.
                config = new RequestConfig().setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).setCacheTime(-1L).setRetryCount(3);
                break;
            case HTTPHelperTag_HotSelect:
                // Path case is kept exactly as written ("Hotselect", "UiP1", "UserInfo" next to
                // "userInfo"). Changing it would change the URL that is sent.
                bufUrl.append("Hotselect/lists");
                break;
            case HTTPHelperTag_UserFollow:
                bufUrl.append("user/follow/index");
                break;
            case HTTPHelperTag_More_Users:
                bufUrl.append("user/follow/hotUsers");
                break;
            case HTTPHelperTag_More_Media_Users:
                bufUrl.append("search/mediaUsers");
                break;
            case HTTPHelperTag_HomePageNewest:
                bufUrl.append("homepage/newest");
                break;
            case HTTPHelperTag_GetAndroidConfig:
                bufUrl.append("init/androidConf");
                break;
            case HTTPHelperTag_init_startPhoto:
                bufUrl.append("init/startPhoto");
                // Zero retries for this one request, against three on the home page. No cache mode
                // or cache time is set here.
                config = new RequestConfig().setRetryCount(0);
                break;
            case HTTPHelperTag_Upgrade_Info:
                bufUrl.append("upgrade/info");
                break;
            case HTTPHelperTag_New_Welfare_Info:
                bufUrl.append("index/newUserWelfare");
                break;
            case HTTPHelperTag_User_GenVerifyCode:
                bufUrl.append("user/genVerifyCode");
                break;
            case HTTPHelperTag_User_Register:
                bufUrl.append("user/register");
                break;
            case HTTPHelperTag_User_LoginByVerify:
                bufUrl.append("user/loginByVerify");
                break;
            case HTTPHelperTag_User_Login:
                bufUrl.append("user/login");
                break;
            case HTTPHelperTag_User_UserInfo_Get:
                bufUrl.append("user/UserInfo/get");
                break;
            case HTTPHelperTag_User_VerifyMobile:
                bufUrl.append("user/verifyMobile");
                break;
            case HTTPHelperTag_User_UserInfo_ChangeNickName:
                bufUrl.append("user/UserInfo/changeNickName");
                break;
            case HTTPHelperTag_User_UserInfo_ChangeSex:
                bufUrl.append("user/UserInfo/changeSex");
                break;
            case HTTPHelperTag_User_UserInfo_ChangeSignature:
                bufUrl.append("user/UserInfo/changeSignature");
                break;
            case HTTPHelperTag_User_UserInfo_ChangeAddress:
                bufUrl.append("user/UserInfo/changeAddress");
                break;
            case HTTPHelperTag_User_UserInfo_ChangeMobile:
                bufUrl.append("user/UserInfo/changeMobile");
                break;
            case HTTPHelperTag_User_UserInfo_ThirdBind:
                bufUrl.append("user/UserInfo/ThirdBind");
                break;
            case HTTPHelperTag_User_UserInfo_UnBindThird:
                bufUrl.append("user/UserInfo/unBindThird");
                break;
            case HTTPHelperTag_User_UserInfo_ChangeAvatar:
                bufUrl.append("user/UserInfo/changeAvatar");
                // UPLOAD rather than POST for the avatar, the same marker as the feedback image
                // upload further down.
                params.put("INTERFACE_QUERY_TYPE", "UPLOAD");
                break;
            case HTTPHelperTag_User_Action_Logout:
                bufUrl.append("user/action/logout");
                break;
            case HTTPHelperTag_User_ForgetPass:
                bufUrl.append("user/forgetPass");
                break;
            case HTTPHelperTag_User_ResetPass:
                bufUrl.append("user/resetPass");
                break;
            case HTTPHelperTag_User_CheckVerifyCode:
                bufUrl.append("user/checkVerifyCode");
                break;
            case HTTPHelperTag_User_Message_GetMsgList:
                bufUrl.append("user/message/getMsgList");
                break;
            case HTTPHelperTag_User_Message_SysMsgDetail:
                bufUrl.append("user/message/sysMsgDetail");
                break;
            case HTTPHelperTag_User_Message_Read:
                bufUrl.append("user/message/read");
                break;
            case HTTPHelperTag_User_Message_HasMsg:
                bufUrl.append("user/message/hasMsg");
                break;
            case HTTPHelperTag_UserInfo_Concerned:
                // These paths have no "user/" prefix, unlike the user/UserInfo paths, so they go
                // to a different route even though the names look alike.
                bufUrl.append("UserInfo/concerned");
                break;
            case HTTPHelperTag_UserInfo_Fans:
                bufUrl.append("UserInfo/fans");
                break;
            case HTTPHelperTag_User_ThirdLogin:
                bufUrl.append("user/thirdLogin");
                break;
            case HTTPHelperTag_UserInfo_ThirdLoginBind:
                bufUrl.append("user/thirdLoginBind");
                break;
            case HTTPHelperTag_User_Collection_GetList:
                bufUrl.append("user/collection/getList");
                break;
            case HTTPHelperTag_User_Feedback_Index:
                bufUrl.append("user/feedback/index");
                params.put("INTERFACE_QUERY_TYPE", "POST");
                break;
            case HTTPHelperTag_User_Feedback_UploadImage:
                bufUrl.append("user/feedback/uploadImage");
                params.put("INTERFACE_QUERY_TYPE", "UPLOAD");
                break;
            case HTTPHelperTag_User_Concern:
                bufUrl.append("user/concern/userConcern");
                break;
            case HTTPHelperTag_User_UnConcern:
                bufUrl.append("user/concern/userUnConcern");
                break;
            case HTTPHelperTag_User_WalletGetAmount:
                bufUrl.append("user/wallet/getAmount");
                break;
            case HTTPHelperTag_User_Action_Report:
                bufUrl.append("user/action/report");
                break;
            case HTTPHelperTag_User_Action_ReportTypes:
                bufUrl.append("user/action/reportTypes");
                break;
            case HTTPHelperTag_Search_HotKeys:
                bufUrl.append("search/hotKeywords");
                break;
            case HTTPHelperTag_GetSearchUsers:
                bufUrl.append("UiP1/GetSearchUsers");
                // Only a cache time of 10000 is set here, with no cache mode or retry count of its
                // own.
                config = new RequestConfig().setCacheTime(10000L);
                break;
            case HTTPHelperTag_noInterestList:
                bufUrl.append("homepage/noInterestList");
                break;
            case HTTPHelperTag_Search_Suggest:
                bufUrl.append("search/suggestKeywords");
                break;
            case HTTPHelperTag_Search_ResultCommon:
                bufUrl.append("search/index");
                break;
            case HTTPHelperTag_Search_ResultCommon_Video:
                bufUrl.append("search/videos");
                break;
            case HTTPHelperTag_Search_ResultCommon_User:
                bufUrl.append("search/users");
                break;
            // Fall-through: both tags produce identical maps, so the result cannot tell an article
            // detail from a video detail. Any difference has to come from the caller. The
            // like/dislike and comment like/dislike pairs share URLs the same way.
            case HTTPHelperTag_Consult_Detail:
            case HTTPHelperTag_Video_Detail:
                bufUrl.append("detail/index");
                break;
            case HTTPHelperTag_Consult_Star:
                bufUrl.append("user/collection/add");
                break;
            case HTTPHelperTag_Consult_Star_Cancel:
                bufUrl.append("user/collection/cancel");
                break;
            case HTTPHelperTag_Consult_Like:
            case HTTPHelperTag_Consult_DisLike:
                // Like and dislike send the same URL, and the map gives no sign of which action is
                // meant.
                bufUrl.append("user/like/article");
                break;
            case HTTPHelperTag_Comment_List:
                bufUrl.append("comment/pages");
                break;
            case HTTPHelperTag_Comment_Detail:
                bufUrl.append("comment/detail");
                break;
            case HTTPHelperTag_Comment_Add:
                bufUrl.append("user/comment/add");
                // Comment-add is POST, while deleting and liking comments carry no query type.
                params.put("INTERFACE_QUERY_TYPE", "POST");
                break;
            case HTTPHelperTag_Comment_Del:
                bufUrl.append("user/comment/del");
                break;
            case HTTPHelperTag_Comment_Like:
            case HTTPHelperTag_Comment_DisLike:
                bufUrl.append("user/like/comment");
                break;
            case HTTPHelperTag_Wallet:
                bufUrl.append("user/wallet/info");
                break;
            case HTTPHelperTag_Wallet_Get_Profit:
                bufUrl.append("user/wallet/getReward");
                break;
            case HTTPHelperTag_Wallet_Check_Order:
                bufUrl.append("user/wallet/checkOrderStatus");
                break;
            case HTTPHelperTag_Wallet_WB_Detail:
                bufUrl.append("user/wallet/records");
                break;
            case HTTPHelperTag_Wallet_HB_Detail:
                bufUrl.append("user/RedPocket/records");
                break;
            case HTTPHelperTag_Wallet_WB_Rank_Day:
                // The ranking paths have no "user/" prefix, unlike the wallet paths around them.
                bufUrl.append("ranking/day");
                break;
            case HTTPHelperTag_Wallet_WB_Rank_Total:
                bufUrl.append("ranking/accumulateWb");
                break;
            case HTTPHelperTag_Wallet_Total_Info:
                bufUrl.append("user/action/totalDataList");
                break;
            case HTTPHelperTag_User_Info:
                bufUrl.append("userInfo/get");
                break;
            case HTTPHelperTag_User_Send_List:
                bufUrl.append("userInfo/publishing");
                break;
            case HTTPHelperTag_User_Dynamic_List:
                bufUrl.append("userInfo/dynamic");
                break;
            case HTTPHelperTag_User_Find_List:
                bufUrl.append("userInfo/finding");
                break;
            case HTTPHelperTag_Wallet_Withdraw_Record:
                bufUrl.append("user/wallet/getWithdrawHistoryList");
                break;
            case HTTPHelperTag_Wallet_Review_Record:
                // This path leaves user/ for discoverer/home/, the prefix also used by the finder
                // rankings, apply, condition check, statistics, voting, flags, getone, event and
                // interest cases.
                bufUrl.append("discoverer/home/auditrecords");
                break;

            case HTTPHelperTag_Wallet_Contribution_Info:
                bufUrl.append("user/contribution/info");
                break;
            case HTTPHelperTag_Wallet_Contribution_Record:
                bufUrl.append("user/contribution/records");
                break;

            case HTTPHelperTag_Wallet_UserWithdrawDetail:
                bufUrl.append("user/wallet/userWithdrawDetail");
                break;
            case HTTPHelperTag_Wallet_UserWithdrawResult:
                // The URL sent is the withdraw-apply path, whatever the tag name suggests.
                bufUrl.append("user/wallet/userWithdrawApply");
                break;
            case HTTPHelperTag_Wallet_Withdraw:
                bufUrl.append("user/wallet/userWithdraw");
                break;
            case HTTPHelperTag_Wallet_Withdraw_Red_Packet:
                bufUrl.append("user/RedPocket/userWithdraw");
                break;
            case HTTPHelperTag_Wallet_Alipay_Bind:
                // Alipay and generic accounts each have separate bind and unbind paths under
                // user/UserInfo.
                bufUrl.append("user/UserInfo/alipayBind");
                break;

            case HTTPHelperTag_Wallet_Account_Bind:
                bufUrl.append("user/UserInfo/accountBind");
                break;

            case HTTPHelperTag_Wallet_Account_Unbind:
                bufUrl.append("user/UserInfo/accountUnBind");
                break;

            case HTTPHelperTag_Wallet_Face_Success:
                // The only two calls under user/aliAuth are getStatus here and getVerifyToken
                // further down.
                bufUrl.append("user/aliAuth/getStatus");
                break;

            case HTTPHelperTag_Wallet_Alipay_Unbind:
                bufUrl.append("user/UserInfo/alipayUnBind");
                break;
            case HTTPHelperTag_Wallet_Finder_Rank_Seven_Day:
            case HTTPHelperTag_Wallet_Finder_Rank_Total:
                // Seven-day and total rankings share one URL, so the time period must be told
                // apart outside this map.
                bufUrl.append("discoverer/home/ranking");
                break;
            case HTTPHelperTag_Wallet_Face_Token:
                bufUrl.append("user/aliAuth/getVerifyToken");
                break;
            case HTTPHelperTag_Finder_Apply:
                bufUrl.append("discoverer/home/apply");
                break;
            case HTTPHelperTag_Finder_Apply_Info:
                bufUrl.append("discoverer/home/checkcondition");
                break;
            case HTTPHelperTag_Finder_Info:
                bufUrl.append("discoverer/home/statis");
                break;
            case HTTPHelperTag_Finder_Setting:
                bufUrl.append("user/finder/setting");
                break;
            case HTTPHelperTag_Finder_Setting_Post:
                bufUrl.append("user/finder/settingManager");
                break;

            case HTTPHelperTag_Finder_Voted:
                bufUrl.append("discoverer/home/myvote");
                break;
            case HTTPHelperTag_Finder_Marked:
                bufUrl.append("discoverer/home/myflag");
                break;
            case HTTPHelperTag_Finder_Marked_Manager:
                bufUrl.append("user/finder/markedManager");
                break;
            case HTTPHelperTag_Finder_GET_ONE:
            case HTTPHelperTag_Finder_GET_ONE_NEXT:
                // GET_ONE and GET_ONE_NEXT resolve to the same getone URL.
                bufUrl.append("discoverer/home/getone");
                break;
            case HTTPHelperTag_Finder_OPERATE_EVENT:
                bufUrl.append("discoverer/home/event");
                break;
            case HTTPHelperTag_Finder_DEL_FALG:
                bufUrl.append("discoverer/home/delFlag");
                break;
            case HTTPHelperTag_Advert_List:
                bufUrl.append("advert/lists");
                break;
            case HTTPHelperTag_Finder_Setting_ShowLabel:
            case HTTPHelperTag_Finder_Setting_SetLabel:
                // Showing and setting labels both go to the interest path.
                bufUrl.append("discoverer/home/interest");
                break;
            case HTTPHelperTag_ReportCrashLog:
                bufUrl.append("UiP1/ReportCrashLog");
                break;
            case HTTPHelperTag_DataCenter_Php:
                bufUrl.append("logs/record");
                break;
            case HTTPHelperTag_Logs_ShuMeiActivate:
                bufUrl.append("logs/shumeiActivate");
                break;
            case HTTPHelperTag_Invite_Join:
                bufUrl.append("invite/family/join");
                break;
            case HTTPHelperTag_Invite_Rank:
                bufUrl.append("invite/family/ranking");
                break;
            case HTTPHelperTag_Invite_Detail:
                bufUrl.append("invite/family/scorelog");
                break;
            case HTTPHelperTag_INVITE_INCOME_RANK:
                // Hyphenated paths, here and for reward-detail, come straight after the base and
                // slash, with no folder segment.
                bufUrl.append("user-invite-income-rank");
                break;
            case HTTPHelperTag_INVITE_SHARE:
                bufUrl.append("user-invite-share");
                break;

            case HTTPHelperTag_H5_URL_LIST:
                bufUrl.append("init/h5List");
                break;
            case HTTPHelperTag_GUIDE_NEW_TEXT:
                bufUrl.append("Novice/tipsTxt");
                break;
            case HTTPHelperTag_DO_MAIN:
                bufUrl.append("init/domainList");
                break;
            case HTTPHelperTag_REWARD_DETAIL:
                bufUrl.append("reward-detail");
                break;
            //国庆活动中用户信息
            case HTTPHelperTag_ACTIVITY_NATIONAL:
                bufUrl.append("active/NationalDay/userStat");
                break;
            //取消大文章引导关注
            case HTTPHelperTag_Consult_No_Popup_Concern:
                bufUrl.append("detail/noPopupConcern");
                break;
            // Reached only by a tag with no case of its own. The base was already appended, so the
            // buffer is replaced rather than trimmed. The method still returns a map with
            // "INTERFACE_URL_STR" set to an empty string.
            default:
                // unknown tag: no URL at all, not even the base
                bufUrl = new StringBuffer();
                break;
        }
        // Order of insertion does not matter in a HashMap. Readers must check whether this key
        // exists rather than expect it.
        if (config != null) {
            params.put("RequestConfig", config);
        }
        // Written for every tag, including the default, so readers can rely on this key being
        // present.
        params.put("INTERFACE_URL_STR", bufUrl.toString());
        return params;
    }

    /**
     * Each constant needs a case in buildRequestParams, or it falls to the default and gets an
     * empty URL. RequestData is Serializable and stores one of these. Java serializes enum
     * constants by name, so renaming a constant stops stored data that uses the old name from
     * being read back, while reordering the constants does not.
     */
    public enum HttpHelperTag {
        HTTPHelperTag_init_startPhoto,
        HTTPHelperTag_Upgrade_Info,
        HTTPHelperTag_New_Welfare_Info,
        HTTPHelperTag_GetAndroidConfig,
        HTTPHelperTag_HOME_PAGE,
        HTTPHelperTag_homepage_categorys,
        HTTPHelperTag_homepage_categoryList,
        HTTPHelperTag_upload_categoryList,
        HTTPHelperTag_HOME_PAGE_LIST,
        HTTPHelperTag_HotSelect,
        HTTPHelperTag_UserFollow,
        HTTPHelperTag_HomePageNewest,
        HTTPHelperTag_More_Users,
        HTTPHelperTag_More_Media_Users,
        HTTPHelperTag_GetSearchUsers,


        HTTPHelperTag_ReportCrashLog,

        HTTPHelperTag_User_GenVerifyCode,
        HTTPHelperTag_User_Register,
        HTTPHelperTag_User_LoginByVerify,
        HTTPHelperTag_User_Login,
        HTTPHelperTag_User_UserInfo_Get,
        HTTPHelperTag_User_VerifyMobile,
        HTTPHelperTag_User_UserInfo_ChangeNickName,
        HTTPHelperTag_User_UserInfo_ChangeSex,
        HTTPHelperTag_User_UserInfo_ChangeSignature,
        HTTPHelperTag_User_UserInfo_ChangeAddress,
        HTTPHelperTag_User_UserInfo_ChangeMobile,
        HTTPHelperTag_User_UserInfo_ThirdBind,
        HTTPHelperTag_User_UserInfo_UnBindThird,
        HTTPHelperTag_User_UserInfo_ChangeAvatar,
        HTTPHelperTag_User_Action_Logout,
        HTTPHelperTag_User_ForgetPass,
        HTTPHelperTag_User_ResetPass,
        HTTPHelperTag_User_CheckVerifyCode,
        HTTPHelperTag_User_Message_GetMsgList,
        HTTPHelperTag_User_Message_SysMsgDetail,
        HTTPHelperTag_User_Message_Read,
        HTTPHelperTag_User_Message_HasMsg,
        HTTPHelperTag_UserInfo_Concerned,
        HTTPHelperTag_UserInfo_Fans,
        HTTPHelperTag_User_ThirdLogin,
        HTTPHelperTag_UserInfo_ThirdLoginBind,
        HTTPHelperTag_User_Collection_GetList,
        HTTPHelperTag_User_Feedback_Index,
        HTTPHelperTag_User_Feedback_UploadImage,
        HTTPHelperTag_User_Concern,
        HTTPHelperTag_User_UnConcern,
        HTTPHelperTag_User_WalletGetAmount,
        HTTPHelperTag_User_Info,
        HTTPHelperTag_User_Send_List,
        HTTPHelperTag_User_Dynamic_List,
        HTTPHelperTag_User_Find_List,
        HTTPHelperTag_User_Action_Report,
        HTTPHelperTag_User_Action_ReportTypes,
        HTTPHelperTag_Search_HotKeys,
        HTTPHelperTag_noInterestList,
        HTTPHelperTag_Search_Suggest,
        HTTPHelperTag_Search_ResultCommon,
        HTTPHelperTag_Search_ResultCommon_Video,
        HTTPHelperTag_Search_ResultCommon_User,


        HTTPHelperTag_Consult_Detail,
        HTTPHelperTag_Consult_Star,
        HTTPHelperTag_Consult_Star_Cancel,
        HTTPHelperTag_Consult_Like,
        HTTPHelperTag_Consult_DisLike,
        HTTPHelperTag_Consult_No_Popup_Concern,

        HTTPHelperTag_Comment_List,
        HTTPHelperTag_Comment_Detail,
        HTTPHelperTag_Comment_Add,
        HTTPHelperTag_Comment_Del,
        HTTPHelperTag_Comment_Like,
        HTTPHelperTag_Comment_DisLike,
        HTTPHelperTag_Video_Detail,

        HTTPHelperTag_Wallet,
        HTTPHelperTag_Wallet_Get_Profit,
        HTTPHelperTag_Wallet_Check_Order,
        HTTPHelperTag_Wallet_WB_Detail,
        HTTPHelperTag_Wallet_HB_Detail,
        HTTPHelperTag_Wallet_WB_Rank_Day,
        HTTPHelperTag_Wallet_WB_Rank_Total,

        HTTPHelperTag_Wallet_Withdraw_Record,
        HTTPHelperTag_Wallet_Review_Record,

        HTTPHelperTag_Wallet_Contribution_Info,
        HTTPHelperTag_Wallet_Contribution_Record,


        HTTPHelperTag_Wallet_Alipay_Bind,
        HTTPHelperTag_Wallet_Account_Bind,
        HTTPHelperTag_Wallet_Account_Unbind,

        HTTPHelperTag_Wallet_Face_Success,
        HTTPHelperTag_Wallet_Alipay_Unbind,
        HTTPHelperTag_Wallet_Withdraw,
        HTTPHelperTag_Wallet_Withdraw_Red_Packet,

        HTTPHelperTag_Wallet_Finder_Rank_Seven_Day,
        HTTPHelperTag_Wallet_Finder_Rank_Total,

        HTTPHelperTag_Wallet_Face_Token,
        HTTPHelperTag_Wallet_UserWithdrawDetail,
        HTTPHelperTag_Wallet_UserWithdrawResult,
        HTTPHelperTag_Wallet_Total_Info,

        HTTPHelperTag_Finder_Apply_Info,
        HTTPHelperTag_Finder_Apply,

        HTTPHelperTag_Finder_Info,
        HTTPHelperTag_Finder_Setting,
        HTTPHelperTag_Finder_Setting_Post,

        HTTPHelperTag_Finder_Setting_SetLabel,
        HTTPHelperTag_Finder_Setting_ShowLabel,

        HTTPHelperTag_Finder_Voted,
        HTTPHelperTag_Finder_Marked,
        HTTPHelperTag_Finder_Marked_Manager,

        HTTPHelperTag_Finder_GET_ONE,
        HTTPHelperTag_Finder_GET_ONE_NEXT,
        HTTPHelperTag_Finder_OPERATE_EVENT,
        HTTPHelperTag_Finder_DEL_FALG,

        HTTPHelperTag_Advert_List,
        HTTPHelperTag_Invite_Join,
        HTTPHelperTag_Invite_Rank,
        HTTPHelperTag_Invite_Detail,
        HTTPHelperTag_INVITE_INCOME_RANK,
        HTTPHelperTag_INVITE_SHARE,

        HTTPHelperTag_H5_URL_LIST,
        HTTPHelperTag_DataCenter_Php,
        HTTPHelperTag_Logs_ShuMeiActivate,
        HTTPHelperTag_GUIDE_NEW_TEXT,
        HTTPHelperTag_DO_MAIN,

        HTTPHelperTag_REWARD_DETAIL,
        /**
         * Last constant with no trailing comma. A new constant after it needs a comma here and a
         * case in the switch.
         */
        HTTPHelperTag_ACTIVITY_NATIONAL

    }
}
