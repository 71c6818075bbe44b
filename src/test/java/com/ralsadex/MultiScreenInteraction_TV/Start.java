package com.ralsadex.MultiScreenInteraction_TV;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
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
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;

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
 *   DPAD_UP | DPAD_DOWN | DPAD_LEFT | DPAD_RIGHT | ENTER | BACK   key to the top activity
 *   start NAME        an activity class (full or simple name) or an intent action
 *   png [FILE]        saves the top activity's screen (default target/screen-N.png)
 *   wait SECONDS      lets the app run that long before the next line is taken
 * </pre>
 * Run: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class Start {
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private static final java.util.Set<ComponentName> STAND_INS = new java.util.HashSet<>();
    private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();
    private final Map<ComponentName, Service> services = new HashMap<>();
    private Application app;
    private int shots;
    private long resumeAt;

    @Test
    public void start() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        // A TV has no touch screen: views take focus as with a remote.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        app = RuntimeEnvironment.getApplication();
        print("application " + app.getClass().getName());
        registerStandIns(app);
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
        print("ready: keys DPAD_UP/DOWN/LEFT/RIGHT, ENTER, BACK; start NAME; png [FILE]; wait SECONDS; Enter quits");
        while (System.currentTimeMillis() < deadline) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - last)));
            last = now;
            follow();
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

    /** Loopback stand-ins of the servers that the screens ask, pointed at by the app's settings. */
    private void startServers() throws Exception {
        com.ralsadex.tclnetplayerservice.UpgradeServer upgrade = new com.ralsadex.tclnetplayerservice.UpgradeServer();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        upgrade.addRelease(app.getPackageName(), info.versionCode, info.versionName, "Release " + info.versionName,
                System.currentTimeMillis());
        AppUtils.fallbackLabel = upgrade.base();
        com.ralsadex.adsdk.server.StandInServer ads = new com.ralsadex.adsdk.server.StandInServer();
        android.os.SystemProperties.set("persist.url.adsdk", ads.base() + "/ads");
        android.os.SystemProperties.set("persist.urltcl.adsdk", ads.base() + "/ads");
        new com.ralsadex.tcast.app.data.api.LoopbackTcastServer();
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

    private void startNamed(String name) throws Exception {
        Intent intent;
        try {
            intent = new Intent(app, Class.forName(name.contains(".") ? name : findActivity(name)));
        } catch (ClassNotFoundException e) {
            intent = new Intent(name).setPackage(app.getPackageName());
            if (app.getPackageManager().resolveActivity(intent, 0) == null) {
                print("broadcast " + name);
                app.sendBroadcast(new Intent(name));
                return;
            }
        }
        launch(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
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
        if (activities.isEmpty()) {
            print("no activity for the key");
            return;
        }
        Activity activity = top().get();
        android.view.ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        long now = SystemClock.uptimeMillis();
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        shadowOf(Looper.getMainLooper()).idle();
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
        shadowOf(Looper.getMainLooper()).idle();
        View focus = activity.getWindow().getDecorView().findFocus();
        print("key " + name + " -> " + activity.getClass().getSimpleName()
                + (focus == null ? "" : ", focus " + focusName(focus)));
    }

    private static String focusName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return view.getClass().getSimpleName();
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
