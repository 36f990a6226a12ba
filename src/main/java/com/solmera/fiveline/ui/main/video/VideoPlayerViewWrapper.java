/*
 * Binds a player view to the shared VodPlayerManager singleton and acts as its
 * PlayerEventListener. startPlayback claims the manager by stopping any other listener, picks the
 * source, checks for mobile data and calls playVideo. The manager's callbacks then move the
 * integer state and update the UI. A one-thread scheduled executor redraws the progress bar every
 * second from positionMs, bufferedMs and durationMs, which onPlayerEvent keeps current.
 * onPlayerEvent also counts marked positions toward validReadTime and reports a valid read once.
 * The stop, finish and destroy paths save the position through rememberClarity, cancel the
 * progress task and clear the keep-screen-on flag.
 */
package com.solmera.fiveline.ui.main.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.fentarex.library.widgets.ToastUtils2;
import com.solmera.fiveline.R;
import com.solmera.videoplayer.VodPlayerManager;
import com.solmera.videoplayer.listener.PlayerEventListener;
import com.solmera.videoplayer.ui.VideoPlayerFullView;
import com.solmera.videoplayer.widgets.VideoClarityView;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class VideoPlayerViewWrapper extends VideoPlayerFullView {
    /**
     * Runs the progress task on a single worker. onDestroy shuts it down, and resetProgress
     * creates a new one if needed.
     */
    private ScheduledExecutorService progressExecutor = new ScheduledThreadPoolExecutor(1);
    /**
     * Handle of the current repeating progress task, cancelled before a new one is scheduled.
     */
    private ScheduledFuture progressFuture;
    /**
     * Compared with the number of marked positions in onPlayerEvent; a negative value turns the
     * check off.
     */
    private int validReadTime = 0; // 有效阅读多少秒

    public VideoPlayerViewWrapper(Context context) {
        this(context, null);
    }

    public VideoPlayerViewWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * An empty URL sets state 7 and shows the URL error instead of calling the manager. Otherwise
     * the manager plays into this view's TXCloudVideoView.
     */
    private void playVideo(String videoUrl, String videoId) {
        if (ObjectUtils.isEmpty(videoUrl)) {
            setState(7);
            showUrlErrorState();
        } else {
            VodPlayerManager.getInstance().play(videoUrl, getTXCloudVideoView(), videoId);
        }
    }

    /**
     * Runs after a clarity change. It saves the current position, switches the URL and size to the
     * new clarity, and sets pendingToast so onFirstFrame shows the clarity label. It then restarts
     * playback.
     */
    private void initViews() {
        pendingToast = true;
        VodPlayerManager.getInstance().rememberClarity(positionMs, bufferedMs);
        VodPlayerManager.getInstance().setClarity(clarity);
        videoUrl = getUrlByClarity(clarity);
        videoSize = getSizeByClarity(clarity);
        setTvClarity(clarity);
        abandonAudioFocus();
        playVideo(videoUrl, videoId);
    }

    private TimerTask getPlayerProgressTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // Skips the update until a duration is known, which avoids dividing by zero.
                if (durationMs <= 0) {
                    return;
                }

                // Progress uses a 0–1000 scale: a position of 30,000 ms in a 120,000 ms video
                // gives 250.
                long percent = positionMs * 1000L / durationMs;
                playProgressBar.setProgress((int) percent);
                long perBuffered = bufferedMs * 1000L / durationMs;
                // Buffering above 95% is drawn as full, so 960 becomes 1000.
                perBuffered = perBuffered > 950 ? 1000 : perBuffered;
                playProgressBar.setSecondaryProgress((int) perBuffered);
            }
        };
    }

    @Override
    public void onReset() {
        // On mobile data this marks the manager prepared, so a later startPlayback shows the
        // data-usage tip as a toast instead of stopping in state 8.
        if (NetworkUtils.isMobileData()) {
            VodPlayerManager.getInstance().setPrepared(true);
        }
        abandonAudioFocus();
        VodPlayerManager.getInstance().setListener((PlayerEventListener) this);
        playVideo(videoUrl, videoId);
    }

    @Override
    public boolean isPlayable() {
        // Resumes only when the manager still holds this video, the action was not from the user,
        // and state is 5.
        boolean isResume = 6 != state && !isFromUser() && getVideoId().equals(VodPlayerManager.getInstance().getVideoId())
                && 5 == state;
        if (isResume) {
            // When fullscreen, hides the system bars again before resuming; these flags need API
            // 19 (KITKAT).
            if (isFullscreen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activity.getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
            resumePlayback();
        }
        return isResume;
    }

    @Override
    public void onStop() {
        // Notifies the listener first, then saves the position and resets the view to state 0.
        if (eventListener != null) {
            eventListener.onStop();
        }
        VodPlayerManager.getInstance().rememberClarity(positionMs, bufferedMs);
        resetState();
        setState(0);
        stopProgressTimer();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        stopNetworkMonitor();
        abandonAudioFocus();
        refreshLayout();
    }

    @Override
    public void seekTo(int msec) {
        showControllerBriefly();
        VodPlayerManager.getInstance().seekTo(msec);
    }

    @Override
    public void onPlayerEvent(Bundle bundle) {
        // Ignores events during seeking and before onFirstFrame has set hasStarted.
        if (seeking || !hasStarted) {
            return;
        }
        // The bundle values are in milliseconds and feed the progress task.
        bufferedMs = bundle.getInt("EVT_PLAYABLE_DURATION");
        durationMs = bundle.getInt("EVT_PLAY_DURATION");
        positionMs = bundle.getInt("EVT_PLAY_PROGRESS");

        // 有效阅读时间判断
        if (!autoPlay && validReadTime >= 0) {
            // 有效时间播放结束
            if (VodPlayerManager.getInstance().getMarkedPositions().size() >= validReadTime) {
                autoPlay = true;
                VodPlayerManager.getInstance().clearMarkedPositions();
                if (null != eventListener && isCurrentPlayer()) {
                    eventListener.onValidRead();
                }
            } else {
                VodPlayerManager.getInstance().markPosition(positionMs);
            }
        }
    }

    /**
     * The player plays each video once; there is no loop to switch.
     */
    @Override
    public void setLooping(boolean loop) {
    }

    @Override
    public void onMessage(String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void applyMuted(boolean muted) {
        // Unmuting also calls duckAudio; muting only updates the player and the icon.
        setMuted(muted);
        updateMuteIcon(muted);
        if (!muted) {
            duckAudio();
        }
    }

    @Override
    public String getDisplayText(boolean fromUser) {
        // E.g. videoSize 200 with 25 buffered gives 150.
        long remainingSize = videoSize * (100 - getVideoBufferedPer()) / 100L;
        return VideoDetailHelper.Companion.getFlowTip(getContext(), remainingSize, fromUser);
    }

    @Override
    public void onPlayFinish() {
        // State 6 is set first because VideoDetailPlayer's countdown, onPause and togglePlayback
        // all test for it.
        setState(6);
        VodPlayerManager.getInstance().stopPlayback(false);
        resetState();
        stopProgressTimer();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        abandonAudioFocus();
        stopNetworkMonitor();
        // The share layout stays hidden for videoType 164 and is shown for every other type.
        setViewVisibility(shareLayout, videoType == 164 ? GONE : VISIBLE);

        if (isFullscreen()) {
            setLooping(false);
        }

        VodPlayerManager.getInstance().removeCache(videoId);

        stopPlayback();
        onControlsHide();

        // The finished callback goes only to the listener of the player the manager currently
        // points at.
        if (null == eventListener || !isCurrentPlayer()) return;
        eventListener.onPlayFinished();
    }

    @Override
    public void onError(int errCode) {
        // Error 2103 only switches to loading state 3. Error -2301 shows the retry state, saves
        // the position and shows a network error toast. Other codes are ignored.
        if (errCode == 2103){
            setState(3);
        } else if (errCode == -2301) {
            setState(7);
            showRetryState();
            VodPlayerManager.getInstance().rememberClarity(positionMs, bufferedMs);
            ToastUtils2.show(getContext().getString(R.string.network_error));
        }
    }

    @Override
    public void onDestroy() {
        // With controlsLocked set, later onPause calls do nothing.
        controlsLocked = true;
        VodPlayerManager.getInstance().rememberClarity(positionMs, bufferedMs);
        VodPlayerManager.getInstance().release();
        setVideoEventListener(null);
        stopProgressTimer();
        // The executor is shut down here; resetProgress builds a new one if playback starts again.
        progressExecutor.shutdownNow();
        abandonAudioFocus();
        stopNetworkMonitor();
    }

    @Override
    public void onComplete() {
        // Replaying clears autoPlay, so the valid-read counting in onPlayerEvent runs again for
        // this play.
        autoPlay = false;
        resetState();
        VodPlayerManager.getInstance().removeCache(videoId);
        VodPlayerManager.getInstance().setListener((PlayerEventListener) this);
        playVideo(videoUrl, videoId);
    }

    @Override
    public void onControlsHide() {
        if (videoClarityView != null) {
            videoClarityView.setVisibility(GONE);
        }
    }

    @Override
    public boolean isCurrentPlayer() {
        // True only when the manager's listener is this exact view.
        return getVideoManager().getListener() != null && getVideoManager().getListener() == this;
    }

    @Override
    public void showClarityMenu() {
        videoClarityView.setVisibility(VISIBLE);
        // Each option is enabled only if its URL is non-empty, and it is checked when clarity
        // equals 1, 2 or 3 respectively.
        videoClarityView.setSmooth(ObjectUtils.isNotEmpty(getVideo().getM3u8SdUrl()), clarity == 1)
                .setStandard(ObjectUtils.isNotEmpty(getVideo().getSdUrl()), clarity == 2)
                .setHigh(ObjectUtils.isNotEmpty(getVideo().getMp4SdUrl()), clarity == 3)
                .setOnClarityListener(new VideoClarityView.OnClarityListener() {
                    @Override
                    public void onClarityChanged(int clarity) {
                        // Picking the current clarity again does nothing; any other choice makes
                        // initViews restart playback at that clarity.
                        if (clarity == VideoPlayerViewWrapper.this.clarity) {
                            return;
                        }
                        VideoPlayerViewWrapper.this.clarity = clarity;
                        initViews();
                    }
                });
    }

    @Override
    public void onLoading() {
        setState(3);
    }

    @Override
    public void onSeeking() {
        // Seeking while paused (state 5) keeps the paused state instead of showing loading.
        if (state != 5) {
            setState(3);
        }
    }

    @Override
    public void onStarted() {
        resetProgress();
        setViewVisibility(loadingBar, GONE);
        // The manager's stored value for this video is used as a seek position when it is above
        // zero.
        int seekTo = VodPlayerManager.getInstance().getPrimaryClarity(videoId);
        if (seekTo > 0) {
            VodPlayerManager.getInstance().seekTo(seekTo);
        }
        maskView.setVisibility(View.GONE);
        requestAudioFocus();
    }

    @Override
    public void onFirstFrame() {
        // After the first frame, state 4 and the listener callbacks wait 300 ms. onFirstPlay fires
        // once per view, because hasStarted stays true afterwards.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                setState(4);
                setFromUser(false);
                updateMuteIcon(VodPlayerManager.getInstance().isMute());
                if (null != eventListener && isCurrentPlayer()) {
                    if (!hasStarted) {
                        hasStarted = true;
                        eventListener.onFirstPlay();
                    }
                    eventListener.onPlayStart(videoId, videoUrl);
                }
                if (pendingToast) {
                    pendingToast = false;
                    // Shows the chosen clarity label once after a clarity switch.
                    ToastUtils2.show(clarityText.getText().toString(), 165);
                }
            }
        }, 300);
    }

    @Override
    public void onStopped() {
        setState(5);
        stopProgressTimer();
        setStartButtonIcon(false);
    }

    @Override
    public void onPlaying() {
        setViewVisibility(startButton, GONE);
        requestAudioFocus();
        setState(4);
        // 继续同步进度
        resetProgress();
    }

    @Override
    public void onClosed() {
        if (null == eventListener) return;
        eventListener.onStop();
    }

    /**
     * Cancels any running progress task and schedules a fresh one with no delay, repeating every
     * 1000 ms. It first recreates the executor if onDestroy shut it down.
     */
    public void resetProgress() {
        if (progressFuture != null) {
            progressFuture.cancel(true);
        }
        if (progressExecutor.isShutdown()) {
            progressExecutor = new ScheduledThreadPoolExecutor(1);
        }
        progressFuture = progressExecutor.scheduleAtFixedRate(getPlayerProgressTask(), 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Passing true skips the valid-read counting in onPlayerEvent.
     */
    public void setValidRead(boolean isValidRead) {
        this.autoPlay = isValidRead;
    }

    public void setValidReadTime(int second) {
        this.validReadTime = second;
    }

    public void stopProgressTimer() {
        if (progressFuture != null) {
            progressFuture.cancel(true);
        }
    }

    @Override
    public void onPause() {
        // Does nothing after onDestroy or once the play has finished (state 6).
        if (!controlsLocked && state != 6) {
            // A playing video is paused and keeps this view as listener. A video paused in state 5
            // is left alone unless the user caused the pause. In every other case the manager is
            // reset.
            if (isPlaying()) {
                VodPlayerManager.getInstance().setListener(this);
                pausePlayback();
            } else if (state != 5 || fromUser) {
                VodPlayerManager.getInstance().reset();
            }
        }
    }

    @Override
    public boolean isPlaying() {
        // Both checks are needed, because the shared manager may hold another view's video.
        return getVideoId().equals(VodPlayerManager.getInstance().getVideoId()) && VodPlayerManager.getInstance().isPlaying();
    }

    @Override
    public void resumePlayback() {
        // Resumes in place only if the manager still holds this video and has it buffered;
        // otherwise it replays from the URL through onReset.
        if (getVideoId().equals(VodPlayerManager.getInstance().getVideoId()) && VodPlayerManager.getInstance().isBuffered()) {
            VodPlayerManager.getInstance().resume();
        } else {
            onReset();
        }
    }

    @Override
    public void pausePlayback() {
        VodPlayerManager.getInstance().pause();
        VodPlayerManager.getInstance().rememberClarity(positionMs, bufferedMs);
    }

    @Override
    public void stopPlayback() {
        VodPlayerManager.getInstance().stopPlayback(false);
        stopProgressTimer();
        VodPlayerManager.getInstance().rememberClarity(positionMs, bufferedMs);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void startPlayback() {
        // Does nothing when no video is set.
        if (getVideo() == null) {
            return;
        }
        if (getVideoManager().getListener() != null && getVideoManager().getListener() != this) {
            // 若已缓存了其他VideoPlayer，则强制停掉其播放
            getVideoManager().getListener().onStop();
        }

        // Switching to a different video discards the marks counted for the previous one.
        if (!VodPlayerManager.getInstance().getVideoId().equals(getVideoId())) {
            VodPlayerManager.getInstance().clearMarkedPositions();
        }

        VodPlayerManager.getInstance().setListener((PlayerEventListener) this);
        selectVideoSource();
        startNetworkMonitor();
        resumeNetworkMonitor();

        // On mobile data, unless the stored value for this video equals its duration, the
        // data-usage text is shown. While the manager is not prepared, playback stops in state 8
        // with the text on screen. Once it is prepared, the text is only shown as a toast and
        // playback continues.
        if (NetworkUtils.isMobileData() &&
                VodPlayerManager.getInstance().getSecondaryClarity(videoId) != getVideo().getDuration()) {
            if (!VodPlayerManager.getInstance().isPrepared()) {
                setState(8);
                setDisplayText(getDisplayText(false));
                return;
            } else {
                onMessage(getDisplayText(false));
            }
        }

        abandonAudioFocus();
        if (activity != null) {
            // Keeps the screen on during playback; onStop and onPlayFinish clear this flag.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        playVideo(videoUrl, videoId);
    }
}
