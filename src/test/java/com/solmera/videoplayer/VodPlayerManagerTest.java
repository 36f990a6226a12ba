/*
 * Plays one URL through the shared VodPlayerManager while Robolectric's ShadowMediaPlayer supplies
 * the media, and records each listener callback as a short label so their whole order can be
 * compared at the end. Progress bundles are checked apart from that, for the positions seen and
 * for a duration in whole seconds.
 */
package com.solmera.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.fentarex.library.FApplication;
import com.solmera.videoplayer.listener.PlayerEventListener;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A video played through the shared manager reaches the page's listener from the request to the end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FApplication.class)
public class VodPlayerManagerTest {

    @Test
    public void playReportsEachStageAndProgressInSeconds() {
        String url = "http://127.0.0.1/video/1.mp4";
        // Registers media of 3000 ms for this URL with a 100 ms preparation delay, so the player
        // has a known length to report.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 100));
        final List<String> events = new ArrayList<>();
        final List<Integer> positions = new ArrayList<>();
        PlayerEventListener page = new PlayerEventListener() {
            public void onStarted() { events.add("started"); }
            public void onFirstFrame() { events.add("firstFrame"); }
            public void onPlaying() { events.add("playing"); }
            public void onPlayerEvent(Bundle bundle) {
                positions.add(bundle.getInt("EVT_PLAY_PROGRESS"));
                // Every progress bundle must give the 3000 ms media as 3, so durations are
                // reported in whole seconds.
                assertEquals(3, bundle.getInt("EVT_PLAY_DURATION"));
            }
            public void onLoading() { events.add("loading"); }
            // Labels name the stage the test expects each callback to mark, so onSeeking is
            // recorded as requested and onStopped as paused.
            public void onSeeking() { events.add("requested"); }
            public void onStopped() { events.add("paused"); }
            public void onPlayFinish() { events.add("finished"); }
            public void onStop() { events.add("reset"); }
            public void onClosed() { events.add("closed"); }
            public void onError(int errCode) { events.add("error " + errCode); }
            public void checkPortrait(int videoWidth, int videoHeight) { }
            public void onUrlError() { events.add("urlError"); }
            public void onBackFullscreen() { }
        };
        VodPlayerManager manager = VodPlayerManager.getInstance();
        manager.setListener(page);
        manager.play(url, new TXCloudVideoView(RuntimeEnvironment.getApplication()), "v1");
        // Five seconds of main-looper time covers the preparation delay and the 3 s of playback,
        // so the run reaches its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Being an exact list, this also proves that no loading, paused, reset, closed, error or
        // urlError callback came.
        assertEquals(Arrays.asList("requested", "started", "firstFrame", "playing", "finished"), events);
        assertEquals("v1", manager.getVideoId());
        // Both position 0 and position 2, in seconds, must have been reported between the start
        // and the 3 s end.
        assertTrue(positions.contains(0) && positions.contains(2));
    }
}
