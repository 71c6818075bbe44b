/*
 * Builds one process-wide device identity: the app label as the default name, and a UUID derived
 * from the package's first-install time and the Android ID. getInstance creates it lazily with
 * double-checked locking on the volatile field, so the context from the first call is the one
 * kept. getName lets a "name" entry in the "dlna" preferences override the label.
 */
package com.ralsadex.dlna.confuse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.Random;
import java.util.UUID;

public class DeviceInfo {

    public volatile static DeviceInfo instance = null;
    public Context context;

    public String defaultName;
    public String uuid;

    @SuppressLint("HardwareIds")
    public DeviceInfo(Context context) {
        this.context = context.getApplicationContext();

        PackageManager pm = this.context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(this.context.getPackageName(), 0);
            defaultName = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
            String androidId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The install time seeds the random bytes, so the same install and Android ID give the
            // same UUID on each launch; a null Android ID only skips the OR step.
            uuid = generateUuid(packageInfo.firstInstallTime, (androidId == null)? null : androidId.getBytes()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, defaultName and uuid stay null.
            e.printStackTrace();
        }
    }

    static public DeviceInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo(context);
                }
            }
        }
        return instance;
    }

    public String getName() {
        return context.getSharedPreferences("dlna", Context.MODE_PRIVATE)
                .getString("name", defaultName);
    }

    public final UUID generateUuid(long seed, byte[] id) {
        // Derives a stable UUID from the seed, OR-ing in the given id bytes.
        Random rnd = new Random();
        rnd.setSeed(seed);

        byte proposedId[] = new byte[16];
        rnd.nextBytes(proposedId);

        // Only the first 16 id bytes are used, and OR can set bits but never clear them.
        if (id != null)
            for (int i = 0; i < id.length && i < 16; i++)
                proposedId[i] |= id[i];

        /*
         Set the version (4) and variant bits as described in RFC 4122.
        */
        proposedId[6] &= 0x0F;
        proposedId[6] |= 0x40;
        proposedId[8] &= 0x3F;
        proposedId[8] |= 0x80;

        int i = 0;
        long msb = 0;
        while (i < 8) {
            // Bytes 0-7 are packed big-endian into msb and bytes 8-15 into lsb; masking with 0xff
            // stops negative bytes from sign-extending.
            msb = (msb << 8) | (proposedId[i] & 0xff);
            i++;
        }

        long lsb = 0;
        while (i < 16) {
            lsb = (lsb << 8) | (proposedId[i] & 0xff);
            i++;
        }

        return new UUID(msb, lsb);
    }

}
