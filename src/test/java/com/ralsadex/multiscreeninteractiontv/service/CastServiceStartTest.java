package com.ralsadex.multiscreeninteractiontv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.ralsadex.MultiScreenInteraction_TV.TvHost;
import com.ralsadex.dlna.DlnaPhone;
import com.ralsadex.tcast.service.PrivateBG2FGService;
import com.ralsadex.tcast.service.ReceiverIntentService;
import com.ralsadex.tcast_tv.Phone;
import com.ralsadex.tcast_tv.TCastManager;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

/**
 * The TV boots: the manifest's boot receivers start the cast services, which bring the protocols up
 * on the TV's network interface, where a phone finds them: TCast takes a session, the DLNA renderer
 * answers an SSDP search with its description, and AirPlay is announced over mDNS.
 */
@RunWith(RobolectricTestRunner.class)
@Category(TvHost.FixedPorts.class)
public class CastServiceStartTest {

    @Test
    public void bootBringsTheCastProtocolsUpWhereAPhoneFindsThem() throws Exception {
        Application app = TvHost.boot();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TvHost.runStarted(app, CastService.class);
        TvHost.runStarted(app, ReceiverIntentService.class);
        TvHost.runStarted(app, PrivateBG2FGService.class);
        TvHost.runStarted(app, com.ralsadex.tcast.service.CastService.class);
        TvHost.await(() -> TCastManager.getInstance().getNetInfo() != null);
        String tv = TCastManager.getInstance().getNetInfo().ip;
        Phone.dial(tv).close();

        // SSDP: the search on the TV's network is answered with the renderer's description
        InetAddress address = InetAddress.getByName(tv);
        String location = DlnaPhone.locate(tv);
        try (InputStream description = new URL(location).openStream()) {
            String xml = new String(description.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(xml, xml.contains("urn:schemas-upnp-org:device:MediaRenderer:1") && xml.contains("AVTransport"));
        }

        // mDNS: AirPlay and its audio (RAOP) are announced with the same port and device id
        try (JmDNS phone = JmDNS.create(address, "phone")) {
            ServiceInfo airplay = resolve(phone, "_airplay._tcp.local.");
            ServiceInfo raop = resolve(phone, "_raop._tcp.local.");
            assertEquals(airplay.getPort(), raop.getPort());
            assertTrue(raop.getName().startsWith(airplay.getPropertyString("deviceid").replace(":", "") + "@"));
        }
    }

    /**
     * The phone's look-up of the type's first announced service, with its port and TXT record. The phone
     * asks again while none has come, as an announcement may pass before it listens, and a service that
     * the TV withdraws as its protocols settle resolves without its record.
     */
    public static ServiceInfo resolve(JmDNS phone, String type) {
        for (int i = 0; i < 10; i++) {
            for (ServiceInfo info : phone.list(type, 3000)) {
                if (info.getPort() > 0 && info.getPropertyNames().hasMoreElements()) {
                    return info;
                }
            }
        }
        return null;
    }
}
