/*
 * Forwards each ad lifecycle event (load, success, error, end) from the report listener to static
 * helpers, adding the OutParameters and slot position set by init. init should run before any
 * report, because position starts at 0 and parameters at null. Each helper reads the controller's
 * ad type: -1 aborts, 1000 takes the main-ad cloud report path, and other values take the sub
 * path. The success helper also pings the item's show URLs, and the end helper pings its end URLs
 * when the duration is positive. The static helpers can also be called directly, without an
 * instance.
 */
package com.hpplay.sdk.sink.business.ads.bridge;

import android.content.Context;
import android.view.KeyEvent;

import com.hpplay.sdk.sink.business.ads.ADReportListener;
import com.hpplay.sdk.sink.business.ads.cloud.ADRequest;
import com.hpplay.sdk.sink.business.ads.controller.BaseADController;
import com.hpplay.sdk.sink.business.ads.controller.video.VideoADController;
import com.hpplay.sdk.sink.business.ads.model.ADItem;
import com.hpplay.sdk.sink.cloud.CloudReporter;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

//抽象类，用来给外部填充一些广告需要的数据（上报接口）
public abstract class ProcessDataReport extends ADBridge implements ADReportListener {
    /**
     * Static, so init on any instance rewrites it for all of them. After init with position 3,
     * every helper logs under "AD_ProcessDataReport 3 ".
     */
    private static String tag = "AD_ProcessDataReport";
    protected OutParameters parameters;
    private Context context;
    /**
     * Sent to the cloud reports as a string; for example, 2 becomes "2".
     */
    private int position = 0;
    protected BridgeCallback callback;

    public ProcessDataReport(Context context) {
        this.context = context;
    }

    public void init(OutParameters parameters, int position) {
        this.parameters = parameters;
        this.position = position;
        tag = "AD_ProcessDataReport " + position + " ";
    }

    @Override
    public void reportLoad(BaseADController controller) {
        sendLoadReport(parameters, position, controller);
    }

    @Override
    public void reportSuccess(BaseADController controller) {
        sendSuccessReport(context, parameters, position, controller);
    }

    @Override
    public void reportError(BaseADController controller, String msg) {
        sendErrorReport(parameters, position, controller, msg);
    }

    @Override
    public void reportEnd(BaseADController controller, int duration) {
        sendEndReport(context, parameters, position, controller, duration);
    }

    public int getPosition() {
        return position;
    }

    public void setCallback(BridgeCallback callback) {
        this.callback = callback;
    }

    //处理按键事件
    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    public static void sendLoadReport(OutParameters parameters, int position, BaseADController controller) {
        SinkLog.i(tag, "reportADLoad");
        // The item returned by the controller is read without a null check, so every helper
        // expects it to be present.
        ADItem adBean = controller.getADItem();
        int adType = controller.getADType();
        if (adType == -1) {
            SinkLog.w(tag, "onADLoad adType -1,never should be here");
            return;
        }
        if (adType == 1000) {
            SinkLog.i(tag, "onADLoad main");
            // Only main ads (type 1000) send a cloud load report; other types just log.
            CloudReporter.getInstance().reportADLoad(parameters, adBean.adId, "" + position,
                    adBean.materialId, adBean.planId, adBean.requestId);
        } else {
            SinkLog.i(tag, "onADLoad sub");
        }
    }

