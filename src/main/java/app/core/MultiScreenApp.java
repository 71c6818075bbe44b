/*
 * Sets up the process when it starts. onCreate stores the application in static fields and
 * authorizes the TV SDK if a system property allows it. It then starts reporting, ads, screen-size
 * adaptation, theming and Firebase, and finally watches the whole process lifecycle.
 * authorizeTvSdk reads the static appContext, so appContext must be set before that call.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.ralsadex.adsdk.ui.manager.AdDataManager;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.Utils.FirebaseManager;
import com.ralsadex.multiscreeninteractiontv.app.GlobalLifecycleObserver;
import com.ralsadex.tvmanager.TTvFunctionManager;
import com.ralsadex.utility.property.PropertyImpl;

import bi.report.BiReporter;

import app.base.ui.theme.ThemeUtils;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

public class MultiScreenApp extends Application {
    /**
     * Holds the application context, which lives as long as the process, so keeping it static does
     * not hold on to an activity.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static Application instance;

    // Authorizes the app with the TV SDK when the platform property enables it.
    public final void authorizeTvSdk() {
        try {
            // A missing property yields the default "NULL". Comparing from the literal means even
            // a null result counts as not supported.
            String isSurport = PropertyImpl.getInstance(appContext).get("ro.sita.memory.support.tvsdk", "NULL");
            Logger.i("TSAUtil", "isSurport =" + isSurport);
            if ("true".equals(isSurport)) {
                TTvFunctionManager manager = TTvFunctionManager.getInstance(getApplicationContext());
                String key = "U0lUQTAwMTk5OTkyMDIwMDEyMUZGQUxDT058" +
                        "Y29tLnRjbC5NdWx0aVNjcmVlbkludGVyYWN0aW9uX1RWJGNvbS50Y2wuTXVsdGlT" +
                        "Y3JlZW5JbnRlcmFjdGlvbl9UVjpQbGF5ZXIkY29tLnRjbC5NdWx0aVNjcmVlbklu" +
                        "dGVyYWN0aW9uX1RWOlByaXZhdGV8NC4yLjcwMXwwfFRDTCNIaHhkbS96Z2U1cnR5" +
                        "YVVVWkMrOFBrdzB6NTIwWU5FdlVXd3p5QmlsZW9MS1dHeUdvTWVTVVJCNWtER1Ay" +
                        "SlhFSlI3am82Z0lLUGQvYmxwT3cyeXAxMkU4Y2Iwb1JKVVVJcDhWS3lncSt4cGFG" +
                        "S1h3WUVYTHNTQThtUkNNSGk5YWUrUGxNL0FiWFl6R1FsdGI0Ui95bkc3TnU5RXBR" +
                        "QkJyck9UaWRXTnBIaVU9";


                manager.systemAuthorized(key);
            }
        } catch (NoClassDefFoundError error) {
            // Devices without the TV SDK classes, or with a different API, raise these linkage
            // errors. Catching and logging them lets startup continue.
            error.printStackTrace();
        } catch (NoSuchMethodError error) {
            error.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.d("MyApplication", "onCreate----------------");
        // Without resources the app cannot build any UI, so it ends its own process.
        if(getResources() == null){
            Logger.d("MyApplication", "onCreate---********----------killProcess------");
            Process.killProcess(Process.myPid());
        }
        // Set before authorizeTvSdk, which reads the property through appContext.
        appContext = getApplicationContext();
        authorizeTvSdk();


        // Sets the context and starts BI on its work thread.
        BiReporter.getInitializer(getApplicationContext()).init();
        AdDataManager.init(this);

        // AutoSize options are set before initCompatMultiProcess so that initialization sees them:
        // custom fragment sizing is turned on and millimeters are the subunit.
        AutoSizeConfig.getInstance().setCustomFragment(true);
        AutoSizeConfig.getInstance().getUnitsManager().setSupportSubunits(Subunits.MM);
        ThemeUtils.init(this, 50);
        AutoSize.initCompatMultiProcess(this);

        FirebaseManager.getInstance().init(this);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(GlobalLifecycleObserver.getInstance());
    }
}
