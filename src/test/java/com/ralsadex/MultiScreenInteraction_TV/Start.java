package com.ralsadex.MultiScreenInteraction_TV;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.input.InputManagerGlobal;
import android.media.tv.ITvInputManager;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;

import app.util.AppUtils;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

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
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Boots the app under Robolectric as Android does: the Application, the launcher activity of the
 * manifest and whatever they start, printing each activity and service. The main looper keeps
 * turning (its clock follows real time) until Enter, "quit" or the time-out -Dstart.timeout
 * (seconds, default 600). Standard input takes, one a line:
 * <pre>
 *   DPAD_UP | DPAD_DOWN | DPAD_LEFT | DPAD_RIGHT | ENTER | BACK | MENU (any KEYCODE_ name)   a key
 *   start NAME [URI] [key=value ...]   an activity, service or receiver (class, full or simple
 *                     name, or an intent action), with data and string/int/boolean extras
 *   serve SERVER PATH FILE   the file answers PATH on the loopback server tcast or ads
 *   png [FILE]        saves the top activity's screen (default target/screen-N.png)
 *   wait SECONDS      lets the app run that long before the next line is taken
 * </pre>
 * Run: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = Start.InjectedKeys.class)
public class Start {
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private static final java.util.Set<ComponentName> STAND_INS = new java.util.HashSet<>();
    private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();
    private final Map<ComponentName, Service> services = new HashMap<>();
    private static Start running;
    private Application app;
    private Service ime;
    private com.ralsadex.adsdk.server.StandInServer ads;
    private com.ralsadex.tcast.app.data.api.LoopbackTcastServer tcast;
    private int shots;
    private long resumeAt;

