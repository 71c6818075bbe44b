/*
 * Turns an ad click into an Android navigation by walking a fixed chain of fallbacks over two
 * targets read from the ad's click data: the primary action URL and a default one. run() either
 * opens a picture for picture-type ads or starts the primary chain. The primary chain tries an
 * explicit component, then an implicit action or broadcast, then a web URL for H5 ads. Any failure
 * hands over to clickDefault, which tries the default target in the same order and ends at the
 * app-store detail page. The default chain never calls back into the primary one, so the fallbacks
 * cannot loop, and each path ends in returnPageResult or startPicture.
 */
package com.ralsadex.adsdk.click;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.adsdk.bi.UploadManager;
import com.ralsadex.adsdk.callback.AdClickListener;
import com.ralsadex.adsdk.core.AdUtil;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.jsonInfo.ActionUrl;
import com.ralsadex.adsdk.jsonInfo.DefaultActionUrl;

import java.util.Map;

/**
 * Holds per-click state set once in the constructor; the private steps rely on mContext and both
 * targets having been set there before run() is called.
 */
public class TCLClickEvent extends ClickEvent {

    private static final String TAG = "TCLClickEvent";

    // 点击动作类型, 包括:
    // 应用 - 1
    // 图片 - 2
    // H5 - 3
    // 媒体内容(音频,视频) -4
    protected int mActionType;
    /**
     * Primary target (package, activity, action, uri, extras, behavior) tried first by the
     * startActivityBy* steps; stays null when the click data has no action URL.
     */
    private ActionUrl         mActionUrlBean;
    /**
     * Fallback target used by the startDefaultActivityBy* steps once the primary chain fails; when
     * null, clickDefault goes straight to the store page.
     */
    private DefaultActionUrl  mDefaultActionUrlBean;

    /**
     * Keys read from each extra map in putIntentExtra, e.g. {key=count, type=int, value=5}.
     */
    private static final String KEY       = "key";
    private static final String TYPE      = "type";
    private static final String VALUES    = "value";

    /**
     * Ad id and creative id, sent along with the store-jump report in jumpMarketStore.
     */
    private String styleId;
    private String ideaContentId;

    /**
     * Values compared with mActionType; only PICTURE (in run) and H5 (in startActivityByUrl)
     * change behaviour here, while APP and MEDIA take the general activity path.
     */
    public static class ActionType {
        static final int APP      = 1;
        static final int PICTURE  = 2;
        static final int H5       = 3;
        static final int MEDIA    = 4;
    }

    /**
     * A null bean or click bean leaves the type at 0 and both targets null, so run() reports
     * failure at once.
     */
    public TCLClickEvent(Context context, AdsInfo bean, AdClickListener listener) {
        if (bean != null && bean.ClickEventBean != null) {

            mActionType = bean.ClickEventBean.getActionType();
            SelfLog.show(TAG, "mActionType= " + mActionType);

            if (bean.ClickEventBean.getActionUrl() != null) {
                mActionUrlBean = bean.ClickEventBean.getActionUrl();
                SelfLog.show(TAG, "mActionUrlBean= "  + mActionUrlBean);
            }

            if (bean.ClickEventBean.getDefaultActionUrl() != null) {
                mDefaultActionUrlBean = bean.ClickEventBean.getDefaultActionUrl();
                SelfLog.show(TAG, "mDefaultActionUrlBean= "  + mDefaultActionUrlBean);
            }
        }

        // The fallback context may not be an Activity, which is why every started intent carries
        // FLAG_ACTIVITY_NEW_TASK; starting an activity from a non-Activity context without it
        // throws.
        if (context != null) {
            mContext = context;
        } else {
            mContext = AdUtil.getContext();
        }
        mAdClickListener = listener;
        
        styleId = bean != null ? bean.mAdId : null;
        // Resolved once here so every report from this click uses the same id.
        ideaContentId = UploadManager.instance().getIdeaContentId(bean);
    }

    /**
     * Entry point of the fallback chain, reached whenever the primary chain cannot open its
     * target.
     */
    private void clickDefault() {
        SelfLog.show(TAG, "clickDefault");
        if (mDefaultActionUrlBean == null) {
            jumpMarketStore();
        } else {
            startDefaultActivityByPackage();
        }
    }

