package com.ralsadex.MultiScreenInteraction_TV;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.input.InputManagerGlobal;
import android.inputmethodservice.InputMethodService;
import android.media.MediaPlayer;
import android.media.tv.ITvInputManager;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.WifiP2pWfdInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.Toast;
import android.widget.ToastPresenter;
import android.widget.VideoView;

import app.util.AppUtils;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNativeSurface;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Boots the app under Robolectric as Android does: the Application, the launcher activity of the
 * manifest and whatever they start, printing each activity and service. The main looper keeps
 * turning (its clock follows real time) until Enter, "quit" or the time-out -Dstart.timeout
 * (seconds, default 600). Standard input takes, one a line:
 * <pre>
 *   DPAD_UP | DPAD_DOWN | DPAD_LEFT | DPAD_RIGHT | ENTER | BACK | MENU (any KEYCODE_ name)   a key
 *                     to the focused window (a dialog above the top activity, else the activity)
 *   KEY hold          the key held for a second (a long press)
 *   start NAME [URI] [-p PACKAGE] [key=value ...]   an activity, service or receiver (class, full
 *                     or simple name, or an intent action), with data and string/int/boolean
 *                     extras; -p addresses a broadcast to PACKAGE
 *   serve SERVER PATH FILE   the file answers PATH on the loopback server tcast, ads or store
 *   miracast IP PORT  the Wi-Fi Direct stack reports a display source with its RTSP port
 *   huawei IP PORT ID NAME | huawei pin ID DIGITS | huawei leave ID   a phone of the Cast+ kit (CastPlusPhone)
 *   rename NAME       the TV's settings app renames the TV (device_name and its broadcast)
 *   release VERSION_CODE VERSION_NAME TEXT   a release of this app on the upgrade server's stand-in
 *   update URL        as an app that calls the update library: on the top activity, startUpdate asking URL
 *   sink [cloud]      starts the cast SDK behind its app-key check, with no key ("cloud": its
 *                     cloud is the stand-in server)
 *   png [FILE]        saves the screen: the top activity and the windows above it (default target/screen-N.png)
 *   wait SECONDS      lets the app run that long before the next line is taken
 * </pre>
 * Run: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi",
        shadows = {Start.InjectedKeys.class, Start.TextureSurfaces.class, Start.PlayingVideos.class,
                Start.TvDecoder.class, Start.ServiceStarts.class, Start.ActivityStarts.class, RunningServices.class,
                HolderSurfaces.class, DataPartition.class, Start.NoTouchMode.class, Start.SystemToasts.class})
public class Start {
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private static final Set<ComponentName> STAND_INS = new HashSet<>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    private final Map<ComponentName, Service> services = new HashMap<>();
    private final Map<ComponentName, ServiceConnection> startConnections = new HashMap<>();
    private final Map<ComponentName, Integer> startIds = new HashMap<>();
    private static final Queue<Intent> STARTS = new ConcurrentLinkedQueue<>();
    private static Start running;
    private Application app;
    private Service ime;
    private final Map<View, Set<Object>> surfaces = new WeakHashMap<>();
    private com.ralsadex.adsdk.server.StandInServer ads, store;
    private com.ralsadex.tclnetplayerservice.UpgradeServer upgrade;
    private com.ralsadex.tcast.app.data.api.LoopbackTcastServer tcast;
    private int shots;
    private Bitmap frame; // what drawFrames draws on
    private int miracastSources;
    private long resumeAt;

