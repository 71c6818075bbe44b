package com.ralsadex.tcast.biz.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.ff.component.utils.common.JsonUtils;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tclnetplayerservice.module.ChannelStartBean;

import java.util.List;
import java.util.Map;

/**
 * Carries out an intent that a phone describes in JSON (the app's ChannelStartBean form: behavior,
 * package_name, activity_name, action, uri and typed extra_map). Enhanced launches may also start
 * a service or send a broadcast; plain ones only open activities.
 */
public class TCastIntentHandler {
    private static final String TAG = "TCastIntentHandler";
    private final Context context;
    private final ChannelStartBean bean;
    private final boolean enhanced;

    public TCastIntentHandler(Context context, String json, boolean enhanced) {
        this.context = context;
        ChannelStartBean parsed = null;
        try {
            parsed = JsonUtils.fromJson(json, ChannelStartBean.class);
        } catch (RuntimeException e) {
            AppLogger.warn(TAG, "bad intent json: " + e);
        }
        this.bean = parsed;
        this.enhanced = enhanced;
    }

    public String getPackageName() {
        return bean == null ? null : bean.package_name;
    }

    /** The described intent, or null when the JSON names nothing to start or a number extra is bad. */
    public Intent buildIntent() {
        if (bean == null) {
            return null;
        }
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(bean.action)) {
            intent.setAction(bean.action);
        }
        if (!TextUtils.isEmpty(bean.package_name) && !TextUtils.isEmpty(bean.activity_name)) {
            intent.setComponent(new ComponentName(bean.package_name, bean.activity_name));
        } else if (!TextUtils.isEmpty(bean.package_name)) {
            intent.setPackage(bean.package_name);
        }
        if (!TextUtils.isEmpty(bean.uri)) {
            intent.setData(Uri.parse(bean.uri));
        }
        try {
            putExtras(intent, bean.extra_map);
        } catch (NumberFormatException e) {
            AppLogger.warn(TAG, "bad extra number: " + e);
            return null;
        }
        if (intent.getAction() == null && intent.getComponent() == null) {
            if (TextUtils.isEmpty(bean.package_name)) {
                return null;
            }
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(bean.package_name);
            if (launch == null) {
                return null;
            }
            launch.putExtras(intent);
            intent = launch;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static void putExtras(Intent intent, List<Map<String, String>> extras) {
        if (extras == null) {
            return;
        }
        for (Map<String, String> extra : extras) {
            String key = extra.get(ChannelStartBean.MAP_KEY);
            String value = extra.get(ChannelStartBean.MAP_VALUE);
            if (key == null || value == null) {
                continue;
            }
            String type = extra.get(ChannelStartBean.MAP_TYPE);
            if ("int".equalsIgnoreCase(type)) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if ("long".equalsIgnoreCase(type)) {
                intent.putExtra(key, Long.parseLong(value));
            } else if ("boolean".equalsIgnoreCase(type)) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
    }

    /** Starts what the JSON describes; false when there is nothing to start or it failed. */
    public boolean handle() {
        Intent intent = buildIntent();
        if (intent == null) {
            return false;
        }
        String behavior = bean.behavior;
        if (enhanced && ChannelStartBean.BEHAVIOR_TYPE_SERVICE.equals(behavior)) {
            return IntentLauncher.startService(context, intent);
        }
        if (enhanced && ChannelStartBean.BEHAVIOR_TYPE_BROADCAST.equals(behavior)) {
            return IntentLauncher.sendBroadcast(context, intent);
        }
        return IntentLauncher.startActivity(context, intent);
    }
}
