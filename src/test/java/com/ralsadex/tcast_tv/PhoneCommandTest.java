package com.ralsadex.tcast_tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;

import com.ralsadex.allcast.sdk.api.CommandSessionInfo;
import com.ralsadex.multiscreeninteractiontv.ProtocolTestSupport;
import com.ralsadex.multiscreeninteractiontv.SaudioserverManager;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.SessionInfoManager;
import com.ralsadex.multiscreeninteractiontv.service.CastService;
import com.ralsadex.tcast_tv.config.NetInfo;
import com.ralsadex.tcast_tv.config.TCastConfigOption;
import com.ralsadex.tcast_tv.tcp.api.AbsTCastListener;
import com.ralsadex.tcast_tv.tcp.api.ITCastListener;
import com.ralsadex.tcast_tv.tcp.bean.ConnectionInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A phone (this test's client) talks to the TV's TCast session server on 127.0.0.1:6553. The
 * session events are relayed to CastService's observer the way the allcast service relays them.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCommandTest {

    @After
    public void tearDown() {
        TCastManager.getInstance().close(null);
        SaudioserverManager.getInstance().stopSaudioserver();
    }

    @Test
    public void handshakeAndTextReachTheirHandlers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProtocolTestSupport.registerPlayerService(app);
        CastService service = Robolectric.buildService(CastService.class).create().get();
        String ime = app.getPackageName() + "/com.ralsadex.multiscreeninteractiontv.stringinput.SoftKeyboard";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime);

        TCastManager manager = TCastManager.getInstance();
        manager.setConfigOption(new TCastConfigOption.Builder().deviceName("TV").build());
        manager.setNetInfo(new NetInfo("127.0.0.1", "", "", "", null));
        final int[] businessId = {0};
        ITCastListener listener = new AbsTCastListener() {
            @Override
            public void onSessionConnect(ConnectionInfo info) {
                businessId[0] = info.businessId;
                relay(service, new CommandSessionInfo(CommandSessionInfo.PROTOCOL_TCAST,
                        CommandSessionInfo.TYPE_TCAST_CONNECT, info.businessId), info.ip);
            }

            @Override
            public void onCmdReceive(ConnectionInfo info, String cmd) {
                relay(service, new CommandSessionInfo(CommandSessionInfo.PROTOCOL_TCAST,
                        CommandSessionInfo.TYPE_TCAST_CMD, info.businessId, cmd), info.ip);
            }
        };
        SessionServerTest.startServer(manager, listener);

        try (Socket phone = new Socket("127.0.0.1", 6553)) {
            DataOutputStream out = new DataOutputStream(phone.getOutputStream());
            send(out, "159>>MyPhone>>0>>phone-1");
            SessionServerTest.await(() -> {
                SessionInfoManager.SessionInfo info = SessionInfoManager.getInstance().getSessionInfo(businessId[0]);
                return info != null && "MyPhone".equals(info.phonename);
            });
            send(out, "155>>hello tv");
            SessionServerTest.await(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                for (Intent i : shadowOf(app).getBroadcastIntents()) {
                    if ("com.ralsadex.input.send.charset".equals(i.getAction())) {
                        return "hello tv".equals(i.getStringExtra("value"));
                    }
                }
                return false;
            });
        }
        assertEquals("phone-1", SessionInfoManager.getInstance().getSessionInfo(businessId[0]).uniqueFlag);
    }

    private static void relay(CastService service, CommandSessionInfo info, String ip) {
        info.ip = ip;
        try {
            service.mServerObserver.onCommandSession(info);
        } catch (RemoteException e) {
            throw new AssertionError(e);
        }
    }

    private static void send(DataOutputStream out, String cmd) throws Exception {
        byte[] b = cmd.getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
        out.flush();
    }
}
