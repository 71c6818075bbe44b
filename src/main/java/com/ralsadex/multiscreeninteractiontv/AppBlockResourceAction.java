package com.ralsadex.multiscreeninteractiontv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralsadex.tclnetplayerservice.module.ChannelStartBean;

import java.util.List;
import java.util.Map;

/**
 * Turns a launch instruction from the phone (ChannelStartBean) into the Intent that starts it.
 */
public class AppBlockResourceAction {
    private final Intent mIntent = new Intent();

    public AppBlockResourceAction(Context context, ChannelStartBean bean) {
        if (!TextUtils.isEmpty(bean.getAction())) {
            mIntent.setAction(bean.getAction());
        }
        String pkg = bean.getPackagename();
        if (!TextUtils.isEmpty(pkg)) {
            if (!TextUtils.isEmpty(bean.getActivityname())) {
                mIntent.setClassName(pkg, bean.getActivityname());
            } else {
                mIntent.setPackage(pkg);
            }
        }
        if (!TextUtils.isEmpty(bean.getUri())) {
            mIntent.setData(Uri.parse(bean.getUri()));
        }
        putExtras(bean.getBundlemap());
        putExtras(bean.getExtramap());
        if (!ChannelStartBean.BEHAVIOR_TYPE_BROADCAST.equals(bean.getBehavior())) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /** Each entry is {key, type, value}; type names int, long, boolean or (else) string. */
    private void putExtras(List<Map<String, String>> entries) {
        if (entries == null) {
            return;
        }
        for (Map<String, String> e : entries) {
            String key = e.get(ChannelStartBean.MAP_KEY);
            String type = e.get(ChannelStartBean.MAP_TYPE);
            String value = e.get(ChannelStartBean.MAP_VALUE);
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if ("int".equalsIgnoreCase(type)) {
                try {
                    mIntent.putExtra(key, Integer.parseInt(value));
                } catch (NumberFormatException ignored) {
                    // Skip an entry whose value is not a number.
                }
            } else if ("long".equalsIgnoreCase(type)) {
                try {
                    mIntent.putExtra(key, Long.parseLong(value));
                } catch (NumberFormatException ignored) {
                    // Skip an entry whose value is not a number.
                }
            } else if ("boolean".equalsIgnoreCase(type)) {
                mIntent.putExtra(key, Boolean.parseBoolean(value));
            } else {
                mIntent.putExtra(key, value);
            }
        }
    }

    public Intent getIntent() {
        return mIntent;
    }
}
