/*
 * Java bindings to a native library named "dlna" that creates and destroys a UPnP network object,
 * starts and stops a media renderer on it, and sends playback events to it. The object is held as
 * a long handle, and strings travel as byte arrays.
 */
package com.ralsadex.dlna.core;

public final class NativeJNI {

	public static native long createNativeUPnPNetwork(byte[] archivePath);

	public static native void destroyNativeUPnPNetwork(long nativeObject);

	public static native void startNativeDMR(long nativeObject, Object jniObject, byte[] deviceDescriptionFileSubPath,
			byte[] localHostAddress, int devicePort, int spfVersionMajor, int spfVersionMinor);

	public static native void stopNativeDMR(long nativeObject);

	public static native void deliverPlaybackEventForDMR(long nativeObject, int deviceNumber, int eventNumber);
	
	static {
		// This runs once, when the class is first initialized, so the library is loaded before any
		// native method above can be called; if it cannot be found, an UnsatisfiedLinkError is
		// thrown.
		System.loadLibrary("dlna");
	}
}
