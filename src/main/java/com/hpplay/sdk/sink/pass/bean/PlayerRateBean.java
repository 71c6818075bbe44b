/*
 * Reports playback speed as JSON. A positive rate given to the constructor is sent as it is;
 * otherwise toJson looks up the current PlayController and player view and takes the rate from the
 * player, using negative values to signal why no speed could be read. toJson writes its answer
 * back into rate, so a call that finds a positive speed makes later calls return that same value
 * without querying again.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.player.AbsPlayerView;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;

import org.json.JSONObject;

public class PlayerRateBean extends BaseBean {
    private static final String TAG = "PlayerRateBean";
    public float rate = -1;

    public PlayerRateBean(int manifestVer) {
        this.manifestVer = manifestVer;
    }

    public PlayerRateBean(int manifestVer, float rate) {
        this(manifestVer);
        this.rate = rate;
    }

    /**
     * Takes the rate as an argument so each branch of toJson can pass the value it has just
     * chosen; failure gives "".
     */
    private String makeJson(float rate) {
        try {
            JSONObject json = new JSONObject();
            json.put("manifestVer", manifestVer);
            json.put("rate", rate);
            return json.toString();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return "";
    }

    public String toJson() {
        // Example: once a query finds 1.5, rate stays 1.5 and this branch answers every later
        // call, while a -1 or -2 result leads to a fresh query next time.
        if (rate > 0) {
            return makeJson(rate);
        }
        PlayController controller = BusinessManager.getInstance().getPlayController();
        if (controller == null) {
            SinkLog.w(TAG, "query result : PlayController is null");
            // -2 marks a missing controller or player view.
            rate = -2;
            return makeJson(rate);
        }
        OutParameters outParameters = controller.getOutParameters();
        // Any other cast or MIME type yields -1, kept apart from the -2 lookup failures.
        if (outParameters.castType != 1
                || outParameters.mimeType != 102) {
            // only url video is supposed
            SinkLog.w(TAG, "query result : only url video is supposed");
            rate = -1;
            return makeJson(rate);
        }
        AbsPlayerView playView = controller.getPlayerView();
        if (playView == null) {
            SinkLog.w(TAG, "query result : PlayerView is null");
            rate = -2;
            return makeJson(rate);
        }
        float speed = playView.getSpeed();
        // A speed that compares equal to zero is reported as 1 instead of 0.
        if (Utils.compareTo(speed, 0.0) == 0) {
            // system player is not supposed
            SinkLog.w(TAG, "query result : system player is not supposed");
            rate = 1;
        } else {
            rate = speed;
        }
        return makeJson(rate);
    }
}
