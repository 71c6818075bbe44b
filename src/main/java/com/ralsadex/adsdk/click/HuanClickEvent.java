/*
 * Turns an AdsInfo's landing-page JSON into a launch: construction parses mLdp and mDefaultLdp
 * into one AdClickInfo, and run then walks a chain of fallbacks. It tries an explicit activity in
 * an installed package first, then an implicit intent built from the action, then clickDefault,
 * which branches on ldpType to open a URL, the market detail page, a picture dialog or a video
 * player. Failures inside clickDefault fall back to the market detail page and upload that jump's
 * result. Every path ends in returnPageResult, except the picture path, which reports when its
 * download task finishes.
 */
package com.ralsadex.adsdk.click;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.ralsadex.ad.info.AdsInfo;
import com.ralsadex.adsdk.bi.UploadManager;
import com.ralsadex.adsdk.callback.AdClickListener;
import com.ralsadex.adsdk.core.AdUtil;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.info.AdClickExtraInfo;
import com.ralsadex.adsdk.info.AdClickInfo;
import com.ralsadex.adsdk.info.DefaultExtraInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuanClickEvent extends ClickEvent {
    private static final String TAG = "HuanClickEvent";

    protected String mLdp;
    protected String mDefaultLdp;
    protected AdClickInfo mAdClickInfo;
    private String styleId;
    private String ideaContentId;


    /**
     * With a null adsInfo nothing is initialised, so mContext, mAdClickListener and mAdClickInfo
     * stay null.
     */
    public HuanClickEvent(Context context, AdsInfo adsInfo, AdClickListener adClickListener) {
        if (adsInfo != null) {
            mLdp = adsInfo.mLdp;
            mDefaultLdp = adsInfo.mDefaultLdp;
            styleId = adsInfo.mAdId;
            ideaContentId = UploadManager.instance().getIdeaContentId(adsInfo);
            init(context, adClickListener);
        }
    }

    private void init(Context context, AdClickListener adClickListener) {
        if (context != null) {
            mContext = context;
        } else {
            mContext = AdUtil.getContext();
        }

        mAdClickListener = adClickListener;
        // parseJson must run first, because it creates the AdClickInfo that parseDefaultLdp writes
        // its fields into.
        parseJson();
        parseDefaultLdp();
    }

    /**
     * Last step of the chain; ret starts true, so a branch that launches without an exception
     * reports success, and it otherwise takes the result of the market fallback.
     */
    private void clickDefault() {
        boolean ret = true;

        // P views the URL; if parsing throws or no activity handles it, the market detail page is
        // opened instead and whether that worked is uploaded.
        if (mAdClickInfo.getLdpType().equals("P")) { // jump the url to broswer
            try {
                Uri uri = Uri.parse(mAdClickInfo.getmUrl().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ret = AdUtil.goToMarketDetailPage(mContext, mAdClickInfo.getAppid(), mAdClickInfo.getPkg());
                UploadManager.instance().uploadMarketJump(ret, mAdClickInfo.getPkg(), mAdClickInfo.getAppid(), styleId, ideaContentId);
            }
        } else if (mAdClickInfo.getLdpType().equals("S")) { //if the app is not exist,jump to market detail page
            SelfLog.show(TAG, "app is not install");
            ret = AdUtil.goToMarketDetailPage(mContext, mAdClickInfo.getAppid(), mAdClickInfo.getPkg());
            UploadManager.instance().uploadMarketJump(ret, mAdClickInfo.getPkg(), mAdClickInfo.getAppid(), styleId, ideaContentId);
        } else if (mAdClickInfo.getLdpType().equals("D")) { // jump the url to market
            ret = AdUtil.goToMarketDetailPage(mContext, mAdClickInfo.getAppid(), mAdClickInfo.getPkg());
            UploadManager.instance().uploadMarketJump(ret, mAdClickInfo.getPkg(), mAdClickInfo.getAppid(), styleId, ideaContentId);
        } else if (mAdClickInfo.getLdpType().equals("B")) { // open the picture
            try {
                // Returns early because the download task reports the result itself when it
                // finishes; only a synchronous exception, such as from a null URL, reaches the
                // fallback.
                startPicture(mAdClickInfo.getmUrl().trim());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                ret = AdUtil.goToMarketDetailPage(mContext, mAdClickInfo.getAppid(), mAdClickInfo.getPkg());
                UploadManager.instance().uploadMarketJump(ret, mAdClickInfo.getPkg(), mAdClickInfo.getAppid(), styleId, ideaContentId);
            }
        } else if (mAdClickInfo.getLdpType().equals("M")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(mAdClickInfo.getmUrl().trim());
                intent.setDataAndType(uri, "video/*");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ret = AdUtil.goToMarketDetailPage(mContext, mAdClickInfo.getAppid(), mAdClickInfo.getPkg());
                UploadManager.instance().uploadMarketJump(ret, mAdClickInfo.getPkg(), mAdClickInfo.getAppid(), styleId, ideaContentId);
            }
        }

        // A successful jump is reported as a special page, a failed one as not special.
        if (ret) {
            returnPageResult(ret, true);
        } else {
            returnPageResult(ret, false);
        }
    }

    /**
     * Sets only the keys present in the mLdp JSON and returns false for empty or malformed input;
     * a JSONException partway through keeps the fields already set.
     */
    private boolean parseJson() {
        // Created before the empty check so later code has an object to read and write even when
        // mLdp is empty.
        mAdClickInfo = new AdClickInfo();
        try {
            if (TextUtils.isEmpty(mLdp)) {
                return false;
            }

            JSONObject jSonObject = new JSONObject(mLdp);

            if (jSonObject.has("url")) {
                mAdClickInfo.setmUrl(jSonObject.getString("url"));
            }

            if (jSonObject.has("viewtype")) {
                mAdClickInfo.setViewType(jSonObject.getString("viewtype"));
            }

            if (jSonObject.has("appid")) {
                mAdClickInfo.setAppid(jSonObject.getString("appid"));
            }

            if (jSonObject.has("icon")) {
                mAdClickInfo.setIcon(jSonObject.getString("icon"));
            }

            if (jSonObject.has("ldpType")) {
                mAdClickInfo.setLdpType(jSonObject.getString("ldpType"));
            }
            if (jSonObject.has("pkg")) {
                mAdClickInfo.setPkg(jSonObject.getString("pkg"));
            }

            // "package" is read after "pkg", so it wins when both exist; for example
            // {"pkg":"a","package":"b"} leaves pkg as b.
            if (jSonObject.has("package")) {
                mAdClickInfo.setPkg(jSonObject.getString("package"));
            }

            if (jSonObject.has("activity")) {
                mAdClickInfo.setActivity(jSonObject.getString("activity"));
            }

            if (jSonObject.has("videoid")) {
                mAdClickInfo.setVideoId(jSonObject.getString("videoid"));
            }

            if (jSonObject.has("extend1")) {
                mAdClickInfo.setExtend1(jSonObject.getString("extend1"));
            }

            if (jSonObject.has("extend2")) {
                mAdClickInfo.setExtend2(jSonObject.getString("extend2"));
            }

            if (jSonObject.has("extend3")) {
                mAdClickInfo.setExtend3(jSonObject.getString("extend3"));
            }

            if (jSonObject.has("opentype")) {
                mAdClickInfo.setOpentype(jSonObject.getString("opentype"));
            }

            if (jSonObject.has("action")) {
                mAdClickInfo.setAction(jSonObject.getString("action"));
            }

            if (jSonObject.has("extra_map")) {
                // getJSONArray throws if extra_map is not an array, which ends the whole parse
                // with false.
                JSONArray jSONArray = jSonObject.getJSONArray("extra_map");
                if (jSONArray != null && jSONArray.length() > 0) {
                    ArrayList<AdClickExtraInfo> AdClickExtraInfoList = new ArrayList<AdClickExtraInfo>();
                    for (int i = 0; i < jSONArray.length(); ++i) {
                        // An element that is not an object is only logged, and an AdClickExtraInfo
                        // with no fields set is still added in its place.
                        JSONObject object = null;
                        try {
                            object = jSONArray.getJSONObject(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AdClickExtraInfo temp = new AdClickExtraInfo();

                        if (object != null && object.has("key")) {
                            temp.setKey(object.getString("key"));
                        }
                        if (object != null && object.has("value")) {
                            temp.setValue(object.getString("value"));
                        }
                        if (object != null && object.has("type")) {
                            temp.setType(object.getString("type"));
                        }
                        AdClickExtraInfoList.add(temp);
                    }

                    mAdClickInfo.setmAdClickExtraInfoList(AdClickExtraInfoList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Second step of the chain: builds an implicit intent from action, with the URL as data plus
     * the typed extras; an empty action, or any exception while building or launching, falls
     * through to clickDefault.
     */
    private void startActivityByAction() {
        try {
            if (!TextUtils.isEmpty(mAdClickInfo.getAction())) {
                Intent intent = new Intent();
                SelfLog.show(TAG, "action " + mAdClickInfo.getAction());
                intent.setAction(mAdClickInfo.getAction());
                if (!TextUtils.isEmpty(mAdClickInfo.getmUrl())) {
                    Uri uri = Uri.parse(mAdClickInfo.getmUrl().trim());
                    intent.setData(uri);
                }

                // FLAG_ACTIVITY_NEW_TASK is needed because mContext need not be an Activity; init
                // accepts any Context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (mAdClickInfo.getmAdClickExtraInfoList() != null && mAdClickInfo.getmAdClickExtraInfoList().size() > 0) {
                    for (int i = 0; i < mAdClickInfo.getmAdClickExtraInfoList().size(); i++) {
                        putIntentExtra(intent, mAdClickInfo.getmAdClickExtraInfoList().get(i));
                    }
                }

                // opentype "broadcast" sends the intent to receivers instead of starting an
                // activity; success is reported either way once nothing throws.
                if (!TextUtils.isEmpty(mAdClickInfo.getOpentype()) && mAdClickInfo.getOpentype().equals("broadcast")) {
                    mContext.sendBroadcast(intent);
                } else {
                    mContext.startActivity(intent);
                }

                returnPageResult(true, true);
            } else {
                clickDefault();
            }
        } catch (Exception e) {
            e.printStackTrace();
            clickDefault();
        }
    }

    /**
     * First step of run: an explicit launch is tried only when pkg is installed and activity is
     * set, and every other case, including a failed startActivity, moves on to
     * startActivityByAction.
     */
    private void startActivityByPackage() {
        PackageInfo packageInfo = null;
        try {
            // A missing package throws NameNotFoundException, which leaves packageInfo null so the
            // action step is tried.
            packageInfo = mContext.getPackageManager().getPackageInfo(mAdClickInfo.getPkg(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SelfLog.show(TAG, "packageInfo " + packageInfo);
        if (packageInfo != null) {
            if (!TextUtils.isEmpty(mAdClickInfo.getActivity())) {
                Intent intent = new Intent();
                SelfLog.show(TAG, "package " + mAdClickInfo.getPkg());
                SelfLog.show(TAG, "activity " + mAdClickInfo.getActivity());
                SelfLog.show(TAG, "action " + mAdClickInfo.getAction());
                intent.setComponent(new ComponentName(mAdClickInfo.getPkg(), mAdClickInfo.getActivity()));
                // Action and URL are optional here because the component already names the target.
                if (!TextUtils.isEmpty(mAdClickInfo.getAction())) {
                    intent.setAction(mAdClickInfo.getAction());
                }

                if (!TextUtils.isEmpty(mAdClickInfo.getmUrl())) {
                    Uri uri = Uri.parse(mAdClickInfo.getmUrl().trim());
                    intent.setData(uri);
                }

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (mAdClickInfo.getmAdClickExtraInfoList() != null && mAdClickInfo.getmAdClickExtraInfoList().size() > 0) {
                    for (int i = 0; i < mAdClickInfo.getmAdClickExtraInfoList().size(); i++) {
                        putIntentExtra(intent, mAdClickInfo.getmAdClickExtraInfoList().get(i));
                    }
                }
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The fallback reports its own result, so returning here avoids a second
                    // returnPageResult call.
                    startActivityByAction();
                    return;
                }
                returnPageResult(true, true);
            } else {
                startActivityByAction();
            }
        } else {
            startActivityByAction();
        }
    }

    /**
     * Adds mDefaultLdp fields to the existing AdClickInfo, leaving fields for absent keys
     * unchanged; it returns false for empty or malformed input and keeps fields set before a
     * JSONException.
     */
    protected boolean parseDefaultLdp() {
        try {
            if (TextUtils.isEmpty(mDefaultLdp)) {
                return false;
            }

            JSONObject jSonObject = new JSONObject(mDefaultLdp);

            if (jSonObject.has("activity_name")) {
                mAdClickInfo.setActivityName(jSonObject.getString("activity_name"));
            }

            if (jSonObject.has("package_name")) {
                mAdClickInfo.setPackageName(jSonObject.getString("package_name"));
            }

            if (jSonObject.has("behavior")) {
                mAdClickInfo.setBehavior(jSonObject.getString("behavior"));
            }

            if (jSonObject.has("action")) {
                mAdClickInfo.setDefaultAction(jSonObject.getString("action"));
            }

            // As in parseJson, a non-object element still adds an empty DefaultExtraInfo, and a
            // non-array extra_map ends the parse with false.
            if (jSonObject.has("extra_map")) {
                JSONArray jSONArray = jSonObject.getJSONArray("extra_map");

                if (jSONArray != null && jSONArray.length() > 0) {
                    ArrayList<DefaultExtraInfo> defaultExtraInfo = new ArrayList<DefaultExtraInfo>();
                    for (int i = 0; i < jSONArray.length(); ++i) {
                        JSONObject object = null;
                        try {
                            object = jSONArray.getJSONObject(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        DefaultExtraInfo temp = new DefaultExtraInfo();

                        if (object != null && object.has("key")) {
                            temp.setKey(object.getString("key"));
                        }

                        if (object != null && object.has("value")) {
                            temp.setValue(object.getString("value"));
                        }

                        if (object != null && object.has("type")) {
                            temp.setType(object.getString("type"));
                        }

                        defaultExtraInfo.add(temp);
                    }

                    mAdClickInfo.setmDefaultExtraInfoList(defaultExtraInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Puts the extra into the intent with its declared type; falls back to a string extra
     * if the value can't be converted.
     */
    public void putIntentExtra(Intent intent, AdClickExtraInfo extra) {
        if (extra == null) {
            return;
        }
        String key = extra.getKey();
        String type = extra.getType();
        String value = extra.getValue();

        //only handle extra which has key and type and value
        SelfLog.show(TAG, "type:" + type + " key:" + key + " value:" + value);
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        try {
            // Known types are converted, for example type int with value "42" stores the int 42;
            // any other type, such as string, stores the raw text.
            switch (type) {
                case "int":
                    intent.putExtra(key, Integer.parseInt(value));
                    break;
                case "boolean":
                    // Boolean.valueOf never throws: only "true", in any letter case, gives true,
                    // so "yes" or "1" becomes false.
                    intent.putExtra(key, Boolean.valueOf(value));
                    break;
                case "double":
                    intent.putExtra(key, Double.valueOf(value));
                    break;
                case "long":
                    intent.putExtra(key, Long.valueOf(value));
                    break;
                default:
                    intent.putExtra(key, value);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            intent.putExtra(key, value);
        }
    }

    /**
     * Starts the fallback chain; it needs a non-null adsInfo at construction, because mAdClickInfo
     * is read without a null check.
     */
    @Override
    public void run() {
        startActivityByPackage();
    }

}
