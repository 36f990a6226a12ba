/*
 * Builds the shared control layer of the video player view: it inflates the control layout, wires
 * click, touch and seek-bar listeners, and keeps the position, buffered and duration values that
 * drive the seek bar and time labels. setVideoDetail stores the activity and VideoInfo2 that
 * selectVideoSource, the clarity lookups and hideTopControls read. init must run before any
 * progress update, because it creates the formatter that formatTime uses. Taps and the start
 * button go through showControllerWithDelay and hideController, which share the controllerShowing
 * and hiding flags with MessageHandler: message 1 hides after a timeout, and message 2 refreshes
 * progress about once a second while playing. Subclasses supply seeking, playback, fullscreen,
 * mute and the clarity menu through the abstract methods.
 */
package com.solmera.videoplayer.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.fentarex.library.FApplication;
import com.fentarex.library.listener.SimpleAnimatorListener;
import com.fentarex.library.util.ImageLoader;
import com.fentarex.library.util.ViewUtil;
import com.fentarex.library.util.NetworkUtil;
import com.fentarex.library.util.LogUtil;
import com.fentarex.library.util.ClickThrottle;
import com.solmera.videoplayer.R;
import com.solmera.videoplayer.listener.VideoEventListener;
import com.solmera.videoplayer.VideoInfo2;
import com.solmera.videoplayer.VodPlayerManager;
import com.solmera.videoplayer.VideoManager;
import com.solmera.videoplayer.widgets.VideoClarityView;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

/**
 * Base control layer: seek bar, time labels, tap-to-toggle controller, mute, clarity choice and
 * share buttons. Subclasses supply playback through seekTo, applyMuted, isCurrentPlayer, showClarityMenu
 * and onControlsHide.
 */
public abstract class VideoPlayerControlView extends VideoPlayerStateView implements View.OnClickListener {

    /**
     * Stream address chosen by selectVideoSource; it falls back to video.getUrl() when the chosen
     * clarity has no address.
     */
    public String videoUrl;
    /**
     * Size paired with videoUrl; on the fallback path it holds video.getDuration() instead.
     */
    public long videoSize;
    public String videoId = "";
    /**
     * Clarity code 1, 2 or 3 chosen by selectVideoSource, or -1 when the plain video URL is used.
     */
    public int clarity = -1;

    public boolean hasStarted = false;
    public boolean playing;
    public boolean controlsLocked = false;

    /**
     * True while the user drags the seek bar; updateProgress and the message-2 loop leave the bar
     * alone meanwhile.
     */
    protected boolean seeking;
    protected boolean autoPlay = false;
    /**
     * Set true when togglePlayback resumes from state 4, and exposed through isFromUser and
     * setFromUser.
     */
    protected boolean fromUser = true;
    protected int containerHeight;
    protected int videoType;//来自 VideoInfo2.getType()
    /**
     * Tap gestures are ignored until this is true; resetState clears it.
     */
    protected boolean prepared;
    /**
     * 切换清晰度后，首帧时提示新的清晰度
     */
    protected boolean pendingToast;
    /**
     * Position, buffered position and duration in milliseconds; both bars show them as per-mille
     * of durationMs.
     */
    protected int positionMs;
    protected int bufferedMs;
    protected int durationMs;
    public ConstraintLayout topControlLayout;
    public TextView videoDesc1;
    public TextView videoDesc2;
    public ImageView backButton;
    public ImageButton fullscreenButton;
    public ImageButton muteButton;
    public TextView clarityText;
    public VideoClarityView videoClarityView;
    public SeekBar seekBar;
    public FrameLayout controlRootView;
    public LinearLayout bottomControlRootView;
    public TextView currentTimeView;
    public TextView durationTimeView;
    public LinearLayout bottomControl;
    public VideoEventListener eventListener;
    protected Activity activity;
    /**
     * Carries the auto-hide message (what 1) and the progress-refresh message (what 2); see
     * MessageHandler.
     */
    private Handler handler = new MessageHandler(this);
    /**
     * Whether the thin playProgressBar shows while the controller is hidden; refreshLayout sets it
     * to true.
     */
    private boolean showBottomProgress;
    /**
     * Reused by formatTime and created in initControls, so formatting before init throws a
     * NullPointerException.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;
    private boolean controllerShowing;
    /**
     * Set for the 200 ms fade-out, so repeated hide calls do not start a second animation.
     */
    private boolean hiding;
    /**
     * Mirrors the mute icon; updateMuteIcon sets it and the mute button flips it.
     */
    private boolean muted;
    /**
     * True when at least two of the three clarity URLs are non-empty; it enables the clarity
     * button and menu.
     */
    private boolean multiClarity;
    private GestureDetector gestureDetector;
    private VideoInfo2 video;

