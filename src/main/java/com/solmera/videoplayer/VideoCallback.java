/*
 * Empty implementation of VideoEventListener: every callback body is blank, so a subclass can
 * override only the events it needs and inherit no-op handling for the rest.
 */
package com.solmera.videoplayer;

import com.solmera.videoplayer.listener.VideoEventListener;

/**
 * Extending this class instead of implementing the interface directly means new callbacks need no
 * extra code in subclasses that ignore them.
 */
public class VideoCallback implements VideoEventListener{

    //视频播放状况回调
    @Override
    public void onFirstPlay() {

    }

    @Override
    public void onShareClick(int position) {

    }

    @Override
    public void onPlayNext() {

    }

    @Override
    public void onPlayStart(String vid, String url) {

    }

    @Override
    public void onPlayFinished() {

    }

    @Override
    public void onValidRead() {

    }

    @Override
    public void onReplayClick() {

    }

    //全屏、正文状态
    @Override
    public void onEnterFullscreen() {

    }

    @Override
    public void onExitFullscreen() {

    }

    @Override
    public void onSeekFinished() {

    }

    //暂停、还原
    @Override
    public void onPlayClick() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResumeClick() {

    }
}
