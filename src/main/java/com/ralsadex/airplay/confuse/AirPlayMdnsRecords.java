/*
 * Builds the mDNS service records that advertise this device as an AirPlay receiver and a RAOP
 * audio receiver, and holds the identity values both records share. A process-wide instance comes
 * from getInstance. Its constructor generates a random 32-byte key whose hex form is the pk value
 * of both records, and derives a stable pairing UUID from the install time and the Android ID. The
 * advertised name comes from the "airplay" preferences, falls back to the app label, and is
 * truncated and dot-escaped before use. Getters expose fixed protocol values and preference-backed
 * video settings.
 */
package com.ralsadex.airplay.confuse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import javax.jmdns.ServiceInfo;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

public class AirPlayMdnsRecords {
    /**
     * Published through double-checked locking in getInstance; volatile makes the fully built
     * object visible to other threads.
     */
    public volatile static AirPlayMdnsRecords instance;
    public Context appContext;
    public String airPlayPublicKey;
    public String raopPublicKey;
    public String appName;
    public String deviceId;
    public String pairingId;
    public String deviceHash;
    /**
     * Filled with 32 random bytes in the constructor; getSecretKey returns this same array, so
     * callers share it.
     */
    public byte[] secretKey = new byte[32];

    /**
     * Besides building the record, this stores deviceId in the field, so getDeviceId returns null
     * until this has been called; buildRaopRecord does not set it.
     */
    public ServiceInfo buildAirPlayRecord(int port, String deviceId) {
        HashMap<String, String> attr = new HashMap<>(16);
        this.deviceId = deviceId;
        attr.put("deviceid", deviceId);
        attr.put("features", "0x527FFFF7,0x1E");
        attr.put("model", "AppleTV3,1");
        attr.put("srcvers", "220.68");
        attr.put("pw", "false");
        attr.put("flags", "0x4");
        attr.put("vv", "2");
        attr.put("pk", airPlayPublicKey);
        attr.put("pi", pairingId);
        String serviceName = getDeviceName();
        // The 63-character cut is applied to the raw name, before dots are escaped.
        if (serviceName != null && serviceName.length() > 63)
            serviceName = serviceName.substring(0, 63);
        // A null name (no preference and no app label) becomes the empty string here, since
        // escapeDots returns "" for null.
        serviceName = escapeDots(serviceName);
        return ServiceInfo.create("_airplay._tcp.local", serviceName, "", port, 0, 0, false, attr);
    }

    public ServiceInfo buildRaopRecord(int port, String deviceId) {
        HashMap<String, String> attr = new HashMap<>(32);
        attr.put("txtvers", "1");
        attr.put("ch", "2");
        attr.put("cn", "0,1,2,3");
        attr.put("da", "true");
        attr.put("et", "0,3,5");
        attr.put("md", "0,1,2");
        attr.put("pw", "false");
        attr.put("sv", "false");
        attr.put("sr", "44100");
        attr.put("ss", "16");
        attr.put("tp", "UDP");
        attr.put("vn", "65537");
        attr.put("vs", "220.68");
        attr.put("am", "AppleTV3,1");
        attr.put("sf", "0x4");
        attr.put("vv", "2");
        attr.put("ft", "0x527FFFF7,0x1E");
        attr.put("pk", raopPublicKey);
        String serviceName = getDeviceName();
        if (serviceName != null && serviceName.length() > 63)
            serviceName = serviceName.substring(0, 63);
        // The RAOP instance name is the device ID without colons, then "@", then the name; for
        // example "AB:CD:EF:12:34:56" and "Living Room" give "ABCDEF123456@Living Room".
        serviceName = deviceId.replace(":", "") + "@" + escapeDots(serviceName);
        return ServiceInfo.create("_raop._tcp.local", serviceName, "", port, 0, 0, false, attr);
    }

    /**
     * Both records advertise the same hex key, since raopPublicKey is assigned the same string as
     * airPlayPublicKey.
     */
    @SuppressLint({"TrulyRandom", "HardwareIds"})
    public AirPlayMdnsRecords(Context context) {
        appContext = context.getApplicationContext();

        SecureRandom random = new SecureRandom();
        random.nextBytes(secretKey);
        airPlayPublicKey = HexDump.toHexString(secretKey);
        raopPublicKey = airPlayPublicKey;

        PackageManager packageManager = appContext.getPackageManager();
        try {
            PackageInfo appInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
            // ApplicationName
            appName = packageManager.getApplicationLabel(appInfo.applicationInfo).toString();
            // UUID
            String androidID = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            // firstInstallTime seeds the generator, so the UUID stays the same across launches
            // until the app is reinstalled or the Android ID changes.
            deviceHash =  generateUuid(appInfo.firstInstallTime, androidID == null ? null : androidID.getBytes()).toString();
            pairingId = deviceHash;
        } catch (PackageManager.NameNotFoundException ne) {
            // If the package lookup fails, appName, deviceHash and pairingId stay null, so the
            // AirPlay record carries a null pi and getDeviceName falls back to null.
            ne.printStackTrace();
        }

    }

