/*
 * Ad patch that passes on only the first ad of a batch, and picks a controller for an item from
 * its play mode, media type and QR type.
 */
package com.hpplay.sdk.sink.business.ads.bridge.front;

import android.content.Context;

import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.business.ads.controller.BaseADController;
import com.hpplay.sdk.sink.business.ads.controller.NoPlayADController;
import com.hpplay.sdk.sink.business.ads.controller.QRADController;
import com.hpplay.sdk.sink.business.ads.controller.pic.PicADController;
import com.hpplay.sdk.sink.business.ads.controller.video.VideoADController;
import com.hpplay.sdk.sink.business.ads.model.ADItem;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.List;

public class SingleVideoPatch implements ADPatch {
    private final String TAG = "AD_SingleVideoPatch";
    private Context context;

    public SingleVideoPatch(Context context) {
        this.context = context;
    }

    @Override
    public void dispatchAds(List<ADBean.DataBean> ads, PatchCallback callback) {
        //SingleVideoPatch这个类只显示一个广告
        if (callback != null) {
            // A null or empty list gives onResult(null); any ads after the first are ignored.
            if (ads != null && ads.size() > 0) {
                callback.onResult(ads.get(0));
            } else {
                callback.onResult(null);
            }
        }
    }

    @Override
    public void processPatchData(BaseADController controller, int selectCloudCount) {
        // Only logs; this patch does nothing else with the controller or the count.
        SinkLog.i(TAG, "processADPatchData");


    }

    @Override
    public BaseADController createController(ADItem adItem) {
        // playMode 2 takes precedence over media type, so an item with playMode 2 and mediaType 2
        // gets a NoPlayADController.
        if (adItem.playMode == 2) {
            return new NoPlayADController(context);
        }
        switch (adItem.mediaType) {
            case 1:
                return new PicADController(context);
            case 2:
                return new VideoADController(context);
            case 3:
                // mediaType 3 yields a QR controller only when qrType is 1; any other qrType
                // breaks out and returns null.
                if (adItem.qrType == 1) {
                    return new QRADController(context);
                }
                break;
            default:
                return null;
        }
        return null;
    }


}
