package com.ralsadex.ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemProperties;

import org.robolectric.RuntimeEnvironment;

import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.adsdk.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdMaterialManagerTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        SystemProperties.set("persist.url.adsdk", server.base() + "/ads");
        SystemProperties.set("persist.urltcl.adsdk", server.base() + "/ads");
        app = RuntimeEnvironment.getApplication();
        server.put("/ads/adConfig/config", "{\"status\":0,\"msg\":\"ok\",\"data\":{}}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static String delivery(String styleId, String contentUrl, String exposeUrl) {
        return delivery(styleId, contentUrl, exposeUrl, "2099-01-01 00:00:00", "");
    }

    private static String delivery(String styleId, String contentUrl, String exposeUrl, String expireTime, String sign) {
        return "{\"code\":100000,\"msg\":\"success\",\"timestamp\":\"1\",\"data\":{\"dspType\":\"0\",\"ad\":{"
                + "\"styleId\":\"" + styleId + "\",\"styleType\":\"I\",\"ideaContentId\":\"idea-1\","
                + "\"contentUrl\":\"" + contentUrl + "\",\"expireTime\":\"" + expireTime + "\","
                + "\"contentSign\":\"" + sign + "\",\"exposeAddress\":[\"" + exposeUrl + "\"]}}}";
    }

    private ArrayList<AdsInfo> load(String adId, int[] code) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ArrayList<ArrayList<AdsInfo>> got = new ArrayList<>();
        AdMaterialManager.getInstance(app).loadAd(adId, new AdMaterialManager.AdLoadListener() {
            @Override
            public void loadCompleted(String adPosition, int retcode, ArrayList<AdsInfo> list) {
                code[0] = retcode;
                got.add(list);
                done.countDown();
            }
        });
        assertTrue("ad load finished", done.await(20, TimeUnit.SECONDS));
        return got.get(0);
    }

    @Test
    public void downloadedMaterialMustBeSignedRightAndUnexpired() throws Exception {
        android.os.Environment.getDataDirectory().mkdirs();
        server.put("/ads/common/rsaPublicKey", "{\"code\":1,\"msg\":\"no key\"}");
        String[][] cases = {
                {"dl_plain", "2099-01-01 00:00:00", ""},
                {"dl_badsign", "2099-01-01 00:00:00", "bm90IGEgc2lnbmF0dXJl"},
                {"dl_expired", "2000-01-01 00:00:00", ""},
        };
        ArrayList<ArrayList<AdsInfo>> results = new ArrayList<>();
        for (String[] c : cases) {
            server.put("/m/" + c[0] + ".png", new byte[]{1, 2, 3, 4});
            server.put("/ads/ad/adDelivery", delivery(c[0], server.base() + "/m/" + c[0] + ".png", server.base() + "/pv/" + c[0], c[1], c[2]));
            int[] code = {-1};
            results.add(load(c[0], code));
        }
        assertEquals(1, results.get(0).size());
        assertTrue(new java.io.File(results.get(0).get(0).mAdFileOutputPath).length() == 4);
        assertTrue("bad signature rejected", results.get(1) == null || results.get(1).isEmpty());
        assertTrue("expired material rejected", results.get(2) == null || results.get(2).isEmpty());
    }

    @Test
    public void materialTheServerLacksIsNotInstalledAsAnEmptyFile() throws Exception {
        android.os.Environment.getDataDirectory().mkdirs();
        server.put("/ads/common/rsaPublicKey", "{\"code\":1,\"msg\":\"no key\"}");
        server.put("/ads/ad/adDelivery", delivery("dl_missing", server.base() + "/m/dl_missing.png", server.base() + "/pv/dl_missing"));
        ArrayList<AdsInfo> got = load("dl_missing", new int[]{-1});
        assertTrue("no ad without its material: " + got, got == null || got.isEmpty());
    }

    @Test
    public void clickOpensTheAdvertisedAppOrItsMarketPage() throws Exception {
        String adId = "click_test";
        DownloadController.set(adId, false);
        server.put("/ads/ad/adDelivery", "{\"code\":100000,\"msg\":\"success\",\"timestamp\":\"1\",\"data\":{\"ad\":{"
                + "\"styleId\":\"" + adId + "\",\"styleType\":\"I\",\"contentUrl\":\"" + server.base() + "/m/c.png\","
                + "\"clickEvent\":{\"actionType\":1,\"clickAddress\":[\"" + server.base() + "/click/1\"],"
                + "\"actionUrl\":{\"packageName\":\"com.example.shop\",\"activityName\":\"com.example.shop.Detail\","
                + "\"extraMap\":[{\"key\":\"id\",\"type\":\"int\",\"value\":\"42\"}]}}}}}");
        AdsInfo ad = load(adId, new int[]{-1}).get(0);
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        boolean[] jumped = new boolean[1];
        com.ralsadex.adsdk.callback.AdClickListener listener = new com.ralsadex.adsdk.callback.AdClickListener() {
            @Override
            public void onShow(android.app.Dialog dlg) {
            }

            @Override
            public void onPageJump(boolean isSuccess, boolean isSpecial) {
                jumped[0] = isSuccess;
            }

            @Override
            public void onBack() {
            }
        };

        AdMaterialManager.getInstance(app).performPreviousClick(activity, ad, listener);
        android.content.Intent market = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("not installed: the market's page of the app", "com.ralsadex.appmarket2", market.getComponent().getPackageName());
        assertEquals("com.example.shop", market.getStringExtra("apkpkgname"));

        android.content.pm.PackageInfo shop = new android.content.pm.PackageInfo();
        shop.packageName = "com.example.shop";
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).installPackage(shop);
        AdMaterialManager.getInstance(app).performPreviousClick(activity, ad, listener);
        android.content.Intent started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertTrue(jumped[0]);
        assertEquals("com.example.shop.Detail", started.getComponent().getClassName());
        assertEquals(42, started.getIntExtra("id", 0));

        AdMaterialManager.getInstance(app).uploadClickPv(ad);
        long end = System.currentTimeMillis() + 10000;
        while (!server.received("/click/1") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(server.requests.toString(), server.received("/click/1"));
    }

    @Test
    public void anAdsExposureGoesOutThroughItsOwnPluginAfterAnotherSpotLoadsAHuanAd() throws Exception {
        DownloadController.set("pv_tcl", false);
        DownloadController.set("pv_huan", false);
        server.put("/ads/ad/adDelivery", delivery("pv_tcl", server.base() + "/m/t.png", server.base() + "/pv/tcl"));
        AdsInfo ad = load("pv_tcl", new int[]{-1}).get(0);
        server.put("/ads/ad/adDelivery", delivery("pv_huan", server.base() + "/m/h.png", server.base() + "/pv/huan").replace("\"dspType\":\"0\"", "\"dspType\":1"));
        load("pv_huan", new int[]{-1});

        AdMaterialManager.getInstance(app).uploadPV(ad);
        long end = System.currentTimeMillis() + 10000;
        while (!server.received("/pv/tcl") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue("the TCL ad's exposure URL as the server gave it: " + server.requests, server.requests.contains("GET /pv/tcl "));
    }

    @Test
    public void bootAdIsSkippedForVipUsers() throws Exception {
        server.put("/ads/adConfig/config", "{\"status\":0,\"msg\":\"ok\",\"data\":{\"isVip\":\"true\"}}");
        server.put("/ads/ad/adDelivery", delivery("kaiji", server.base() + "/m/boot.png", server.base() + "/pv/boot"));
        SystemProperties.set("sys.bootadservice.running", "end");
        try {
            int[] code = {-1};
            load("kaiji", code);
            assertEquals(106, code[0]);
            assertTrue(server.received("/ads/adConfig/config"));
            assertTrue("no ad requested", !server.received("/ads/ad/adDelivery"));
        } finally {
            SystemProperties.set("sys.bootadservice.running", "");
        }
    }
}
