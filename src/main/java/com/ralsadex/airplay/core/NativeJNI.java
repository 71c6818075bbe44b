/*
 * Declares native entry points backed by the airplay library, which the static block loads when
 * the class is first used. Each create method returns a long handle that the matching run, get,
 * update and destroy calls take back. The cipher handle from createNativeCryptoCiphers is also an
 * input to the pairing and setup calls and to createNativeTCPDataServer, so it has to be created
 * before them.
 */
package com.ralsadex.airplay.core;

public final class NativeJNI {

    static {
        System.loadLibrary("airplay");
    }

    public static native long createNativeCryptoCiphers();
    public static native void destroyNativeCryptoCiphers(long cobjCiphers);
    public static native byte[] handleNativePairSetup(long cobjCiphers, byte[] clientPublicKey);
    public static native byte[] handleNativePairVerify(long cobjCiphers, byte[] clientPublicKey, boolean isRaop);
    public static native byte[] handleNativeFPSetup(long cobjCiphers, byte[] fpsetupRequestData);
    public static native void updateNativeCryptoCiphers(long cobjCiphers, byte[] key, byte[] iv);

    public static native long createNativeTCPDataServer(byte[] aESKey, long cobjCiphers, long cobjPlayerJNI);
    public static native void runNativeTCPDataServer(long cobjNativeTCPDataServer, Object objAirPlayConnectionBridge);
    public static native void destroyNativeTCPDataServer(long cobjNativeTCPDataServer);
    /**
     * The port getters take a server handle, so they apply only after the matching create call.
     */
    public static native int getNativeTCPDataServerPort(long cobjNativeTCPDataServer);

    public static native long createNativeUDPDataServer(byte[] aESKey, byte[] aESIV, int eKeyLength, boolean isMirroring, long cobjPlayerJNI);
    public static native void runNativeUDPDataServer(long cobjNativeUDPDataServer, Object objAirPlayConnectionBridge);
    public static native void destroyNativeUDPDataServer(long cobjNativeUDPDataServer);
    public static native int getNativeUDPDataServerControlPort(long cobjNativeUDPDataServer);
    public static native int getNativeUDPDataServerDataPort(long cobjNativeUDPDataServer);
}
