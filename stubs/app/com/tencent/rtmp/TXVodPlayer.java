// Stand-in for the LiteAV on-demand player: plays through android.media.MediaPlayer onto the view's
// TextureView and reports LiteAV's play events to the listener: 1 prepared, 2009 video size
// (EVT_PARAM1/2), 2003 first frame, 2004 play begin, 2005 progress each 500 ms (EVT_PLAY_PROGRESS,
// EVT_PLAY_DURATION, EVT_PLAYABLE_DURATION, in seconds), 2006 end, 2007 loading, 2103 reconnecting
// and -2301 disconnected once the config's retries are spent.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener {

    private static final int PROGRESS_INTERVAL_MS = 500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (playing) {
                Bundle param = new Bundle();
                param.putInt("EVT_PLAY_PROGRESS", mediaPlayer.getCurrentPosition() / 1000);
                param.putInt("EVT_PLAY_DURATION", mediaPlayer.getDuration() / 1000);
                param.putInt("EVT_PLAYABLE_DURATION", (int) getPlayableDuration());
                event(2005, param);
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private TXVodPlayConfig config = new TXVodPlayConfig();
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private MediaPlayer mediaPlayer;
    private String url;
    private boolean autoPlay = true;
    private boolean prepared;
    private boolean playing;
    private boolean firstFrameSent;
    private boolean mute;
    private int bufferedPercent;
    private int retries;
    private int resumeAtMs;

    public TXVodPlayer(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    /** The picture always fills the view. */
    public void setRenderMode(int mode) {
    }

    /**
     * Only onPlayEvent is ever called by this stub, whereas LiteAV also reports network status to
     * onNetStatus at regular intervals while playing.
     */
    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
        attachSurface();
    }

    public int startPlay(String playUrl) {
        stopPlay(false);
        url = playUrl;
        retries = 0;
        resumeAtMs = 0;
        firstFrameSent = false;
        return open() ? 0 : -1;
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacks(progressTask);
        playing = false;
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (clearLastFrame && playerView != null) {
            playerView.removeVideoView();
        }
        return 0;
    }

    public void pause() {
        if (prepared && playing) {
            mediaPlayer.pause();
        }
        playing = false;
        handler.removeCallbacks(progressTask);
    }

    public void resume() {
        if (prepared) {
            begin();
        } else {
            autoPlay = true;
        }
    }

    /** @param seconds position from the start */
    public void seek(int seconds) {
        if (prepared) {
            mediaPlayer.seekTo(seconds * 1000);
        } else {
            resumeAtMs = seconds * 1000;
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** @return the seconds that can be played without waiting for the network */
    public float getPlayableDuration() {
        return prepared ? mediaPlayer.getDuration() / 1000f * bufferedPercent / 100f : 0f;
    }

    /** Hands the view's current picture to the listener, or null while nothing is shown. */
    public void snapshot(final TXLivePlayer.ITXSnapshotListener snapshotListener) {
        final TextureView view = playerView == null ? null : playerView.getVideoView();
        handler.post(new Runnable() {
            @Override
            public void run() {
                snapshotListener.onSnapshot(view != null && view.isAvailable() ? view.getBitmap() : null);
            }
        });
    }

    private boolean open() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        setMute(mute);
        attachSurface();
        Uri uri = Uri.parse(url == null ? "" : url);
        // Only what comes over the network needs buffering.
        bufferedPercent = "http".equals(uri.getScheme()) || "https".equals(uri.getScheme()) ? 0 : 100;
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepareAsync();
            return true;
        } catch (Exception e) {
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return false;
        }
    }

    private void attachSurface() {
        if (playerView == null || mediaPlayer == null) {
            return;
        }
        final MediaPlayer target = mediaPlayer;
        TextureView view = playerView.getVideoView();
        if (view.isAvailable()) {
            target.setSurface(new Surface(view.getSurfaceTexture()));
        }
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (target == mediaPlayer) {
                    target.setSurface(new Surface(surface));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (target == mediaPlayer) {
                    target.setSurface(null);
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    private void begin() {
        mediaPlayer.start();
        playing = true;
        if (!firstFrameSent) {
            firstFrameSent = true;
            event(2003, new Bundle());
        }
        event(2004, new Bundle());
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    private void event(int code, Bundle param) {
        if (listener != null) {
            listener.onPlayEvent(this, code, param);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        prepared = true;
        event(1, new Bundle());
        if (resumeAtMs > 0) {
            mp.seekTo(resumeAtMs);
        }
        if (autoPlay) {
            begin();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Bundle param = new Bundle();
        param.putInt("EVT_PARAM1", width);
        param.putInt("EVT_PARAM2", height);
        event(2009, param);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferedPercent = percent;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            event(2007, new Bundle());
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && playing) {
            event(2004, new Bundle());
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playing = false;
        handler.removeCallbacks(progressTask);
        event(2006, new Bundle());
    }

    /** Reopens the same address at the same place while retries are left, then reports the disconnection. */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        final int position = prepared ? mp.getCurrentPosition() : resumeAtMs;
        final boolean resumePlaying = playing || autoPlay;
        stopPlay(false);
        if (retries < config.connectRetryCount) {
            retries++;
            event(2103, new Bundle());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    resumeAtMs = position;
                    autoPlay = resumePlaying;
                    open();
                }
            });
        } else {
            event(-2301, new Bundle());
        }
        return true;
    }
}
