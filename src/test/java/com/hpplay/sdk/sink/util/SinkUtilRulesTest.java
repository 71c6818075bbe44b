package com.hpplay.sdk.sink.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class SinkUtilRulesTest {

    @After
    public void tearDown() {
        Utils.SCREEN_WIDTH = 0;
        Utils.SCREEN_HEIGHT = 0;
        BridgeContext.release();
    }

    @Test
    public void screenSizeComesFromTheRealDisplayAndScalesTheDesignSizes() {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealWidth(1280);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealHeight(720);
        assertEquals(1280, Utils.getScreenWidth(RuntimeEnvironment.getApplication()));
        assertEquals(720, Utils.SCREEN_HEIGHT);
        // sizes are designed for a 1920 px wide screen
        assertEquals(64, Utils.getRelativeWidth(96));
        // a size reported before any layout keeps the last real one
        Utils.updateScreenWidth(0, 0);
        assertEquals(1280, Utils.SCREEN_WIDTH);
    }

    /** A DelayedCastCallback that records when it runs. */
    private static final class Task implements DelayedCastCallback, Runnable {
        final List<String> runs;
        final String name;

        Task(List<String> runs, String name) {
            this.runs = runs;
            this.name = name;
        }

        @Override
        public void run() {
            runs.add(name);
        }
    }

    @Test
    public void scheduledTaskRunsOnceWhenDueAndIsReplacedOrCancelledByItsKey() {
        SessionTaskScheduler scheduler = SessionTaskScheduler.getInstance();
        List<String> runs = new ArrayList<>();
        scheduler.schedule("session-1", 2000L, new Task(runs, "first"));
        scheduler.schedule("session-1", 2000L, new Task(runs, "second"));
        scheduler.schedule(SessionTaskScheduler.TASK_AUDIO_TIMEOUT, 1000L, new Task(runs, "timeout"));
        assertTrue(scheduler.cancel(SessionTaskScheduler.TASK_AUDIO_TIMEOUT));
        scheduler.schedule(SessionTaskScheduler.TYPE_PLAY, 60000L, new Task(runs, "play"));
        scheduler.start(SessionTaskScheduler.TYPE_PLAY);
        assertEquals(java.util.Collections.singletonList("play"), runs);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(java.util.Arrays.asList("play", "second"), runs);
        assertFalse(scheduler.cancel("session-1"));
    }

    @Test
    public void publishedNameLosesLineBreaksAndIsCutWithoutSplittingACharacter() {
        assertEquals("Living room TV", Utils.limitAndReplaceString("Living\nroom\tTV", 48));
        // each of these characters takes 3 bytes of UTF-8
        assertEquals("客厅", Utils.limitAndReplaceString("客厅电视", 8));
        assertEquals("", Utils.limitAndReplaceString((String) null, 48));
    }

    @Test
    public void pushedUrlKindFollowsItsSuffix() {
        assertTrue(MimeTypeUtil.isImage("http://10.0.0.2:8080/a/photo.JPG"));
        assertTrue(MimeTypeUtil.isAudio("http://10.0.0.2/song.flac"));
        assertTrue(MimeTypeUtil.isVideo("http://10.0.0.2/live/index.m3u8"));
        // a dot in the host is no suffix
        assertFalse(MimeTypeUtil.isVideo("http://video.example.ts/stream"));
        assertFalse(Utils.checkUrlCompliance("video.mp4"));
        assertTrue(Utils.checkUrlCompliance("http://127.0.0.1:9/video.mp4"));
    }

    @Test
    public void castsAreAboutTheSameWhenOneSenderUsesOneProtocol() {
        OutParameters video = new OutParameters();
        video.protocol = 2;
        video.sessionID = "s1";
        video.sourceIp = "192.168.1.30";
        OutParameters audio = new OutParameters();
        audio.protocol = 2;
        audio.sessionID = "s2";
        audio.sourceIp = "192.168.1.30";
        assertTrue(Utils.isAboutSameCast(video, audio));
        audio.protocol = 5;
        assertFalse(Utils.isAboutSameCast(video, audio));
        assertFalse(Utils.isAboutSameCast(video, null));
    }

    @Test
    public void stoppedCastLeavesTheSessionsAndThePlayedItems() {
        OutParameters cast = new OutParameters();
        cast.sessionID = "s1";
        cast.castType = 1;
        cast.mimeType = 102;
        cast.urlID = "u1";
        BridgeContext context = BridgeContext.getInstance();
        context.castSessions.put(cast.getKey(), cast);
        CastUtils.recordPlayInfo(cast);
        assertTrue(context.playInfoMap.containsKey(cast.getKey()));
        CastUtils.removeCast(context.castSessions, cast);
        assertTrue(context.castSessions.isEmpty());
        assertTrue(context.playInfoMap.isEmpty());
    }
}
