package com.ralsadex.multiscreeninteractiontv.stringinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.multiscreeninteractiontv.allcastcore.cmd.InputMethodHandle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.InputMethodManager;
import com.ralsadex.multiscreeninteractiontv.control.KeyControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.media.command.MessageCmd;

@RunWith(RobolectricTestRunner.class)
public class TextInputTest {

    @Test
    public void keyboardBroadcastsReachTheAppAndTheImeIsSwitchedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        // The input manager is a process singleton; another test may have registered it already.
        InputMethodManager.getInstance().inputBroadcastReceiver = null;
        // The listener is set before the receiver exists, as the handlers do it.
        InputMethodManager.getInstance().setOnAssistInputListener(new InputMethodManager.OnAssistInputListener() {
            @Override
            public void onSnedInputMsg(String msg) {
                events.add("text:" + msg);
            }

            @Override
            public void onAvailable() {
                events.add("available");
            }

            @Override
            public void onUnavailable() {
                events.add("unavailable");
            }
        });
        InputMethodManager.getInstance().init(app).registerInputReceiver();

        Intent share = new Intent("com.ralsadex.multiscreeninteractiontv.stringinput.InputReceiver").putExtra("value", "abc");
        new InputReceiver().onReceive(app, share);
        // the app's BI report at start-up may come first: the keyboard's start is found by its service
        Intent start = TvHost.startOf(app, SoftKeyboard.class);
        assertEquals("abc", start.getStringExtra("value"));

        SoftKeyboard keyboard = Robolectric.buildService(SoftKeyboard.class, start).create().get();
        keyboard.onBindInput();
        keyboard.onUnbindInput();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("available", "unavailable"), events);

        String pad = app.getPackageName() + "/com.ralsadex.multiscreeninteractiontv.stringinput.SoftKeyboard";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.example/.LatinIME");
        KeyControl.storeDefaultInputMethod(app);
        KeyControl.swithToPadInputMethod(app);
        assertEquals(pad, Settings.Secure.getString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
        KeyControl.swithToDefalutInputMethod(app);
        assertTrue(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD).endsWith("LatinIME"));
    }

    @Test
    public void eachTextFromThePhoneKeepsThePadForAFullCountdown() {
        Application app = RuntimeEnvironment.getApplication();
        String pad = app.getPackageName() + "/com.ralsadex.multiscreeninteractiontv.stringinput.SoftKeyboard";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.example/.LatinIME");
        MessageCmd text = new MessageCmd();
        text.cmdId = 155;
        text.message = "abc";
        InputMethodHandle handle = new InputMethodHandle();
        // a second text after the first countdown has switched the pad off
        for (int i = 0; i < 2; i++) {
            handle.handle(1, text);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(pad, Settings.Secure.getString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertTrue(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD).endsWith("LatinIME"));
        }
    }
}
