/*
 * Models a user profile returned by the API and lets the UI read its mostly string fields without
 * null checks. Many getters pass the field through StringDefaults.orEmpty, others substitute "" or
 * "0" inline, and a few return the raw field, so whether a getter can return null differs from one
 * getter to the next. The two count getters parse to int and fall back to 0. initGuideData reads
 * several of these getters and writes guide flags and counters into GuideConsultPrefs. Concern
 * status is written to GlobalState by setConcern_status and read back through it by
 * isConcernState.
 */
package com.solmera.fiveline.model.user;

import com.solmera.fiveline.znet.rx.Convert;
import com.fentarex.library.util.PreferencesUtils;
import com.solmera.fiveline.config.GuideConsultPrefs;
import com.solmera.fiveline.global.GlobalState;
import com.solmera.fiveline.model.BaseApiResponse;
import com.solmera.fiveline.model.init.AndroidConfigData;
import com.solmera.fiveline.util.StringDefaults;
import com.solmera.fiveline.util.StringUtils2;
import com.solmera.fiveline.util.UserManager;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UserInfo extends BaseApiResponse<UserInfo> implements Serializable {
    /**
     * Spelled as it stands and kept apart from token; each has its own getter and setter.
     */
    private String accsesstoken;

    private String address;
    private String alipay_account;
    private String avatar;
    /**
     * Returned as stored, so callers must handle null.
     */
    private List<String> bindlist;
    private String comment_count;
    private String concern;
    private String concern_status;
    private String concerned_count;
    private String create_dt;
    private DiscovererInfo discoverer;
    private String face_auth_dt;
    private String fans_count;
    private String field;
    private String haspassword;
    private String id_card_num;
    private String id_card_nums;
    private String invitation_code;
    private String inviteCode;
    private String isFamilyMember;
    private String like_count;
    private String login_count;
    private String media_type;
    private String nickname;
    private String phone;
    private String public_welfare;
    private String realname;
    private String role;
    private String sex;
    private String signature;
    private String source;
    private String status;
    /**
     * Primitive, so it reads 0 when never set; the same holds for view_type.
     */
    private long sys_Time;
    private String token;
    private String uid;
    private String update_dt;
    private String valid_read;
    private int view_type;
    private String wallet_address;
    private String withdraw_count;

    public String getAccsesstoken() {
        return StringDefaults.orEmpty(accsesstoken);
    }

    public String getAddress() {
        return StringDefaults.orEmpty(address);
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public String getAvatar() {
        return StringDefaults.orEmpty(avatar);
    }

    public List<String> getBindlist() {
        return bindlist;
    }

    public String getComment_count() {
        // A missing comment count reads as "", unlike like_count and valid_read, which read as
        // "0"; initGuideData sends both kinds through parseIntSafe.
        return comment_count == null ? "" : comment_count;
    }

    public String getConcern() {
        return StringDefaults.orEmpty(concern);
    }

    public String getConcern_status() {
        // Null counts as "0", the same value isConcernState writes for a state that is not
        // followed.
        return concern_status == null ? "0" : concern_status;
    }

    public int getConcerned_count() {
        // Writing "0" back keeps the field non-null after the first read, so later direct uses of
        // the field also see "0".
        if (concerned_count == null) {
            concerned_count = "0";
        }
        try {
            // Non-numeric or out-of-range text, such as "12a" or "3000000000", throws inside
            // valueOf and is caught below, giving 0; the Integer result is auto-unboxed.
            return Integer.valueOf(concerned_count);
        } catch (Throwable e) {
            return 0;
        }
    }

    public String getCreate_dt() {
        return StringDefaults.orEmpty(create_dt);
    }

    public DiscovererInfo getDiscoverer() {
        return discoverer;
    }

    public String getFace_auth_dt() {
        return face_auth_dt;
    }

    /**
     * Parses the same way as getConcerned_count, including writing "0" back into the field when it
     * is null.
     */
    public int getFans_count() {
        if (fans_count == null) {
            fans_count = "0";
        }
        try {
            return Integer.valueOf(fans_count);
        } catch (Throwable e) {
            return 0;
        }
    }

    public String getField() {
        return StringDefaults.orEmpty(field);
    }

    public String getHaspassword() {
        return haspassword;
    }

    public String getId_card_num() {
        return id_card_num;
    }

    public String getId_card_nums() {
        return id_card_nums;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public String getInviteCode() {
        return StringDefaults.orEmpty(inviteCode);
    }

    public String getIsFamilyMember() {
        return isFamilyMember == null ? "0" : isFamilyMember;
    }

    public String getLike_count() {
        return like_count == null ? "0" : like_count;
    }

    public String getLogin_count() {
        return login_count == null ? "" : login_count;
    }

    public String getMedia_type() {
        return media_type == null ? "" : media_type;
    }

    public String getNickname() {
        return StringDefaults.orEmpty(nickname);
    }

    public String getPhone() {
        return StringDefaults.orEmpty(phone);
    }

    public String getPublic_welfare() {
        return public_welfare;
    }

    public String getRealname() {
        return realname;
    }

    public String getRole() {
        return StringDefaults.orEmpty(role);
    }

    public String getSex() {
        return StringDefaults.orEmpty(sex);
    }

    public String getSignature() {
        return StringDefaults.orEmpty(signature);
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return StringDefaults.orEmpty(status);
    }

    public long getSys_Time() {
        return sys_Time;
    }

    public String getToken() {
        return StringDefaults.orEmpty(token);
    }

    public String getUid() {
        return StringDefaults.orEmpty(uid);
    }

    public String getUpdate_dt() {
        return StringDefaults.orEmpty(update_dt);
    }

    public String getValid_read() {
        return valid_read == null ? "0" : valid_read;
    }

    public int getView_type() {
        return view_type;
    }

    public String getWallet_address() {
        return StringDefaults.orEmpty(wallet_address);
    }

    public String getWithdraw_count() {
        // Null reads as "", and initGuideData parses this value twice: once for the new-withdrawal
        // flag and once for the stored withdrawal count.
        return withdraw_count == null ? "" : withdraw_count;
    }

    /**
     * Refreshes the guide preferences from this profile. The registration-time comparison runs
     * only while Guide_New_Super_Enable_Config is true, but the withdrawal flag and the four
     * counters are written on every call.
     */
    public void initGuideData() {
        //老用户引导
        boolean config = GuideConsultPrefs.INSTANCE.getBoolean("Guide_New_Super_Enable_Config", true);
        if (config) {
            // Locale.CHINA fixes the formatter's locale so it does not follow the device locale;
            // leniency is left at the DateFormat default, so parsing is lenient.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String currentDateTime = dateFormat.format(new Date()); // 当前时间

            // With no stored config the boundary is the current time, so a registration in the
            // past is not later than it and the flag ends up false.
            String newUserDateText = currentDateTime;
            //获取APP启动配置信息
            String androidConfig = PreferencesUtils.getString("androidConfig", "");
            AndroidConfigData currentConfig = Convert.fromJson(androidConfig, AndroidConfigData.class);
            // A null parse result keeps the current-time boundary.
            if (currentConfig != null) {
                newUserDateText = currentConfig.getNewuser_boundary();
            }

            Date create_dt = null;
            try {
                //注册时间
                create_dt = dateFormat.parse(getCreate_dt());
                //全局新老用户时间
                Date newUserDate = dateFormat.parse(newUserDateText);

                // The comparison is strictly later, so a registration exactly at the boundary sets
                // the flag false.
                if (newUserDate.getTime() < create_dt.getTime()) {
                    GuideConsultPrefs.INSTANCE.setBoolean("Guide_Old_User_Enable", true);
                } else {
                    GuideConsultPrefs.INSTANCE.setBoolean("Guide_Old_User_Enable", false);
                }
            } catch (ParseException e) {
                // An unparseable registration time or boundary also sets the flag false rather
                // than leaving an older stored value.
                e.printStackTrace();
                GuideConsultPrefs.INSTANCE.setBoolean("Guide_Old_User_Enable", false);
            }
        }

        //新手提现
        int newWithdrawal = StringUtils2.parseIntSafe(getWithdraw_count());
        // Only a parsed count of exactly 0 enables the new-withdrawal guide; any other count
        // disables it.
        boolean newGuiding = newWithdrawal == 0;
        GuideConsultPrefs.INSTANCE.setBoolean("Guide_New_Withdrawal_Enable", newGuiding);

        //其他状态
        GuideConsultPrefs.INSTANCE.setInt("Guide_Valid_Read", StringUtils2.parseIntSafe(getValid_read()));
        GuideConsultPrefs.INSTANCE.setInt("Guide_Like_Count", StringUtils2.parseIntSafe(getLike_count()));
        GuideConsultPrefs.INSTANCE.setInt("Guide_Comment_count", StringUtils2.parseIntSafe(getComment_count()));
        GuideConsultPrefs.INSTANCE.setInt("Guide_Withdrawal_Count", StringUtils2.parseIntSafe(getWithdraw_count()));
    }

    /**
     * 判断是否关注状态
     */
    public boolean isConcernState() {
        // Returns false whenever no user is logged in, whatever the stored status. Otherwise
        // GlobalState decides from the uid and the raw concern_status, which may be null here.
        boolean isConcern = UserManager.isLoggedIn() && GlobalState.isConcerned(uid, concern_status);
        // The result is written straight to the field, not through setConcern_status, so this call
        // does not update GlobalState.
        concern_status = isConcern ? "1" : "0";
        return isConcern;
    }

    public void setAccsesstoken(String accsesstoken) {
        this.accsesstoken = accsesstoken;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBindlist(List<String> bindlist) {
        this.bindlist = bindlist;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setConcern(String concern) {
        this.concern = concern;
    }

    public void setConcern_status(String concern_status) {
        this.concern_status = concern_status;
        // The GlobalState entry is keyed by the current uid, so setting uid before the concern
        // status keeps the key matched; with uid unset, null is passed as the key.
        GlobalState.setConcernStatus(uid, concern_status);
    }

    /**
     * Takes an int and stores its decimal text, so a value set here always parses back in
     * getConcerned_count.
     */
    public void setConcerned_count(int count) {
        concerned_count = String.valueOf(count);
    }

    public void setCreate_dt(String create_dt) {
        this.create_dt = create_dt;
    }

    public void setDiscoverer(DiscovererInfo discoverer) {
        this.discoverer = discoverer;
    }

    public void setFace_auth_dt(String face_auth_dt) {
        this.face_auth_dt = face_auth_dt;
    }

    /**
     * Stored as text; a value that does not parse as an int reads back as 0 from getFans_count.
     */
    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setHaspassword(String haspassword) {
        this.haspassword = haspassword;
    }

    public void setId_card_num(String id_card_num) {
        this.id_card_num = id_card_num;
    }

    public void setId_card_nums(String id_card_nums) {
        this.id_card_nums = id_card_nums;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setIsFamilyMember(String isFamilyMember) {
        this.isFamilyMember = isFamilyMember;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public void setLogin_count(String login_count) {
        this.login_count = login_count;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPublic_welfare(String public_welfare) {
        this.public_welfare = public_welfare;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSys_Time(long sys_Time) {
        this.sys_Time = sys_Time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdate_dt(String update_dt) {
        this.update_dt = update_dt;
    }

    public void setValid_read(String valid_read) {
        this.valid_read = valid_read;
    }

    public void setWallet_address(String wallet_address) {
        this.wallet_address = wallet_address;
    }

    public void setWithdraw_count(String withdraw_count) {
        this.withdraw_count = withdraw_count;
    }
}
