/*
 * Reads the device's TV inputs from the system TvInputManager and turns each one into an
 * InputBean, and starts a viewing activity for a chosen input id. A lazily created singleton from
 * getInstance holds the fixed names AN_TV_Home and AN_AIRPLAY, which isPartnerInput tests ids
 * against. getTVInputList uses that test to drop partner inputs on Amati TVs, and swicthInputId
 * uses it to pick which activity to open.
 */
package com.ralsadex.tclnetplayerservice.input;

import android.content.Context;
import android.content.Intent;
import android.media.tv.TvContract;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;
import android.net.Uri;
import android.util.Log;

import com.ralsadex.multiscreeninteractiontv.TVUtils;

import java.util.ArrayList;
import java.util.List;

public class TVInputManager {
    /**
     * volatile so that the double-checked locking in getInstance never sees a partly built
     * instance.
     */
    public static volatile TVInputManager tvInputManager;
    public final String AN_TV_Home = "Home";
    public final String AN_AIRPLAY = "AirPlay";
    public String TAG = TVInputManager.class.getSimpleName();

    public static TVInputManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, taken under
        // the lock, stops two threads that both saw null from each creating an instance.
        if (tvInputManager == null) {
            synchronized (TVInputManager.class) {
                if (tvInputManager == null) {
                    tvInputManager = new TVInputManager();
                }
            }
        }
        return tvInputManager;
    }

    public List<InputBean> getTVInputList(Context context) {

        TvInputManager manager = (TvInputManager) context.getApplicationContext()
                .getSystemService(Context.TV_INPUT_SERVICE);

        List<TvInputInfo> mInputList = manager.getTvInputList();
        List<InputBean> tempList = new ArrayList<>();
        // Each entry yields one bean unless it is dropped below. A null info still yields a bean
        // with every field null, because the skip test needs a non-null info.
        for (TvInputInfo info : mInputList) {
            InputBean inputBean = new InputBean();
            // The label stays null when loadLabel returns null, and the custom label likewise.
            if (info != null && info.loadLabel(context) != null) {
                inputBean.setLabel(info.loadLabel(context).toString());
            }
            if (info != null && info.loadCustomLabel(context) != null) {
                inputBean.setCustomLabel(info.loadCustomLabel(context).toString());
            }
            if (info != null) {
                inputBean.setInputId(info.getId());
            }

            // The bean is already filled when this runs and is simply discarded. On an Amati TV an
            // id "x.y/.Tuner" is left out while "Home" is kept; on other TVs every input is kept.
            if (TVUtils.isAmatiTV() && info != null && isPartnerInput(info.getId())) {
                Log.i(TAG, "AmatiTV no add streaming");
                continue;
            }
            tempList.add(inputBean);
        }
        // A new list in the order the system reported, and empty when no inputs are reported.
        return tempList;
    }

    /**
     * True only when the id contains neither "AirPlay" nor "com.ralsadex" and is not exactly "Home"
     * (case-sensitive). For example, "Home" gives false and "x.y/.Tuner" gives true. A null id
     * throws.
     */
    public boolean isPartnerInput(String id) {
        if (!id.contains(AN_AIRPLAY) && !id.equals(AN_TV_Home)) {
            return !id.contains("com.ralsadex");
        }
        return false;
    }

    /**
     * Partner inputs open com.ralsadex.tv's TVActivity on the generic channel URI, and others open a
     * passthrough channel URI for inputId. NEW_TASK lets a non-Activity context start either.
     */
    public void swicthInputId(Context context,String inputId) {

        // Uses the same test as the list filter, so an id dropped from the list on Amati TVs would
        // go to the TV app here.
        if (isPartnerInput(inputId)) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.ralsadex.tv", "com.ralsadex.tv.TVActivity");
            intent.setData(Uri.parse("content://android.media.tv/channel"));
            intent.setAction("android.intent.action.VIEW");
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The passthrough channel URI is built from inputId, so this branch, unlike the other
            // one, opens that particular input.
            intent.setData(TvContract.buildChannelUriForPassthroughInput(inputId));
            context.startActivity(intent);
        }
    }
}
