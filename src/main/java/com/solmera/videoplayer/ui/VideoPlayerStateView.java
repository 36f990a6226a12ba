/*
 * Abstract player view that inflates one layout holding a TXCloudVideoView with its cover, mask,
 * start button, loading bar, completion, network-prompt and share widgets, and maps an integer
 * play state onto their visibility. setState is the single path for state changes: it stores the
 * value, toggles keep-screen-on, updates widgets, then calls the subclass hook onStateChanged. An
 * audio-focus listener and request are built once in the constructor; losing focus resets the
 * shared VodPlayerManager, while pause and resume callbacks route to the abstract playback
 * methods. startNetworkMonitor attaches a NetInfoModule whose callback compares each new network
 * type with the cached one and may stop playback and switch to state 8. Subclasses supply playback
 * control, display text and lifecycle handling.
 */
package com.solmera.videoplayer.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.support.constraint.ConstraintLayout;
import android.support.v4.media.AudioAttributesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.fentarex.library.util.ViewUtil;
import com.fentarex.library.util.LogUtil;
import com.solmera.videoplayer.R;
import com.solmera.videoplayer.listener.PlayerEventListener;
import com.solmera.videoplayer.VodPlayerManager;
import com.solmera.videoplayer.utils.NetInfoModule;
import com.solmera.videoplayer.utils.audio.AudioFocusCallback;
import com.solmera.videoplayer.utils.audio.AudioFocusHelper;
import com.solmera.videoplayer.utils.audio.AudioFocusRequest;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Description 视频播放器控件
 * 处理视频播放的各种状态的UI展示和回调处理（错误状态，加载状态，播放状态，重播，暂停，停止和释放）
 * 用于创建视频播放器的容器视图
 */
public abstract class VideoPlayerStateView extends BaseVideoPlayerView implements PlayerEventListener {

    /**
     * 当前播放的状态
     */
    protected int state = 0;

    /**
     * 当前网络连接状态
     */
    protected int networkType = 0;

    /**
     * 网络状态是否改变
     */
    protected boolean networkChanged = false;

    /**
     * 是否全屏显示
     */
    protected boolean fullscreen;

    /**
     * 监听网络变化
     */
    protected NetInfoModule netInfoModule;

    //播放界面容器
    public FrameLayout videoContainer;

    //视频播放器
    protected TXCloudVideoView cloudVideoView;

    //视频封面
    public ImageView backgroundView;

    //视频遮罩
    public ImageView maskView;

    //视频播放按钮
    public ImageButton startButton;

    //加载进度条
    public ProgressBar loadingBar;

    //播放完成界面
    public RelativeLayout completeLayout;

    //重播按钮
    public TextView replayText;

    //播放进度
    public ProgressBar playProgressBar;

    //移动网络提示和操作
    public LinearLayout netPromptLayout;
    //视频大小
    public TextView videoSizeText;
    //继续播放
    public TextView continueText;

    //分享操作界面
    public ConstraintLayout shareLayout;
    //微信分享
    public TextView wechatShareText;
    //朋友圈分享
    public TextView momentsShareText;
    //QQ分享
    public TextView qqShareText;
    //微博分享
    public TextView sinaShareText;

    //音频焦点管理
    public AudioFocusHelper audioFocusHelper;
    //音频焦点事件
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    //音频请求
    private AudioFocusRequest audioFocusRequest;


    /**
     * Delegates to the two-argument constructor with no attributes.
     */
    public VideoPlayerStateView(Context context) {
        this(context, null);
    }

