package com.ralsadex.allcast.sdk.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;

import com.ralsadex.allcast.sdk.business.ConfigOptions;
import com.ralsadex.allcast.sdk.confuse.AllCastProperties;
import com.ralsadex.allcast.sdk.confuse.ConfigManager;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class FpsAndNetQualityHelperTest {

    /** The single huge-gap setting (450 ms) leaves the huge total at 600 ms: five frames 100 ms late in a second (500 ms) are BAD, not WORSE. */
    @Test
    public void theHugeGapSettingLeavesTheHugeTotalThreshold() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, String> airPlay = new HashMap<>();
        airPlay.put("airplay_show_play_info", "true");
        airPlay.put("airplay_net_quality_video_huge_delay_time", "450");
        ConfigOptions options = new ConfigOptions.Builder().airPlayOptions(airPlay).build();
        AllCastProperties.getInstance().init(app);
        AllCastProperties.getInstance().setOptions(options);
        ConfigManager.getInstance().setOptions(options);

        FpsAndNetQualityHelper helper = new FpsAndNetQualityHelper(app);
        BlockingQueue<Integer> qualities = new LinkedBlockingQueue<>();
        helper.setVideoFramePlaying(true, new FpsAndNetQualityHelper.FpsAndNetQualityListener() {
            @Override
            public void onFpsAndNetQuality(long fps, long inputFps, long outputFps, int qualityType) {
                qualities.add(qualityType);
            }

            @Override
            public void onVideoInMirrorDetected(long checkTimeInterval, int delayCount) {
            }
        });
        helper.calculateVideoFrameNetDelay(1000);
        for (int i = 1; i <= 5; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(140));
            helper.calculateVideoFrameNetDelay(1000 + i * 40);
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        Integer quality = qualities.poll(5, TimeUnit.SECONDS);
        helper.stop();
        assertEquals(Integer.valueOf(FpsAndNetQualityHelper.NETWORK_QUALITY_BAD), quality);
    }
}
