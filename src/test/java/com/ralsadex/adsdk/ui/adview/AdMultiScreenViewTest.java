package com.ralsadex.adsdk.ui.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.adsdk.server.StandInServer;
import com.ralsadex.adsdk.ui.base.AdViewListener;
import com.ralsadex.tcast.app.data.api.LoopbackTcastServer;
import com.ralsadex.tcast.biz.manager.AdManager;
import com.ralsadex.tcast.service.CastService;
import com.ralsadex.tcast.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cast ad from the app's own trigger: the cloud switches from the tcast server reach the tcast
 * CastService, and the quick jump into the tcast home that asks for an ad shows the ad server's
 * ad over it until the ad ends.
 */
@RunWith(RobolectricTestRunner.class)
@Category(TvHost.FixedPorts.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AdMultiScreenViewTest {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    private StandInServer ads;
    private LoopbackTcastServer tcast;
    private ServiceController<CastService> cast;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        TvHost.boot();
        ads = new StandInServer();
        SystemProperties.set("persist.url.adsdk", ads.base() + "/ads");
        SystemProperties.set("persist.urltcl.adsdk", ads.base() + "/ads");
        ads.put("/ads/adConfig/config", "{\"status\":0,\"msg\":\"ok\",\"data\":{}}");
        ads.put("/m/cast.png", Base64.decode(PNG, Base64.DEFAULT));
        tcast = new LoopbackTcastServer();
        tcast.put("tcl-tcast-webapp/v1/config/function", "{\"errorcode\":\"0\",\"data\":[{\"functionId\":\"ad\"},"
                + "{\"functionId\":\"tv_ads_switch_before\"},{\"functionId\":\"tv_ads_switch_after\"}]}");
        cast = Robolectric.buildService(CastService.class).create();
        TvHost.await(() -> AdManager.isAdEnabled(AdMultiScreenView.AdType.BEHIND));
    }

    @After
    public void tearDown() {
        cast.destroy();
        tcast.stop();
        ads.close();
    }

    /** The tcast home by quick jump with an ad asked for; its ad view's events to the ad screen are recorded on their way. */
    private MainActivity quickJumpWithAd(String material) {
        ads.put("/ads/ad/adDelivery", "{\"code\":100000,\"msg\":\"success\",\"timestamp\":\"1\",\"data\":{\"ad\":{"
                + "\"styleId\":\"new_duoping-shipin\",\"styleType\":\"I\",\"contentUrl\":\"" + ads.base() + material + "\","
                + "\"displayTime\":2}}}");
        Intent intent = new Intent("com.ralsadex.MultiScreenInteraction_TV.intent.action.ACTION_QUICK_JUMP")
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("EXTRA_SHOWN_AD", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).create();
        main.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                AdViewListener screen = (AdViewListener) f;
                ((AdMultiScreenView) v).setmAdViewListener(new AdViewListener() {
                    public void onAdLoaded() { events.add("loaded"); screen.onAdLoaded(); }
                    public void onAdFailed(int errorCode) { events.add("failed " + errorCode); screen.onAdFailed(errorCode); }
                    public void onAdClosed() { events.add("closed"); screen.onAdClosed(); }
                    public void onClickResult(boolean result, boolean extra) { screen.onClickResult(result, extra); }
                    public void onAdLoadExtra() { screen.onAdLoadExtra(); }
                    public void onClickImgDismiss() { screen.onClickImgDismiss(); }
                });
            }
        }, false);
        return main.start().postCreate(null).resume().visible().get();
    }

    private static Fragment adScreen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("PresentationAdFragment");
    }

    @Test
    public void castAdShowsTheServersImageAndClosesAfterItsTime() throws Exception {
        MainActivity main = quickJumpWithAd("/m/cast.png");
        ViewGroup layout = adScreen(main).getView().findViewById(com.ralsadex.adsdk.ui.R.id.adsdk_ui_rl_admultiscreen_ad);
        TvHost.await(() -> layout.getChildCount() > 0 && ((ImageView) layout.getChildAt(0)).getDrawable() != null);
        assertTrue(ads.requests.toString(), ads.received("/ads/ad/adDelivery"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_container).getVisibility());

        TvHost.await(() -> adScreen(main) == null);
        assertEquals("[loaded, closed]", events.toString());
    }

    @Test
    public void castAdWithoutItsImageFailsWith1007AndIsRemoved() throws Exception {
        MainActivity main = quickJumpWithAd("/m/missing.png");
        TvHost.await(() -> adScreen(main) == null);
        assertEquals("[failed 1007]", events.toString());
    }
}
