/*
 * Adds an automatic "play next" countdown to the wrapper player. Once a video finishes, a text
 * view counts down five seconds and then asks the event listener to play the next item. The
 * countdown runs only when setHasNext(true) was called, no dialog is flagged through setPopDialog,
 * and state is 6. remainingMillis keeps the time left, so togglePlayback can restart from where
 * the countdown stopped. The stop, destroy and complete paths cancel the timer.
 */
package com.solmera.fiveline.ui.main.video;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fentarex.library.util.LogUtil;
import com.solmera.fiveline.R;

public class VideoDetailPlayer extends VideoPlayerViewWrapper {

    private TextView playNextText;
    private CountDownTimer countDownTimer;
    private boolean hasNext = false;
    private long remainingMillis;

    private boolean popDialogShowing = false;//是否有弹窗

    public VideoDetailPlayer(Context context) {
        this(context, null);
    }

    public VideoDetailPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View inflate = inflater.inflate(R.layout.videoplayer_detail_view, this);
        playNextText = inflate.findViewById(R.id.tvPlayNext);
    }

    /**
     * Shows or hides the countdown text, then, when allowed, starts a CountDownTimer of startTime
     * ms that ticks once per second.
     */
    private void startCountDown(final long startTime) {
        if (popDialogShowing || !hasNext) {//弹窗时不倒计时
            setViewVisibility(playNextText, GONE);
            return;
        }
        setViewVisibility(playNextText, VISIBLE);

        // Only counts down while state is 6, the state onPlayFinish passes to setState.
        if (hasNext && state == 6) {
            countDownTimer = new CountDownTimer(startTime, 1000) {
                @Override
                public void onFinish() {
                    remainingMillis = 0;
                    // remainingMillis is reset to 0 first, so a later togglePlayback restarts from
                    // the full 5000 ms. The next item is requested only if this view is still the
                    // manager's listener.
                    if (null == eventListener || !isCurrentPlayer()) {
                        return;
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    eventListener.onPlayNext();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtil.debug("downTime", millisUntilFinished + "");
                    remainingMillis = millisUntilFinished;
                    // Integer division truncates, so 4,300 ms left shows as 4 seconds.
                    setPlayNext(millisUntilFinished / 1000);
                }
            }.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onPlayFinish() {
        super.onPlayFinish();
        // super.onPlayFinish sets state 6 first, which startCountDown requires before it starts a
        // timer.
        startCountDown(5000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        initAudioFocus();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        initAudioFocus();
        hidePlayNext();
    }

    public void hidePlayNext() {
        setViewVisibility(playNextText, GONE);
    }

    /**
     * Cancels the countdown timer and drops it; onDestroy and onComplete call this.
     */
    public void initAudioFocus() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Cancels the countdown but keeps the timer reference and remainingMillis, so togglePlayback
     * can continue from the time left.
     */
    public void initControls() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void togglePlayback() {
        // Acts only after the play has finished. A zero remainder restarts the full five seconds;
        // otherwise, for example, 2,700 ms left resumes from 2,700.
        if (state == 6) {
            if (remainingMillis == 0) {
                remainingMillis = 5000;
            }
            startCountDown(remainingMillis);
        }

    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setPlayNext(long second) {
        playNextText.setText(getResources().getString(R.string.play_video_delay5s, second));
    }

    public boolean isDialogShowing() {
        return popDialogShowing;
    }

    /**
     * 弹窗时暂停自动播放下一条
     */
    public void setPopDialog(boolean popDialog) {
        this.popDialogShowing = popDialog;
    }
}
