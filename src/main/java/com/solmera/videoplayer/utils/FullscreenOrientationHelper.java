/*
 * Controls the activity's requested screen orientation from device tilt and from manual toggles,
 * keeping the fullscreen button icon in step. An OrientationEventListener, created and enabled in
 * the constructor, sorts angles into portrait, landscape and reverse landscape. The constructor's
 * fullscreen flag is captured once: when it is true only portrait readings act, otherwise only
 * landscape readings do. orientationState holds the last requested orientation, while
 * manualSwitch, lastManualSwitch and autoSwitchLocked stop tilt handling from undoing a toggle
 * until the device matches it. releaseOrientationListener disables the sensor callbacks.
 */
package com.solmera.videoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.solmera.videoplayer.R;
import com.solmera.videoplayer.ui.VideoPlayerFullView;

/**
 * Description 全屏方向控制
 */
public class FullscreenOrientationHelper {

    //封装的功能
    //1.根据手机方向在竖屏、横屏和反向横屏之间切换
    //2.手动切换全屏和非全屏，并更新全屏按钮图标

    private Activity activity;

    /**
     * Created once in the constructor and never replaced, so the enable and disable calls below
     * always act on the same listener.
     */
    private OrientationEventListener orientationListener;

    //全屏view
    private VideoPlayerFullView fullscreenView;

    private boolean manualSwitch; //是否手动控制进行方向切换，true手动点击控制

    private int orientationState; //0竖屏，1横屏，2反向横屏

    //最近请求的屏幕方向，1竖屏，0横屏
    private int orientationMode = 1;

    private boolean listenerEnabled = true; //是否启用方向监听

    //为true时，系统关闭自动旋转则不响应方向变化
    private boolean autoRotateEnabled = true;

    //手动切换后，手机方向已回到竖屏
    private boolean lastManualSwitch;

    //手动切换后，手机方向已回到横屏
    private boolean autoSwitchLocked;

    /**
     * Listening starts immediately, and the fullscreen flag stays fixed for this helper's
     * lifetime.
     */
    public FullscreenOrientationHelper(Activity activity, VideoPlayerFullView fullscreenView, boolean fullscreen) {
        this.activity = activity;
        this.fullscreenView = fullscreenView;

        //开始监听方向变化
        startOrientationListener(fullscreen);
    }

