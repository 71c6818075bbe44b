// Stand-in for the native AirPlay library (lib "airplay": FairPlay/pairing crypto, mirroring data servers): a Robolectric shadow of airplay NativeJNI; cipher handles only, no FairPlay keys, so pairing answers nothing.
package com.ralsadex.airplay.core;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicLong;

@Implements(value = NativeJNI.class, isInAndroidSdk = false)
public class ShadowNativeJNI {
    private static final AtomicLong NEXT = new AtomicLong(1);

    @Implementation
    protected static long createNativeCryptoCiphers() {
        return NEXT.getAndIncrement();
    }

    @Implementation
    protected static void destroyNativeCryptoCiphers(long cobjCiphers) {
    }

    @Implementation
    protected static byte[] handleNativePairSetup(long cobjCiphers, byte[] clientPublicKey) {
        return null;
    }

    @Implementation
    protected static byte[] handleNativePairVerify(long cobjCiphers, byte[] clientPublicKey, boolean isRaop) {
        return null;
    }

    @Implementation
    protected static byte[] handleNativeFPSetup(long cobjCiphers, byte[] fpsetupRequestData) {
        return null;
    }
}
