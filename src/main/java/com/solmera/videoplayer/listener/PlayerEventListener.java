package com.solmera.videoplayer.listener;

import android.os.Bundle;

/**
 * 播放器事件回调：播放管理类把底层播放器的事件转给当前的播放控件
 */
public interface PlayerEventListener {

    /** 播放器准备完毕 */
    void onStarted();

    /** 收到首帧画面 */
    void onFirstFrame();

    /** 开始或继续播放 */
    void onPlaying();

    /** 播放进度，单位秒：EVT_PLAY_PROGRESS、EVT_PLAY_DURATION、EVT_PLAYABLE_DURATION */
    void onPlayerEvent(Bundle bundle);

    /** 缓冲加载中 */
    void onLoading();

    /** 已请求播放，等待播放器准备 */
    void onSeeking();

    /** 已暂停 */
    void onStopped();

    /** 播放结束 */
    void onPlayFinish();

    /** 播放器被其他视频占用或重置 */
    void onStop();

    /** 播放器被释放 */
    void onClosed();

    /** 网络断连(-2301)或重连中(2103) */
    void onError(int errCode);

    /** 视频分辨率 */
    void checkPortrait(int videoWidth, int videoHeight);

    /** 播放地址为空 */
    void onUrlError();

    /** 退出全屏 */
    void onBackFullscreen();
}