    /**
     * Only the first caller's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static AirPlayMdnsRecords getInstance(Context context) {
        if (instance == null) {
            synchronized (AirPlayMdnsRecords.class) {
                if (instance == null) {
                    instance = new AirPlayMdnsRecords(context);
                }
            }
        }
        return instance;
    }

    // "deviceid":"AB:CD:EF:12:34:56"
    public String getDeviceId() {
        return deviceId;
    }

    // "pi":"xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx"
    public String getDeviceHash() {
        return deviceHash;
    }

    public byte[] getSecretKey() {
        return secretKey;
    }

    /**
     * Returns input with each '.' replaced by backslash-dot, so "My.TV" becomes "My\.TV"; null and
     * "" both yield "". The loop copies the text between dots and, once indexOf finds no further
     * dot, appends the remainder and stops.
     */
    public final String escapeDots(String input) {
        final String replacedMarks = "\\.";
        String out = "";
        if (input != null) {
            int prevIndex = 0, index = 0;
            while (index < input.length()) {
                if ((index = input.indexOf('.', prevIndex)) < 0) {
                    out += input.substring(prevIndex);
                    break;
                }
                if (index == 0) {
                    out += replacedMarks;
                } else {
                    out += input.substring(prevIndex, index) + replacedMarks;
                }
                prevIndex = index + 1;
            }
        }
        return out;
    }

    /**
     * Seeds java.util.Random with timestamp, so equal timestamps give equal base bytes, then ORs
     * in at most the first 16 bytes of ssidBytes.
     */
    public final UUID generateUuid(long timestamp, byte[] ssidBytes) {
        Random random = new Random();
        random.setSeed(timestamp);
        byte[] randomBits = new byte[128 / Byte.SIZE];
        random.nextBytes(randomBits);
        if (ssidBytes != null) {
            for (int i = 0; i < ssidBytes.length && i < randomBits.length; i++) {
                randomBits[i] |= ssidBytes[i];
            }
        }
        // Sets the high nibble of byte 6 to 4 and the top two bits of byte 8 to 10, marking the
        // value as a version 4, RFC 4122 variant UUID.
        randomBits[6] &= 0x0f;
        randomBits[6] |= 0x40;
        randomBits[8] &= 0x3f;
        randomBits[8] |= 0x80;
        long msb = 0, lsb = 0;
        // Packs bytes 0 to 7 big-endian into the high 64 bits and bytes 8 to 15 into the low 64
        // bits; masking with 0xff stops negative bytes from sign-extending.
        for (int i = 0; i < 8; i++) {
            msb = ((msb << 8) | (((long) randomBits[i]) & 0xff));
        }
        for (int i = 8; i < 16; i++) {
            lsb = ((lsb << 8) | (((long) randomBits[i]) & 0xff));
        }
        return new UUID(msb, lsb);
    }

    public String getUserAgent() {
        return "AirTunes/220.68";
    }

    /**
     * Parses two hex words and combines them into one 64-bit mask: the first word forms the low 32
     * bits, and the second is shifted into bits 32 and up, so "0x1E" contributes 0x1E << 32.
     */
    public long getFeatureFlags() {
        String ft = "0x5A7FFFF7,0x1E";
        String[] tmp = ft.split(",");
        return Long.parseLong(tmp[0].substring(2), 16) + (Long.parseLong(tmp[1].substring(2), 16) << 32);
    }

    public int getVersion() {
        // srcvers=220.68
        // vs=220.68
        // vn=65537
        // vv=2
        return Integer.parseInt("2");
    }

    /**
     * Parses "4" as hex, giving 4, the same value advertised as flags and sf.
     */
    public int getStatusFlags() {
        return Integer.parseInt("4", 16);
    }

    public int getAudioSampleRate() {
        return Integer.parseInt("44100");
    }

    /**
     * Each preference getter reads the "airplay" shared preferences on every call, so changes take
     * effect without recreating the instance; the defaults are 30 fps and 1920x1080.
     */
    public int getMaxFps() {
        return appContext.getSharedPreferences("airplay", Context.MODE_PRIVATE).getInt("max_fps", 30);
    }

    public int getResolutionWidth() {
        return appContext.getSharedPreferences("airplay", Context.MODE_PRIVATE).getInt("resolution_width", 1920);
    }

    public int getResolutionHeight() {
        return appContext.getSharedPreferences("airplay", Context.MODE_PRIVATE).getInt("resolution_height", 1080);
    }

    /**
     * Falls back to the app label read in the constructor, which may be null.
     */
    public String getDeviceName() {
        return appContext.getSharedPreferences("airplay", Context.MODE_PRIVATE).getString("name", appName);
    }
}
