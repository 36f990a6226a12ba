/*
 * Models one row of an invite list in a multi-type list, identified by one of four item-type
 * constants. The three-argument constructor builds a header row holding the invite count, total
 * income and today's income. The int constructor sets any type directly. getItemType reports
 * ITEM_TYPE_CONTENT when the stored type is 0. getRegisterStr turns the stored registration date
 * into a labelled string in another date format.
 */
package com.solmera.fiveline.model.invite;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class InviteUser implements MultiItemEntity,Serializable {

    /**
     * Row type values read by getItemType; 0 is not among them and maps to ITEM_TYPE_CONTENT.
     */
    public static final int ITEM_TYPE_EMPTY = 1;
    public static final int ITEM_TYPE_HEADER = 2;
    public static final int ITEM_TYPE_CONTENT = 3;
    public static final int ITEM_TYPE_NODATA = 4;

    private String uid;

    private String nickname;

    private String value;

    private String avatar;

    private String lifeOver168;

    private String register_at;

    private String totalIncome;
     private String inviteCount;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLifeOver168(String lifeOver168) {
        this.lifeOver168 = lifeOver168;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRegister_at(String register_at) {
        this.register_at = register_at;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAvatar() {
        return this.avatar == null ? "" : this.avatar;
    }

    public String getLifeOver168() {
        return this.lifeOver168 == null ? "" : this.lifeOver168;
    }

    public String getNickname() {
        return this.nickname == null ? "" : this.nickname;
    }

    /**
     * Reformats register_at from yyyy-MM-dd to yyyy.MM.dd after the label. Null or an unparsable
     * value gives the label alone.
     */
    public String getRegisterStr() {
        String registerStr ="";
        if (register_at == null) {
            return "注册时间 ";
        }
        try {
            SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyy-MM-dd");
            // parse reads only the leading date part, so a value followed by a time still parses
            // and the time is dropped.
            long time1 = sdfFrom.parse(register_at).getTime();

            // format receives the millisecond value as a Number, which DateFormat.format accepts.
            SimpleDateFormat sdfTo = new SimpleDateFormat("yyyy.MM.dd");
            registerStr = "注册时间 " + sdfTo.format(time1);
        } catch (ParseException e) {
            e.printStackTrace();
            registerStr = "注册时间 ";
        }
        return registerStr;
    }

    /**
     * Returns the raw value, which can be null, unlike the other getters here.
     */
    public String getRegister_at() {
        return this.register_at;
    }

    public String getUid() {
        return this.uid == null ? "" : this.uid;
    }

    public String getValue() {
        return this.value == null ? "" : this.value;
    }

    /**
     * Stays 0 unless a constructor or setItemType sets it; getItemType reads 0 as content.
     */
    private int itemType;
    private String toDayIncome;

    /**
     * Builds a header row of type ITEM_TYPE_HEADER that holds only the three summary values; uid,
     * nickname and the other row fields stay null.
     */
    public InviteUser(String inviteCount , String totalIncome , String toDayIncome ) {
        this.inviteCount = inviteCount;
        this.totalIncome = totalIncome;
        this.toDayIncome = toDayIncome;
        this.itemType = ITEM_TYPE_HEADER ;
    }

    /**
     * Used for rows such as ITEM_TYPE_EMPTY or ITEM_TYPE_NODATA that carry only a type.
     */
    public InviteUser(int itemType) {
        this.itemType = itemType;
    }

    public String getTotalIncome() {
        return totalIncome == null ? "" : totalIncome;
    }
    public String getToDayIncome() {
        return toDayIncome == null ? "" : toDayIncome;
    }
    public String getInviteCount() {
        return inviteCount == null ? "" : inviteCount;
    }
    public void setInviteCount(String inviteCount) {
        this.inviteCount = inviteCount;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public void setToDayIncome(String toDayIncome) {
        this.toDayIncome = toDayIncome;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * A stored 0, for example from new InviteUser(0) or setItemType(0), reads as
     * ITEM_TYPE_CONTENT. Any other value is returned unchanged.
     */
    @Override
    public int getItemType() {
        return itemType == 0 ? ITEM_TYPE_CONTENT : itemType;
    }
}
