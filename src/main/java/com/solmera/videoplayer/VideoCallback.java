package com.solmera.videoplayer;

import com.solmera.videoplayer.listener.VideoEventListener;

/**
 * Empty implementation of every VideoEventListener callback; subclass and override only the events
 * needed.
 */
public class VideoCallback implements VideoEventListener{

    //视频播放状况回调
    @Override
    public void onFirstPlay() {

    }

    @Override
    public void onClickShare(int position) {

    }

    @Override
    public void onPlayOtherVideo() {

    }

    @Override
    public void onPlaying(String vid, String url) {

    }

    @Override
    public void onCompleteVideo() {

    }

    @Override
    public void onValidRead() {

    }

    @Override
    public void onclickReplay() {

    }

    //全屏、正文状态
    @Override
    public void onEnterFullscreen() {

    }

    @Override
    public void onQuitFullscreen() {

    }

    @Override
    public void onDragProgress() {

    }

    //暂停、还原
    @Override
    public void onClickStart() {

    }

    @Override
    public void onClickStop() {

    }
}
