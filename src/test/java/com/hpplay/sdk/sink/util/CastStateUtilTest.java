package com.hpplay.sdk.sink.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CastStateUtilTest {

    @After
    public void tearDown() {
        Utils.SCREEN_WIDTH = 0;
        Utils.SCREEN_HEIGHT = 0;
    }

    @Test
    public void computeSizeFitsVideoIntoScreenKeepingItsAspectRatio() {
        Utils.SCREEN_WIDTH = 1920;
        Utils.SCREEN_HEIGHT = 1080;
        assertArrayEquals(new int[]{1440, 1080}, CastStateUtil.computeSize(false, 640, 480, null));
        assertArrayEquals(new int[]{1920, 800}, CastStateUtil.computeSize(false, 2400, 1000, null));
        // a portrait view has the screen's sides swapped
        assertArrayEquals(new int[]{1080, 810}, CastStateUtil.computeSize(true, 640, 480, null));
        assertNull(CastStateUtil.computeSize(false, 0, 480, null));
    }
}
