/*
 * Holds distinct request codes 101 to 105, one each for storage, phone, gallery, camera and video
 * permission requests.
 */
package com.solmera.fiveline.global;

public class PermissionConsts {
    public static final int PERMISSION_REQUEST_STORAGE = 101;
    public static final int PERMISSION_REQUEST_PHONE = 102;
    public static final int PERMISSION_REQUEST_GALLERY= 103;
    public static final int PERMISSION_REQUEST_CAMERA= 104;
    public static final int PERMISSION_REQUEST_CODE_VIDEO=105;
}