    public static void sendSuccessReport(Context context, OutParameters parameters, int position, BaseADController controller) {
        SinkLog.i(tag, "reportSuccess");
        ADItem adBean = controller.getADItem();
        if (parameters != null) {
            // The user agent is written onto the shared item before reporting, so the show pings
            // below receive the item with it set.
            adBean.userAgent = parameters.userAgent;
        }
        int adType = controller.getADType();
        if (adType == -1) {
            SinkLog.w(tag, "onADStart adType -1,never should be here");
            return;
        }
        if (adType == 1000) {
            SinkLog.i(tag, "onADStart main");
            String videoUrl;
            // Only video controllers supply a video URL; every other controller reports null.
            if (controller instanceof VideoADController) {
                videoUrl = ((VideoADController) controller).getVideoUrl();
            } else {
                videoUrl = null;
            }
            CloudReporter.getInstance().reportMainADResult(parameters, adBean.adId, "" + position,
                    adBean.materialId, adBean.planId, true, "",
                    adBean.requestId, videoUrl, adBean.reportExtra);
        } else if (adBean.positionType == 1001) {
            SinkLog.i(tag, "onADStart sub");
            CloudReporter.getInstance().reportSubADResult(parameters, adBean.adId, "" + position,
                    adBean.materialId, adBean.planId, true, "",
                    adBean.requestId, adBean.reportExtra);
        }
        // The primary showUrl is pinged first, then each entry of showUrls, whatever branch ran
        // above, as long as the type was not -1.
        ADRequest.reportShow(context, adBean, adBean.showUrl);
        if (adBean.showUrls != null) {
            for (String url : adBean.showUrls) {
                ADRequest.reportShow(context, adBean, url);
            }
        }
    }


    public static void sendErrorReport(OutParameters parameters, int position, BaseADController controller, String msg) {
        SinkLog.i(tag, "reportError");
        ADItem adBean = controller.getADItem();
        int adType = controller.getADType();
        if (adType == -1) {
            SinkLog.w(tag, "onADError adType -1,never should be here");
            return;
        }
        if (adType == 1000) {
            SinkLog.i(tag, "onADError main");
            String videoUrl;
            if (controller instanceof VideoADController) {
                videoUrl = ((VideoADController) controller).getVideoUrl();
            } else {
                videoUrl = null;
            }
            CloudReporter.getInstance().reportMainADResult(parameters, adBean.adId, "" + position,
                    adBean.materialId, adBean.planId, false, msg,
                    adBean.requestId, videoUrl, adBean.reportExtra);
        } else {
            // On error, every non-main type sends a sub result with success false and the given
            // message.
            CloudReporter.getInstance().reportSubADResult(parameters, adBean.adId, "" + position,
                    adBean.materialId, adBean.planId, false, msg, adBean.requestId, adBean.reportExtra);
            SinkLog.i(tag, "onADError sub");
        }
    }

    public static void sendEndReport(Context context, OutParameters parameters, int position, BaseADController controller, int duration) {
        SinkLog.i(tag, "reportEnd");
        ADItem adBean = controller.getADItem();
        if (parameters != null) {
            adBean.userAgent = parameters.userAgent;
        }
        int adType = controller.getADType();
        if (adType == -1) {
            SinkLog.w(tag, "onADEnd adType -1,never should be here");
            return;
        }
        if (adType == 1000) {
            SinkLog.i(tag, "onADEnd main");
            CloudReporter.getInstance().reportADEnd(parameters, adBean.adId, "" + position,
                    adBean.materialId, adBean.planId, duration, adBean.requestId, adBean.reportExtra);
        } else {
            SinkLog.i(tag, "onADEnd sub");
        }
        //end urls are only reported with a positive duration
        if (duration <= 0) {
            return;
        }
        // Each end URL gets its own ping carrying the same duration; for example, a duration of 15
        // and two endUrls send two pings with 15.
        if (adBean.endUrls != null) {
            for (String url : adBean.endUrls) {
                ADRequest.reportEnd(context, adBean, url, duration);
            }
        }
    }

    /**
     * Needs no controller and no ad-type check; nothing is sent when toastUrls is null or empty.
     */
    public static void sendToastReport(Context context, ADItem adBean, OutParameters parameters) {
        SinkLog.i(tag, "reportToast");
        if (parameters != null) {
            adBean.userAgent = parameters.userAgent;
        }
        if (adBean.toastUrls != null && !adBean.toastUrls.isEmpty()) {
            for (String url : adBean.toastUrls) {
                ADRequest.reportToast(context, url, adBean);
            }
        }
    }
}
