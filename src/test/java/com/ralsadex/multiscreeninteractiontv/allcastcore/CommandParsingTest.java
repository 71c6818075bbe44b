package com.ralsadex.multiscreeninteractiontv.allcastcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralsadex.allcast.sdk.api.CommandSessionInfo;
import com.ralsadex.multiscreeninteractiontv.ProtocolTestSupport;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.TCastHandleManager;
import com.ralsadex.multiscreeninteractiontv.service.CastService;
import com.ralsadex.tcast_tv_wrapper.data.HandleChangeCmd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.media.command.BaseCmd;
import app.media.command.ConnectCmd;
import app.media.command.MediaPlayCmd;
import app.media.command.PlayIndexSetCmd;

/** How CastService turns the phone's raw commands into the command classes its handlers read. */
@RunWith(RobolectricTestRunner.class)
public class CommandParsingTest {

    @Test
    public void commandsAreParsedUnknownAndBrokenOnesStillHandedOn() throws Exception {
        ProtocolTestSupport.registerPlayerService(RuntimeEnvironment.getApplication());
        CastService service = Robolectric.buildService(CastService.class).create().get();
        final List<BaseCmd> seen = new ArrayList<>();
        TCastHandleManager.getInstance().mHandleList.add(0, new CmdHandle() {
            @Override
            public boolean handle(int businessId, BaseCmd cmd) {
                seen.add(cmd);
                return true;
            }
        });
        for (String raw : new String[]{"134>>http://127.0.0.1/a.mp4->Clip", "159>>MyPhone>>0>>flag", "999>>x", "hello", "235>>first"}) {
            service.mServerObserver.onCommandSession(new CommandSessionInfo(CommandSessionInfo.PROTOCOL_TCAST,
                    CommandSessionInfo.TYPE_TCAST_CMD, 3, raw));
        }

        MediaPlayCmd play = (MediaPlayCmd) seen.get(0);
        assertEquals(134, play.cmdId);
        assertEquals("http://127.0.0.1/a.mp4", play.uri);
        assertEquals("Clip", play.name);
        HandleChangeCmd handshake = (HandleChangeCmd) seen.get(1);
        assertEquals(159, handshake.cmdId);
        assertEquals("MyPhone", handshake.phoneName);
        assertEquals("flag", handshake.uniqueFlag);
        assertTrue(seen.get(2) instanceof ConnectCmd);
        assertEquals(999, seen.get(2).cmdId);
        assertTrue(seen.get(3) instanceof ConnectCmd);
        assertEquals(-1, seen.get(3).cmdId);
        // A failed argument parse is logged; the command still goes on with its defaults.
        assertEquals(235, seen.get(4).cmdId);
        assertEquals(0, ((PlayIndexSetCmd) seen.get(4)).playIndex);
    }
}