    @Test
    public void start() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        System.setProperty("robolectric.windowManager.useRequestedSize", "true"); // a window's own size, by its gravity
        // A TV has no touch screen: views take focus as with a remote.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // A display's frames come as its clock passes them (Robolectric's own move the clock a frame on).
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        print("application " + app.getClass().getName());
        running = this;
        registerStandIns(app);
        addReceiverDataSchemes();
        // A TV's keyboard is the default input method; the app's own is enabled beside it.
        String keyboard = "com.android.inputmethod.latin/.LatinIME";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, keyboard);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, keyboard + ":"
                + app.getPackageName() + "/com.ralsadex.multiscreeninteractiontv.stringinput.SoftKeyboard");
        addTvInputs(app);
        TvDevice.wiredNetwork(app);
        TvDevice.bluetoothAddress();
        TvDevice.memoryClass(app);
        // as an app that calls the update library (the `update` line): it makes the library in its Application,
        // which counts the activities in front from then on
        com.ralsadex.commonupdate.update.CommonUpdateService.getInstance(app);
        startServers();
        tcl.view.TSurfaceControl.screen = this::screen; // the firmware's capture takes the screen as png draws it
        Intent launcher = launcherIntent(app);
        print("launcher " + launcher.getComponent().getClassName());
        launch(launcher);

        LinkedBlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    input.add(line.trim());
                }
            } catch (Exception ignored) {
            }
        }, "start-stdin");
        reader.setDaemon(true);
        reader.start();

        long deadline = System.currentTimeMillis() + Long.getLong("start.timeout", 600) * 1000;
        long offset = System.currentTimeMillis() - SystemClock.uptimeMillis();
        print("ready: keys DPAD_UP/DOWN/LEFT/RIGHT, ENTER, BACK, MENU; start NAME [URI] [-p PACKAGE]"
                + " [key=value ...]; serve SERVER PATH FILE; miracast IP PORT; sink [cloud]; huawei ...; rename NAME;"
                + " release CODE NAME TEXT; update URL; png [FILE]; wait SECONDS; Enter quits");
        while (System.currentTimeMillis() < deadline) {
            long now = System.currentTimeMillis();
            // the clock is turned on to real time (the frames that the start waits for may have passed it)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - offset - SystemClock.uptimeMillis())));
            follow();
            followInputMethod();
            followSurfaces();
            drawFrames();
            if (now < resumeAt) {
                Thread.sleep(20);
                continue;
            }
            String line = input.poll(20, TimeUnit.MILLISECONDS);
            if (line == null) {
                continue;
            }
            if (line.isEmpty() || line.equals("quit")) {
                break;
            }
            try {
                command(line);
            } catch (Exception e) {
                print("failed: " + line + ": " + e);
            }
        }
        print("stopping");
    }

    /**
     * Robolectric registers the manifest's receivers with their actions only: as on a device, they
     * also take the data schemes of their filters (PACKAGE_REMOVED with package:NAME).
     */
    private void addReceiverDataSchemes() {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            ComponentName component = new ComponentName(app, w.broadcastReceiver.getClass());
            try {
                for (IntentFilter f : shadowOf(app.getPackageManager()).getIntentFiltersForReceiver(component)) {
                    for (int i = 0; i < f.countDataSchemes(); i++) {
                        w.intentFilter.addDataScheme(f.getDataScheme(i));
                    }
                }
            } catch (IllegalArgumentException e) {
                // registered at run time, not in the manifest
            }
        }
    }

    /** Loopback stand-ins of the servers that the screens ask, pointed at by the app's settings. */
    private void startServers() throws Exception {
        upgrade = new com.ralsadex.tclnetplayerservice.UpgradeServer();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        upgrade.addRelease(app.getPackageName(), info.versionCode, info.versionName, "Release " + info.versionName,
                System.currentTimeMillis());
        AppUtils.upgradeBaseUrl = upgrade.base();
        ads = new com.ralsadex.adsdk.server.StandInServer();
        android.os.SystemProperties.set("persist.url.adsdk", ads.base() + "/ads");
        android.os.SystemProperties.set("persist.urltcl.adsdk", ads.base() + "/ads");
        tcast = new com.ralsadex.tcast.app.data.api.LoopbackTcastServer();
        store = new com.ralsadex.adsdk.server.StandInServer();
        ServerConfig.appStoreBaseUrl = store.base() + "/";
        print("servers: upgrade " + upgrade.base() + ", ads " + ads.base() + ", tcast "
                + com.ralsadex.MultiScreenInteraction_TV.ServerConfig.tcastBaseUrl + ", store " + store.base());
    }

    /**
     * Registers each stand-in of start-stand-ins.txt as another app installed on the TV: a service
     * with an ACTION answers bindService for it, one without is started by its component name, and
     * a receiver takes ACTION broadcasts (as a holder of its PERMISSION, if it names one).
     */
    public static void registerStandIns(Application app) throws Exception {
        InputStream list = Start.class.getClassLoader().getResourceAsStream("start-stand-ins.txt");
        if (list == null) {
            return;
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(list, StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                Class<?> type = Class.forName(line);
                String packageName = (String) constant(type, "PACKAGE");
                String action = (String) constant(type, "ACTION");
                PackageInfo info = new PackageInfo();
                info.packageName = packageName;
                info.versionName = "1.0";
                Object version = constant(type, "VERSION_CODE");
                info.setLongVersionCode(version == null ? 1 : (Integer) version);
                info.applicationInfo = new android.content.pm.ApplicationInfo();
                info.applicationInfo.packageName = packageName;
                // an installed app always has its apk's path (the app list sends it to the phone)
                info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
                shadowOf(app.getPackageManager()).installPackage(info);
                if (BroadcastReceiver.class.isAssignableFrom(type)) {
                    app.registerReceiver((BroadcastReceiver) type.getDeclaredConstructor().newInstance(),
                            new IntentFilter(action));
                    if (constant(type, "PERMISSION") != null) {
                        shadowOf(app).grantPermissions((String) constant(type, "PERMISSION"));
                    }
                } else if (Activity.class.isAssignableFrom(type)) {
                    // an activity takes ACTION for its TYPE of data, or for the URIs under its DATA
                    ComponentName component = new ComponentName(packageName, type.getName());
                    IntentFilter filter = new IntentFilter(action);
                    if (constant(type, "TYPE") != null) {
                        filter.addDataType((String) constant(type, "TYPE"));
                    } else if (constant(type, "DATA") != null) {
                        android.net.Uri data = android.net.Uri.parse((String) constant(type, "DATA"));
                        filter.addDataScheme(data.getScheme());
                        filter.addDataAuthority(data.getAuthority(), null);
                        filter.addDataPath(data.getPath(), android.os.PatternMatcher.PATTERN_PREFIX);
                    }
                    filter.addCategory(Intent.CATEGORY_DEFAULT);
                    shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
                    shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
                } else if (action != null) {
                    bindStandIn(app, type, packageName, action);
                }
                print("stand-in " + packageName + " " + type.getName() + (action == null ? "" : " (" + action + ")"));
            }
        }
    }

    private static Object constant(Class<?> type, String name) throws IllegalAccessException {
        try {
            return type.getField(name).get(null);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static void bindStandIn(Application app, Class<?> type, String packageName, String action) {
        ComponentName component = new ComponentName(packageName, type.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component, new IntentFilter(action));
        // Robolectric binds for real only the app's own services: the stand-in runs here and its
        // binder answers bindService for the action and package that the app asks for.
        Intent intent = new Intent(action).setPackage(packageName);
        Service service = Robolectric.buildService(type.asSubclass(Service.class), intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));
        STAND_INS.add(component);
    }

    private static Intent launcherIntent(Application app) {
        PackageManager pm = app.getPackageManager();
        for (String category : new String[]{Intent.CATEGORY_LEANBACK_LAUNCHER, Intent.CATEGORY_LAUNCHER}) {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(app.getPackageName());
            List<ResolveInfo> found = pm.queryIntentActivities(intent, 0);
            if (!found.isEmpty()) {
                return intent.setClassName(app, found.get(0).activityInfo.name);
            }
        }
        throw new IllegalStateException("no launcher activity in the manifest");
    }

    /** Starts the activities and services that the app asked for since the last turn. */
    private void follow() throws Exception {
        ShadowApplication shadowApp = shadowOf(app);
        Intent intent;
        while ((intent = shadowApp.getNextStartedActivity()) != null) {
            launch(intent);
        }
        while ((intent = shadowApp.getNextStartedService()) != null) {
            ComponentName component = serviceComponent(intent); // Robolectric queues the binds
            if (component != null) {
                print("service bound " + (STAND_INS.contains(component) ? "(stand-in) " : "") + component.getClassName());
            }
        }
        while ((intent = STARTS.poll()) != null) {
            startService(intent);
        }
        for (Map.Entry<ComponentName, Service> started : new ArrayList<>(services.entrySet())) {
            stopped(started.getKey(), started.getValue());
        }
        activities.removeIf(c -> c.get().isDestroyed());
        for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
            if (c.get().isFinishing()) {
                boolean wasTop = c == top();
                if (!stopped.contains(c)) {
                    c.pause().stop();
                }
                c.destroy();
                print("activity finished " + c.get().getClass().getName());
                activities.remove(c);
                stopped.remove(c);
                if (wasTop && !activities.isEmpty()) {
                    top().restart().resume().visible().windowFocusChanged(true);
                    stopped.remove(top());
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                print("no activity for " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            print("activity of another app (not here) " + component.flattenToShortString());
            return;
        }
        if (newIntent(intent, type)) {
            return;
        }
        ActivityController<? extends Activity> previous = activities.isEmpty() ? null : top();
        if (previous != null && !stopped.contains(previous)) {
            previous.pause();
        }
        print("activity started " + type.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        activities.add(controller);
        if (previous != null && !stopped.contains(previous)) {
            previous.windowFocusChanged(false);
        }
        controller.setup();
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()); // its first frame lays it out
        controller.windowFocusChanged(true);
        if (previous != null && stopped.add(previous)) {
            previous.stop();
        }
    }

    /**
     * As a device does for a running singleTask (or singleTop, when on top) activity: the
     * activities above it end, and it gets the intent in onNewIntent instead of a new instance.
     */
    private boolean newIntent(Intent intent, Class<?> type) throws Exception {
        int mode;
        try {
            mode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        int i = activities.size() - 1;
        while (i >= 0 && activities.get(i).get().getClass() != type) {
            i--;
        }
        if (i < 0 || !(mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || singleTop && i == activities.size() - 1)) {
            return false;
        }
        while (activities.size() > i + 1) {
            ActivityController<? extends Activity> above = activities.remove(activities.size() - 1);
            if (!stopped.remove(above)) {
                above.pause().stop();
            }
            above.destroy();
            print("activity finished " + above.get().getClass().getName());
        }
        print("activity new intent " + type.getName());
        top().newIntent(intent);
        if (stopped.remove(top())) {
            top().restart().resume().visible().windowFocusChanged(true);
        }
        return true;
    }

    /**
     * As on a device, an activity of a component or package that is not installed is not found: its
     * start throws ActivityNotFoundException (an intent for any app that takes it goes on, as the
     * TV's own apps are not all installed here).
     */
    @Implements(value = Instrumentation.class, isInAndroidSdk = false)
    public static class ActivityStarts extends ShadowInstrumentation {
        @Implementation
        protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder thread, IBinder token,
                Activity target, Intent intent, int requestCode, Bundle options) {
            installed(intent);
            return super.execStartActivity(who, thread, token, target, intent, requestCode, options);
        }

        @Implementation
        protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder thread, IBinder token,
                String target, Intent intent, int requestCode, Bundle options) {
            installed(intent);
            return super.execStartActivity(who, thread, token, target, intent, requestCode, options);
        }

        private static void installed(Intent intent) {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            try {
                if (intent.getComponent() != null) {
                    pm.getActivityInfo(intent.getComponent(), 0);
                } else if (intent.getPackage() != null) {
                    pm.getPackageInfo(intent.getPackage(), 0);
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw new ActivityNotFoundException("No activity found to handle " + intent);
            }
        }
    }

    private ComponentName serviceComponent(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent();
        }
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null) {
            print("no service for " + intent);
            return null;
        }
        return new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    private void startService(Intent intent) throws Exception {
        ComponentName component = serviceComponent(intent);
        if (component == null) {
            return;
        }
        Class<?> type;
        try {
            type = Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            print("service of another app (not here) " + component.flattenToShortString());
            return;
        }
        Service service = services.get(component);
        if (service == null) {
            service = startedInstance(component, type.asSubclass(Service.class), intent);
            services.put(component, service);
            startIds.put(component, 0);
        }
        RunningServices.started(service);
        service.onStartCommand(intent, 0, startIds.merge(component, 1, Integer::sum));
    }

    /**
     * As on a device, a service that stopped itself (stopSelf(), or with its latest start's id) is
     * started no more: it is destroyed once no client is bound to it, and the next start makes a
     * new one.
     */
    private void stopped(ComponentName component, Service service) {
        ShadowService shadow = shadowOf(service);
        if (!shadow.isStoppedBySelf()) {
            return;
        }
        int startId = Math.max(shadow.getStopSelfId(), shadow.getStopSelfResultId());
        // Robolectric keeps the stop: it is taken, so that the next one is seen
        ReflectionHelpers.setField(shadow, "selfStopped", false);
        ReflectionHelpers.setField(shadow, "stopSelfId", 0);
        ReflectionHelpers.setField(shadow, "stopSelfResultId", 0);
        if (startId > 0 && startId != startIds.get(component)) {
            return;
        }
        services.remove(component);
        RunningServices.stopped(new Intent().setComponent(component));
        Object real = realBoundServices();
        synchronized (real) {
            ReflectionHelpers.callInstanceMethod(real, "unbind",
                    ReflectionHelpers.ClassParameter.from(ServiceConnection.class, startConnections.remove(component)));
            Map<ComponentName, Object> records = ReflectionHelpers.getField(real, "records");
            print("service stopped " + component.getClassName() + (records.containsKey(component) ? " (bound, lives on)" : ""));
        }
    }

    /** Robolectric's record of the services that are bound for real (a record per service). */
    static Object realBoundServices() {
        return ReflectionHelpers.getField(Shadow.extract(
                androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()), "realBoundServices");
    }

    /**
     * As on a device, a service is one instance: a started service is the one that the app's binds
     * reach (Robolectric's real binding keeps a record per service), a start of a bound service
     * reaches the bound one, and a connection of the start's in its record keeps it alive while it
     * is started, when its last client unbinds (until it stops itself).
     */
    @SuppressWarnings("unchecked")
    private Service startedInstance(ComponentName component, Class<? extends Service> type, Intent intent)
            throws Exception {
        Object real = realBoundServices();
        Map<ComponentName, Object> records = ReflectionHelpers.getField(real, "records");
        if (records.containsKey(component)) {
            print("service started " + type.getName() + " (the bound instance)");
            shadowOf(Looper.getMainLooper()).idle(); // its creation is posted
        }
        ServiceConnection started = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        startConnections.put(component, started);
        synchronized (real) {
            Object record = records.get(component);
            if (record == null) {
                print("service started " + type.getName());
                record = ReflectionHelpers.callConstructor(Class.forName(real.getClass().getName() + "$ServiceRecord"),
                        ReflectionHelpers.ClassParameter.from(ComponentName.class, component));
                ReflectionHelpers.setField(record, "service", Robolectric.buildService(type, intent).create().get());
                records.put(component, record);
            }
            ((Set<ServiceConnection>) ReflectionHelpers.getField(record, "connections")).add(started);
            ((Map<ServiceConnection, Object>) ReflectionHelpers.getField(real, "recordsByConnection")).put(started, record);
            return ReflectionHelpers.getField(record, "service");
        }
    }

    /**
     * The app's service starts go to a queue of the start's own (Robolectric queues them with the
     * binds, so that the two can't be told apart); the answer is the service named or found.
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class ServiceStarts extends ShadowContextImpl {
        @Implementation
        protected ComponentName startService(Intent service) {
            validateServiceIntent(service);
            STARTS.add(service);
            if (service.getComponent() != null) {
                return service.getComponent();
            }
            ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveService(service, 0);
            return found == null ? null : new ComponentName(found.serviceInfo.packageName, found.serviceInfo.name);
        }

        @Implementation
        protected ComponentName startServiceAsUser(Intent service, android.os.UserHandle user) {
            return startService(service);
        }

        @Implementation
        protected boolean stopService(Intent service) {
            RunningServices.stopped(service);
            return super.stopService(service);
        }
    }

    private ActivityController<? extends Activity> top() {
        return activities.get(activities.size() - 1);
    }

    private void command(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        switch (words[0]) {
            case "start":
                startNamed(words[1]);
                return;
            case "serve":
                serve(words[1].split("\\s+"));
                return;
            case "sink":
                sink(words.length > 1 && words[1].equals("cloud"));
                return;
            case "miracast":
                miracastSource(words[1].split("\\s+"));
                return;
            case "huawei":
                print(CastPlusPhone.command(words[1].split("\\s+", 4)));
                return;
            case "rename":
                print(TvDevice.rename(app, words[1]));
                return;
            case "release":
                release(words[1].split("\\s+", 3));
                return;
            case "update":
                update(words[1]);
                return;
            case "wait":
                resumeAt = System.currentTimeMillis() + (long) (Double.parseDouble(words[1]) * 1000);
                return;
            case "png":
                png(words.length > 1 ? words[1] : "target/screen-" + (++shots) + ".png");
                return;
            default:
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + words[0].toUpperCase());
                if (code == KeyEvent.KEYCODE_UNKNOWN) {
                    print("unknown command: " + line);
                    return;
                }
                key(code, words.length > 1 && words[1].equals("hold") ? 20 : 0);
        }
    }

    /** start NAME [URI] [-p PACKAGE] [key=value ...]: an activity, service or receiver class, or an action. */
    private void startNamed(String args) throws Exception {
        String[] words = args.split("\\s+");
        Intent intent;
        try {
            intent = new Intent(app, Class.forName(words[0].contains(".") ? words[0] : findComponent(words[0])));
        } catch (ClassNotFoundException e) {
            intent = new Intent(words[0]);
        }
        for (int i = 1; i < words.length; i++) {
            if (words[i].equals("-p") && i + 1 < words.length) {
                intent.setPackage(words[++i]); // the package that a broadcast is addressed to
                continue;
            }
            int eq = words[i].indexOf('=');
            String value = words[i].substring(eq + 1);
            if (words[i].matches("[A-Za-z][\\w+.-]*:.*")) {
                intent.setData(android.net.Uri.parse(words[i]));
            } else if (value.equals("@messenger")) {
                // The calling app's Messenger: it prints each message that the app sends back.
                intent.putExtra(words[i].substring(0, eq), new android.os.Messenger(new android.os.Handler(
                        Looper.getMainLooper(), m -> {
                            print("message " + m.what + " " + m.arg1 + " " + m.getData());
                            return true;
                        })));
            } else if (value.matches("true|false")) {
                intent.putExtra(words[i].substring(0, eq), Boolean.parseBoolean(value));
            } else if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(words[i].substring(0, eq), Integer.parseInt(value));
            } else {
                intent.putExtra(words[i].substring(0, eq), value.replaceAll("^\"(.*)\"$", "$1"));
            }
        }
        PackageManager pm = app.getPackageManager();
        Intent own = new Intent(intent).setPackage(app.getPackageName());
        if (pm.resolveActivity(own, 0) != null) {
            launch(own.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (pm.resolveService(own, 0) != null) {
            startService(own);
        } else {
            print("broadcast " + intent);
            app.sendBroadcast(intent);
        }
    }

    /**
     * miracast IP PORT: the device's Wi-Fi Direct stack reports a new group whose owner is a
     * display source at IP, its RTSP control port PORT (each call a group and source of its own).
     */
    private void miracastSource(String[] args) throws Exception {
        int n = ++miracastSources;
        WifiP2pWfdInfo wfd = new WifiP2pWfdInfo();
        wfd.setEnabled(true);
        wfd.setDeviceType(WifiP2pWfdInfo.DEVICE_TYPE_WFD_SOURCE);
        wfd.setControlPort(Integer.parseInt(args[1]));
        WifiP2pDevice owner = new WifiP2pDevice();
        owner.deviceName = "Source " + n;
        owner.deviceAddress = String.format("02:00:00:00:00:%02x", n);
        owner.wfdInfo = wfd;
        WifiP2pGroup group = new WifiP2pGroup();
        group.setOwner(owner);
        group.setInterface("p2p-wlan0-" + n);
        WifiP2pInfo info = new WifiP2pInfo();
        info.groupFormed = true;
        info.groupOwnerAddress = java.net.InetAddress.getByName(args[0]);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI_P2P, 0, true, NetworkInfo.State.CONNECTED);
        print("miracast source " + owner.deviceAddress + " at " + args[0] + ":" + args[1]);
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_NETWORK_INFO, network)
                .putExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO, info)
                .putExtra(WifiP2pManager.EXTRA_WIFI_P2P_GROUP, group));
    }

    /**
     * sink [cloud]: what LelinkCastWrapper does after its app-key check, with no key (the app's own
     * path stays refused there): loads the cast SDK's modules, binds DaemonService, starts it, then
     * init with no key and the server's start; "cloud" first points the SDK's cloud at the stand-in
     * server, whose /auth always refuses.
     */
    private void sink(boolean cloud) {
        if (cloud) {
            com.hpplay.sdk.sink.cloud.ApiUrls.cloudServerUrl = ads.base();
        }
        com.hpplay.sdk.sink.upgrade.support.ContextPath.init(app);
        Intent daemon = new Intent(app, com.hpplay.sdk.sink.business.DaemonService.class);
        com.hpplay.sdk.sink.proxy.ModuleLoader loader = new com.hpplay.sdk.sink.proxy.ModuleLoader(app, null);
        loader.setLoadListener(loaded -> {
            print("sink modules " + (loaded ? "loaded" : "not loaded"));
            if (!loaded) {
                return;
            }
            app.bindService(daemon, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    app.startService(daemon);
                    com.hpplay.sdk.sink.business.DaemonService sdk =
                            ((com.hpplay.sdk.sink.business.DaemonService.DaemonBinder) binder).getService();
                    com.hpplay.common.asyncmanager.AsyncManager.getInstance().exeRunnable(() -> {
                        sdk.init(app, null, null);
                        print("sink server start " + sdk.performAction(4098));
                    }, null);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            }, Context.BIND_AUTO_CREATE);
        });
        loader.loadClass();
    }

    /**
     * update URL: what an app that calls the update library does on its top activity: the library
     * asks URL for its update plan and shows its dialog over the activity.
     */
    private void update(String url) {
        Activity activity = top().get();
        com.ralsadex.commonupdate.update.CommonUpdateService.getInstance(activity).setCustomURL(url).startUpdate(activity);
    }

    /** serve SERVER PATH FILE: the file's content answers PATH on the tcast, ads or store server. */
    private void serve(String[] args) throws Exception {
        byte[] content = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(args[2]));
        if (args[0].equals("tcast")) {
            tcast.put(args[1], new String(content, StandardCharsets.UTF_8));
        } else if (args[0].equals("ads") || args[0].equals("store")) {
            (args[0].equals("ads") ? ads : store).put(args[1].startsWith("/") ? args[1] : "/" + args[1], content);
        } else {
            print("no server " + args[0] + " (tcast, ads, store)");
            return;
        }
        print("serve " + args[0] + " " + args[1] + " (" + content.length + " bytes)");
    }

    /** release VERSION_CODE VERSION_NAME TEXT: a release of this app on the upgrade server's stand-in. */
    private void release(String[] args) {
        upgrade.addRelease(app.getPackageName(), Integer.parseInt(args[0]), args[1], args[2], System.currentTimeMillis());
        print("release " + args[0] + " " + args[1]);
    }

    /** The app's activity, service or receiver of that simple name. */
    private String findComponent(String simpleName) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS);
        for (android.content.pm.ComponentInfo[] kind : new android.content.pm.ComponentInfo[][] {
                info.activities, info.services, info.receivers}) {
            for (android.content.pm.ComponentInfo c : kind == null ? new android.content.pm.ComponentInfo[0] : kind) {
                if (c.name.endsWith("." + simpleName)) {
                    return c.name;
                }
            }
        }
        throw new ClassNotFoundException(simpleName);
    }

    /**
     * The key goes through the window's input stages, as from a remote: focus moves on DPAD keys. A
     * held key repeats its press every 50 ms before its release.
     */
    private void key(int code, int repeats) {
        long now = SystemClock.uptimeMillis();
        for (int r = 0; r <= repeats; r++) {
            dispatch(new KeyEvent(now, now + r * 50L, KeyEvent.ACTION_DOWN, code, r));
        }
        dispatch(new KeyEvent(now, now + repeats * 50L, KeyEvent.ACTION_UP, code, 0));
    }

    /**
     * One key event to the focused window, as a device gives it: the top one above the top activity
     * that takes focus (a dialog, a focusable floating window), else the activity's; after the key's
     * release the focus is printed.
     */
    private void dispatch(KeyEvent event) {
        if (activities.isEmpty()) {
            print("no activity for the key");
            return;
        }
        Activity activity = top().get();
        View window = Windows.focus(activity.getWindow().getDecorView());
        window.getViewRootImpl().dispatchInputEvent(event);
        shadowOf(Looper.getMainLooper()).idle();
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // the frames that lay out what the key changed
            for (int frame = 0; frame == 0 || frame < 10 && window.isLayoutRequested(); frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            }
            window = Windows.focus(activity.getWindow().getDecorView()); // the key may have closed or opened a window
            View focus = window.findFocus();
            print("key " + keyName(event.getKeyCode()) + " -> "
                    + Windows.name(window, activity) + (focus == null ? "" : ", focus " + focusName(focus)));
        }
    }

    /** The windows that a device shows above the top activity's, from Robolectric's list of root views. */
    static class Windows {
        /**
         * Those shown above the activity's window, bottom to top: the ones added after it (its
         * dialogs, panels), then the system's (floating windows of the overlay types) wherever added.
         */
        static List<View> above(View decor) {
            List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
            List<View> above = new ArrayList<>();
            int at = roots.indexOf(decor);
            for (boolean system : new boolean[]{false, true}) {
                for (int i = 0; i < roots.size(); i++) {
                    View root = roots.get(i);
                    boolean systemType = params(root).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW;
                    if (systemType == system && (system || i > at) && root.getVisibility() == View.VISIBLE) {
                        above.add(root);
                    }
                }
            }
            return above;
        }

        static WindowManager.LayoutParams params(View root) {
            return (WindowManager.LayoutParams) root.getLayoutParams();
        }

        /** The top window that takes focus (else the activity's) gets the window focus, and the others lose it. */
        static View focus(View decor) {
            List<View> windows = above(decor);
            windows.add(0, decor);
            windows.removeIf(w -> w != decor && (params(w).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
            View focused = windows.get(windows.size() - 1);
            for (View window : windows) {
                if (window.hasWindowFocus() != (window == focused)) {
                    window.getViewRootImpl().windowFocusChanged(window == focused);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            return focused;
        }

        /** The window's owner: the activity, a dialog (its window's callback), else its root view's class. */
        static String name(View root, Activity activity) {
            Object owner = root == activity.getWindow().getDecorView() ? activity
                    : root.getClass().getName().endsWith(".DecorView")
                    ? ((android.view.Window) ReflectionHelpers.getField(root, "mWindow")).getCallback() : root;
            return owner.getClass().getName().substring(owner.getClass().getName().lastIndexOf('.') + 1);
        }

        /** The activity's window and those above it, each where it sits on the screen (dimming behind as it asks). */
        static void draw(View decor, Canvas canvas) {
            List<View> windows = above(decor);
            windows.add(0, decor);
            for (View window : windows) {
                if (window != decor && (params(window).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(android.graphics.Color.argb(Math.round(params(window).dimAmount * 255), 0, 0, 0));
                }
                int[] at = new int[2];
                window.getLocationOnScreen(at);
                canvas.save();
                canvas.translate(at[0], at[1]);
                window.draw(canvas);
                canvas.restore();
            }
        }
    }

    private static String keyName(int code) {
        for (Field f : KeyEvent.class.getFields()) {
            if (f.getName().startsWith("KEYCODE_") && f.getType() == int.class
                    && ReflectionHelpers.getStaticField(KeyEvent.class, f.getName()).equals(code)) {
                return f.getName().substring(8);
            }
        }
        return String.valueOf(code);
    }

    /**
     * A TV starts out of touch mode (its config_defaultInTouchMode is false): a view that asks for the
     * focus before its window first lays it out (a dialog's button right after show()) gets it.
     */
    @Implements(Resources.class)
    public static class NoTouchMode extends ShadowResources {
        @RealObject
        private Resources real;

        @Implementation
        protected boolean getBoolean(int id) {
            return id != com.android.internal.R.bool.config_defaultInTouchMode && reflector(ResourcesReflector.class, real).getBoolean(id);
        }

        @ForType(Resources.class)
        interface ResourcesReflector {
            @Direct
            boolean getBoolean(int id);
        }
    }

    /**
     * The system shows a toast (Robolectric's only records it): its view, or for a text toast the
     * system's text view in the system's theme, in a toast window where the toast asks (else at the
     * system's default, bottom centre), taken off when its time (2 s, long 3.5 s) has passed.
     */
    @Implements(Toast.class)
    public static class SystemToasts extends ShadowToast {
        @Implementation
        protected void show() {
            super.show();
            Context context = RuntimeEnvironment.getApplication();
            View view = getView() != null ? getView() : ToastPresenter.getTextToastView(
                    new android.view.ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault), getTextOfLatestToast());
            boolean placed = getGravity() != 0;
            int gravity = placed ? getGravity() : context.getResources().getInteger(com.android.internal.R.integer.config_toastDefaultGravity);
            int y = placed ? getYOffset() : context.getResources().getDimensionPixelSize(com.android.internal.R.dimen.toast_y_offset);
            int x = getXOffset();
            int duration = getDuration();
            Handler main = new Handler(Looper.getMainLooper());
            main.post(() -> {
                new ToastPresenter(context, null, null, context.getPackageName())
                        .show(view, new android.os.Binder(), null, duration, gravity, x, y, 0, 0, null, true);
                main.postDelayed(() -> context.getSystemService(WindowManager.class).removeViewImmediate(view),
                        duration == Toast.LENGTH_LONG ? 3500 : 2000);
            });
        }
    }

    /**
     * The device's input system: a key that the app injects (Instrumentation.sendKeySync ends in
     * InputManagerGlobal.injectInputEvent) reaches the top activity on the main thread (in a test,
     * without the start, the window shown last).
     */
    @Implements(value = InputManagerGlobal.class, isInAndroidSdk = false)
    public static class InjectedKeys extends ShadowInputManagerGlobal {
        @Implementation
        protected boolean injectInputEvent(InputEvent event, int mode) {
            if (event instanceof KeyEvent) {
                KeyEvent key = new KeyEvent((KeyEvent) event);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (running != null) {
                        running.dispatch(key);
                    } else {
                        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
                        roots.get(roots.size() - 1).getViewRootImpl().dispatchInputEvent(key);
                    }
                });
            }
            return true;
        }
    }

    /** As a device binds the default input method: the app's own one runs while it is the default. */
    private void followInputMethod() {
        String id = String.valueOf(Settings.Secure.getString(app.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD));
        String type = id.startsWith(app.getPackageName() + "/")
                ? ComponentName.unflattenFromString(id).getClassName() : null;
        if (ime != null && !ime.getClass().getName().equals(type)) {
            print("input method stopped " + ime.getClass().getName());
            ime.onDestroy();
            ime = null;
        }
        if (ime == null && type != null) {
            try {
                ime = Robolectric.buildService(Class.forName(type).asSubclass(Service.class)).create().get();
                print("input method started " + type);
                // It is bound to the focused window, through the editor's connection if an editor has the focus.
                View focus = activities.isEmpty() ? null : top().get().getWindow().getDecorView().findFocus();
                InputConnection editor = focus != null && focus.onCheckIsTextEditor()
                        ? focus.onCreateInputConnection(new EditorInfo()) : null;
                ((InputMethod) ((InputMethodService) ime).onCreateInputMethodInterface()).bindInput(
                        new InputBinding(editor, null, android.os.Process.myUid(), android.os.Process.myPid()));
            } catch (ClassNotFoundException e) {
                print("no input method " + id);
            }
        }
    }

    /**
     * As the display draws a window in the frame after it was invalidated (Robolectric's windows have
     * no valid surface, so theirs never draw): what a view or drawable moves on in draw(), e.g. a
     * TransitionDrawable's fade, which starts at its first draw, moves on as on the screen.
     */
    private void drawFrames() {
        if (activities.isEmpty()) {
            return;
        }
        View decor = top().get().getWindow().getDecorView();
        List<View> windows = Windows.above(decor);
        windows.add(0, decor);
        for (View window : windows) {
            android.graphics.Rect dirty = window.getViewRootImpl() == null ? null
                    : ReflectionHelpers.getField(window.getViewRootImpl(), "mDirty");
            if (dirty != null && !dirty.isEmpty()) {
                dirty.setEmpty();
                if (frame == null) {
                    android.util.DisplayMetrics display = app.getResources().getDisplayMetrics();
                    frame = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
                }
                window.draw(new Canvas(frame));
            }
        }
    }

    /**
     * As a device gives a SurfaceView's holder callbacks and a TextureView's listener their surface
     * once the view is laid out and shown in a window, and takes it back when the view goes.
     */
    private void followSurfaces() {
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : new ArrayList<>(roots)) {
            giveSurfaces(root, surfaces);
        }
        for (View view : new ArrayList<>(surfaces.keySet())) {
            if (!view.isAttachedToWindow() || !view.isShown()) {
                Set<Object> callbacks = surfaces.remove(view);
                for (Object callback : callbacks) {
                    if (view instanceof SurfaceView) {
                        ((SurfaceHolder.Callback) callback).surfaceDestroyed(((SurfaceView) view).getHolder());
                    } else {
                        ((TextureView.SurfaceTextureListener) callback).onSurfaceTextureDestroyed(
                                ((TextureView) view).getSurfaceTexture());
                    }
                }
                if (!callbacks.isEmpty()) {
                    print("surface destroyed " + view.getClass().getName());
                }
            }
        }
    }

    /**
     * Gives the surfaces to the shown SurfaceViews and TextureViews under the view that have not had
     * them (those given are kept in the map).
     */
    public static void giveSurfaces(View view, Map<View, Set<Object>> surfaces) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                giveSurfaces(((ViewGroup) view).getChildAt(i), surfaces);
            }
        }
        if (!(view instanceof SurfaceView || view instanceof TextureView) || !view.isShown()
                || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Set<Object> given = surfaces.computeIfAbsent(view, v -> new HashSet<>());
        if (view instanceof SurfaceView) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) view).getFakeSurfaceHolder()
                    .getCallbacks())) {
                if (given.add(callback)) {
                    print("surface created " + view.getClass().getName() + " " + view.getWidth() + "x"
                            + view.getHeight());
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
                }
            }
        } else {
            TextureView texture = (TextureView) view;
            TextureView.SurfaceTextureListener listener = texture.getSurfaceTextureListener();
            if (listener != null && given.add(listener)) {
                print("surface texture available " + view.getClass().getName() + " " + view.getWidth() + "x"
                        + view.getHeight());
                if (texture.getSurfaceTexture() == null) {
                    texture.setSurfaceTexture(new SurfaceTexture(0));
                }
                listener.onSurfaceTextureAvailable(texture.getSurfaceTexture(), view.getWidth(), view.getHeight());
            }
        }
    }

    /**
     * A device makes a valid Surface on a SurfaceTexture (Robolectric's native graphics make none):
     * such a surface gets a handle of its own that is valid until released; it is not drawn on.
     */
    @Implements(value = Surface.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
    public static class TextureSurfaces extends ShadowNativeSurface {
        private static final long TEXTURE = -1;

        @Implementation
        protected static long nativeCreateFromSurfaceTexture(SurfaceTexture texture) {
            return TEXTURE;
        }

        @Implementation
        protected static boolean nativeIsValid(long surface) {
            return surface == TEXTURE || ShadowNativeSurface.nativeIsValid(surface);
        }

        @Implementation
        protected static void nativeRelease(long surface) {
            if (surface != TEXTURE) {
                ShadowNativeSurface.nativeRelease(surface);
            }
        }

        @Implementation
        protected static int nativeSetFrameRate(long surface, float frameRate, int compatibility, int strategy) {
            return 0; // a player's frame rate is the display's business, and there is none
        }
    }

    /**
     * A device's VideoView plays through MediaPlayer (Robolectric's replacement never prepares one):
     * the framework's own VideoView runs, opening its player on the surface that the start gives it
     * (its holder's, as any SurfaceView's).
     */
    @Implements(VideoView.class)
    public static class PlayingVideos extends HolderSurfaces {
    }

    /**
     * The TV's decoder opens each source as its player prepares (reads its first bytes: http(s),
     * file, content or a path) and reads its length from the media: a WAV's (AU's, AIFF's) header, an
     * MP4/M4A/MOV's movie header, an HLS playlist's segments (a master playlist's first variant). One
     * that opens is ready 0.3 s later, plays for that length and completes; one whose length it can't
     * read (or a live playlist) plays as a stream of unknown length (-1) until stopped; one that
     * doesn't open is an error (MEDIA_ERROR_IO) to the player's error listener. A test that gave its
     * own media info keeps it.
     */
    @Implements(MediaPlayer.class)
    public static class TvDecoder extends ShadowMediaPlayer {
        @Override
        public void doSetDataSource(DataSource source) {
            if (getMediaInfo(source) == null) {
                addMediaInfo(source, new MediaInfo(-1, -1)); // prepared below, once opened
            }
            super.doSetDataSource(source);
        }

        @Implementation
        protected void prepareAsync() {
            super.prepareAsync();
            if (getMediaInfo().getPreparationDelay() >= 0) {
                return; // a test's own media info prepares it
            }
            DataSource source = getDataSource();
            new Thread(() -> {
                Integer length = length(ReflectionHelpers.getField(source, "dataSource"));
                postEventDelayed((player, shadow) -> {
                    if (shadow.getState() == State.PREPARING && shadow.getDataSource() == source) {
                        if (length != null) {
                            MediaInfo info = shadow.getMediaInfo();
                            info.events = new MediaInfo(length >= 0 ? length : Integer.MAX_VALUE, -1).events; // completes at its end
                            info.duration = length;
                            shadow.invokePreparedListener();
                        } else {
                            shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                        }
                    }
                }, length != null ? 300 : 0);
            }, "tv-decoder").start();
        }

        /** The source's length in ms; -1 when the media tells none; null when it doesn't open. */
        private static Integer length(String source) {
            android.net.Uri uri = android.net.Uri.parse(source);
            String scheme = String.valueOf(uri.getScheme());
            try (InputStream in = scheme.matches("https?") ? new java.net.URL(source).openStream()
                    : scheme.equals("content") ? RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)
                    : scheme.equals("file") || source.startsWith("/") ? new java.io.FileInputStream(uri.getPath())
                    : null) {
                if (in == null) {
                    return -1; // another kind of source (a descriptor): given open
                }
                java.io.DataInputStream media = new java.io.DataInputStream(new java.io.BufferedInputStream(in));
                media.mark(16);
                String head = new String(media.readNBytes(12), StandardCharsets.ISO_8859_1);
                media.reset();
                if (head.isEmpty()) {
                    return null;
                }
                try {
                    if (head.startsWith("#EXTM3U")) {
                        HlsPlaylist list = new HlsPlaylistParser().parse(uri, media);
                        if (list instanceof HlsMultivariantPlaylist) {
                            return length(((HlsMultivariantPlaylist) list).variants.get(0).url.toString());
                        }
                        HlsMediaPlaylist playlist = (HlsMediaPlaylist) list;
                        return playlist.hasEndTag ? (int) (playlist.durationUs / 1000) : -1;
                    }
                    if (head.length() == 12 && head.substring(4, 8).matches("ftyp|moov|mdat|free|skip|wide")) {
                        return movieLength(media);
                    }
                    javax.sound.sampled.AudioFileFormat format = javax.sound.sampled.AudioSystem.getAudioFileFormat(media);
                    return format.getFrameLength() > 0 ? (int) (format.getFrameLength() * 1000L / format.getFormat().getFrameRate()) : -1;
                } catch (Exception e) {
                    return -1; // opened, its length unread
                }
            } catch (Exception e) {
                return null;
            }
        }

        /** An MP4/M4A/MOV's length: the movie header's (moov's mvhd) duration over its timescale, version 0 or 1. */
        private static int movieLength(java.io.DataInputStream in) throws java.io.IOException {
            while (true) {
                long size = in.readInt() & 0xffffffffL;
                String type = new String(in.readNBytes(4), StandardCharsets.ISO_8859_1);
                long header = size == 1 ? 16 : 8;
                size = size == 1 ? in.readLong() : size;
                if (type.equals("mvhd")) {
                    int version = in.readInt() >>> 24;
                    in.skipNBytes(version == 1 ? 16 : 8); // creation and modification times
                    long timescale = in.readInt() & 0xffffffffL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    return duration > 0 ? (int) (duration * 1000 / timescale) : -1;
                }
                if (!type.equals("moov")) {
                    in.skipNBytes(size - header); // a box beside the movie (moov's own boxes follow its header)
                }
            }
        }
    }

    /** The tv_input service with a TV's inputs (handed over in a Parcel, as the service does). */
    public static void addTvInputs(Application app) {
        List<TvInputInfo> inputs = new ArrayList<>();
        String[] labels = {"HDMI 1", "HDMI 2", "AV"};
        for (int i = 0; i < labels.length; i++) {
            ResolveInfo service = new ResolveInfo();
            service.serviceInfo = new android.content.pm.ServiceInfo();
            service.serviceInfo.packageName = "com.ralsadex.tvinput";
            service.serviceInfo.name = "com.ralsadex.tvinput.HardwareInputService";
            service.serviceInfo.applicationInfo = new android.content.pm.ApplicationInfo();
            Parcel p = Parcel.obtain();
            service.writeToParcel(p, 0);
            p.writeString("com.ralsadex.tvinput/.HardwareInputService/HW" + (i + 1));
            p.writeInt(i < 2 ? TvInputInfo.TYPE_HDMI : TvInputInfo.TYPE_COMPOSITE);
            p.writeByte((byte) 1);
            android.text.TextUtils.writeToParcel(labels[i], p, 0);
            p.writeParcelable(null, 0); // icon URI
            p.writeInt(0); // label resource
            p.writeParcelable(null, 0); // icons
            p.writeParcelable(null, 0);
            p.writeParcelable(null, 0);
            p.writeString(null); // set-up activity
            p.writeByte((byte) 0); // can record, can pause recording, tuners
            p.writeByte((byte) 0);
            p.writeInt(0);
            p.writeParcelable(null, 0); // HDMI device
            p.writeByte((byte) 0);
            p.writeInt(0);
            p.writeString(null); // parent
            p.writeBundle(null);
            p.setDataPosition(0);
            inputs.add(TvInputInfo.CREATOR.createFromParcel(p));
            p.recycle();
        }
        ITvInputManager service = ReflectionHelpers.createDelegatingProxy(ITvInputManager.class, new Object() {
            public List<TvInputInfo> getTvInputList(int userId) {
                return inputs;
            }
        });
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService(Context.TV_INPUT_SERVICE,
                new TvInputManager(service, 0));
    }

    /**
     * The TV's own hardware and settings as the app reads them: its active network is the wired one,
     * its Bluetooth adapter has an address, and its settings app renames it.
     */
    static class TvDevice {
        /** The connectivity service reports eth0 as the active network: Ethernet with internet, connected. */
        static void wiredNetwork(Application app) {
            ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
            ShadowConnectivityManager connectivity = shadowOf(manager);
            connectivity.setActiveNetworkInfo(null); // Robolectric's own Wi-Fi and mobile networks go
            connectivity.clearAllNetworks();
            connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
            Network network = manager.getActiveNetwork();
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            connectivity.setNetworkCapabilities(network, capabilities);
            LinkProperties link = new LinkProperties();
            link.setInterfaceName("eth0");
            connectivity.setLinkProperties(network, link);
        }

        /** The adapter's address, which A2dpSinkService names the TV from ("TV-BT3C"). */
        static void bluetoothAddress() {
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:1A:7D:DA:71:3C");
        }

        /**
         * A 2 GB TV's memory class (its heap growth limit, 192 MB; not a low-RAM device), from which the
         * image loader sizes its memory cache and bitmap pool; Robolectric's is 16 MB.
         */
        static void memoryClass(Application app) {
            shadowOf(app.getSystemService(ActivityManager.class)).setMemoryClass(192);
        }

        /** As the TV's settings app renames it: the device_name setting, then its broadcast. */
        static String rename(Application app, String name) {
            Settings.Global.putString(app.getContentResolver(), "device_name", name);
            app.sendBroadcast(new Intent("com.ralsadex.TVname.change"));
            return "renamed " + name;
        }
    }

    /** The focused view's id (or class) and where it sits on the screen. */
    private static String focusName(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        String where = " at " + at[0] + "," + at[1];
        try {
            return view.getResources().getResourceEntryName(view.getId()) + where;
        } catch (Exception e) {
            return view.getClass().getSimpleName() + where;
        }
    }

    private void png(String path) throws Exception {
        Bitmap bitmap = screen();
        if (bitmap == null) {
            print("no activity to draw");
            return;
        }
        File file = new File(path).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder windows = new StringBuilder(top().get().getClass().getSimpleName());
        Windows.above(top().get().getWindow().getDecorView()).forEach(w -> windows.append(" + ").append(Windows.name(w, top().get())));
        print("png " + file + " (" + windows + ")");
    }

    /** The screen: the top activity and the windows above it (null without one), drawn on the main thread also for a capture from another. */
    private Bitmap screen() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            java.util.concurrent.FutureTask<Bitmap> drawn = new java.util.concurrent.FutureTask<>(this::screen);
            new Handler(Looper.getMainLooper()).post(drawn);
            try {
                return drawn.get(10, TimeUnit.SECONDS);
            } catch (Exception e) {
                return null;
            }
        }
        if (activities.isEmpty()) {
            return null;
        }
        android.util.DisplayMetrics display = app.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
        Windows.draw(top().get().getWindow().getDecorView(), new Canvas(bitmap));
        return bitmap;
    }

    private static final long T0 = System.currentTimeMillis();

    private static void print(String line) {
        System.out.printf("[start %6.1fs] %s%n", (System.currentTimeMillis() - T0) / 1000.0, line);
        System.out.flush();
    }
}
