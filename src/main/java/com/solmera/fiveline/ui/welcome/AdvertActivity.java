/*
 * Shows a cached start-up advert full screen with a seconds countdown, then leaves for the main
 * screen. initToolbar reads the advert and the isFinish flag from the launch extras. With no
 * usable advert it goes straight to jumpToMain; otherwise it loads the image and starts the
 * countdown. Ticks are messages with what 1 that onMessage counts down until it calls jumpToMain.
 * Tapping the image opens the advert's target, and tapping the skip hint leaves at once.
 */
package com.solmera.fiveline.ui.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.fentarex.library.util.ImageLoader;
import com.fentarex.library.util.PreferencesUtils;
import com.fentarex.library.util.ViewUtil;
import com.solmera.fiveline.R;
import com.solmera.fiveline.analytics.EventReporter;
import com.solmera.fiveline.base.component.BaseActivity;
import com.solmera.fiveline.model.advert.StartAdBean;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.web.CommonWebActivity;

public class AdvertActivity extends BaseActivity {

    @BindView(R.id.ivAdBackground)
    ImageView ivAdBackground;
    @BindView(R.id.llWelcomeJumpHint)
    LinearLayout llWelcomeJumpHint;
    @BindView(R.id.tvAdvertPrestrain)
    TextView tvAdvertPrestrain;

    @BindView(R.id.tvWelcomeJumpHint)
    TextView tvWelcomeJumpHint;

    /**
     * Seconds left to show; drops by one on each tick and goes below zero on the tick that leaves.
     */
    private int countdown;
    private StartAdBean startAd;
    /**
     * When true, leaving only finishes this screen instead of also opening MainActivity; forced
     * false when there is no advert.
     */
    private boolean isFinish = false;
    private WeakHandler handler = new WeakHandler(this);

    private void startCountdown(long millis) {
        handler.postDelayed(countdownRunnable, millis);
    }

