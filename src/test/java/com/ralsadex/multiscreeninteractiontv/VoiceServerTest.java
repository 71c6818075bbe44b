package com.ralsadex.multiscreeninteractiontv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import com.ralsadex.multiscreeninteractiontv.httpserver.TCLDeviceManager;

import com.ralsadex.MultiScreenInteraction_TV.TvHost;

import org.junit.After;
import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The phone streams its microphone PCM to port 4332; the TV keeps it as a 16 kHz mono WAV for the
 * assistant.
 */
@RunWith(RobolectricTestRunner.class)
@Category(TvHost.FixedPorts.class)
public class VoiceServerTest {

    @After
    public void tearDown() {
        SaudioserverManager.getInstance().stopSaudioserver();
    }

    @Test
    public void connectedPhonesPcmIsSavedAsWav() throws Exception {
        File wav = startServerWithAssistant();

        byte[] pcm = new byte[1000];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) i;
        }
        try (Socket phone = new Socket("127.0.0.1", 4332)) {
            OutputStream out = phone.getOutputStream();
            out.write(pcm);
            out.flush();
        }
        for (int i = 0; i < 400 && wav.length() != 44 + pcm.length; i++) {
            Thread.sleep(50);
        }
        byte[] data = Files.readAllBytes(wav.toPath());
        assertEquals(44 + pcm.length, data.length);
        assertEquals("RIFF", new String(data, 0, 4, StandardCharsets.US_ASCII));
        assertEquals("WAVE", new String(data, 8, 4, StandardCharsets.US_ASCII));
        assertEquals(16000, (data[24] & 0xff) | (data[25] & 0xff) << 8 | (data[26] & 0xff) << 16);
        for (int i = 0; i < pcm.length; i++) {
            assertTrue(data[44 + i] == pcm[i]);
        }
    }

    /** The assistant's window never takes the focus after a recording: the phone's next one is still taken. */
    @Test
    public void nextRecordingIsTakenWhenTheAssistantNeverShows() throws Exception {
        File wav = startServerWithAssistant();
        for (int size : new int[]{1000, 2000}) {
            try (Socket phone = new Socket("127.0.0.1", 4332)) {
                phone.getOutputStream().write(new byte[size]);
            }
            for (int i = 0; i < 200 && wav.length() != 44 + size; i++) {
                Thread.sleep(50);
            }
            assertEquals(44 + size, wav.length());
            // a minute passes with the focus elsewhere
            for (int i = 0; i < 60; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        }
    }

    /** Starts the voice server on a TV with the assistant, for a phone at 127.0.0.1; the WAV file that it writes. */
    private static File startServerWithAssistant() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo assistant = new PackageInfo();
        assistant.packageName = Saudioserver.ASSISTANTPACKAGE;
        shadowOf(app.getPackageManager()).installPackage(assistant);
        TCLDeviceManager.getInstance().init();
        TCLDeviceManager.getInstance().addIp("127.0.0.1");
        SaudioserverManager.getInstance().startSaudioserver(app);
        shadowOf(Looper.getMainLooper()).idle();
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : app.getFilesDir();
        return new File(dir, "recordAudio.wav");
    }
}
