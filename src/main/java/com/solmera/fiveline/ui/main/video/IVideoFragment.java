/*
 * Fragment contract that exposes the video player currently in use by the video list.
 */
package com.solmera.fiveline.ui.main.video;

import com.solmera.videoplayer.ui.VideoPlayerControlView;

import me.yokeyword.fragmentation.ISupportFragment;

public interface IVideoFragment extends ISupportFragment {
    /**获取当前视频列表播放器*/
    VideoPlayerControlView getCurrentPlayer();
}