    /**
     * Each run sends one message with what 1, the tick onMessage acts on; the first is posted
     * after 0 ms and each later one after 1000 ms.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            Message msg = handler.obtainMessage(1);
            handler.sendMessage(msg);
        }
    };

    /**
     * The advert and isFinish go in as extras that initToolbar reads back; the fade-in is applied
     * only when context is an Activity.
     */
    public static void start(Context context, StartAdBean startAdBean, boolean isFinish) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("startAd", startAdBean);
        bundle.putBoolean("isFinish", isFinish);
        ActivityUtils.startActivity(bundle, AdvertActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.alpha_in, R.anim.no_change);
        }
    }

    /**
     * Reports the click, then opens the advert URL by type: 2 as a consult detail, 3 as a video by
     * id, 4 as a web page. Any other type returns without finishing, so the countdown keeps
     * running.
     */
    private void handleAdClick(StartAdBean i) {

        if (i != null) {

            EventReporter.reportClickWithSort(this,"S_1",MainActivity.class,"","","",i.getAndroid_id());

            switch (i.getType()) {
                case 2:
                    ConsultDetailActivity.Companion.start(this, i.getUrl(), false, "S");
                    break;
                case 3:
                    VideoDetailsActivity.Companion.startVideoDetailById(i.getUrl(), "S");
                    break;
                case 4:
                    CommonWebActivity.start(this, i.getUrl(), null, true);
                    break;
                default:
                    return;
            }
            // Closes this screen behind the opened target without starting MainActivity.
            finishToMainDefault();
        }
    }

    /**
     * The first tick follows at once and shows the same number again before counting down.
     */
    private void showAd(String mPath) {
        ImageLoader imageLoader = new ImageLoader(this);
        imageLoader.loadImage(mPath, ivAdBackground, R.color.color_F4F4F4);
        showCountdownText(countdown);
        startCountdown(0);
    }

    private void showCountdownText(int second) {
        if (tvWelcomeJumpHint != null) {
            String format = getString(R.string.welcome_jump_hint2, second);
            tvWelcomeJumpHint.setText(format);
        }
    }

    /**
     * 下次启动的时机
     */
    private void tickCountdown() {
        // Scheduled before the number is shown, so ticks stay about a second apart.
        startCountdown(1000);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_advert;
    }

    /**
     * 释放handler内存
     */
    public void releaseHandler() {
        // Clears both the pending runnable and queued tick messages, so no tick fires after
        // destroy.
        if (handler != null) {
            //移除全部
            handler.removeMessages(1);
            handler.removeCallbacks(countdownRunnable);
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onMessage(Message msg) {
        // With a countdown of 3, the ticks at 0, 1, 2 and 3 seconds show 3, 2, 1 and 0, and the
        // tick at 4 seconds finds -1 and leaves, so the advert stays about show_time + 1 seconds.
        if (msg.what == 1) {
            if (countdown >= 0) {
                tickCountdown();
                showCountdownText(countdown);
                countdown--;
            } else {
                jumpToMain();
            }
        }
    }

    /**
     * Removes the image's click listener before opening MainActivity; in either case the screen
     * finishes.
     */
    private void jumpToMain() {
        if (!isFinish) {
            ivAdBackground.setOnClickListener(null);
            navigateTo(MainActivity.class);
        }
        PreferencesUtils.putLong("lastShowAdvertTime", System.currentTimeMillis());
        finishToMainDefault();
    }

    @Override
    public void initToolbar() {
        countdown = 5;

        // 整体下移
        int marginTop = SizeUtils.dp2px(6) + getStatusBarHeight();
        // Places the skip hint 6 dp below the status bar and 12 dp from the right edge.
        ViewUtil.setMargins(llWelcomeJumpHint, 0, marginTop, SizeUtils.dp2px(12), 0);

        Intent intent = getIntent();
        // With no intent, isFinish stays false, so jumpToMain opens MainActivity.
        if(intent != null){
            startAd = (StartAdBean) intent.getSerializableExtra("startAd");
            isFinish = intent.getBooleanExtra("isFinish", false);
        }else {
            jumpToMain();
            return;
        }


        // A missing advert or an empty local path skips the advert; isFinish is reset so
        // MainActivity is opened.
        if (startAd == null || TextUtils.isEmpty(startAd.getLocationFilePath())) {
            isFinish = false;
            jumpToMain();
            return;
        }

        //是否是gif
        boolean isGif = false;
        String path = startAd.getLocationFilePath();
        // Compares only the text after the last dot, case-sensitively: "ad.gif" counts as GIF,
        // while "ad.GIF" or a path with no dot does not.
        if (path.contains(".") && "gif".equals(path.substring(path.lastIndexOf(".") + 1, path.length()))) {
            isGif = true;
        }
        if (isGif) {
            tvAdvertPrestrain.setVisibility(View.VISIBLE);
        } else {
            tvAdvertPrestrain.setVisibility(View.GONE);
        }
        // This replaces the default of 5 set above.
        countdown = startAd.getShow_time();
        showAd(startAd.getLocationFilePath());
        EventReporter.reportDisplayInPage(this,startAd.getAndroid_id()+"","S_3");
    }

    @Override
    public void finishToMainDefault() {
        finish();
        PreferencesUtils.putLong("lastShowAdvertTime", System.currentTimeMillis());
    }

    @Override
    public void finish() {
        super.finish();
        //切换样式
        overridePendingTransition(R.anim.no_change, R.anim.alpha_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseHandler();
    }

    @OnClick({R.id.ivAdBackground, R.id.llWelcomeJumpHint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivAdBackground:
                if(startAd!=null)
                handleAdClick(startAd);
                break;
            case R.id.llWelcomeJumpHint:
                jumpToMain();
                if(startAd!=null){
                    EventReporter.reportClickWithSort(this,"S_2",MainActivity.class,"","","",startAd.getAndroid_id());
                }
                break;
        }
    }

}
