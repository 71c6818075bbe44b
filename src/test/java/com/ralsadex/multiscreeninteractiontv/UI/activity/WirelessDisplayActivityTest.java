package com.ralsadex.multiscreeninteractiontv.UI.activity;

import static com.ralsadex.MultiScreenInteraction_TV.TvHost.assertShown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.uicompat.TCLListSwitch;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class WirelessDisplayActivityTest {

    @Test
    public void switchStartsAndStopsMiracastOnlyWithWifi() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        WirelessDisplayActivity activity = Robolectric.buildActivity(WirelessDisplayActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TCLListSwitch mirrorSwitch = activity.binding.listSwitch;
        while (shadowOf(app).getNextStartedService() != null) { }
        // the screen's name, description, switch (off at first) and first tip are on screen
        assertShown(activity.findViewById(R.id.tv_name));
        assertShown(activity.findViewById(R.id.tv_description));
        assertShown(activity.findViewById(R.id.tv_tip));
        assertEquals(activity.getString(R.string.switch_off), mirrorSwitch.getTextContent().getText().toString());
        assertShown(mirrorSwitch.getTextContent());
        assertShown(activity.binding.rightTip.findViewById(R.id.tv_wireless_guide));

        // no Wi-Fi: the switch falls back to off and the Wi-Fi settings open
        press(mirrorSwitch, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(1, mirrorSwitch.getCurrentPosition());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        wifi.setWifiEnabled(true);
        press(mirrorSwitch, KeyEvent.KEYCODE_DPAD_LEFT);
        Intent start = TvHost.nextStartOf(app, "com.ralsadex.miracast.MiracastP2PService");
        assertEquals(app.getPackageName(), start.getComponent().getPackageName());
        assertEquals("START", start.getStringExtra("Command"));
        assertEquals(activity.getString(R.string.switch_on), mirrorSwitch.getTextContent().getText().toString());
        press(mirrorSwitch, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("STOP", TvHost.nextStartOf(app, "com.ralsadex.miracast.MiracastP2PService").getStringExtra("Command"));
    }

    private static void press(TCLListSwitch view, int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