    /**
     * 开始方向监听
     */
    private void startOrientationListener(final boolean fullscreen) {
        // Angle ranges: 0–30 and 330 and up mean portrait, 230–310 landscape, and 50–130 reverse
        // landscape. Other angles, including -1 (ORIENTATION_UNKNOWN), are ignored.
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {

                //系统自动旋转未开启时不进行处理
                if (Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 1
                        && autoRotateEnabled) {
                    return;
                }

                //竖版
                if ((orientation >= 0 && orientation <= 30) || (orientation >= 330)) {

                    //仅在全屏的时候才启动
                    if (!fullscreen) return;

                    //手动切换后，等待手机方向与之一致
                    if (manualSwitch) {
                        // A pending manual switch is released once a portrait reading arrives
                        // while the state is already portrait or autoSwitchLocked is set; either
                        // way no orientation is requested on this reading.
                        if (orientationState <= 0 || autoSwitchLocked) {
                            lastManualSwitch = true;
                            manualSwitch = false;
                            orientationState = 0;
                        }
                        return;
                    }

                    //上一状态是竖屏则不进行切换
                    if (orientationState <= 0) {
                        return;
                    }

                    //全屏下切换竖屏，切换竖屏图标
                    orientationMode = 1;
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//切回竖版
                    if (fullscreenView.getFullscreenButton() != null) {
                        // The icon follows the view's own fullscreen flag, not this helper's
                        // captured one.
                        fullscreenView.getFullscreenButton().setImageResource(fullscreenView.isFullscreen() ? R.drawable.video_full_screen_exit : R.drawable.video_full_screen);
                    }
                    orientationState = 0;

                    //正向横版
                } else if (orientation >= 230 && orientation <= 310) {
                    //仅在非全屏的时候才启动
                    if (fullscreen) return;

                    //手动切换后，等待手机方向与之一致
                    if (manualSwitch) {
                        // After toggleFullscreen sets state 1, the first landscape reading clears
                        // manualSwitch and locks auto switching, without requesting the
                        // orientation again.
                        if (orientationState == 1 || lastManualSwitch) {
                            autoSwitchLocked = true;
                            manualSwitch = false;
                            orientationState = 1;
                        }

                        return;
                    }

                    //当前是正向横屏时不进行切换
                    if (orientationState == 1) {
                        return;
                    }

                    //手机方向为横屏则进行自动切换
                    orientationMode = 0;
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//切回横版
                    if (fullscreenView.getFullscreenButton() != null) {
                        fullscreenView.getFullscreenButton().setImageResource(R.drawable.video_full_screen_exit);
                    }
                    orientationState = 1;

                    //反向横版
                } else if ((orientation >= 50 && orientation <= 130)) {
                    //仅在非全屏的时候才启动
                    if (fullscreen) return;

                    //手动切换后，等待手机方向与之一致
                    if (manualSwitch) {
                        // A reverse-landscape reading after a toggle also settles the state, to 2,
                        // so the later automatic branch does not re-request it.
                        if (orientationState == 2 || lastManualSwitch) {
                            autoSwitchLocked = true;
                            manualSwitch = false;
                            orientationState = 2;
                        }

                        return;
                    }

                    //当前是反向横屏时不进行切换
                    if (orientationState == 2) {
                        return;
                    }

                    //手机方向为横屏则进行自动切换
                    orientationMode = 0;
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);//切回横版
                    if (fullscreenView.getFullscreenButton() != null) {
                        fullscreenView.getFullscreenButton().setImageResource(R.drawable.video_full_screen_exit);
                    }
                    orientationState = 2;
                } else {
                    //其它角度不处理
                    return;
                }

                //清除手动切换标记
                manualSwitch = false;
            }
        };

        //开始监听
        orientationListener.enable();
    }

    /**
     * 切换全屏或竖屏
     */
    public void toggleFullscreen() {

        // Marks the switch as manual so the tilt callback waits for the device to match instead of
        // reversing it.
        manualSwitch = true;

        //预切换全屏
        if (orientationState == 0) {
            orientationMode = 0;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (fullscreenView.getFullscreenButton() != null) {
                fullscreenView.getFullscreenButton().setImageResource(R.drawable.video_full_screen_exit);
            }
            orientationState = 1;
            // Clears the landscape lock so a later portrait reading settles the manual switch only
            // once state is portrait.
            autoSwitchLocked = false;

            //预切换竖屏
        } else {
            orientationMode = 1;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (fullscreenView.getFullscreenButton() != null) {
                fullscreenView.getFullscreenButton().setImageResource(fullscreenView.isFullscreen() ? R.drawable.video_full_screen_exit : R.drawable.video_full_screen);
            }
            orientationState = 0;
            // Clears the portrait marker so only a landscape reading matching state 1 or 2
            // releases the manual switch.
            lastManualSwitch = false;
        }
    }

    /**
     * 退出全屏状态，横屏时切回竖屏
     *
     * @return 切回竖屏时返回500，否则返回0
     */
    public int exitFullscreen() {

        //是否为横屏（正反方向）状态，是横屏时切回竖屏，否则无需改变
        if (orientationState > 0) {
            manualSwitch = true;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Unlike the other paths, this one also checks fullscreenView for null.
            if (fullscreenView != null && fullscreenView.getFullscreenButton() != null) {
                fullscreenView.getFullscreenButton().setImageResource(R.drawable.video_full_screen);
            }
            orientationState = 0;
            lastManualSwitch = false;
            return 500;
        } else {
            return 0;
        }
    }

    /**
     * 启用或禁用方向监听
     *
     * @param flag true启用
     */
    public void setListenerEnabled(boolean flag) {
        this.listenerEnabled = flag;
        if (listenerEnabled) {
            // No null check is needed because the constructor always creates the listener.
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /**
     * 设置当前方向状态
     *
     * @param orientationState 0竖屏，1横屏，2反向横屏
     */
    public void setOrientationState(int orientationState) {
        // Overwrites the state without requesting any orientation, so callers can resync it after
        // an external rotation.
        this.orientationState = orientationState;
    }

    /**
     * 设置是否遵循系统的自动旋转设置
     *
     * @param flag true时系统关闭自动旋转则不响应方向变化
     */
    public void setAutoRotateEnabled(boolean flag) {

        // false makes the tilt callback ignore the system auto-rotate setting.
        this.autoRotateEnabled = flag;
    }

    /**
     * 取消方向监听，页面消失时做监听取消处理
     */
    public void releaseOrientationListener() {
        if (orientationListener != null) {
            // The listener is disabled but kept, so setListenerEnabled(true) can enable it again.
            orientationListener.disable();
        }
    }
}
