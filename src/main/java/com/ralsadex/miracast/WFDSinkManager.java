/*
 * Manages Miracast sink sessions for one application context. A launch call builds a
 * WFDSinkFragment or a WFDSinkFloatingWindow for a source's ip, port and mac, and adds it to a
 * not-shown list. It then starts the anchor activity or the anchor service with that object's
 * hashCode as an intent extra. queryNotShownFragment and queryNotShownFloatingWindow take an
 * object back out by that hashCode, and put2FragmentMap and put2FloatingWindowMap register objects
 * by mac. Lookups, teardown and the ip/mac mapping read only those two maps.
 */
package com.ralsadex.miracast;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ralsadex.miracast.confuse.SystemPropertyReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WFDSinkManager {
    /**
     * Intent extra keys. The _HashCode keys carry the hashCode of a queued object, which the query
     * methods match against. The _Type keys carry FRAGMENT_MIRACAST or FLOATINGWINDOW_MIRACAST.
     */
    public static final String EXTRA_FLOATINGWINDOW_TYPE = "FloatingWindow_Type";
    public static final String EXTRA_FRAGMENT_TYPE = "Fragment_Type";
    public static final String EXTRA_SHOW_FLOATINGWINDOW = "FloatingWindow_HashCode";
    public static final String EXTRA_SHOW_FRAGMENT = "Fragment_HashCode";
    public static final String FLOATINGWINDOW_MIRACAST = "Miracast";
    /**
     * 常量
     */
    public static final String FRAGMENT_MIRACAST = "Miracast";
    /**
     * Resolution caps. The constructor picks 1920x1080 or 1280x720 from a system property, but a
     * first sink without a caller proxy is raised to 1920x1080 anyway.
     */
    private static final int MAX_RESOLUTION_HEIGHT_1080 = 1080;
    private static final int MAX_RESOLUTION_HEIGHT_720 = 720;
    private static final int MAX_RESOLUTION_WIDTH_1280 = 1280;
    private static final int MAX_RESOLUTION_WIDTH_1920 = 1920;
    private static final String TAG = "WFDSinkManager";
    /**
     * Added to the activity launch intent in both lunchWFDSink overloads; the floating-window
     * launch starts a service and does not use it.
     */
    private static final int mActivityFlag = 335544320;
    /**
     * 静态变量
     */
    private static volatile WFDSinkManager sInstance;
    /**
     * 变量
     */
    private final Context mContext;

    /**
     * Holds fragments created by a launch but not yet claimed through queryNotShownFragment. The
     * for-each scan in hasNotShownFragment(String) and the find-then-remove in
     * queryNotShownFragment hold mNotShownFragmentListLock, because a synchronized list only
     * guards single calls.
     */
    private final List<WFDSinkFragment> mNotShownFragmentList = Collections.synchronizedList(new ArrayList<WFDSinkFragment>());
    private final Object mNotShownFragmentListLock = new Object();
    /**
     * WFDSinkFragment
     */
    private final Map<String, WFDSinkFragment> mFragmentMap = new ConcurrentHashMap<String, WFDSinkFragment>(4);

    /**
     * floating window
     */
    private final List<WFDSinkFloatingWindow> mNotShownFloatingWindowList = Collections.synchronizedList(new ArrayList<WFDSinkFloatingWindow>());
    /**
     * Guards the same kind of multi-step scan and remove on mNotShownFloatingWindowList. The
     * lunchWFDSink overloads also hold it while clearing that list and stopping the anchor
     * service.
     */
    private final Object mNotShownFloatingWindowListLock = new Object();
    /**
     * FloatingWindowMap
     */
    private final Map<String, WFDSinkFloatingWindow> mFloatingWindowMap = new ConcurrentHashMap<String, WFDSinkFloatingWindow>(4);
    /**
     * Set once in the constructor and read only by the three-argument lunchWFDSink; the other
     * launch methods take their caps from the caller.
     */
    private final int mVideoHeight;
    private final int mVideoWidth;
    /**
     * Cached copies of the stored settings, read at construction and refreshed by the two setters
     * below. The launch methods use these cached values, while getFloatingWindowMode and
     * getPillarBoxMode read storage each time.
     */
    private boolean bFloatingWindowMode;
    private boolean bPillarBoxClipped;

    private WFDSinkManager(Context context) {
        // Keeps the application context, so the process-wide singleton does not hold the
        // shorter-lived activity or service context a caller may pass in.
        mContext = context.getApplicationContext();

        bPillarBoxClipped = WFDSinkProperties.getInstance(mContext).getPillarBoxMode();
        bFloatingWindowMode = WFDSinkProperties.getInstance(mContext).getFloatingWindowMode();

        // Only the exact value "0" selects 1920x1080; any other result selects 1280x720.
        if (TextUtils.equals(SystemPropertyReader.getProperty("vendor.mstar.malimma.disable"), "0")) {
            // malimma enabled
            mVideoWidth = MAX_RESOLUTION_WIDTH_1920;
            mVideoHeight = MAX_RESOLUTION_HEIGHT_1080;
        } else {
            // malimma disabled
            mVideoWidth = MAX_RESOLUTION_WIDTH_1280;
            mVideoHeight = MAX_RESOLUTION_HEIGHT_720;
        }
    }

    /**
     * Double-checked locking on the volatile sInstance. Once the instance exists, the context
     * passed on later calls is ignored.
     */
    public static WFDSinkManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WFDSinkManager.class) {
                if (sInstance == null) {
                    sInstance = new WFDSinkManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts MiracastP2PService with the START command extra. Its only caller is
     * removeFromFragmentMap, after the last fragment is gone in single-sink mode.
     */
    private void startP2PService() {
        Intent intent = new Intent();
        intent.putExtra("Command", "START");
        intent.setComponent(new ComponentName(mContext, MiracastP2PService.class));
        mContext.startService(intent);
    }

    /**
     * 停止播放
     */
    public void RemoveWFDSink(String mac) {


        Log.i(TAG, "RemoveWFDSink");

        // Checks both maps, so a mac held by a fragment and a floating window tears down both.
        // Each object is destroyed first, then its Miracast view. ConcurrentHashMap.get throws
        // NullPointerException for a null mac.
        WFDSinkFragment fragment = mFragmentMap.get(mac);
        if (fragment != null) {
            fragment.onDestroyFragment();
            fragment.onDestroyMiracastView();
        } else {
            Log.i(TAG, "RemoveWFDSink: fragment is null");
        }

        WFDSinkFloatingWindow floatingWindow = mFloatingWindowMap.get(mac);
        if (floatingWindow != null) {
            floatingWindow.onDestoryFloatingWindow();
            floatingWindow.onDestroyMiracastView();

        } else {
            Log.i(TAG, "RemoveWFDSink: floatingWindow is null");
        }
    }

    public boolean getPillarBoxMode() {
        return WFDSinkProperties.getInstance(mContext).getPillarBoxMode();
    }

    /**
     * Returns the live map, not a copy, so a caller's changes reach the manager.
     */
    public Map<String, WFDSinkFragment> getFragmentMap() {
        return mFragmentMap;
    }

    /**
     * Searches fragments first, then floating windows, and returns the mac of the first match on
     * ip; returns an empty string if none match. ConcurrentHashMap iteration order is not defined,
     * so if two entries share an ip, either may be returned.
     */
    public String getMacByIp(String ip) {
        for (Map.Entry<String, WFDSinkFragment> entry : mFragmentMap.entrySet()) {
            WFDSinkFragment fragment = entry.getValue();
            if (fragment != null) {
                if (fragment.getIP().equals(ip)) {
                    return fragment.getMAC();
                }
            }
        }
        for (Map.Entry<String, WFDSinkFloatingWindow> entry : mFloatingWindowMap.entrySet()) {
            WFDSinkFloatingWindow floatingWindow = entry.getValue();
            if (floatingWindow != null) {
                if (floatingWindow.getIP().equals(ip)) {
                    return floatingWindow.getMAC();
                }
            }
        }
        return "";
    }

    /**
     * Looks up by key, and the fragment map wins when mac is in both maps. Returns an empty string
     * when neither map holds mac.
     */
    public String getIpByMac(String mac) {
        WFDSinkFragment fragment = mFragmentMap.get(mac);
        if (fragment != null) {
            return fragment.getIP();
        }
        WFDSinkFloatingWindow floatingWindow = mFloatingWindowMap.get(mac);
        if (floatingWindow != null) {
            return floatingWindow.getIP();
        }
        return "";
    }

    /**
     * True while a window queued by lunchWFDSinkFloatingWindow has been neither claimed by
     * queryNotShownFloatingWindow nor cleared by a lunchWFDSink call.
     */
    public boolean hasNotShownFloatingWindow() {
        Log.i(TAG, "hasNotShownFloatingWindow");
        synchronized (mNotShownFloatingWindowListLock) {
            return !mNotShownFloatingWindowList.isEmpty();
        }
    }

    /**
     * Uses TextUtils.equals, so a null mac matches a queued window whose mac is also null.
     */
    public boolean hasNotShownFloatingWindow(String mac) {
        Log.i(TAG, "hasNotShownFloatingWindow: mac=" + mac);
        synchronized (mNotShownFloatingWindowListLock) {
            for (WFDSinkFloatingWindow floatingWindow : mNotShownFloatingWindowList) {
                if (TextUtils.equals(floatingWindow.getMAC(), mac)) {
                    return true;
                }
            }
            return false;
        }
    }

    public boolean hasNotShownFragment() {
        Log.i(TAG, "hasNotShownFragment");
        synchronized (mNotShownFragmentListLock) {
            return !mNotShownFragmentList.isEmpty();
        }
    }

    /**
     * Same null-tolerant mac match as the floating-window version, over queued fragments.
     */
    public boolean hasNotShownFragment(String mac) {
        Log.i(TAG, "hasNotShownFragment: mac=" + mac);
        synchronized (mNotShownFragmentListLock) {
            for (WFDSinkFragment fragment : mNotShownFragmentList) {
                if (TextUtils.equals(fragment.getMAC(), mac)) {
                    return true;
                }
            }
            return false;
        }
    }


    /**
     * 播放视频
     */
    public void lunchWFDSink(String ip, int port, String mac) {
        Log.i(TAG, "lunchWFDSink ip = " + ip + " mac: " + mac);

        // The check throws before any state changes, so a failed call leaves both queues as they
        // were.
        if (MiracastApplication.mAnchorActivity == null) {
            throw new IllegalArgumentException("you must call MiracastApplication#setAnchorActivity first");
        }

        // Starting a full-screen sink drops floating windows still waiting to be shown and stops
        // the anchor service. This runs under the floating-window lock, so
        // lunchWFDSinkFloatingWindow cannot queue a window between the clear and the stop.
        synchronized (mNotShownFloatingWindowListLock) {
            mNotShownFloatingWindowList.clear();

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(mContext, MiracastApplication.mAnchorService));
            intent.setPackage(mContext.getPackageName());
            boolean result = mContext.stopService(intent);
            Log.i(TAG, "lunchWFDSink stopService " + MiracastApplication.mAnchorService + ", result " + result);
        }

        // Example: if the property gave 1280x720 and one fragment is registered, the new sink gets
        // 1280x720; if the map is empty, it gets 1920x1080. The map only changes through
        // put2FragmentMap, so a second launch before the first fragment is registered also sees an
        // empty map.
        int videoWidth = mVideoWidth;
        int videoHeight = mVideoHeight;

        // the first sink always gets full resolution
        if (mFragmentMap.isEmpty()) {
            videoWidth = MAX_RESOLUTION_WIDTH_1920;
            videoHeight = MAX_RESOLUTION_HEIGHT_1080;
        }

        WFDSinkFragment fragment = new WFDSinkFragment(
                mContext,
                ip,
                port,
                mac,
                videoWidth,
                videoHeight,
                bPillarBoxClipped
        );

        // A default PresentationProxy, sized to the chosen resolution, is attached only in
        // floating-window mode on API 21 or higher.
        if (bFloatingWindowMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PresentationProxy presentationProxy = new PresentationProxy();
            presentationProxy.init(videoWidth, videoHeight);
            fragment.setPresentationProxy(presentationProxy);
        }

        // The fragment is queued before the activity starts, so the activity can find it by the
        // hashCode extra.
        synchronized (mNotShownFragmentListLock) {
            mNotShownFragmentList.add(fragment);

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(mContext, MiracastApplication.mAnchorActivity));
            intent.setPackage(mContext.getPackageName());
            intent.addFlags(mActivityFlag);
            intent.putExtra(EXTRA_SHOW_FRAGMENT, fragment.hashCode());
            intent.putExtra(EXTRA_FRAGMENT_TYPE, FRAGMENT_MIRACAST);
            mContext.startActivity(intent);
        }
    }

    /**
     * Same flow as the three-argument overload, except that the caller supplies the resolution
     * cap, an optional pillar-box size, and optionally its own PresentationProxy and view group.
     */
    public void lunchWFDSink(String ip, int port, String mac,
                             int maxResolutionWidth, int maxResolutionHeight, boolean pillarBoxSizeSet, int pillarBoxWidth, int pillarBoxHeight, PresentationProxy presentationProxy, View viewGroup) {
        Log.i(TAG, "lunchWFDSink ip = " + ip + " mac: " + mac + ", presentationProxy " + presentationProxy + ", viewGroup " + viewGroup);

        if (MiracastApplication.mAnchorActivity == null) {
            throw new IllegalArgumentException("you must call MiracastApplication#setAnchorActivity first");
        }

        synchronized (mNotShownFloatingWindowListLock) {
            mNotShownFloatingWindowList.clear();

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(mContext, MiracastApplication.mAnchorService));
            intent.setPackage(mContext.getPackageName());
            boolean result = mContext.stopService(intent);
            Log.i(TAG, "lunchWFDSink stopService " + MiracastApplication.mAnchorService + ", result " + result);
        }

        // Example: with 1280x720 passed in, no proxy and no registered fragment, the sink still
        // gets 1920x1080. If a proxy is passed, 1280x720 is kept even for the first sink.
        int videoWidth = maxResolutionWidth;
        int videoHeight = maxResolutionHeight;

        // without a proxy the first sink always gets full resolution
        if (presentationProxy == null && mFragmentMap.isEmpty()) {
            videoWidth = MAX_RESOLUTION_WIDTH_1920;
            videoHeight = MAX_RESOLUTION_HEIGHT_1080;
        }

        WFDSinkFragment fragment = new WFDSinkFragment(
                mContext,
                ip,
                port,
                mac,
                videoWidth,
                videoHeight,
                bPillarBoxClipped
        );

        // The pillar-box size is applied only when the cached pillar-box mode is on and the caller
        // flagged the size as set; otherwise pillarBoxWidth and pillarBoxHeight are ignored.
        if (bPillarBoxClipped && pillarBoxSizeSet) {
            fragment.setPillarBoxVideoSize(pillarBoxWidth, pillarBoxHeight);
        }

        // A caller proxy is used together with viewGroup. Without one, a default proxy sized to
        // the chosen resolution is built and viewGroup is ignored. Outside floating-window mode,
        // or below API 21, both arguments are ignored.
        if (bFloatingWindowMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (presentationProxy == null) {
                PresentationProxy defaultProxy = new PresentationProxy();
                defaultProxy.init(videoWidth, videoHeight);
                fragment.setPresentationProxy(defaultProxy);
            } else {
                fragment.setPresentationProxy(presentationProxy);

                fragment.setMiracastViewGroup(viewGroup);
            }

        }

        synchronized (mNotShownFragmentListLock) {
            mNotShownFragmentList.add(fragment);

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(mContext, MiracastApplication.mAnchorActivity));
            intent.setPackage(mContext.getPackageName());
            intent.addFlags(mActivityFlag);
            intent.putExtra(EXTRA_SHOW_FRAGMENT, fragment.hashCode());
            intent.putExtra(EXTRA_FRAGMENT_TYPE, FRAGMENT_MIRACAST);
            mContext.startActivity(intent);
        }
    }

    /**
     * Floating-window variant. It checks the anchor service rather than the anchor activity and
     * clears neither queue. Full resolution for the first sink depends on mFloatingWindowMap, and
     * the window is announced by starting the anchor service instead of an activity.
     */
    public void lunchWFDSinkFloatingWindow(String ip, int port, String mac,
                                           int maxResolutionWidth, int maxResolutionHeight, boolean pillarBoxSizeSet, int pillarBoxWidth, int pillarBoxHeight, PresentationProxy presentationProxy, View viewGroup) {
        Log.i(TAG, "lunchWFDSinkFloatingWindow presentationProxy " + presentationProxy + ", viewGroup " + viewGroup);

        if (MiracastApplication.mAnchorService == null) {
            throw new IllegalArgumentException("you must call MiracastApplication#setAnchorService first");
        }

        int videoWidth = maxResolutionWidth;
        int videoHeight = maxResolutionHeight;

        // without a proxy the first sink always gets full resolution
        if (presentationProxy == null && mFloatingWindowMap.isEmpty()) {
            videoWidth = MAX_RESOLUTION_WIDTH_1920;
            videoHeight = MAX_RESOLUTION_HEIGHT_1080;
        }

        WFDSinkFloatingWindow window = new WFDSinkFloatingWindow(
                mContext,
                ip,
                port,
                mac,
                videoWidth,
                videoHeight,
                bPillarBoxClipped
        );

        if (bPillarBoxClipped && pillarBoxSizeSet) {
            window.setPillarBoxVideoSize(pillarBoxWidth, pillarBoxHeight);
        }

        if (bFloatingWindowMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (presentationProxy == null) {
                PresentationProxy defaultProxy = new PresentationProxy();
                defaultProxy.init(videoWidth, videoHeight);
                window.setPresentationProxy(defaultProxy);
            } else {
                window.setPresentationProxy(presentationProxy);

                window.setMiracastViewGroup(viewGroup);
            }
        }

        // Queued before startService so that the service can find the window by its hashCode
        // extra.
        synchronized (mNotShownFloatingWindowListLock) {
            mNotShownFloatingWindowList.add(window);

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(mContext, MiracastApplication.mAnchorService));
            intent.setPackage(mContext.getPackageName());
            intent.putExtra(EXTRA_SHOW_FLOATINGWINDOW, window.hashCode());
            intent.putExtra(EXTRA_FLOATINGWINDOW_TYPE, FLOATINGWINDOW_MIRACAST);
            mContext.startService(intent);
        }
    }

    /**
     * Registers the window by mac and replaces any window already under that mac. floatingWindow
     * must be non-null, since its hashCode is logged first and ConcurrentHashMap rejects null keys
     * and values.
     */
    public void put2FloatingWindowMap(String mac, WFDSinkFloatingWindow floatingWindow) {
        Log.d(TAG, "put2FloatingWindowMap:  [mac: " + mac + " floatingWindow: " + floatingWindow.hashCode() + "]");
        mFloatingWindowMap.put(mac, floatingWindow);
        Log.d(TAG, "floatingWindowMap: size=" + mFloatingWindowMap.size());
    }

    /**
     * Registers the fragment by mac, replacing any earlier one. From then on the three-argument
     * lunchWFDSink no longer treats the next sink as the first.
     */
    public void put2FragmentMap(String mac, WFDSinkFragment fragment) {
        Log.d(TAG, "put2FragmentMap:  [mac: " + mac + " fragment: " + fragment.hashCode() + "]");

        mFragmentMap.put(mac, fragment);
        Log.d(TAG, "fragmentMap: size=" + mFragmentMap.size());

    }

    /**
     * Removes the matching window as it returns it, so each queued window is handed out at most
     * once. Example: if a launch queued a window with hashCode 12345, the first call with 12345
     * returns it and the second returns null. A hashCode of 0 returns null at once.
     */
    public WFDSinkFloatingWindow queryNotShownFloatingWindow(int hashCode) {
        Log.i(TAG, "queryNotShownFloatingWindow: " + hashCode);
        if (hashCode == 0) {
            return null;
        }

        synchronized (mNotShownFloatingWindowListLock) {
            if (!mNotShownFloatingWindowList.isEmpty()) {
                for (int i = 0; i < mNotShownFloatingWindowList.size(); i++) {
                    WFDSinkFloatingWindow floatingWindow = mNotShownFloatingWindowList.get(i);
                    if (floatingWindow != null && floatingWindow.hashCode() == hashCode) {
                        return mNotShownFloatingWindowList.remove(i);
                    }
                }
            }
            return null;
        }
    }

    /**
     * Same claim-once lookup as queryNotShownFloatingWindow, over queued fragments.
     */
    public WFDSinkFragment queryNotShownFragment(int hashCode) {
        Log.i(TAG, "queryNotShownFragment: " + hashCode);
        if (hashCode == 0) {
            return null;
        }

        synchronized (mNotShownFragmentListLock) {
            if (!mNotShownFragmentList.isEmpty()) {
                for (int i = 0; i < mNotShownFragmentList.size(); i++) {
                    WFDSinkFragment fragment = mNotShownFragmentList.get(i);
                    if (fragment != null && fragment.hashCode() == hashCode) {
                        return mNotShownFragmentList.remove(i);
                    }
                }
            }
            return null;
        }
    }

    /**
     * Only drops the map entry; unlike removeFromFragmentMap, it never restarts the P2P service.
     */
    public void removeFromFloatingWindowMap(String mac) {
        Log.d(TAG, "removeFromFragmentMap:  [mac: " + mac + "]");
        mFloatingWindowMap.remove(mac);
        Log.d(TAG, "floatingWindowMap: size=" + mFloatingWindowMap.size());

    }

    /**
     * The empty-map check runs on every call. So, outside multi-sink mode, removing an absent mac
     * from an already empty map also restarts the P2P service.
     */
    public void removeFromFragmentMap(String mac) {
        Log.d(TAG, "removeFromFragmentMap:  [mac: " + mac + "]");
        mFragmentMap.remove(mac);
        Log.d(TAG, "fragmentMap: size=" + mFragmentMap.size());

        if (mFragmentMap.size() == 0) {
            if (!MiracastApplication.isMultiSink()) {
                Log.d(TAG, "wfd Single sink, restart p2p");
                startP2PService();
            }
        }

    }

    /**
     * Writes through to WFDSinkProperties, then refreshes the cache from storage. Only launches
     * made after this call see the new mode.
     */
    public void setFloatingWindowMode(boolean mode) {
        WFDSinkProperties.getInstance(mContext).setFloatingWindowMode(mode);

        bFloatingWindowMode = WFDSinkProperties.getInstance(mContext).getFloatingWindowMode();
    }

    /**
     * Same write-then-refresh as setFloatingWindowMode; fragments and windows created earlier keep
     * the flag they were built with.
     */
    public void setPillarBoxMode(boolean mode) {
        WFDSinkProperties.getInstance(mContext).setPillarBoxMode(mode);

        bPillarBoxClipped = WFDSinkProperties.getInstance(mContext).getPillarBoxMode();
    }

    /**
     * Only stores the size; in this class, only getFloatingWindowWidth and getFloatingWindowHeight
     * read it back.
     */
    public void setFloatingWindowSize(int width, int height) {
        Log.i(TAG, "setFloatingWindowSize: width " + width + ", height " + height);

        WFDSinkProperties.getInstance(mContext).setFloatingWindowSize(width, height);
    }

    public int getFloatingWindowWidth() {
        return WFDSinkProperties.getInstance(mContext).getFloatingWindowWidth();
    }

    public int getFloatingWindowHeight() {
        return WFDSinkProperties.getInstance(mContext).getFloatingWindowHeight();
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, WFDSinkFloatingWindow> getFloatingWindowMap() {
        return mFloatingWindowMap;
    }

    public boolean getFloatingWindowMode() {
        return WFDSinkProperties.getInstance(mContext).getFloatingWindowMode();
    }
}
