/*
 * Wraps AudioManager focus handling across platform versions. On Android O and later, requestFocus
 * turns an AudioFocusRequest into a platform request and keeps it in platformRequest for
 * abandonFocus; below O it uses the older stream-based call. createFocusListener builds a listener
 * that maps focus changes onto an AudioFocusCallback. duckVolume and getCurrentVolume read and
 * lower the music stream. Every method returns false, 0 or nothing when no AudioManager is
 * available.
 */
package com.solmera.videoplayer.utils.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;

/**
 * 音频焦点管理：请求、释放焦点，并把焦点变化转成对播放的操作
 */
public class AudioFocusHelper {

    private final AudioManager audioManager;
    /**
     * The last request built on O and later; abandonFocus needs this same object and clears it
     * after use.
     */
    private android.media.AudioFocusRequest platformRequest;

    public AudioFocusHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 暂时失去焦点时若在播放则暂停，重新获得焦点时恢复；可降低音量时降低音量
     */
    public AudioManager.OnAudioFocusChangeListener createFocusListener(final AudioFocusCallback callback) {
        return new AudioManager.OnAudioFocusChangeListener() {
            // Kept per listener: true only when a transient loss paused playback, so a later gain
            // resumes in that case alone.
            private boolean pausedByLoss;

            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        // Every gain restores full volume, which undoes an earlier duck.
                        callback.onVolumeChange(1f);
                        if (pausedByLoss) {
                            pausedByLoss = false;
                            callback.onResume();
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        // A permanent loss clears the flag, so a later gain does not resume
                        // playback.
                        pausedByLoss = false;
                        callback.onFocusLost();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        // When nothing is playing there is nothing to resume later, so the flag
                        // stays false.
                        if (callback.isPlaying()) {
                            pausedByLoss = true;
                            callback.onPause();
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        // Ducking passes a factor of 0.33 to the callback, which decides how to
                        // apply it.
                        callback.onVolumeChange(0.33f);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * @return 是否获得焦点
     */
    public boolean requestFocus(AudioFocusRequest request) {
        if (audioManager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Null attributes skip setAudioAttributes, so the builder keeps its own default.
            AudioAttributes attributes = request.audioAttributes == null ? null
                    : (AudioAttributes) request.audioAttributes.unwrap();
            android.media.AudioFocusRequest.Builder builder = new android.media.AudioFocusRequest.Builder(request.focusGain)
                    .setOnAudioFocusChangeListener(request.listener)
                    .setAcceptsDelayedFocusGain(request.acceptsDelayedFocusGain);
            if (attributes != null) {
                builder.setAudioAttributes(attributes);
            }
            platformRequest = builder.build();
            // Only AUDIOFOCUS_REQUEST_GRANTED returns true; a delayed grant on O and later returns
            // false here.
            return audioManager.requestAudioFocus(platformRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        // Below O the request always targets the music stream and ignores the delayed-gain flag
        // and the attributes.
        return audioManager.requestAudioFocus(request.listener, AudioManager.STREAM_MUSIC, request.focusGain)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus(AudioFocusRequest request) {
        if (audioManager == null) {
            return;
        }
        // Falls back to abandoning by listener when no platform request is held, such as below O
        // or before any request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && platformRequest != null) {
            audioManager.abandonAudioFocusRequest(platformRequest);
            platformRequest = null;
        } else {
            audioManager.abandonAudioFocus(request.listener);
        }
    }

    /**
     * 把媒体音量降到当前的 volume 倍，至少保留 1 格
     */
    public void duckVolume(float volume) {
        if (audioManager == null) {
            return;
        }
        int current = getCurrentVolume();
        if (current > 1) {
            // Example: volume 10 with factor 0.33 becomes 3, and volume 2 with factor 0.1 becomes
            // 1, never 0; a volume of 0 or 1 is left alone. Flags 0 shows no volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(1, (int) (current * volume)), 0);
        }
    }

    /**
     * 当前媒体音量
     */
    public int getCurrentVolume() {
        return audioManager == null ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
}
