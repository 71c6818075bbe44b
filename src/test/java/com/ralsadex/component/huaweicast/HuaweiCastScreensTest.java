package com.ralsadex.component.huaweicast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.castpluskit.Event;
import com.ralsadex.component.huaweicast.databinding.HuaweicastActivityPinBinding;
import com.huawei.castpluskit.PlayerClient;
import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.component.middleware.media.IMediaSessionController;
import com.ralsadex.tcast.remote.server.CastBinderProvider;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Category(TvHost.FixedPorts.class)
public class HuaweiCastScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent own(Class<?> cls) {
        return new Intent(app, cls).setPackage(app.getPackageName());
    }

    @Test
    public void pinScreenShowsTheCodeAndClosesOnTheKitsEvent() {
        Intent intent = own(PinActivity.class).putExtra("pincode", "482913").putExtra("devicename", "Mate");
        ActivityController<PinActivity> pinController = Robolectric.buildActivity(PinActivity.class, intent).setup();
        PinActivity pin = pinController.get();
        assertEquals("Mate", ((TextView) pin.findViewById(R.id.device_name_textview)).getText().toString());
        LinearLayout group = pin.findViewById(R.id.cast_pin_group);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            shown.append(((TextView) group.getChildAt(i)).getText());
        }
        assertEquals("482913", shown.toString());
        // The screen's layout is the one its view binding describes.
        assertEquals("Mate", HuaweicastActivityPinBinding.bind(((android.view.ViewGroup) pin.findViewById(android.R.id.content))
                .getChildAt(0)).deviceNameTextview.getText().toString());
        assertFalse(pin.isFinishing());
        PlayerClient.getInstance().notifyEvent(new Event(4011));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pin.isFinishing());
        pinController.pause().stop().destroy();

        // Not addressed to this app, or with no PIN: the screen closes at once.
        assertTrue(Robolectric.buildActivity(PinActivity.class, new Intent(app, PinActivity.class)
                .putExtra("pincode", "1")).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(PinActivity.class, own(PinActivity.class)).setup().get().isFinishing());
    }

    @Test
    public void mirrorScreenShowsNetworkQualityAndBackTipAndObeysTheRemoteController() throws Exception {
        // the app's private service is the tcast CastService, bound through the manifest
        TvHost.boot();
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, own(PlayActivity.class)).setup();
        PlayActivity play = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(play.findViewById(R.id.HiSightSurfaceView), PlayActivity.mHiView);
        IMediaSessionController remote = CastBinderProvider.getInstance().getController();
        assertNotNull(remote);

        ImageView wlan = play.findViewById(R.id.huacast_wlan);
        app.sendBroadcast(new Intent(HuaCastService.BROADCAST_ACTION_NETWORK_QUALITY).putExtra("networkquality", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, wlan.getVisibility());
        assertTrue(wlan.getDrawable() instanceof AnimatedVectorDrawable);
        app.sendBroadcast(new Intent(HuaCastService.BROADCAST_ACTION_NETWORK_QUALITY).putExtra("networkquality", 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wlan.getDrawable() instanceof AnimatedVectorDrawable);
        app.sendBroadcast(new Intent(HuaCastService.BROADCAST_ACTION_NETWORK_QUALITY).putExtra("networkquality", -1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, wlan.getVisibility());
        assertEquals(app.getString(R.string.huaweicast_net_err_tips), ShadowToast.getTextOfLatestToast());

        // The first back press only shows the tip (the clock is past the 2 s window since boot).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(play.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(app.getString(R.string.huaweicast_cast_back_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(play.isFinishing());

        // The remote may not pause a mirror, but may stop it.
        remote.pause();
        assertEquals(app.getString(R.string.toast_voice_control_not_support), ShadowToast.getTextOfLatestToast());
        remote.stop();
        assertTrue(play.isFinishing());
        controller.pause().stop().destroy();
        assertNull(CastBinderProvider.getInstance().getController());
    }
}
