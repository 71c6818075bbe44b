/*
 * Parses a short-video playlist message made of the current index plus a list of VideoBean
 * entries, each filled from its JSON object through JsonBeanConverter. The class only parses and
 * has no toJson.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.jsonwrapper.JsonBeanConverter;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShortVideoListBean extends BaseBean {
    private static final String TAG = "ShortVideoListBean";

    public int index;
    public ArrayList<VideoBean> videoList;

    /**
     * Returns null when mes is not valid JSON or any later step throws.
     */
    public static ShortVideoListBean formJson(String mes) {
        try {
            JSONObject json = new JSONObject(mes);
            ShortVideoListBean bean = new ShortVideoListBean();
            bean.manifestVer = json.optInt("manifestVer");
            bean.index = json.optInt("index");
            JSONArray videoListArray = json.optJSONArray("videoList");
            // A missing or empty videoList array leaves videoList null rather than an empty list.
            if (videoListArray != null && videoListArray.length() > 0) {
                bean.videoList = new ArrayList<VideoBean>();
                int length = videoListArray.length();
                for (int i = 0; i < length; i++) {
                    // Each element must be a JSON object: for any other element optJSONObject
                    // gives null, object.toString() throws, and the whole parse returns null.
                    JSONObject object = videoListArray.optJSONObject(i);
                    VideoBean videoBean = new VideoBean();
                    JsonBeanConverter.fromJson(object.toString(), videoBean);
                    bean.videoList.add(videoBean);
                }
            }
            return bean;
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return null;
    }

}
