package com.ralsadex.tcast.provider;

import android.database.Cursor;
import android.net.Uri;

import com.ralsadex.tcast.database.NscreenDatabase;
import com.ralsadex.tcast.database.entity.CloudFunctionEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class CoreProviderTest {
    private static final String BASE = "content://com.ralsadex.MultiScreenInteraction_TV.coreprovider/";

    /** Room refuses queries on the main thread; a client's query arrives on a binder thread. */
    private static <T> T offMain(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void servesCloudFunctionsAndQrcodeFromTheDatabase() throws Exception {
        CoreProvider provider = Robolectric.setupContentProvider(CoreProvider.class,
                "com.ralsadex.MultiScreenInteraction_TV.coreprovider");
        NscreenDatabase db = NscreenDatabase.getInstance(RuntimeEnvironment.getApplication());
        offMain(() -> {
            db.getCloudFunctionDao().insert(new CloudFunctionEntity(7, "multiSink", 3, 2));
            db.getCloudFunctionDao().insert(new CloudFunctionEntity(8, "tv_ads_switch_before", 5, 1));
            return null;
        });

        try (Cursor all = offMain(() -> provider.query(Uri.parse(BASE + "cloud_functions"), null, null, null, null))) {
            assertEquals(2, all.getCount());
        }
        try (Cursor one = offMain(() -> provider.query(Uri.parse(BASE + "cloud_functions/8"), null, null, null, null))) {
            assertTrue(one.moveToFirst());
            assertEquals("tv_ads_switch_before", one.getString(one.getColumnIndexOrThrow("functionId")));
            assertEquals(5, one.getInt(one.getColumnIndexOrThrow("adDailyCount")));
        }
        try (Cursor qr = provider.query(Uri.parse(BASE + "qrcode"), null, null, null, null)) {
            assertTrue(qr.moveToFirst());
            String info = qr.getString(qr.getColumnIndexOrThrow("_qrcode"));
            assertTrue(info, info.contains("qrtype=4") && info.contains("channel=duopinghudong"));
        }
        try {
            provider.query(Uri.parse(BASE + "unknown"), null, null, null, null);
            fail("unknown uri served");
        } catch (IllegalArgumentException expected) {
            // the bare or unknown path is refused, as the provider says
        }
    }
}
