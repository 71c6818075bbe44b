package com.ralsadex.tcast.utils;

import com.google.gson.Gson;
import com.ralsadex.tcast.biz.net.NetWork;

import io.reactivex.Observable;

/** Builds the JSON that WebViewActivity hands to the page's paramsChange(). */
public class QrParamsUtils {
    private QrParamsUtils() {
    }

    /** The network and device fields of net, with the qrtype the caller set. */
    public static Observable<String> buildParams(NetWork net) {
        return Observable.fromCallable(() -> new Gson().toJson(net));
    }

    /** The feedback page (qrtype 3) reads the same fields. */
    public static Observable<String> buildType3Params(NetWork net) {
        return buildParams(net);
    }
}
