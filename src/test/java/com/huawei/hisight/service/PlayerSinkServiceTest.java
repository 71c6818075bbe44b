package com.huawei.hisight.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.huawei.castpluskit.ConnectRequestChoice;
import com.huawei.castpluskit.DisplayInfo;
import com.huawei.castpluskit.HiSightCapability;
import com.huawei.castpluskit.Event;
import com.huawei.castpluskit.IEventListener;
import com.huawei.castpluskit.IPlayerSink;
import com.huawei.castpluskit.ProjectionDevice;
import com.huawei.castpluskit.TrackControl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerSinkServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<Object[]> events = new LinkedBlockingQueue<>();
    private ServiceController<PlayerSinkService> controller;

    private final IEventListener listener = new IEventListener.Stub() {
        @Override
        public boolean onDisplayEvent(int eventId, DisplayInfo info) {
            return events.add(new Object[]{eventId, info});
        }

        @Override
        public boolean onEvent(Event event) {
            return events.add(new Object[]{event.getEventId(), null});
        }
    };

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private Object[] nextEvent() throws InterruptedException {
        Object[] event = events.poll(5, TimeUnit.SECONDS);
        assertNotNull("no event from the sink", event);
        return event;
    }

    private boolean transactSupportRemoteCtrl(IBinder binder) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(IPlayerSink.Stub.DESCRIPTOR);
            return binder.transact(IPlayerSink.Stub.TRANSACTION_getIsSupportRemoteCtrl, data, reply, 0);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Test
    public void boundClientNeedsThePermissionAndDrivesTheSessionThroughItsStates() throws Exception {
        controller = Robolectric.buildService(PlayerSinkService.class).create();
        IBinder binder = controller.get().onBind(new Intent());

        assertFalse(transactSupportRemoteCtrl(binder));
        shadowOf(app).grantPermissions("com.huawei.permission.HISIGHT_ACCESS");
        assertTrue(transactSupportRemoteCtrl(binder));

        IPlayerSink sink = IPlayerSink.Stub.asInterface(binder);
        assertTrue(sink.registerCallback(listener));
        ProjectionDevice phone = new ProjectionDevice("phone-7", "Phone", 1, "127.0.0.1", "127.0.0.1", 7236, new byte[16]);
        assertFalse(sink.connectDevice(new ProjectionDevice("", "bad", 1, "127.0.0.1", "127.0.0.1", 7236, null)));
        assertTrue(sink.connectDevice(phone));

        Object[] request = nextEvent();
        assertEquals(4012, request[0]);
        assertEquals("phone-7", ((DisplayInfo) request[1]).getProjectionDevice().getDeviceId());
        assertEquals(4003, nextEvent()[0]);
        assertEquals(4006, nextEvent()[0]);

        assertFalse(sink.play(new TrackControl("unknown")));
        assertTrue(sink.play(new TrackControl("phone-7")));
        assertEquals(4005, nextEvent()[0]);
        assertTrue(sink.pause(new TrackControl("phone-7")));
        assertEquals(4006, nextEvent()[0]);

        assertFalse(sink.recordLog(true));
        assertTrue(sink.disconnectDevice("phone-7"));
        assertEquals(4004, nextEvent()[0]);
        assertFalse(sink.disconnectDevice("phone-7"));
    }

    @Test
    public void aRejectedPhoneIsDisconnectedAndCapabilityIsOnlyTakenWhileDisconnected() throws Exception {
        controller = Robolectric.buildService(PlayerSinkService.class).create();
        IPlayerSink sink = IPlayerSink.Stub.asInterface(controller.get().onBind(new Intent()));
        assertTrue(sink.registerCallback(listener));
        assertTrue(sink.setCapability(new HiSightCapability(1280, 720, 1280, 720)));
        ProjectionDevice phone = new ProjectionDevice("phone-8", "Phone", 1, "127.0.0.1", "127.0.0.1", 7236, new byte[16]);
        assertTrue(sink.connectDevice(phone));
        assertEquals(4012, nextEvent()[0]);
        assertEquals(4003, nextEvent()[0]);
        assertEquals(4006, nextEvent()[0]);
        assertFalse(sink.setCapability(new HiSightCapability(640, 480, 640, 480)));

        assertTrue(sink.setConnectRequestChooseResult(new ConnectRequestChoice(0, phone)));
        assertEquals(4004, nextEvent()[0]);
        assertFalse(sink.play(new TrackControl("phone-8")));
        assertTrue(sink.setCapability(new HiSightCapability(640, 480, 640, 480)));
    }
}