    /**
     * Last resort of both chains: opens the store page for the primary package if set, otherwise
     * for the default package, and uploads the outcome. With neither package set, nothing is
     * opened or uploaded.
     */
    private void jumpMarketStore() {
        boolean succeed = false;
        if (mActionUrlBean != null && !TextUtils.isEmpty(mActionUrlBean.packageName)) {
            succeed = AdUtil.goToMarketDetailPage(mContext, null,
                    mActionUrlBean.packageName);
            UploadManager
                    .instance()
                    .uploadMarketJump(succeed, mActionUrlBean.packageName, null, styleId, ideaContentId);
        } else if (mDefaultActionUrlBean != null
                && !TextUtils.isEmpty(mDefaultActionUrlBean.packageName)) {
            succeed = AdUtil.goToMarketDetailPage(mContext, null,
                    mDefaultActionUrlBean.packageName);
            UploadManager
                    .instance()
                    .uploadMarketJump(succeed, mDefaultActionUrlBean.packageName, null, styleId, ideaContentId);
        }
        // Both flags carry whatever goToMarketDetailPage returned, or false when no package was
        // tried.
        returnPageResult(succeed, succeed);
    }

    /**
     * Builds an implicit intent from the primary action, optionally pinned to its package. Without
     * an action it moves on to startActivityByUrl. Any exception, such as no activity matching the
     * action, drops to clickDefault.
     */
    private void startActivityByAction() {
        SelfLog.show(TAG, "startActivityByAction");
        try {
            if (mActionUrlBean != null && !TextUtils.isEmpty(mActionUrlBean.action)) {
                SelfLog.show(TAG, "mActionUrlBean.action= " + mActionUrlBean.action);

                Intent intent = new Intent();
                if (!TextUtils.isEmpty(mActionUrlBean.packageName)) {
                    intent.setPackage(mActionUrlBean.packageName);
                }
                intent.setAction(mActionUrlBean.action);

                if (!TextUtils.isEmpty(mActionUrlBean.uri)) {
                    intent.setData(Uri.parse(mActionUrlBean.uri.trim()));
                }

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Each map adds one typed extra; incomplete entries are skipped inside
                // putIntentExtra.
                if (mActionUrlBean.extraMap != null && mActionUrlBean.extraMap.size() > 0) {
                    for (Map<String, String> map : mActionUrlBean.extraMap) {
                        putIntentExtra(intent, map);
                    }
                }

                // A behavior of "broadcast" sends the same intent as a broadcast; any other or
                // missing value starts an activity.
                if (!TextUtils.isEmpty(mActionUrlBean.behavior)
                        && mActionUrlBean.behavior.equals("broadcast")) {
                    mContext.sendBroadcast(intent);
                } else {
                    mContext.startActivity(intent);
                }
                // Success is reported as soon as the send or start returns without throwing.
                returnPageResult(true, true);
            } else {
                startActivityByUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
            clickDefault();
        }
    }

    /**
     * First step of the primary chain. If the package is installed and an activity is named, it
     * starts that exact component. An installed package without an activity, or no package at all,
     * tries the action. A package that is set but not installed goes to the default chain.
     */
    private void startActivityByPackage() {
        if (mActionUrlBean == null) {
            clickDefault();
            return;
        }
        SelfLog.show(TAG, "startActivityByPackage");
        PackageInfo packageInfo = null;
        // Any lookup failure, including a package that is not installed, just leaves packageInfo
        // null and selects the branch below.
        try {
            SelfLog.show(TAG, "mActionUrlBean.toString()= " + mActionUrlBean.toString());
            packageInfo = mContext.getPackageManager().getPackageInfo(mActionUrlBean.packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SelfLog.show(TAG, "packageInfo " + packageInfo);
        try {
            if (packageInfo != null) {
                if (!TextUtils.isEmpty(mActionUrlBean.activityName)) {
                    Intent intent = new Intent();

                    // The explicit component picks the target; action and data only add
                    // information for that activity.
                    intent.setComponent(new ComponentName(mActionUrlBean.packageName, mActionUrlBean.activityName));

                    if (!TextUtils.isEmpty(mActionUrlBean.action)) {
                        intent.setAction(mActionUrlBean.action);
                    }

                    if (!TextUtils.isEmpty(mActionUrlBean.uri)) {
                        intent.setData(Uri.parse(mActionUrlBean.uri.trim()));
                    }

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    if (mActionUrlBean.extraMap != null && mActionUrlBean.extraMap.size() > 0) {
                        for (Map<String, String> map : mActionUrlBean.extraMap) {
                            putIntentExtra(intent, map);
                        }
                    }

                    mContext.startActivity(intent);
                    returnPageResult(true, true);

                } else {
                    startActivityByAction();
                }

            } else {
                // An empty package name can't be looked up, yet the action may still resolve
                // without it; a named package that is missing goes to clickDefault instead.
                if (TextUtils.isEmpty(mActionUrlBean.packageName)) {
                    startActivityByAction();
                } else {
                    clickDefault();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            clickDefault();
        }
    }

    /**
     * Final primary step: only H5 ads whose uri matches Patterns.WEB_URL open through ACTION_VIEW.
     * Everything else, including a non-web uri on an H5 ad, falls to clickDefault.
     */
    private void startActivityByUrl() {
        SelfLog.show(TAG, "startActivityByUrl");
        try {
            if (mActionUrlBean != null && !TextUtils.isEmpty(mActionUrlBean.uri)
                    && mActionType == ActionType.H5) {
                if (Patterns.WEB_URL.matcher(mActionUrlBean.uri).matches()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(mActionUrlBean.uri.trim()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    if (mActionUrlBean.extraMap != null && mActionUrlBean.extraMap.size() > 0) {
                        for (Map<String, String> map : mActionUrlBean.extraMap) {
                            putIntentExtra(intent, map);
                        }
                    }

                    mContext.startActivity(intent);
                    returnPageResult(true, true);
                } else {
                    clickDefault();
                }
            } else {
                clickDefault();
            }
        } catch (Exception e) {
            e.printStackTrace();
            clickDefault();
        }
    }

    /**
     * Same steps as startActivityByAction but for the default target. A missing action or any
     * exception continues to startDefaultActivityByUrl rather than to clickDefault, so the chain
     * only moves forward.
     */
    private void startDefaultActivityByAction() {
        SelfLog.show(TAG, "startDefaultActivityByAction");
        try { 
            // mDefaultActionUrlBean is non-null here: this step is reached only from
            // startDefaultActivityByPackage, which clickDefault calls only after its null check.
            if (!TextUtils.isEmpty(mDefaultActionUrlBean.action)) {
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(mDefaultActionUrlBean.packageName)) {
                    intent.setPackage(mDefaultActionUrlBean.packageName);
                }
                intent.setAction(mDefaultActionUrlBean.action);

                if (!TextUtils.isEmpty(mDefaultActionUrlBean.uri)) {
                    intent.setData(Uri.parse(mDefaultActionUrlBean.uri.trim()));
                }

                if (mDefaultActionUrlBean.extraMap != null && mDefaultActionUrlBean.extraMap.size() > 0) {
                    for (Map<String, String> map : mDefaultActionUrlBean.extraMap) {
                        putIntentExtra(intent, map);
                    }
                }

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (!TextUtils.isEmpty(mDefaultActionUrlBean.behavior)
                        && mDefaultActionUrlBean.behavior.equals("broadcast")) {
                    mContext.sendBroadcast(intent);
                } else {
                    mContext.startActivity(intent);
                }
                returnPageResult(true, true);
            } else {
                startDefaultActivityByUrl();
            }

        } catch (Exception e) {
            e.printStackTrace();
            startDefaultActivityByUrl();
        }
    }

    /**
     * Mirrors startActivityByPackage for the default target, but failures step forward within the
     * default chain. A failed start or a missing activity name goes to
     * startDefaultActivityByAction; a package that is set but not installed goes to the store.
     */
    private void startDefaultActivityByPackage() {
        SelfLog.show(TAG, "startDefaultActivityByPackage");
        PackageInfo packageInfo = null;
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo(mDefaultActionUrlBean.packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SelfLog.show(TAG, "packageInfo " + packageInfo);
        if (packageInfo != null) {
            if (!TextUtils.isEmpty(mDefaultActionUrlBean.activityName)) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(mDefaultActionUrlBean.packageName,
                        mDefaultActionUrlBean.activityName));

                if (!TextUtils.isEmpty(mDefaultActionUrlBean.action)) {
                    intent.setAction(mDefaultActionUrlBean.action);
                }

                if (!TextUtils.isEmpty(mDefaultActionUrlBean.uri)) {
                    intent.setData(Uri.parse(mDefaultActionUrlBean.uri.trim()));
                }

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (mDefaultActionUrlBean.extraMap != null
                        && mDefaultActionUrlBean.extraMap.size() > 0) {
                    for (Map<String, String> map : mDefaultActionUrlBean.extraMap) {
                          putIntentExtra(intent, map);
                    }
                }

                // Only the start itself is guarded, so a missing target activity falls back to the
                // default action.
                try {
                    mContext.startActivity(intent);
                    returnPageResult(true, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    startDefaultActivityByAction();
                }

            } else {
                startDefaultActivityByAction();
            }

        } else {
            // Same rule as the primary chain: without a package the action may still resolve,
            // while a named package that is not installed leaves the store page as the only
            // option.
            if (TextUtils.isEmpty(mDefaultActionUrlBean.packageName)) {
                startDefaultActivityByAction();
            } else {
                jumpMarketStore();
            }
        }
    }

    /**
     * Last default step before the store. Unlike startActivityByUrl it doesn't check for H5, so
     * any default uri matching Patterns.WEB_URL opens with ACTION_VIEW.
     */
    private void startDefaultActivityByUrl() {
        SelfLog.show(TAG, "startDefaultActivityByUrl");
        try {
            if (!TextUtils.isEmpty(mDefaultActionUrlBean.uri)) {
                if (Patterns.WEB_URL.matcher(mDefaultActionUrlBean.uri).matches()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(mDefaultActionUrlBean.uri.trim()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    if (mDefaultActionUrlBean.extraMap != null
                            && mDefaultActionUrlBean.extraMap.size() > 0) {
                        for (Map<String, String> map : mDefaultActionUrlBean.extraMap) {
                            putIntentExtra(intent, map);
                        }
                    }

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    returnPageResult(true, true);
                } else {
                    jumpMarketStore();
                }
            } else {
                jumpMarketStore();
            }

        } catch (Exception e) {
            e.printStackTrace();
            jumpMarketStore();
        }
    }

    /**
     * Adds one extra from a {key, type, value} map; a null map or any empty field adds nothing.
     * Types int, double, long and boolean are parsed, and any other type is stored as a String.
     */
    public void putIntentExtra (Intent intent, Map<String, String> map) {

        if (map == null) {
            return;
        }

        String key = map.get(KEY);
        String type = map.get(TYPE);
        String valuse = map.get(VALUES);

        SelfLog.show(TAG, "type:"+type + " key:" +key + " value:" + valuse);
        if (TextUtils.isEmpty(type)||TextUtils.isEmpty(key)||TextUtils.isEmpty(valuse)) {
            return;
        }

        // Example: type int with value "12" stores the int 12. Value "12a" makes Integer.parseInt
        // throw, so the catch stores the String "12a" instead. Boolean.valueOf never throws, so
        // "yes" becomes false.
        try {
            switch (type) {
                case "int":
                    intent.putExtra(key, Integer.parseInt(valuse));
                    break;
                case "double":
                    intent.putExtra(key, Double.valueOf(valuse));
                    break;
                case "long":
                    intent.putExtra(key, Long.valueOf(valuse));
                    break;
                case "boolean":
                    intent.putExtra(key, Boolean.valueOf(valuse));
                    break;
                default:
                    intent.putExtra(key, valuse);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            intent.putExtra(key, valuse);
        }
    }

    /**
     * Picture ads open the first non-empty uri through startPicture, primary before default; all
     * other types start the primary activity chain. With no target at all, or a picture ad without
     * any uri, the click is reported as failed.
     */
    @Override
    public void run() {
        if (mActionUrlBean == null && mDefaultActionUrlBean == null) {
            SelfLog.show(TAG, "all urlBean is null");
            returnPageResult(false, false);
            return;
        }
        if (mActionType == ActionType.PICTURE) {
            SelfLog.show(TAG, "click type is picture");
            if (mActionUrlBean != null && !TextUtils.isEmpty(mActionUrlBean.uri)) {
                startPicture(mActionUrlBean.uri);
            } else if (mDefaultActionUrlBean != null
                    && !TextUtils.isEmpty(mDefaultActionUrlBean.uri)) {
                startPicture(mDefaultActionUrlBean.uri);
            } else {
                returnPageResult(false, false);
                return;
            }
        } else {
            SelfLog.show(TAG, "click type is activity");
            startActivityByPackage();
        }
    }

}
