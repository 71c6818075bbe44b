package com.hpplay.sdk.sink.business.ads;

import com.ralsadex.adsdk.server.StandInServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.cloud.CloudStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class M3U8CreatorTest {

    private static ADBean.DataBean ad(String url, int duration) {
        ADBean.DataBean ad = new ADBean.DataBean();
        ad.ef = 1;
        ad.t = 2;
        ad.md5 = "m" + duration;
        ad.surl = url;
        ad.duration = duration;
        return ad;
    }

    @Test
    public void hlsAdsAreJoinedIntoOneVideoAdOthersPlayTheFirstAlone() throws Exception {
        try (StandInServer server = new StandInServer()) {
            server.put("/a/a.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4,\nseg0.ts\n#EXT-X-ENDLIST\n");
            server.put("/b/b.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:6\n#EXTINF:6,\nhttp://cdn.invalid/x.ts\n#EXT-X-ENDLIST\n");
            List<ADBean.DataBean> result = new ArrayList<>();
            M3U8Creator creator = new M3U8Creator(RuntimeEnvironment.getApplication());

            creator.createM3u8(Arrays.asList(ad(server.base() + "/a/a.m3u8", 4), ad(server.base() + "/b/b.m3u8", 6)), result::add);
            CloudStandIn.waitFor(() -> !result.isEmpty());
            ADBean.DataBean joined = result.get(0);
            assertEquals(10, joined.duration);
            assertEquals(2, joined.t);
            String playlist = new String(Files.readAllBytes(new File(joined.surl).toPath()), "UTF-8");
            assertTrue(playlist.contains("#EXT-X-TARGETDURATION:6\n"));
            assertTrue(playlist.contains(server.base() + "/a/seg0.ts\n#EXT-X-DISCONTINUITY\n#EXTINF:6,\nhttp://cdn.invalid/x.ts\n"));

            // a list with an ad that is no HLS video is not joined: its first ad plays alone
            ADBean.DataBean picture = ad(server.base() + "/p.png", 5);
            picture.t = 1;
            result.clear();
            creator.createM3u8(Arrays.asList(picture, ad(server.base() + "/a/a.m3u8", 4)), result::add);
            assertSame(picture, result.get(0));
        }
    }
}