    @Test
    public void start() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        // A TV has no touch screen: views take focus as with a remote.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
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
        addTvInputs();
        // The TV's decoder plays whatever source it is given: ready after 0.3 s, two minutes long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120_000, 300));
        startServers();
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
        long last = System.currentTimeMillis();
        print("ready: keys DPAD_UP/DOWN/LEFT/RIGHT, ENTER, BACK, MENU; start NAME [URI] [key=value ...]; serve SERVER PATH FILE;"
                + " png [FILE]; wait SECONDS; Enter quits");
        while (System.currentTimeMillis() < deadline) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - last)));
            last = now;
            follow();
            followInputMethod();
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
            for (IntentFilter f : shadowOf(app.getPackageManager()).getIntentFiltersForReceiver(component)) {
                for (int i = 0; i < f.countDataSchemes(); i++) {
                    w.intentFilter.addDataScheme(f.getDataScheme(i));
                }
            }
        }
    }

    /** Loopback stand-ins of the servers that the screens ask, pointed at by the app's settings. */
    private void startServers() throws Exception {
        com.ralsadex.tclnetplayerservice.UpgradeServer upgrade = new com.ralsadex.tclnetplayerservice.UpgradeServer();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        upgrade.addRelease(app.getPackageName(), info.versionCode, info.versionName, "Release " + info.versionName,
                System.currentTimeMillis());
        AppUtils.fallbackLabel = upgrade.base();
        ads = new com.ralsadex.adsdk.server.StandInServer();
        android.os.SystemProperties.set("persist.url.adsdk", ads.base() + "/ads");
        android.os.SystemProperties.set("persist.urltcl.adsdk", ads.base() + "/ads");
        tcast = new com.ralsadex.tcast.app.data.api.LoopbackTcastServer();
        print("servers: upgrade " + upgrade.base() + ", ads " + ads.base() + ", tcast "
                + com.ralsadex.MultiScreenInteraction_TV.ServerConfig.tcastBaseUrl);
    }

    /** Registers each stand-in of start-stand-ins.txt as an installed app whose service binds for real. */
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
                Class<?> service = Class.forName(line);
                registerStandIn(app, service.getName(), (String) service.getField("PACKAGE").get(null),
                        (String) service.getField("ACTION").get(null));
            }
        }
    }

    public static void registerStandIn(Application app, String serviceClass, String packageName, String action)
            throws ClassNotFoundException {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // an installed app always has its apk's path (the app list sends it to the phone)
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        ComponentName component = new ComponentName(packageName, serviceClass);
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        pm.addServiceIfNotPresent(component);
        pm.addIntentFilterForService(component, new IntentFilter(action));
        // Robolectric binds for real only the app's own services: the stand-in runs here and its
        // binder answers bindService for the action and package that the app asks for.
        Intent intent = new Intent(action).setPackage(packageName);
        Service service = Robolectric.buildService(Class.forName(serviceClass).asSubclass(Service.class), intent)
                .create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));
        STAND_INS.add(component);
        print("stand-in " + packageName + " " + serviceClass + " (" + action + ")");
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
            startService(intent);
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
        controller.setup().windowFocusChanged(true);
        if (previous != null && stopped.add(previous)) {
            previous.stop();
        }
    }

    private void startService(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null) {
                print("no service for " + intent);
                return;
            }
            component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        if (STAND_INS.contains(component)) {
            print("service bound (stand-in) " + component.getClassName());
            return;
        }
        if (isBoundForReal(component)) {
            print("service bound " + component.getClassName());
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
            print("service started " + type.getName());
            service = Robolectric.buildService(type.asSubclass(Service.class), intent).create().get();
            services.put(component, service);
        }
        service.onStartCommand(intent, 0, 1);
    }

    /** True when Robolectric's real binding already created this service for a bindService call. */
    private static boolean isBoundForReal(ComponentName component) {
        try {
            Object instrumentation = org.robolectric.shadow.api.Shadow.extract(
                    androidx.test.platform.app.InstrumentationRegistry.getInstrumentation());
            Object real = field(instrumentation, "realBoundServices");
            return ((Map<?, ?>) field(real, "records")).containsKey(component);
        } catch (Exception e) {
            return false;
        }
    }

    private static Object field(Object object, String name) throws Exception {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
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
                key(words[0].toUpperCase(), code);
        }
    }

    /** start NAME [URI] [key=value ...]: an activity, service or receiver class, or an action. */
    private void startNamed(String args) throws Exception {
        String[] words = args.split("\\s+");
        Intent intent;
        try {
            intent = new Intent(app, Class.forName(words[0].contains(".") ? words[0] : findActivity(words[0])));
        } catch (ClassNotFoundException e) {
            intent = new Intent(words[0]);
        }
        for (int i = 1; i < words.length; i++) {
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

    /** serve SERVER PATH FILE: the file's content answers PATH on the tcast or ads server. */
    private void serve(String[] args) throws Exception {
        byte[] content = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(args[2]));
        if (args[0].equals("tcast")) {
            tcast.put(args[1], new String(content, StandardCharsets.UTF_8));
        } else if (args[0].equals("ads")) {
            ads.put(args[1].startsWith("/") ? args[1] : "/" + args[1], content);
        } else {
            print("no server " + args[0] + " (tcast, ads)");
            return;
        }
        print("serve " + args[0] + " " + args[1] + " (" + content.length + " bytes)");
    }

    private String findActivity(String simpleName) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
        for (android.content.pm.ActivityInfo a : info.activities) {
            if (a.name.endsWith("." + simpleName)) {
                return a.name;
            }
        }
        throw new ClassNotFoundException(simpleName);
    }

    /** The key goes through the window's input stages, as from a remote: focus moves on DPAD keys. */
    private void key(String name, int code) {
        long now = SystemClock.uptimeMillis();
        dispatch(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        dispatch(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
    }

    /** One key event to the top activity's window; after the key's release the focus is printed. */
    private void dispatch(KeyEvent event) {
        if (activities.isEmpty()) {
            print("no activity for the key");
            return;
        }
        Activity activity = top().get();
        activity.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(event);
        shadowOf(Looper.getMainLooper()).idle();
        if (event.getAction() == KeyEvent.ACTION_UP) {
            View focus = activity.getWindow().getDecorView().findFocus();
            print("key " + keyName(event.getKeyCode()) + " -> "
                    + activity.getClass().getSimpleName() + (focus == null ? "" : ", focus " + focusName(focus)));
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
     * The device's input system: a key that the app injects (Instrumentation.sendKeySync ends in
     * InputManagerGlobal.injectInputEvent) reaches the top activity on the main thread.
     */
    @Implements(value = InputManagerGlobal.class, isInAndroidSdk = false)
    public static class InjectedKeys extends ShadowInputManagerGlobal {
        @Implementation
        protected boolean injectInputEvent(InputEvent event, int mode) {
            if (event instanceof KeyEvent) {
                KeyEvent key = new KeyEvent((KeyEvent) event);
                new Handler(Looper.getMainLooper()).post(() -> running.dispatch(key));
            }
            return true;
        }
    }

    /** As a device binds the default input method: the app's own one runs while it is the default. */
    private void followInputMethod() {
        String id = String.valueOf(Settings.Secure.getString(app.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD));
        String type = id.startsWith(app.getPackageName() + "/") ? ComponentName.unflattenFromString(id).getClassName() : null;
        if (ime != null && !ime.getClass().getName().equals(type)) {
            print("input method stopped " + ime.getClass().getName());
            ime.onDestroy();
            ime = null;
        }
        if (ime == null && type != null) {
            try {
                ime = Robolectric.buildService(Class.forName(type).asSubclass(Service.class)).create().get();
                print("input method started " + type);
            } catch (ClassNotFoundException e) {
                print("no input method " + id);
            }
        }
    }

    /** The tv_input service with a TV's inputs (handed over in a Parcel, as the service does). */
    private void addTvInputs() {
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
        if (activities.isEmpty()) {
            print("no activity to draw");
            return;
        }
        View decor = top().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(path).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print("png " + file + " (" + top().get().getClass().getSimpleName() + ")");
    }

    private static final long T0 = System.currentTimeMillis();

    private static void print(String line) {
        System.out.printf("[start %6.1fs] %s%n", (System.currentTimeMillis() - T0) / 1000.0, line);
        System.out.flush();
    }
}
