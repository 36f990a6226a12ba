/*
 * Holds request codes 256 to 258 (0x0100 to 0x0102) for the nickname, signature and gender edits,
 * and the gender codes "1" and "2".
 */
package com.solmera.fiveline.global;

public class MineConstants {
    public static final int REQUEST_CODE_CHANGE_NICK_NAME=0x0100;
    public static final int REQUEST_CODE_CHANGE_SIGNATURE=0x0101;
    public static final int REQUEST_CODE_CHANGE_GENDER=0x0102;

    public static final String  MALE="1";
    public static final String  FEMALE="2";

}
