package com.hpplay.sdk.sink.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hpplay.sdk.sink.bean.cloud.SwitchBean;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.util.Resource;

import com.hpplay.sdk.sink.cloud.CloudStandIn;
import com.ralsadex.adsdk.server.StandInServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeatureTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Preference.initPreference(app);
        Session.release();
        Session.getInstance().setContext(app);
        Resource.init(app);
        PlayerConfig.releaseInstance();
        CastInterceptor.release();
    }

    /** What the LelinkCast options store is what the switches read. */
    @Test
    public void switchesFollowTheStoredOptions() {
        // (mirror sync and the mirror monitor go through the options in FeatureOptionsTest)
        DeviceStore.setLowLatency(-1);
        DeviceStore.setMultipleType(2);
        DeviceStore.setMirrorDecoder(3);
        assertEquals(-1, Feature.getMirrorLowlatencyType(null));
        assertTrue(AdapterHelper.isMultipleCastEnabled() && AdapterHelper.isMultipleCastSupported());
        assertTrue(Feature.disableSoftDecode());

        // the stored CH flags take effect when the server loads them
        DeviceStore.setCHFeature(1);
        assertFalse(AdapterConfig.chEnabled);
        Feature.updateCHFeature();
        assertTrue(AdapterConfig.chEnabled && AdapterConfig.chExtraEnabled);

        // the favorite window option (stored by LelinkCastImpl) turns on favorite/history devices
        Preference.getInstance().putInt("show_favorite_window", 1);
        assertTrue(Feature.isSupportFavoriteDevice() && Feature.isSupportHistoryDevice());
    }

    @Test
    public void vendorChecksReadTheDevice() {
        assertFalse(Feature.isHisense());
        ShadowBuild.setManufacturer("Hisense");
        ShadowBuild.setModel("HZ55-B2B");
        assertTrue(Feature.isHisense());
        assertTrue(Feature.isHisenseB2B(null));
        assertFalse(Feature.isHisenseRotate());
        Preference.getInstance().setRotatePlan(2);
        assertTrue(Feature.isHisenseRotate());
        assertFalse(Feature.isChangHong());
    }

    /** A locked screen refuses every sender with a described code; an open one only mirrors it can show. */
    @Test
    public void forbiddenCodes() {
        assertEquals(0, AdapterHelper.checkForbidden(null, "10.0.0.2", 0));
        assertNull(Feature.getForbiddenDes(0));
        Preference.getInstance().putInt("cast_locked", 1);
        int code = AdapterHelper.getForbiddenCode(null, 101, 1, false);
        assertEquals(AdapterHelper.FORBIDDEN_LOCKED, code);
        assertEquals("Casting is locked on this screen", Feature.getForbiddenDes(code));
    }

    /** The cloud player config, fetched once the cloud switches it on, tunes the players and is kept. */
    @Test
    public void cloudPlayerConfigIsFetchedAndKept() throws Exception {
        StandInServer server = CloudStandIn.start();
        try {
            assertNull(PlayerConfig.getInstance().getCloudConfig());
            assertTrue(Feature.isSupportAccurateSeek(null, null));
            server.put("/player/config", "{\"status\":200,\"data\":{\"ver\":3,\"memc\":1,\"accurate_seek\":0,\"player_type\":5}}");
            SwitchBean switches = new SwitchBean();
            switches.player = 1;
            CloudStandIn.authorized("tk1", switches);
            PlayerConfig.getInstance().request(RuntimeEnvironment.getApplication());
            CloudStandIn.waitFor(() -> PlayerConfig.getInstance().getCloudConfig() != null);
        } finally {
            CloudStandIn.stop(server);
        }
        PlayerConfig.releaseInstance();
        Object config = PlayerConfig.getInstance().getCloudConfig();
        assertEquals(3, PlayerConfig.getInstance().getVersion());
        assertTrue(Feature.isMemc());
        assertFalse(Feature.isSupportAccurateSeek(null, config));
        assertEquals(5, PlayerConfig.playerType);
    }

    /** A URL that this screen stopped is not taken again when its sender re-pushes it at once. */
    @Test
    public void stoppedUrlPushedAgainIsDropped() {
        OutParameters stopped = new OutParameters();
        stopped.castType = 1;
        stopped.sourceIp = "10.0.0.5";
        stopped.url = "http://10.0.0.5/film.mp4";
        OutParameters again = new OutParameters();
        again.castType = 1;
        again.sourceIp = "10.0.0.5";
        again.url = "http://10.0.0.5/film.mp4";
        CastInterceptor interceptor = CastInterceptor.getInstance();
        interceptor.onStopCast(stopped, 1);
        assertFalse(interceptor.intercept(null, again));
        interceptor.onStopCast(stopped, 0);
        assertTrue(interceptor.intercept(null, again));
        ShadowSystemClock.advanceBy(Duration.ofMillis(CastInterceptor.REPUSH_WINDOW_MS));
        assertFalse(interceptor.intercept(null, again));
    }
}
