/*
 * Immutable value built by AudioFocusRequestBuilder. It carries the focus gain, change listener,
 * delayed-gain flag and compat audio attributes that AudioFocusHelper turns into a platform
 * request. Its fields are package-private and final, so only code in this package reads them.
 */
package com.solmera.videoplayer.utils.audio;

import android.media.AudioManager;
import android.support.v4.media.AudioAttributesCompat;

/**
 * 音频焦点请求
 */
public class AudioFocusRequest {

    final int focusGain;
    final AudioManager.OnAudioFocusChangeListener listener;
    final boolean acceptsDelayedFocusGain;
    final AudioAttributesCompat audioAttributes;

    /**
     * Private, so build is the only way to get one; it takes the builder's values at that moment,
     * and later builder calls do not change it.
     */
    private AudioFocusRequest(AudioFocusRequestBuilder builder) {
        focusGain = builder.focusGain;
        listener = builder.listener;
        acceptsDelayedFocusGain = builder.acceptsDelayedFocusGain;
        audioAttributes = builder.audioAttributes;
    }

    public static class AudioFocusRequestBuilder {

        private final int focusGain;
        private AudioManager.OnAudioFocusChangeListener listener;
        private boolean acceptsDelayedFocusGain;
        private AudioAttributesCompat audioAttributes;

        /**
         * The focus gain is fixed here because every request needs one; the other values default
         * to null and false.
         */
        public AudioFocusRequestBuilder(int focusGain) {
            this.focusGain = focusGain;
        }

        public AudioFocusRequestBuilder setOnAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener listener) {
            this.listener = listener;
            return this;
        }

        public AudioFocusRequestBuilder setAcceptsDelayedFocusGain(boolean accepts) {
            acceptsDelayedFocusGain = accepts;
            return this;
        }

        public AudioFocusRequestBuilder setAudioAttributes(AudioAttributesCompat attributes) {
            audioAttributes = attributes;
            return this;
        }

        public AudioFocusRequest build() {
            return new AudioFocusRequest(this);
        }
    }
}