    public VideoPlayerControlView(Context context) {
        this(context, null);
    }

    public VideoPlayerControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; views are inflated and listeners attached now, but the gestures
     * and the seek bar wait for init.
     */
    public VideoPlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public Activity getActivity() {
        return activity;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageButton getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * Writes the type and the title into both title views, rebuilds the layout for that type, and
     * loads the cover image into backgroundView unless the stored activity is already destroyed.
     */
    private void applyVideoDetail(final Activity activity, VideoInfo2 video) {
        videoType = video.getType();
        videoDesc1.setText(video.getTitle());
        videoDesc2.setText(video.getTitle());
        refreshLayout();
        if (!this.activity.isDestroyed()) {
            ImageLoader imageLoader = new ImageLoader(activity);
            imageLoader.loadImage(video.getImageUrl(), backgroundView, R.drawable.video_common_bg);
        }
    }


    /**
     * Inflates the control layout into this view and routes every button, including the start,
     * replay, share and continue views inherited from the parent class, to onClick.
     */
    private void initViews() {
        View inflatedView = inflater.inflate(R.layout.videoplayer_control_view, this);
        currentTimeView = inflatedView.findViewById(R.id.time_current);
        durationTimeView = inflatedView.findViewById(R.id.time_duration);
        fullscreenButton = inflatedView.findViewById(R.id.fullscreen);
        muteButton = inflatedView.findViewById(R.id.videoMute);
        clarityText = inflatedView.findViewById(R.id.tvClarity);
        videoClarityView = inflatedView.findViewById(R.id.videoClarityView);
        seekBar = inflatedView.findViewById(R.id.seekProgress);
        controlRootView = inflatedView.findViewById(R.id.flControlRootView);
        bottomControlRootView = inflatedView.findViewById(R.id.llBottomControlRootView);
        bottomControl = inflatedView.findViewById(R.id.clBottomControl);
        topControlLayout = inflatedView.findViewById(R.id.clTopWithBack);
        backButton = inflatedView.findViewById(R.id.ivVideoBack);
        videoDesc1 = inflatedView.findViewById(R.id.tvVideoDes1);
        videoDesc2 = inflatedView.findViewById(R.id.tvVideoDes2);

        backButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        clarityText.setOnClickListener(this);
        backgroundView.setOnClickListener(this);
        startButton.setOnClickListener(this);
        replayText.setOnClickListener(this);
        wechatShareText.setOnClickListener(this);
        momentsShareText.setOnClickListener(this);
        qqShareText.setOnClickListener(this);
        sinaShareText.setOnClickListener(this);
        continueText.setOnClickListener(this);

    }

    /**
     * Must run before the controller is shown or progress is updated: it installs the tap
     * gestures, the seek bar listener and the time formatter.
     */
    public void init() {
        initAudioFocus();
        initControls();
    }

    /**
     * Installs a gesture detector that receives every touch on this view; the touch listener
     * returns true, so this view consumes each gesture.
     */
    private void initAudioFocus() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Before preparation a single tap does nothing; afterwards it toggles the
                // controller, showing it for 2 seconds.
                if (!prepared) {
                    return false;
                }
                if (!controllerShowing) {
                    showControllerBriefly();
                } else {
                    hideController();
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap before preparation is consumed; after it the controller shows for 2
                // seconds with the animated play/pause icon.
                if (!prepared) {
                    return true;
                }
                showControllerWithDelay(2000, true);
                return false;
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    private void initControls() {
        fullscreenButton.setClickable(true);
        // Both bars use a 0–1000 scale, so progress is per-mille of durationMs.
        seekBar.setMax(1000);
        playProgressBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    // We're not interested in programmatically generated changes to the progress bar's position.
                    return;
                }
                // Converts per-mille back to milliseconds in long arithmetic; e.g. durationMs
                // 90000 and progress 250 give 22500. The seek is sent on every drag step, not only
                // on release.
                long newPosition = durationMs * progress / 1000L;
                seekTo((int) newPosition);
                positionMs = (int) newPosition;
                if (currentTimeView != null) {
                    currentTimeView.setText(formatTime(positionMs));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Shows the controller with no timeout and stops the progress loop, so it does not
                // move the thumb under the finger.
                showControllerWithDelay(0, false);
                seeking = true;
                handler.removeMessages(2);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Clears seeking before updateProgress so the bar refreshes, then restarts the
                // 2-second auto-hide and the progress loop.
                seeking = false;
                updateProgress();
                showControllerBriefly();
                handler.sendEmptyMessage(2);
                if (eventListener != null && isCurrentPlayer()) {
                    eventListener.onSeekFinished();
                }
            }
        });
        playProgressBar.setVisibility(GONE);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        // Picks the fullscreen icon from the state at init time; later switches set it elsewhere.
        if (isFullscreen()) {
            fullscreenButton.setImageResource(R.drawable.video_full_screen_exit);
        } else {
            fullscreenButton.setImageResource(R.drawable.video_full_screen);
        }
    }

    public abstract void seekTo(int msec);

    /**
     * 开始播放
     */
    public abstract void startPlayback();

    /**
     * 进入或退出全屏
     */
    public abstract void switchFullscreen(boolean fullScreen);

    /**
     * Routes the start button by the inherited state. State 3 is ignored. States 0 and 7 hide the
     * controls, start playback and report a play click. States 4 and 5 show the controller briefly
     * and animate the icon with true and false, reporting resume and play clicks, and state 4 also
     * sets fromUser. Any other state starts playback.
     */
    private void togglePlayback() {
        if (state == 3) {
            return;
        }

        if (state == 0 || state == 7) {
            controlRootView.setVisibility(GONE);
            startPlayback();
            if (eventListener != null) {
                eventListener.onPlayClick();
            }
            return;
        }

        if (state == 4) {
            showControllerBriefly();
            animatePlayPause(true);
            if (eventListener != null) {
                eventListener.onResumeClick();
            }
            fromUser = true;
        } else if (state == 5) {
            showControllerBriefly();
            animatePlayPause(false);
            if (eventListener != null) {
                eventListener.onPlayClick();
            }
        } else {
            startPlayback();
        }
    }

    public boolean isFromUser() {
        return fromUser;
    }

    public void setFromUser(boolean fromUser) {
        this.fromUser = fromUser;
    }

    public void showControllerBriefly() {
        showControllerWithDelay(2000, false);
    }


    /**
     * 根据系统音量自动设置视频 Mute 模式。
     */
    public void autoMuteByVolume() {
        // Playback is unmuted only when the system volume is above zero; at zero setMuted is not
        // called, so only the icon and the muted flag change.
        boolean mute = getSystemCurrentVolume() <= 0;
        if (!mute) {
            setMuted(false);
        }
        updateMuteIcon(mute);
    }

    /**
     * 设置视频 UnMute 模式。
     */
    public void unmute() {
        setMuted(false);
        updateMuteIcon(false);
    }

    /**
     * 设置视频 Mute 模式。
     */
    public void mute() {
        setMuted(true);
        updateMuteIcon(true);
    }

    @SuppressLint("MissingPermission")
    public void selectVideoSource() {
        if (video == null) {
            return;
        }
        // The preferred clarity comes from the shared VodPlayerManager; any value other than 1, 2
        // or 3 takes the default branch.
        int selectClarity = VodPlayerManager.getInstance().getClarity();
        // Counts the non-empty clarity URLs; e.g. m3u8 and sd present with mp4 empty gives 2, so
        // multiClarity becomes true.
        int clarityCount = 0;
        if (ObjectUtils.isNotEmpty(video.getM3u8SdUrl())) {
            clarityCount++;
        }
        if (ObjectUtils.isNotEmpty(video.getSdUrl())) {
            clarityCount++;
        }
        if (ObjectUtils.isNotEmpty(video.getMp4SdUrl())) {
            clarityCount++;
        }
        multiClarity = clarityCount > 1;
        switch (selectClarity) {
            // Clarity 1 takes the m3u8 URL without checking it; an empty result is caught by the
            // fallback below.
            case 1:
                videoUrl = video.getM3u8SdUrl();
                videoSize = video.getM3u8Sdsize();
                clarity = 1;
                break;
            case 2:
                if (ObjectUtils.isNotEmpty(video.getSdUrl())) {
                    videoUrl = video.getSdUrl();
                    videoSize = video.getSdsize();
                    clarity = 2;
                } else {
                    videoUrl = video.getM3u8SdUrl();
                    videoSize = video.getM3u8Sdsize();
                    clarity = 1;
                }
                break;
            // Clarity 3 steps down in order: mp4, then sd, then m3u8.
            case 3:
                if (ObjectUtils.isNotEmpty(video.getMp4SdUrl())) {
                    videoUrl = video.getMp4SdUrl();
                    videoSize = video.getMp4Sdsize();
                    clarity = 3;
                } else if (ObjectUtils.isNotEmpty(video.getSdUrl())) {
                    videoUrl = video.getSdUrl();
                    videoSize = video.getSdsize();
                    clarity = 2;
                } else {
                    videoUrl = video.getM3u8SdUrl();
                    videoSize = video.getM3u8Sdsize();
                    clarity = 1;
                }
                break;
            default:
                // With no stored choice, network type 1 plus a non-empty sd URL picks clarity 2;
                // every other case picks clarity 1.
                if (NetworkUtil.getNetworkType(FApplication.getContext()) == 1 && ObjectUtils.isNotEmpty(video.getSdUrl())) {
                    videoUrl = video.getSdUrl();
                    videoSize = video.getSdsize();
                    clarity = 2;
                } else {
                    videoUrl = video.getM3u8SdUrl();
                    videoSize = video.getM3u8Sdsize();
                    clarity = 1;
                }
                break;
        }
        // If the chosen URL is null or empty, the plain URL is used, the duration is stored as the
        // size and clarity becomes -1.
        if (ObjectUtils.isEmpty(videoUrl)) {
            videoUrl = video.getUrl();
            videoSize = video.getDuration();
            clarity = -1;
        }
    }

    /**
     * Keep this pairing in step with selectVideoSource and getSizeByClarity. It needs
     * setVideoDetail to have set video first.
     */
    public String getUrlByClarity(int clarity) {
        if (clarity == 1) {
            return video.getM3u8SdUrl();
        } else if (clarity == 2) {
            return video.getSdUrl();
        } else if (clarity == 3) {
            return video.getMp4SdUrl();
        } else {
            return video.getUrl();
        }
    }

    /**
     * Uses the same code mapping as getUrlByClarity; any other code returns video.getDuration(),
     * matching the fallback in selectVideoSource. It also needs video to be set.
     */
    public long getSizeByClarity(int clarity) {
        if (clarity == 1) {
            return video.getM3u8Sdsize();
        } else if (clarity == 2) {
            return video.getSdsize();
        } else if (clarity == 3) {
            return video.getMp4Sdsize();
        } else {
            return video.getDuration();
        }
    }

    public void setVideoContainerHeight(int containerHeight) {
        // Writes into the existing layout params, so it throws if the view has none yet.
        getLayoutParams().height = containerHeight;
    }

    /**
     * Stores the flag and swaps the icon; playback sound is not changed here.
     */
    public void updateMuteIcon(boolean isMute) {
        muted = isMute;
        if (muted) {
            muteButton.setImageResource(R.drawable.video_mute);
        } else {
            muteButton.setImageResource(R.drawable.video_voice_open);
        }
    }

    public void updateBottomProgress() {
        playProgressBar.setVisibility(showBottomProgress ? VISIBLE : GONE);
    }

    /**
     * Splits the count into hours, minutes and seconds using 3600 and 60 as units, and formats it
     * through the shared formatter after clearing its builder. Hours appear only when non-zero;
     * e.g. 3725 gives 1:02:05 and 125 gives 02:05.
     */
    public String formatTime(int totalSeconds) {
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Returns 0 and changes nothing while the user drags. Otherwise, when the duration is above
     * zero, it sets the bar to positionMs*1000/durationMs (60000 of 120000 gives 500) and the
     * secondary bar to the buffered per-mille, raised to 1000 above 950. It then writes both time
     * labels and returns positionMs, which the progress loop uses to time its next tick.
     */
    public int updateProgress() {
        if (seeking) {
            return 0;
        }

        if (seekBar != null && durationMs > 0) {
            long progress = (positionMs * 1000L) / durationMs;
            LogUtil.log("VideoPlayerControlView", "current position:" + progress);
            seekBar.setProgress((int) progress);
            if (durationMs > 0) {
                long bufferedProgress = bufferedMs * 1000L / durationMs;
                if (bufferedProgress > 950) {
                    bufferedProgress = 1000;
                }
                seekBar.setSecondaryProgress((int) bufferedProgress);
            }
        }

        if (durationTimeView != null) {
            durationTimeView.setText(formatTime(durationMs));
        }
        if (currentTimeView != null) {
            currentTimeView.setText(formatTime(positionMs));
        }

        return positionMs;
    }


    @Override
    public void onStateChanged(int state) {
    }

    protected void setPbVideoLoading(boolean isVideoLoading) {
        // In state 6 nothing changes; otherwise the loading bar is toggled and the completion
        // layout is always hidden.
        if (state == 6) {
            return;
        }
        if (isVideoLoading) {
            loadingBar.setVisibility(VISIBLE);
        } else {
            loadingBar.setVisibility(GONE);
        }
        completeLayout.setVisibility(GONE);
    }

    /**
     * Clears the started and prepared flags, so gestures are ignored again, and zeroes the
     * progress.
     */
    public void resetState() {
        hasStarted = false;
        prepared = false;
        resetProgress();
    }

    private void resetProgress() {
        positionMs = 0;
        bufferedMs = 0;
        durationMs = 0;
        seekBar.setProgress(0);
        playProgressBar.setProgress(0);
        playProgressBar.setVisibility(GONE);
    }

    /**
     * In state 6 the controls vanish at once. Otherwise it returns when already hiding, already
     * hidden, or in state 0. Else it fades the title and the bottom bar over 200 ms and calls
     * onControlsHide. When the animation ends it hides the mask and controls, restores alpha for
     * the next show, shows the thin bar if enabled, stops the progress loop and clears both flags.
     */
    public void hideController() {
        if (state == 6) {
            controlRootView.setVisibility(View.GONE);
            return;
        }
        if (hiding || !controllerShowing) {
            return;
        }
        if (state == 0) {
            return;
        }
        hiding = true;
        fadeOutControls();
        onControlsHide();
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomControlRootView, "alpha", 1.0F, 0.0F);
        animator.setDuration(200L);
        animator.start();
        animator.addListener(new SimpleAnimatorListener("end") {
            @Override
            public void onAnimationDone(String key) {
                if (bottomControlRootView == null) {
                    return;
                }
                maskView.setVisibility(View.GONE);
                controlRootView.setVisibility(View.GONE);
                // Alpha is reset while the views are invisible, so the next
                // showControllerWithDelay does not start from a faded state.
                bottomControlRootView.setAlpha(1f);
                if (fullscreen) {
                    topControlLayout.setAlpha(1f);
                } else {
                    videoDesc2.setAlpha(1f);
                }
                playProgressBar.setVisibility(showBottomProgress ? View.VISIBLE : View.GONE);
                handler.removeMessages(2);
                startButton.setVisibility(GONE);
                controllerShowing = false;
                hiding = false;
            }
        });
    }

    /**
     * Fades the title area in use, topControlLayout in fullscreen and videoDesc2 otherwise; in
     * state 6 videoDesc2 is blanked at once instead.
     */
    public void fadeOutControls() {
        if (state == 6) {
            videoDesc2.setAlpha(0f);
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(fullscreen ? topControlLayout : videoDesc2, "alpha", 1.0F, 0.0F);
        animator.setDuration(200L);
        animator.start();
    }

    /**
     * Type 162 keeps the control root visible with the secondary title and no bottom bar; other
     * types start with these controls hidden. Both paths turn the bottom progress flag on.
     */
    protected void refreshLayout() {
        ViewUtil.setBackground(getContext(), maskView, R.drawable.video_common_bg);
        if (videoType == 162) {
            topControlLayout.setVisibility(GONE);
            videoDesc2.setVisibility(VISIBLE);
            videoDesc2.setAlpha(1f);
            bottomControlRootView.setVisibility(GONE);
            controlRootView.setVisibility(VISIBLE);
        } else {
            topControlLayout.setVisibility(GONE);
            videoDesc2.setVisibility(GONE);
            controlRootView.setVisibility(GONE);
        }
        setIsShowBottomProgress(true);
    }

    /**
     * Reads video, so setVideoDetail must run first; the clarity button is hidden in the inline
     * layout.
     */
    protected void hideTopControls() {
        topControlLayout.setVisibility(GONE);
        if (video.getType() == 162) {
            videoDesc2.setVisibility(VISIBLE);
        } else {
            videoDesc2.setVisibility(GONE);
        }
        setViewVisibility(clarityText, GONE);
    }

    /**
     * Shows the top bar with the current clarity label; the button is white and enabled only when
     * multiClarity is true, otherwise dimmed and disabled.
     */
    protected void showClarityControls() {
        topControlLayout.setVisibility(VISIBLE);
        videoDesc2.setVisibility(GONE);
        setViewVisibility(clarityText, VISIBLE);
        setTvClarity(clarity);
        if (multiClarity) {
            ViewUtil.setTextColor(getContext(), clarityText, R.color.white);
            clarityText.setEnabled(true);
        } else {
            ViewUtil.setTextColor(getContext(), clarityText, R.color.white_transparency_40);
            clarityText.setEnabled(false);
        }
    }

    /**
     * Stores the activity and video first, so later calls to selectVideoSource, getUrlByClarity
     * and hideTopControls can use them; the height comes from ViewUtil.getVideoHeight(0, 0).
     */
    public void setVideoDetail(final Activity activity, VideoInfo2 video) {
        this.activity = activity;
        this.video = video;
        videoId = video.getVid();
        containerHeight = ViewUtil.getVideoHeight(0, 0);
        setVideoContainerHeight(containerHeight);
        applyVideoDetail(activity, video);
    }

    /**
     * Does nothing when the fragment has no activity.
     */
    public void setVideoDetail(Fragment fragment, VideoInfo2 videoInfo) {
        if (fragment.getActivity() != null) {
            setVideoDetail(fragment.getActivity(), videoInfo);
        }
    }

    public void setVideoEventListener(VideoEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setIsShowBottomProgress(boolean isShowBottomProgress) {
        showBottomProgress = isShowBottomProgress;
    }


    public abstract void applyMuted(boolean muted);

    public abstract boolean isCurrentPlayer();

    public abstract void showClarityMenu();

    public abstract void onControlsHide();

    public void release() {
        releaseVideoView();
    }

    /**
     * Most branches return early; only the clarity and fullscreen buttons fall through to
     * showControllerBriefly at the end.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivVideoBack) {
            // The back button only leaves fullscreen; outside fullscreen it does nothing.
            if (isFullscreen()) {
                switchFullscreen(false);
            }
            return;
        } else if (id == R.id.tvClarity) {
            if (!multiClarity) {
                return;
            }
            showClarityMenu();
        } else if (id == R.id.fullscreen) {
            switchFullscreen(!fullscreen);
        } else if (id == R.id.videoMute) {
            // Flips the stored flag and hands it to the subclass; the icon is not changed here.
            muted = !muted;
            applyMuted(muted);
            return;
        } else if (id == R.id.ibVideoReplay) {
            if (eventListener != null && isCurrentPlayer()) {
                eventListener.onReplayClick();
            }
            // Replay notifies the listener only for the current player, then runs onComplete in
            // either case.
            onComplete();
            return;
        } else if (id == R.id.ibVideoStart || id == R.id.ivVideoBackground) {
            // The start button and background pass 500 ms and one key built from both ids to
            // ClickThrottle.isRapidTapWithin, and the tap is dropped when it returns true.
            if (ClickThrottle.isRapidTapWithin(500L, R.id.ibVideoStart | R.id.ivVideoBackground)) {
                return;
            }
            if (video != null) {
                togglePlayback();
            }
            return;
        } else if (id == R.id.tvWechatShare) {
            if (eventListener != null && isCurrentPlayer()) {
                // Share codes 11 to 14 reach the listener only for the current player.
                eventListener.onShareClick(11);
            }
            return;
        } else if (id == R.id.tvMomentsShare) {
            if (eventListener != null && isCurrentPlayer()) {
                eventListener.onShareClick(12);
            }
            return;
        } else if (id == R.id.tvQQShare) {
            if (eventListener != null && isCurrentPlayer()) {
                eventListener.onShareClick(13);
            }
            return;
        } else if (id == R.id.tvSinaShare) {
            if (eventListener != null && isCurrentPlayer()) {
                eventListener.onShareClick(14);
            }
            return;
        } else if (id == R.id.tvContinueVideo) {
            onReset();
            return;
        } else {
            return;
        }
        showControllerBriefly();
    }

    @Override
    public void setDisplayText(String videoDisplay) {
        // Calls abandonAudioFocus before showing the size text and the continue-play label.
        abandonAudioFocus();
        videoSizeText.setText(videoDisplay);
        continueText.setText(R.string.continue_play_video);
    }

    public void setTvClarity(int clarity) {
        // Codes 2 and 3 have their own labels; 1 and every other code, including -1, show the sd
        // label.
        switch (clarity) {
            case 1:
                clarityText.setText(R.string.clarity_sd);
                break;
            case 2:
                clarityText.setText(R.string.clarity_hd);
                break;
            case 3:
                clarityText.setText(R.string.clarity_uc);
                break;
            default:
                clarityText.setText(R.string.clarity_sd);
                break;
        }
    }

    /**
     * 显示 Controller View，自动隐藏 timeout 毫秒之后。
     */
    public void showControllerWithDelay(int timeout, boolean isStartButton) {
        // Only a hidden controller is rebuilt: the mask, controls and bottom bar become visible,
        // the title alpha is reset, the thin bar is hidden, and the start button shows except in
        // state 3.
        if (!controllerShowing) {
            controllerShowing = true;
            maskView.setVisibility(View.VISIBLE);
            controlRootView.setVisibility(View.VISIBLE);
            bottomControlRootView.setVisibility(View.VISIBLE);
            if (fullscreen) {
                topControlLayout.setAlpha(1f);
            } else {
                videoDesc2.setAlpha(1f);
            }
            playProgressBar.setVisibility(View.INVISIBLE);
            if (state != 3) {
                startButton.setVisibility(VISIBLE);
            }

            updateProgress();
            // Removing and re-adding controlRootView places it last among the children, so it
            // draws above its siblings.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1, 17);
            removeView(controlRootView);
            addView(controlRootView, layoutParams);
        }

        // Even when the controller is already showing, the icon is refreshed; a double tap
        // animates it.
        if (isStartButton) {
            animatePlayPause(isPlaying());
        } else {
            setStartButtonIcon(isPlaying());
        }
        // Starts the progress loop and replaces any pending hide; a timeout of 0 or less leaves
        // the controller up until it is hidden by another call.
        handler.sendEmptyMessage(2);
        Message msg = handler.obtainMessage(1);
        handler.removeMessages(1);
        if (timeout > 0) {
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    public String getVideoId() {
        return videoId == null ? "" : videoId;
    }

    @Override
    public int getVideoBufferedPer() {
        // Buffered share as a whole percent, 0 while the duration is unknown; e.g. 30000 of 120000
        // ms gives 25.
        if (durationMs > 0) {
            return (int) (bufferedMs * 100.0F / durationMs);
        }
        return 0;
    }

    @Override
    public VideoManager getVideoManager() {
        return VodPlayerManager.getInstance();
    }

    public VideoInfo2 getVideo() {
        return video;
    }

    /**
     * Holds the view through a WeakReference, so queued messages do not keep it reachable;
     * messages for a collected view are dropped.
     */
    private static class MessageHandler extends Handler {

        private final WeakReference<VideoPlayerControlView> viewRef;

        private MessageHandler(VideoPlayerControlView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayerControlView view = viewRef.get();
            if (view == null) {
                return;
            }

            int pos;
            switch (msg.what) {
                case 1:
                    view.hideController();
                    break;
                case 2:
                    pos = view.updateProgress();
                    if (!view.seeking && view.controllerShowing && view.isPlaying()) {
                        msg = obtainMessage(2);
                        // Reschedules only while playing, visible and not seeking; the delay 1000
                        // - pos % 1000 aims at the next whole second, e.g. pos 12300 gives 700 ms.
                        sendMessageDelayed(msg, 1000 - pos % 1000);
                    }
                    break;
            }
        }
    }
}
