package app.component.manager;

import android.app.Application;
import android.util.Log;

import com.ralsadex.component.arch.annotation.Component;
import com.ralsadex.component.arch.core.IComponent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creates each component from the impl that its interface's @Component names, and attaches it after
 * the components named in its initiatorDependsOn.
 */
public class ComponentManager {
    private static final String TAG = "ComponentManager";
    /** The component interfaces of the app, so that initiatorDependsOn names can be found. */
    private static final String[] COMPONENTS = {
            "com.ralsadex.ff.component.frame.mvp.FrameMvpApi",
            "com.ralsadex.ff.component.utils.bugly.UtilsBuglyApi",
            "com.ralsadex.component.middleware.MiddleWareApi",
            "com.ralsadex.component.hpplaycast.HpplayCastApi",
            "com.ralsadex.component.huaweicast.HuaweiCastApi",
            "com.ralsadex.MultiScreenInteraction_TV.CastApi",
    };
    private static boolean logEnabled;
    private static ComponentManager instance;

    private final Application application;
    private final Map<String, Class<?>> byInitiator = new HashMap<>();
    private final Map<Class<?>, IComponent> attached = new LinkedHashMap<>();

    private ComponentManager(Application application) {
        this.application = application;
        for (String name : COMPONENTS) {
            try {
                Class<?> api = Class.forName(name);
                byInitiator.put(api.getAnnotation(Component.class).initiatorName(), api);
            } catch (ClassNotFoundException e) {
                log("not in this build: " + name);
            }
        }
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static synchronized void init(Application application) {
        if (instance == null) {
            instance = new ComponentManager(application);
        }
    }

    public static ComponentManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ComponentManager.init was not called");
        }
        return instance;
    }

    /** The attached impl of a component interface, launched first if it was not yet. */
    @SuppressWarnings("unchecked")
    public static <T extends IComponent> T get(Class<T> api) {
        return (T) getInstance().launch(api);
    }

    /** Launches each component after its dependencies; async runs the launches on a thread. */
    public void launchComponents(boolean async, Class<?>... apis) {
        Runnable launch = () -> {
            for (Class<?> api : apis) {
                launch(api);
            }
        };
        if (async) {
            new Thread(launch, TAG).start();
        } else {
            launch.run();
        }
    }

    private synchronized IComponent launch(Class<?> api) {
        IComponent component = attached.get(api);
        if (component != null) {
            return component;
        }
        Component meta = api.getAnnotation(Component.class);
        if (meta == null) {
            throw new IllegalArgumentException(api.getName() + " has no @Component");
        }
        for (String dependency : meta.initiatorDependsOn()) {
            Class<?> dependencyApi = byInitiator.get(dependency);
            if (dependencyApi != null) {
                launch(dependencyApi);
            } else {
                log("no component for " + dependency);
            }
        }
        try {
            component = (IComponent) Class.forName(meta.impl()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + meta.impl(), e);
        }
        attached.put(api, component);
        component.attach(application, new HashMap<>());
        log("attached " + meta.impl());
        return component;
    }

    private static void log(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }
}
