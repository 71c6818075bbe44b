package com.hpplay.sdk.sink.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.hpplay.sdk.sink.SinkTestSdk;
import com.hpplay.sdk.sink.api.Option;
import com.hpplay.sdk.sink.business.BusinessActivity;
import com.hpplay.sdk.sink.business.BusinessEntity;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.controller.PlayerMenuController;
import com.hpplay.sdk.sink.business.widget.CircleProgress;
import com.hpplay.sdk.sink.feature.IMediaPlayerCallback;
import com.hpplay.sdk.sink.feature.PlayInfo;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.LelinkCastImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerScreenViewsTest {
    private LelinkCastImpl sdk;

    /** A fresh SDK, set up as the module loader and the daemon do, on a TV with Wi-Fi. */
    @Before
    public void startSdk() throws Exception {
        SinkTestSdk.fresh();
        sdk = SinkTestSdk.start(RuntimeEnvironment.getApplication());
    }

    /** The player screen of a video the phone at 192.168.1.30 pushed. */
    private BusinessActivity playerScreen() throws Exception {
        String session = "session-" + System.nanoTime();
        return SinkTestSdk.castScreen(RuntimeEnvironment.getApplication(),
                SinkTestSdk.pushedVideo(session, "http://127.0.0.1:9/video" + session + ".mp4"));
    }

    private static void press(BusinessActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PlayerSetFragment shownMenu(BusinessActivity activity) {
        activity.getFragmentManager().executePendingTransactions();
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof PlayerSetFragment && f.isVisible()) {
                return (PlayerSetFragment) f;
            }
        }
        return null;
    }

    @Test
    public void menuKeyOnPlayerScreenOpensTheMenuTheHostEnabledAndBackClosesIt() throws Exception {
        // the host shows only the secondary player menu (LelinkCast.showMenu(2))
        assertEquals(0, sdk.setOption(Option.LEBO_OPTION_22, 2));
        BusinessActivity activity = playerScreen();

        press(activity, KeyEvent.KEYCODE_MENU);
        PlayerSetFragment menu = shownMenu(activity);
        assertNotNull(menu);
        assertTrue(menu.mMenuController instanceof PlayerMenuController);
        assertEquals(View.VISIBLE, menu.mMenuController.getVisibility());

        press(activity, KeyEvent.KEYCODE_BACK);
        assertNull(shownMenu(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void menuKeyOpensNothingWhenTheHostTurnedBothMenusOff() throws Exception {
        assertEquals(0, sdk.setOption(Option.LEBO_OPTION_22, 3));
        BusinessActivity activity = playerScreen();
        press(activity, KeyEvent.KEYCODE_MENU);
        assertNull(shownMenu(activity));
    }

    @Test
    public void tipPanelOfThePlayerScreenShowsTheTextAndItsButtonClosesIt() throws Exception {
        BusinessActivity activity = playerScreen();
        BusinessEntity entity = BusinessManager.getInstance().getBusinessEntity();
        entity.show(activity, "Title", "Network is slow", "OK");
        View panel = (View) entity.getTitleView().getParent();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Network is slow", entity.getContentView().getText().toString());
        ((android.view.ViewGroup) panel).getChildAt(3).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** A loading ring shown on the player screen asks for its next frame as it draws, so it keeps spinning. */
    @Test
    public void loadingRingOnThePlayerScreenAsksForItsNextFrame() throws Exception {
        BusinessActivity activity = playerScreen();
        CircleProgress ring = new CircleProgress(activity);
        ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).addView(ring, 100, 100);
        shadowOf(Looper.getMainLooper()).idle();
        ring.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888)));
        assertTrue(ring.isDirty());
    }

    /** A pushed video whose player screen waits for the service agreement the host turned on. */
    private BusinessActivity agreementScreen() throws Exception {
        assertEquals(0, sdk.setOption(65605, 1));
        BusinessActivity activity = playerScreen();
        assertTrue(BusinessManager.getInstance().getBusinessEntity().isAgreementShow());
        return activity;
    }

    @Test
    public void okOnTheServiceAgreementLetsTheCastPlay() throws Exception {
        BusinessActivity activity = agreementScreen();
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(BusinessManager.getInstance().getBusinessEntity().isAgreementShow());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backOnTheServiceAgreementDeclinesAndEndsTheCast() throws Exception {
        BusinessActivity activity = agreementScreen();
        press(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAppsPlayerCallbackHearsThePushedVideoStart() throws Exception {
        final java.util.List<String> started = new java.util.ArrayList<>();
        assertEquals(0, sdk.setOption(Option.LEBO_OPTION_101, new IMediaPlayerCallback() {
            public void onStart(String key) { started.add(key); }
            public void onStop(String key, int position) { }
            public void onVideoSizeChange(String key, PlayInfo info) { }
            public void onSeekTo(String key, int from, int to) { }
        }));
        playerScreen();
        OutParameters out = BusinessManager.getInstance().getOutParameters();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(out.url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        SinkTestSdk.showSurface();
        assertEquals(java.util.Collections.singletonList(out.getKey()), started);
        assertEquals(0, sdk.setOption(Option.LEBO_OPTION_101, (Object) null));
    }
}
