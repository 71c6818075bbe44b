/*
 * Lists the device's video decoders for a peer. toJson asks the Session's Decoder for codecs of
 * four MIME types, joins the results, stores them in decs and writes a JSON array of name, type
 * and an optional resolution. Nothing is cached, so each call queries the Decoder again.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.decoder.Decoder;
import com.hpplay.sdk.sink.util.codec.DecoderInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PassDecoderBean extends BaseBean {
    private static final String TAG = "PassDecoderBean";

    public List<DecoderInfo> decs;

    public PassDecoderBean() {
        manifestVer = 1;
    }

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("manifestVer", manifestVer);

            // The order is fixed: AVC entries first, then HEVC, VP8 and VP9; a null or empty list
            // for a type is skipped.
            List<DecoderInfo> decoderList = new ArrayList<>();
            Decoder mDecoder = Session.getInstance().getDecoder();
            List<DecoderInfo> videoAcgList = mDecoder.getDecoders("video/avc");
            if (videoAcgList != null && !videoAcgList.isEmpty()) {
                decoderList.addAll(videoAcgList);
            }

            List<DecoderInfo> videoHevcList = mDecoder.getDecoders("video/hevc");
            if (videoHevcList != null && !videoHevcList.isEmpty()) {
                decoderList.addAll(videoHevcList);
            }

            List<DecoderInfo> videoVP8List = mDecoder.getDecoders("video/x-vnd.on2.vp8");
            if (videoVP8List != null && !videoVP8List.isEmpty()) {
                decoderList.addAll(videoVP8List);
            }

            List<DecoderInfo> videoVP9List = mDecoder.getDecoders("video/x-vnd.on2.vp9");
            if (videoVP9List != null && !videoVP9List.isEmpty()) {
                decoderList.addAll(videoVP9List);
            }

            // When no decoder is found, the "decs" key is left out and the decs field keeps its
            // previous value.
            if (decoderList.size() > 0) {
                decs = decoderList;
                JSONArray jsonArray = new JSONArray();
                for (DecoderInfo info : decoderList) {
                    JSONObject decJson = new JSONObject();
                    decJson.put("name", info.name);
                    decJson.put("type", info.type);
                    // res appears only when both sides are positive, e.g. width 1920 and height
                    // 1080 give "1920x1080"; a zero dimension drops the key.
                    if (info.width > 0 && info.height > 0) {
                        decJson.put("res", info.width + "x" + info.height);
                    }
                    jsonArray.put(decJson);
                }
                json.put("decs", jsonArray);
            }
            return json.toString();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return "";
    }
}
