/*
 * Declares callbacks for user actions on a video view, such as share, replay and fullscreen, and
 * for playback milestones, such as start, finish and stop.
 */
package com.solmera.videoplayer.listener;

/**
 * 播放控件的用户操作和播放状况回调，空实现见 VideoCallback
 */
public interface VideoEventListener {

    void onFirstPlay();

    /**
     * Receives the video id together with the URL being played.
     */
    void onPlayStart(String vid, String url);

    void onPlayNext();

    void onPlayFinished();

    void onValidRead();

    void onShareClick(int position);

    void onReplayClick();

    void onEnterFullscreen();

    void onExitFullscreen();

    void onSeekFinished();

    void onPlayClick();

    void onResumeClick();

    void onStop();
}
