/*
 * Adds fullscreen switching by moving this view between its inline parent and the decor view of
 * the top activity. enterFullscreen records the parent and the current system UI flags, reparents
 * the view to fill the decor view, and builds a FullscreenOrientationHelper. exitFullscreen
 * releases that helper, and initView puts the view back into the remembered parent, restores the
 * flags and resets the icon and top controls. checkPortrait records whether the video is taller
 * than wide, and the helper receives that value.
 */
package com.solmera.videoplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.fentarex.library.widgets.ToastUtils2;
import com.solmera.videoplayer.R;
import com.solmera.videoplayer.utils.FullscreenOrientationHelper;

public abstract class VideoPlayerFullView extends VideoPlayerControlView {

    protected FullscreenOrientationHelper wrapper;
    protected boolean rotateAuto = true;
    protected boolean rotateWithSystem = true;
    protected int systemUiVisibility;

    /**
     * Set by checkPortrait and read when the orientation helper is built, so it must be known
     * before entering fullscreen.
     */
    private boolean portrait;
    private ViewGroup parentContainer;

    public VideoPlayerFullView(Context context) {
        this(context, null);
    }

    public VideoPlayerFullView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerFullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ViewGroup getViewGroup() {
        return ((ViewGroup) ActivityUtils.getTopActivity().getWindow().getDecorView());
    }

    /**
     * Clears the fullscreen flag first, then stops and releases the orientation helper, then
     * restores the inline layout using the stored activity.
     */
    public void exitFullscreen() {
        setFullscreen(false);
        if (wrapper != null) {
            wrapper.exitFullscreen();
            wrapper.setListenerEnabled(false);
            if (wrapper != null) {
                wrapper.releaseOrientationListener();
                wrapper = null;
            }
        }
        initView(activity);
    }

    @Override
    public void onBackFullscreen() {
        if (isFullscreen()) {
            exitFullscreen();
        }
    }

    @Override
    public void checkPortrait(int videoWidth, int videoHeight) {
        portrait = videoHeight > videoWidth;
    }

    protected void initView(Context context) {
        ToastUtils2.cancel();
        onControlsHide();
        ViewGroup viewGroup = getViewGroup();
        // Reparents only when enterFullscreen captured a parent; that container is emptied, so
        // this view becomes its only child.
        if (parentContainer != null && viewGroup != null) {
            viewGroup.removeView(this);
            setVideoContainerHeight(containerHeight);
            parentContainer.removeAllViews();
            parentContainer.addView(this);
        }
        setState(state);
        if (eventListener != null && isCurrentPlayer()) {
            eventListener.onExitFullscreen();
        }
        ((Activity) context).getWindow().clearFlags(1024);
        ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        getFullscreenButton().setImageResource(R.drawable.video_full_screen);
        hideTopControls();
    }

    public VideoPlayerFullView enterFullscreen(Context context) {
        setFullscreen(true);
        // Saved so initView can restore the same flags on exit.
        systemUiVisibility = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= 19) {
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(5894);
        }
        ViewGroup viewGroup = getViewGroup();
        parentContainer = ((ViewGroup) getParent());
        if (parentContainer != null && viewGroup != null) {
            // The whole inline container is emptied rather than only this view removed; initView
            // later refills it with this view alone.
            parentContainer.removeAllViews();
            viewGroup.addView(this, new FrameLayout.LayoutParams(-1, -1));
        }
        setupOrientationHelper(context);
        return this;
    }

    protected void setupOrientationHelper(Context context) {
        setFullscreen(true);
        wrapper = new FullscreenOrientationHelper((Activity) context, this, portrait);
        wrapper.setListenerEnabled(rotateAuto);
        // Portrait videos get orientation state 1 before the helper toggles fullscreen.
        if (portrait) {
            wrapper.setOrientationState(1);
        }

        wrapper.toggleFullscreen();
        wrapper.setAutoRotateEnabled(rotateWithSystem);
        if (eventListener != null && isCurrentPlayer()) {
            eventListener.onEnterFullscreen();
        }
        showClarityControls();
    }

    @Override
    public void switchFullscreen(boolean fullScreen) {
        if (fullScreen) {
            enterFullscreen(activity);
        } else {
            exitFullscreen();
        }
    }

    public void setRotateViewAuto(boolean auto) {
        rotateAuto = auto;
        if (wrapper != null) {
            wrapper.setListenerEnabled(auto);
        }
    }

    /**
     * 是否跟随系统设置旋转 true: 跟随
     */
    public void setRotateWithSystem(boolean auto) {
        rotateWithSystem = auto;
    }
}