    /**
     * Delegates to the three-argument constructor with a zero default style attribute.
     */
    public VideoPlayerStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views are looked up during this constructor, so subclass constructors can already use the
     * public widget fields; audio focus setup needs no views and runs after them.
     */
    public VideoPlayerStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //初始化视图
        initViews();
        //初始化音频焦点监听事件
        initAudioFocus();
    }


    /**
     * 初始化视图
     */
    private void initViews() {
        // Passing this as the root attaches the layout to this view and returns it, so the lookups
        // below search this view's own hierarchy; inflater comes from the base class.
        View view = inflater.inflate(R.layout.videoplayer_state_view, this);

        videoContainer = view.findViewById(R.id.flVideoContainer);
        cloudVideoView = view.findViewById(R.id.tXCloudVideoView); //视频播放显示控件
        backgroundView = view.findViewById(R.id.ivVideoBackground); //视频封面图片
        maskView = view.findViewById(R.id.ivVideoMask); //视频状态遮罩
        startButton = view.findViewById(R.id.ibVideoStart); //播放按钮
        loadingBar = view.findViewById(R.id.pbVideoLoading); //加载视图
        completeLayout = view.findViewById(R.id.rlVideoComplete); //播放完成布局
        replayText = view.findViewById(R.id.ibVideoReplay); //重播视图

        /*底部提示部分*/
        playProgressBar = view.findViewById(R.id.pbVideoPlay); //播放进度
        netPromptLayout = view.findViewById(R.id.llVideoNetPrompt); //移动网络提示视图
        videoSizeText = view.findViewById(R.id.tvVideoSize); //视频大小提示
        continueText = view.findViewById(R.id.tvContinueVideo); //移动网络继续播放


        /*分享界面*/
        shareLayout = view.findViewById(R.id.clShare); //分享按钮布局
        wechatShareText = view.findViewById(R.id.tvWechatShare); //微信分享
        momentsShareText = view.findViewById(R.id.tvMomentsShare); //朋友圈分享
        qqShareText = view.findViewById(R.id.tvQQShare); //QQ分享
        sinaShareText = view.findViewById(R.id.tvSinaShare); //微博分享
    }

    /**
     * 初始化音频焦点变化的回调和焦点请求
     */
    private void initAudioFocus() {
        // Built on the application context from Utils.getApp() rather than this view's context.
        audioFocusHelper = new AudioFocusHelper(Utils.getApp());

        //创建监听回调
        audioFocusListener = audioFocusHelper.createFocusListener(new AudioFocusCallback() {
            // Losing focus resets the singleton manager, which affects playback globally, not just
            // a pause of this view.
            @Override
            public void onFocusLost() {
                //重置
                VodPlayerManager.getInstance().reset();
            }

            @Override
            public void onResume() {
                //音频恢复播放
                resumePlayback();
            }

            @Override
            public void onPause() {
                //音频暂停
                pausePlayback();
            }

            @Override
            public void onVolumeChange(float volume) {
            }

            @Override
            public boolean isPlaying() {
                // The qualified this calls the view's abstract isPlaying; an unqualified call
                // would resolve to this callback's own isPlaying and recurse forever.
                return VideoPlayerStateView.this.isPlaying();
            }
        });

        // One request object is kept and passed to both requestFocus and abandonFocus, so
        // abandoning releases the same request that was granted; it asks for permanent gain with
        // media usage and refuses delayed gain.
        audioFocusRequest = new AudioFocusRequest.AudioFocusRequestBuilder(
                AudioManager.AUDIOFOCUS_GAIN)
                //设置音频焦点监听
                .setOnAudioFocusChangeListener(audioFocusListener)
                //不接受延迟焦点
                .setAcceptsDelayedFocusGain(false)
                .setAudioAttributes(new AudioAttributesCompat.Builder()
                        .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                        .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                        .build())
                .build();
    }

    /**
     * 接收消息，默认不处理
     *
     * @param string 消息
     */
    public void onMessage(String string) {
    }

    /**
     * 请求音频焦点
     */
    public void requestAudioFocus() {
        if (audioFocusHelper != null) {
            // The guard keeps focus calls harmless if the helper is absent; the helper is assigned
            // in the constructor.
            LogUtil.d("audioFocus", "requestAudioFocus");

            //请求音频焦点
            audioFocusHelper.requestFocus(audioFocusRequest);
        }
    }


    /**
     * 释放获取的音频焦点
     */
    public void abandonAudioFocus() {
        if (audioFocusHelper != null) {
            LogUtil.d("audioFocus", "abandonAudioFocus");
            // Uses the stored audioFocusRequest, so this must follow initAudioFocus, which the
            // constructor guarantees.
            audioFocusHelper.abandonFocus(audioFocusRequest);
        }
    }

    /**
     * 降低音量
     */
    public void duckAudio() {
        if (audioFocusHelper != null) {
            // Passes a fixed factor of 0.33 to the helper; the volume it restores afterwards is up
            // to the helper.
            audioFocusHelper.duckVolume(0.33f);
        }
    }

    /**
     * 获取系统当前音量
     *
     * @return 系统音量
     */
    public int getSystemCurrentVolume() {
        // Reports 0 when there is no helper instead of throwing.
        return audioFocusHelper != null ? audioFocusHelper.getCurrentVolume() : 0;
    }

    /**
     * 视频是否正在播放中
     *
     * @return true播放中
     */
    public abstract boolean isPlaying();

    /**
     * 暂停播放视频
     */
    public abstract void pausePlayback();

    /**
     * 继续播放视频
     */
    public abstract void resumePlayback();

    /**
     * 停止视频
     */
    public abstract void stopPlayback();

    /**
     * 设置循环播放
     *
     * @param loop 是否循环播放
     */
    public abstract void setLooping(boolean loop);

    /**
     * 设置播放按钮图标资源
     */
    public void setStartButtonIcon(boolean isStartImage) {
        // true selects the video_play_anim_12 background and false selects video_play_anim_0, the
        // same icon that setState(0) uses.
        startButton.setBackgroundResource(isStartImage ? R.drawable.video_play_anim_12 : R.drawable.video_play_anim_0);
    }

    /**
     * 播放状态改变时回调
     */
    public abstract void onStateChanged(int state);

    /**
     * 暂停/播放动画
     *
     * @param isPlayPause true继续播放/false暂停
     */
    public void animatePlayPause(boolean isPlayPause) {
        AnimationDrawable animationDrawable;

        // The flag is inverted relative to setPlayPause: true resumes playback through
        // setPlayPause(false) and then runs the play-to-pause animation.
        if (isPlayPause) {//继续播放，执行播放到暂停图标的动画
            setPlayPause(false);
            startButton.setBackgroundResource(R.drawable.video_play_to_pause_anim_list);
            // The cast requires both animation lists to be AnimationDrawable resources; if no
            // background is available, the method returns before starting anything or changing the
            // button's visibility.
            animationDrawable = (AnimationDrawable) startButton.getBackground();
            if (animationDrawable == null) {
                return;
            }
        } else {//暂停，执行暂停到播放图标的动画
            setPlayPause(true);
            startButton.setBackgroundResource(R.drawable.video_pause_to_play_anim_list);
            animationDrawable = (AnimationDrawable) startButton.getBackground();
            if (animationDrawable == null) {
                return;
            }
        }
        // Starting the animation and forcing the button visible follows either branch, even if a
        // state such as 3 had hidden the button.
        animationDrawable.start();
        startButton.setVisibility(View.VISIBLE);
    }

    /**
     * 设置是否静音
     *
     * @param mute 是否静音
     */
    public void setMuted(boolean mute) {
        // Muting goes through the singleton manager, not through cloudVideoView.
        VodPlayerManager.getInstance().setMute(mute);
    }

    /**
     * 释放视频播放器
     */
    public void releaseVideoView() {
        // After release the field is null, so getTXCloudVideoView returns null and a repeated call
        // does nothing.
        if (cloudVideoView != null) {
            cloudVideoView.onDestroy();
            cloudVideoView.removeVideoView();
            cloudVideoView = null;
        }
    }

    /**
     * 显示重新请求视频
     */
    protected void showRetryState() {
        // Shows the prompt with retry texts and leaves continueText enabled so it can be tapped,
        // unlike showUrlErrorState, which disables it.
        setViewVisibility(netPromptLayout, View.VISIBLE);
        setViewVisibility(videoSizeText, View.VISIBLE);
        setViewVisibility(continueText, View.VISIBLE);
        videoSizeText.setText(R.string.retry_loading_video);
        continueText.setText(R.string.retry_loading);
        continueText.setEnabled(true);
    }

    /**
     * 播放地址为空
     */
    @Override
    public void onUrlError() {
        // setState(7) hides the start button, loading bar and completion layout but does not touch
        // the prompt, so the prompt is shown afterwards; if the state is already 7, setState
        // returns early but the error prompt is still shown.
        setState(7);
        showUrlErrorState();
    }

    /**
     * 显示播放地址有误
     */
    protected void showUrlErrorState() {
        setViewVisibility(netPromptLayout, View.VISIBLE);
        setViewVisibility(videoSizeText, View.GONE);
        setViewVisibility(continueText, View.VISIBLE);
        // The video size line is hidden and continueText is disabled, so the error text cannot act
        // as a retry button.
        continueText.setText(R.string.video_url_error);
        continueText.setEnabled(false);
    }

    /**
     * 设置控件可见性，控件为空时不处理
     *
     * @param view       控件
     * @param visibility 可见性
     */
    protected void setViewVisibility(View view, int visibility) {
        // Views that are null are skipped silently, which lets subclasses whose layouts lack a
        // widget still call the shared state methods.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 获取视频缓冲百分比
     *
     * @return 百分比
     */
    public abstract int getVideoBufferedPer();

    /**
     * 获取当前视频是否全屏显示
     *
     * @return true全屏/false非全屏
     */
    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * 设置全屏
     *
     * @param fullscreen 设置全屏或非全屏
     */
    public void setFullscreen(boolean fullscreen) {
        // Only records the flag; no layout or orientation change happens here.
        this.fullscreen = fullscreen;
    }

    /**
     * 切换播放、暂停状态
     *
     * @param flag true暂停/false继续播放
     */
    public void setPlayPause(boolean flag) {
        // true pauses and false resumes, both through the abstract methods.
        if (flag) {
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    /**
     * 开启网络状态监听，已开启时只刷新当前网络类型
     * 网络类型切换时根据当前播放状态暂停、停止播放或显示提示
     */
    protected void startNetworkMonitor() {
        // The module and its listener are created only once; later calls just resync networkType
        // from the existing module, so no second listener is registered.
        if (netInfoModule == null) {
            //网络变化监听
            netInfoModule = new NetInfoModule(Utils.getApp(), new NetInfoModule.NetworkStateListener() {

                @Override
                public void onNetworkStateChanged(int nextNetworkType) {

                    //网络状态改变
                    if (networkType != nextNetworkType) {
                        // networkChanged records whether this callback reports a type different
                        // from the cached one.
                        LogUtil.d("******* change network state ******* " + nextNetworkType);
                        networkChanged = true;
                    }

                    //网络状态改变时进行操作
                    if (networkType != 0 && networkChanged) {
                        switch (nextNetworkType) {

                            //无网络状态
                            case 1:
                                // Type 1 only pauses; it does not change the state or show a
                                // prompt.
                                pausePlayback();
                                break;

                            //移动网络状态
                            case 2:
                                // Playback may continue on type 2 if it is playing with the buffer
                                // full, or if the manager is prepared; for example, state 4 with
                                // 60% buffered and not prepared is illegal, so playback stops.
                                boolean isLegalState = (state == 4 && getVideoBufferedPer() >= 100)
                                        || VodPlayerManager.getInstance().isPrepared();

                                //停止播放并显示网络提示
                                if (!isLegalState) {
                                    // After stopping, state 8 shows the mask and prompt views, and
                                    // the subclass supplies the prompt text via
                                    // getDisplayText(true).
                                    stopPlayback();
                                    setState(8);
                                    setDisplayText(getDisplayText(true));
                                }

                                //播放中且未缓冲完
                                if (state == 4 && getVideoBufferedPer() < 100 && VodPlayerManager.getInstance().isPrepared()) {
                                    onMessage(getDisplayText(false));
                                }
                                break;

                            default:
                                break;
                        }
                    }

                    //重置网络状态
                    networkChanged = false;
                    networkType = nextNetworkType;
                }
            });
        } else {
            // A repeated start, for example after stopping and resuming the page, refreshes the
            // cached type so the next callback compares against current conditions.
            networkType = netInfoModule.getNetworkType();
        }
    }

    /**
     * 恢复网络状态监听
     */
    protected void resumeNetworkMonitor() {
        if (netInfoModule != null) {
            // Does nothing if monitoring was never started or was stopped.
            netInfoModule.resume();
        }
    }

    /**
     * 停止网络状态监听
     */
    protected void stopNetworkMonitor() {
        if (netInfoModule != null) {
            // Clearing the field means the next startNetworkMonitor builds a new module and
            // listener.
            netInfoModule.stop();
            netInfoModule = null;
        }
    }

    /**
     * 获取当前视频的播放状态
     *
     * @return 状态
     */
    public int getState() {
        return state;
    }

    /**
     * 获取视频播放显示控件
     *
     * @return 播放显示控件
     */
    public TXCloudVideoView getTXCloudVideoView() {
        // Returns null once releaseVideoView has run.
        return cloudVideoView;
    }

    /**
     * 设置当前的播放状态并更新界面
     */
    public void setState(int state) {
        //状态没有变化时不做处理
        if (this.state == state) {
            // A repeated state is ignored entirely, including the onStateChanged hook; to re-apply
            // a state's UI, the state must change first.
            return;
        }
        this.state = state;

        //当进入加载或播放状态时禁止屏幕休眠
        setKeepScreenOn(state == 3 || state == 4);

        // Each case touches only the widgets it lists and leaves the rest as they were; for
        // example, state 4 changes neither the start button nor the mask.
        switch (state) {

            //缓冲加载中
            case 3:
                //启动按钮隐藏
                startButton.setVisibility(View.GONE);
                //缓冲View显示
                loadingBar.setVisibility(View.VISIBLE);
                //完成状态隐藏
                completeLayout.setVisibility(View.GONE);
                //移动网络提示隐藏
                netPromptLayout.setVisibility(View.GONE);
                //设置遮罩背景
                ViewUtil.setBackground(getContext(), maskView, R.drawable.video_playing_bg);
                break;

            //开始播放，隐藏封面和提示
            case 4:
                //缓冲View隐藏
                loadingBar.setVisibility(View.GONE);
                //视频播放完毕View隐藏
                completeLayout.setVisibility(View.GONE);
                //移动网络提示隐藏
                netPromptLayout.setVisibility(View.GONE);
                //视频封面图片隐藏
                backgroundView.setVisibility(View.GONE);
                break;

            //显示播放按钮
            case 5:
                //启动按钮显示
                startButton.setVisibility(View.VISIBLE);
                //视频播放完毕View隐藏
                completeLayout.setVisibility(View.GONE);
                //缓冲View隐藏
                loadingBar.setVisibility(View.GONE);
                break;

            //显示完成界面和封面
            case 6:
                //遮罩显示
                maskView.setVisibility(View.VISIBLE);
                //完成界面显示
                completeLayout.setVisibility(View.VISIBLE);
                //启动按钮隐藏
                startButton.setVisibility(View.GONE);
                //移动网络提示隐藏
                netPromptLayout.setVisibility(View.GONE);
                //旋转loading隐藏
                loadingBar.setVisibility(View.GONE);
                //视频封面显示
                backgroundView.setVisibility(View.VISIBLE);
                break;

            //隐藏播放按钮、加载和完成界面
            case 7:
                //遮罩显示
                maskView.setVisibility(View.VISIBLE);
                //启动按钮隐藏
                startButton.setVisibility(View.GONE);
                //加载进度部分隐藏
                loadingBar.setVisibility(View.GONE);
                //结束界面隐藏
                completeLayout.setVisibility(View.GONE);
                break;

            //显示网络提示
            case 8:
                //遮罩显示
                maskView.setVisibility(View.VISIBLE);
                //启动按钮隐藏
                startButton.setVisibility(View.GONE);
                //加载进度部分隐藏
                loadingBar.setVisibility(View.GONE);
                //结束界面隐藏
                completeLayout.setVisibility(View.GONE);

                //显示提示视图
                setViewVisibility(netPromptLayout, View.VISIBLE);
                //显示提示信息
                setViewVisibility(videoSizeText, View.VISIBLE);
                //显示继续按钮
                setViewVisibility(continueText, View.VISIBLE);
                break;

            //初始化状态
            case 0:
                //启动按钮显示
                startButton.setVisibility(View.VISIBLE);
                //设置播放按钮图标
                startButton.setBackgroundResource(R.drawable.video_play_anim_0);
                //loading隐藏
                setViewVisibility(loadingBar, View.GONE);
                //完成界面隐藏
                completeLayout.setVisibility(View.GONE);
                //加载进度部分隐藏
                loadingBar.setVisibility(View.GONE);

                //遮罩显示
                maskView.setVisibility(View.VISIBLE);
                //设置遮罩背景
                ViewUtil.setBackground(getContext(), maskView, R.drawable.video_common_bg);
                //移动网络提示隐藏
                netPromptLayout.setVisibility(View.GONE);
                //视频封面图片显示
                backgroundView.setVisibility(View.VISIBLE);
                break;

            // Unknown values are still stored and still reach onStateChanged, but no widget
            // changes.
            default:
                break;
        }

        // The hook runs after the widgets are updated and receives the new state.
        onStateChanged(state);
    }

    /**
     * 获取显示文字
     *
     * @param displayType 显示类型
     */
    public abstract String getDisplayText(boolean displayType);

    /**
     * 设置显示文字
     *
     * @param text 显示内容
     */
    public abstract void setDisplayText(String text);

    /**
     * 播放器初始化完毕
     */
    public abstract void onStarted();

    /**
     * 播放完毕
     */
    public abstract void onComplete();

    /**
     * 重置播放器
     */
    public abstract void onReset();

    /**
     * 页面暂停，暂停视频播放
     */
    public abstract void onPause();

    /**
     * 页面销毁，销毁播放器
     */
    public abstract void onDestroy();

    /**
     * 是否可以播放
     *
     * @return true可以播放
     */
    public abstract boolean isPlayable();
}
