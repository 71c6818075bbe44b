package com.hpplay.sdk.sink.business.ads.bridge.front;

import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.business.ads.controller.BaseADController;
import com.hpplay.sdk.sink.business.ads.model.ADItem;

import java.util.List;

/** Turns the ads of a video patch into what is shown: which ad, and the controller that shows it. */
public interface ADPatch {
    void dispatchAds(List<ADBean.DataBean> ads, PatchCallback callback);

    void processPatchData(BaseADController controller, int selectCloudCount);

    BaseADController createController(ADItem adItem);
}
