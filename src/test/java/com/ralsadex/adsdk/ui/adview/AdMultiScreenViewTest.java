package com.ralsadex.adsdk.ui.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemProperties;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.adsdk.server.StandInServer;
import com.ralsadex.adsdk.ui.R;
import com.ralsadex.adsdk.ui.base.AdViewListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdMultiScreenViewTest {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        SystemProperties.set("persist.url.adsdk", server.base() + "/ads");
        SystemProperties.set("persist.urltcl.adsdk", server.base() + "/ads");
        server.put("/ads/adConfig/config", "{\"status\":0,\"msg\":\"ok\",\"data\":{}}");
        server.put("/m/cast.png", Base64.decode(PNG, Base64.DEFAULT));
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void castAdShowsWithItsQrCodeAndReportsLoaded() throws Exception {
        server.put("/ads/ad/adDelivery", "{\"code\":100000,\"msg\":\"success\",\"timestamp\":\"1\",\"data\":{\"ad\":{"
                + "\"styleId\":\"pre-duopin-ad\",\"styleType\":\"I\",\"contentUrl\":\"" + server.base() + "/m/cast.png\","
                + "\"displayTime\":5,\"isQRCodeDynamic\":1,\"dynamicQRCode\":\"https://example.com/offer\",\"preTitle\":\"Scan for the offer\"}}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdMultiScreenView view = new AdMultiScreenView(host);
        host.setContentView(view);
        List<String> events = new CopyOnWriteArrayList<>();
        view.setmAdViewListener(new AdViewListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdFailed(int errorCode) { events.add("failed " + errorCode); }
            public void onAdClosed() { events.add("closed"); }
            public void onClickResult(boolean result, boolean extra) { }
            public void onAdLoadExtra() { }
            public void onClickImgDismiss() { }
        });

        view.show(AdMultiScreenView.AdType.FRONT);
        ImageView qr = view.findViewById(R.id.adsdk_ui_iv_admultiscreen_qrcode);
        long end = System.currentTimeMillis() + 20000;
        while ((events.isEmpty() || qr.getDrawable() == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("[loaded]", events.toString());
        assertNotNull("QR code drawn", qr.getDrawable());
        assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0);
        TextView title = view.findViewById(R.id.adsdk_ui_tv_admultiscreen_title);
        assertEquals("Scan for the offer", title.getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.adsdk_ui_rl_admultiscreen_qrcode).getVisibility());
    }
}
