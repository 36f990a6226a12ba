/*
 * Lets a fragment expose the video player control view it hosts.
 */
package com.solmera.fiveline.ui.main.video;

import com.solmera.videoplayer.ui.VideoPlayerControlView;

public interface VideoControlProvider extends me.yokeyword.fragmentation.ISupportFragment {

    VideoPlayerControlView getPlayerControlView();
}
