/*
 * Base for player views: a black FrameLayout that prepares an inflater and full-size match-parent
 * layout params for subclasses to add children with. Each subclass must supply the VideoManager
 * that drives it.
 */
package com.solmera.videoplayer.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solmera.videoplayer.VideoManager;

public abstract class BaseVideoPlayerView extends FrameLayout {
    protected LayoutInflater      inflater;
    protected FrameLayout.LayoutParams layoutParams;

    public BaseVideoPlayerView(Context context) {
        this(context, null);
    }


    public BaseVideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * All three constructors lead here, so initView runs once per instance, whichever constructor
     * the framework calls.
     */
    public BaseVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        setBackgroundColor(Color.BLACK);
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    public abstract VideoManager getVideoManager();

}
