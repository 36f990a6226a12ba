/*
 * Holds login and account keys, verification code types and request codes, and keeps a
 * process-wide cache of follow states. The cache is a static list of ConcernState entries, created
 * lazily and matched through ConcernState's equals, which contains and indexOf rely on.
 * setConcernState writes a state, and getConcernUid reads one and seeds the list on a miss.
 * clearConcernUids drops the whole list, so the next access starts empty.
 */
package com.solmera.fiveline.global;

import com.fentarex.library.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UserAuthConstants {
    public static final String USER_AUTH = "userAuth";
    public static final String USER_INFO = "userInfo";
    public static final String HAS_PASSWORD = "hasPassword";
    public static final String PHONE_NUMBER = "phoneNumber";

    public static final String TOKEN = "token";
    public static final String UNIONID="unionid";
    public static final String PLATFORM_DB = "PlatformDb";
    public static final String PLATFORM_DB_TOKEN = "token";
    public static final String PLATFORM_DB_USER_ID = "userId";
    public static final String PLATFORM_DB_USER_GENDER= "userGender";
    public static final String PLATFORM_DB_USER_NAME= "userName";
    public static final String PLATFORM_DB_USER_ICON="userIcon";
    public static final String THIRD_NAME="ThirdName";

    /* verificationCodeType */
    public static final int VERIFICATION_CODE_TYPE_LOGIN_BY_VERIFY=0;
    public static final int VERIFICATION_CODE_TYPE_RETRIEVE_PASSWORD=1;
    public static final int VERIFICATION_CODE_TYPE_BINDING_MOBILE=2;
    public static final int VERIFICATION_CODE_TYPE_CHANGE_MOBILE=3;
    public static final int VERIFICATION_CODE_TYPE_CHANGE_PASSWORD=4;
    public static final int VERIFICATION_CODE_TYPE_INPUT_NEW_PASSWORD=5;

    /* startActivityForResult */
    public static final int CONTINUE_LOGIN_OPERATE_REQUEST=1002;

    public static final int CONTINUE_LOGIN_OPERATE_REQUEST_FINDER = 1007;

    public static final int CONTINUE_LOGIN_OPERATE_REQUEST_WALLET = 1008;

    /* Bundle key */
    public static final String VERIFICATION_CODE="verificationCode";
    public static final String VERIFICATION_CODE_TYPE="verificationCodeType";

    public static final String THIRD_LOGIN_WECHAT="weixin";
    public static final String THIRD_LOGIN_QQ="qq";
    public static final String THIRD_LOGIN_WEIBO="weibo";


    /**
     * Null until first use and again after clearConcernUids, so always reach it through
     * getConcernListUids.
     */
    private static List<ConcernState> concernList;
    public static boolean isSignStateChange = false;

    private static List<ConcernState> getConcernListUids() {
        if (concernList == null) {
            concernList = new ArrayList<>();
        }
        return concernList;
    }

    public static void setConcernState(String concernId, String concern) {
        setConcernState(new ConcernState(concernId, concern));
    }

    private static void setConcernState(ConcernState concernState) {
        List<ConcernState> concernList = getConcernListUids();
        // An equal entry keeps its object and only takes the new concern value, so these methods
        // never add a second equal entry.
        if (concernList.contains(concernState)) {
            concernList.get(concernList.indexOf(concernState)).setConcern(concernState.getConcern());
        } else {
            concernList.add(concernState);
        }
        LogUtil.d(TAG, concernList);
    }

    /**
     * On a hit the cached concern replaces the argument, and on a miss the argument is stored and
     * used. Whether a later call with the same id but a different concern counts as a hit depends
     * on which fields ConcernState's equals compares.
     */
    public static boolean getConcernUid(String concernId, String concern) {
        List<ConcernState> concernList = getConcernListUids();
        ConcernState concernState = new ConcernState(concernId, concern);
        if (concernList.contains(concernState)) {
            concern = concernList.get(concernList.indexOf(concernState)).getConcern();
        } else {
            UserAuthConstants.setConcernState(concernState);
        }
        // Only the exact string "1" counts as followed, and null or any other value gives false.
        return "1".equals(concern);
    }

    public static void clearConcernUids() {
        concernList = null;
    }

    private static final String TAG = "UserAuthConstants";
}
