/*
 * Robolectric tests for audio playback. One test registers on the default EventBus, posts a
 * code-10 EventData that carries a clip URL, and waits for a code 0 event. The other asks
 * RandomAudioService to play a clip and checks that its player is running. ShadowMediaPlayer
 * reports every clip as one minute long, so the main looper has to be advanced past that before
 * completion fires.
 */
package com.meldelix.roadbook.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meldelix.roadbook.event.EventData;
import com.meldelix.roadbook.http.ResourceUrls;
import com.meldelix.roadbook.ui.service.RandomAudioService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** 音频：试听请求（EventData 10）有人播放并在放完时发 code 0；导游服务的片段准备好即播放 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Codes of every EventData received while registered, in arrival order; only
     * trialRequestPlaysToTheEnd registers, so the list stays empty in the other test.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Subscribe
    public void onEvent(EventData event) {
        codes.add(event.code);
    }

    @Before
    public void oneMinuteClips() {
        // Every data source reports a 60000 ms duration and a 0 ms preparation delay, so a clip
        // prepares at once and completes after 60 s of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void trialRequestPlaysToTheEnd() {
        EventBus.getDefault().register(this);
        try {
            EventData play = new EventData();
            play.code = 10;
            play.message = ResourceUrls.FILE_HOST + "audio/intro1.mp3";
            EventBus.getDefault().post(play);
            // 61 s of virtual main-looper time passes the 60 s clip length, which lets the
            // completion callback run and post code 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertTrue("code 0 after the clip: " + codes, codes.contains(0));
        } finally {
            // Unregistering in finally keeps this instance off the shared default bus for later
            // tests, even when the assertion fails.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void guideServiceStartsAPreparedClip() {
        RandomAudioService service = Robolectric.setupService(RandomAudioService.class);
        service.play("audio/point1.mp3", true);
        // Drains pending main-looper tasks, where the zero-delay preparation completes, before
        // isPlaying is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.getPlayer().isPlaying());
    }
}
