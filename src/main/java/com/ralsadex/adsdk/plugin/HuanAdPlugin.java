/*
 * Turns a Huan ad server response body (JSON) into an AdsInformation, overriding only
 * parseInformation of its parent. The parse starts with an envelope of code, msg and timestamp,
 * then goes into data, data.ad and its content array, and finally into the data.dspResp items.
 * Each content element becomes an AdsContent with nested date ranges, time ranges and pvtpm
 * entries. Every key is optional and is read only after a has() check, so an absent key leaves its
 * setter uncalled. Any JSONException is printed and swallowed, and the partly filled object built
 * so far is still returned.
 */
package com.ralsadex.adsdk.plugin;

import com.ralsadex.adsdk.bi.DspRespInfo;
import com.ralsadex.adsdk.database.SelfLog;
import com.ralsadex.adsdk.info.AdExpiryDate;
import com.ralsadex.adsdk.info.AdExpiryTime;
import com.ralsadex.adsdk.info.AdSpotPvtpm;
import com.ralsadex.adsdk.info.AdsContent;
import com.ralsadex.adsdk.info.AdsInformation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds no fields besides TAG; each parseInformation call builds and returns a fresh
 * AdsInformation.
 */
public class HuanAdPlugin extends RawHuanAdPlugin{
    private static final String TAG = HuanAdPlugin.class.getSimpleName();
    @Override
    public AdsInformation parseInformation(String mResultStr) {
        AdsInformation adInfo = new AdsInformation();
        // DSP type 1 is the Huan ad server
        adInfo.setDspType(String.valueOf(1));
        SelfLog.show(TAG, "parseAdInformation() in  ~~~~~~~~~~~~~~~ ");
        try {
            // The whole body is parsed first, so a malformed string ends the method here, before
            // any response field is copied.
            JSONObject jsonObj = new JSONObject(mResultStr);

            // These defaults never reach adInfo: the values are stored only when all three
            // envelope keys exist, and in that case each has been read from the body.
            int mCode = 0;
            if (jsonObj.has("code")) {
                // getInt throws JSONException if code is not numeric (for example "abc"), which
                // skips the rest of the parse.
                mCode = jsonObj.getInt("code");
            }

            String mCodeDesc = "";
            if (jsonObj.has("msg")) {
                mCodeDesc = jsonObj.getString("msg");
            }

            String mTimestamp = "";
            if (jsonObj.has("timestamp")) {
                mTimestamp = jsonObj.getString("timestamp");
            }

            // The envelope is all or nothing. {"code":0,"msg":"ok"} without timestamp stores none
            // of the three and leaves isNullData unset, so the caller gets only the DSP type.
            if (jsonObj.has("code") && jsonObj.has("msg") && jsonObj.has("timestamp")) {
                adInfo.setAdsRecode(mCode);
                adInfo.setAdsRecodeDec(mCodeDesc);
                adInfo.setmTimestamp(mTimestamp);

                if (jsonObj.has("data")) {

                    // Set to non-null before data is parsed. If data is not a JSON object,
                    // getJSONObject throws and the result still says data was present but holds no
                    // ad fields.
                    adInfo.setIsNullData(false);
                    JSONObject jsonData = jsonObj.getJSONObject("data");

                    // uadid and requestInfo are read as strings straight from data, before ad is
                    // looked at.
                    if (jsonData.has("uadid")) {
                        adInfo.setUadid(jsonData.getString("uadid"));
                    }

                    if (jsonData.has("requestInfo")) {
                        adInfo.setRequestInfo(jsonData.getString("requestInfo"));
                    }
                    // The ad object carries placement and display settings plus the content array;
                    // each is copied only if present.
                    if (jsonData.has("ad")) {
                        JSONObject jsonAd = jsonData.getJSONObject("ad");

                        if (jsonAd.has("class")) {
                            adInfo.setAdsClass(jsonAd.getString("class"));
                            SelfLog.show(TAG, "if (jsonAd.has(class)) out  ~~~~~"
                                    + adInfo.getAdsClass());
                        }

                        if (jsonAd.has("pid")) {
                            adInfo.setAdID(jsonAd.getString("pid"));
                            SelfLog.show(TAG, "if (jsonAd.has(pid)) out  ~~~~~" + adInfo.getAdID());
                        }

                        // interval, location, left and top are read as ints, so a non-numeric
                        // value throws and stops all later parsing, including content and dspResp.
                        if (jsonAd.has("interval")) {
                            adInfo.setAdsShowInterval(jsonAd.getInt("interval"));
                            SelfLog.show(TAG, "if (jsonAd.has(interval)) out  ~~~~~" + adInfo.getAdsShowInterval());
                        }

                        if (jsonAd.has("location")) {
                            adInfo.setAdLocation(jsonAd.getInt("location"));
                            SelfLog.show(TAG, "if (jsonAd.has(location)) out  ~~~~~" + adInfo.getAdLocation());
                        }


                        if (jsonAd.has("left")) {
                            adInfo.setAdLeft(jsonAd.getInt("left"));
                            SelfLog.show(TAG, "if (jsonAd.has(left)) out  ~~~~~" + adInfo.getAdLeft());
                        }

                        if (jsonAd.has("top")) {
                            adInfo.setAdTop(jsonAd.getInt("top"));
                            SelfLog.show(TAG, "if (jsonAd.has(top)) out  ~~~~~" + adInfo.getAdTop());
                        }

                        if (jsonAd.has("ua")) {
                            adInfo.setmHuanUa(jsonAd.getString("ua"));
                            SelfLog.show(TAG,
                                    "if (jsonAd.has(ua)) out  ~~~~~" + adInfo.getmHuanUa());
                        }

                        // The content list is attached to adInfo only after the loop completes.
                        // One bad element, such as a non-object entry on which getJSONObject
                        // throws, drops the whole list rather than keeping the elements parsed so
                        // far.
                        if (jsonAd.has("content")) {
                            JSONArray mJsonContentArray = jsonAd.getJSONArray("content");
                            // An empty content array still hands an empty list to
                            // setAdsContentList.
                            ArrayList<AdsContent> mAdsContentList = new ArrayList<AdsContent>();
                            for (int i = 0; i < mJsonContentArray.length(); i++) {
                                SelfLog.show(TAG, "if (mJsonContentArray.length() ~~~~~ "
                                        + mJsonContentArray.length() + "  i=== " + i);
                                JSONObject JsonContent = mJsonContentArray.getJSONObject(i);
                                AdsContent adsContent = new AdsContent();
                                // Every entry parsed here is tagged with the fixed server name
                                // "HUAN", whatever the response says.
                                adsContent.setServerName("HUAN");

                                if (JsonContent.has("mid")) {
                                    adsContent.setAdMaterialId(JsonContent.getString("mid"));
                                    SelfLog.show(TAG, "if (JsonContent.has(mid)) out  ~~~~~"
                                            + adsContent.getAdMaterialId());
                                }

                                if (JsonContent.has("md5")) {
                                    adsContent.setAdMD5(JsonContent.getString("md5"));
                                    SelfLog.show(TAG,
                                            "if (JsonContent.has(md5)) out  ~~~~~"
                                                    + adsContent.getAdMD5());
                                }

                                if (JsonContent.has("key")) {
                                    adsContent.setAdKey(JsonContent.getString("key"));
                                    SelfLog.show(TAG,
                                            "if (JsonContent.has(key)) out  ~~~~~"
                                                    + adsContent.getAdKey());
                                }

                                if (JsonContent.has("width")) {
                                    adsContent.setAdWidth(JsonContent.getInt("width"));
                                    SelfLog.show(TAG,
                                            "if (JsonContent.has(width)) out  ~~~~~"
                                                    + adsContent.getAdWidth());
                                }

                                if (JsonContent.has("height")) {
                                    adsContent.setAdHeight(JsonContent.getInt("height"));
                                    SelfLog.show(TAG,
                                            "if (JsonContent.has(height)) out  ~~~~~"
                                                    + adsContent.getAdHeight());
                                }

                                // These five ids are set to empty strings on every entry, since
                                // this parser reads no response keys for them; their values never
                                // depend on the body.
                                adsContent.setMediaId("");
                                adsContent.setLocationId("");
                                adsContent.setPlanId("");
                                adsContent.setAdInfoId("");
                                adsContent.setIdeaContentId("");
                                // date_range is a list of date windows. Each has optional
                                // start_date and end_date strings and an optional time_range list
                                // of start_time/end_time pairs. The strings are stored as given,
                                // with no format check.
                                if (JsonContent.has("date_range")) {
                                    JSONArray mJsonDateArray = JsonContent.getJSONArray("date_range");
                                    ArrayList<AdExpiryDate> mDateList = new ArrayList<AdExpiryDate>();
                                    for (int index = 0; index < mJsonDateArray.length(); index++) {
                                        SelfLog.show(TAG, "if (mJsonDateArray.length() ~~~~~ "
                                                + mJsonDateArray.length() + "  index=== " + index);
                                        JSONObject mJsonDate = mJsonDateArray.getJSONObject(index);
                                        // A window is added even when it has none of the expected
                                        // keys, so {} in date_range yields an AdExpiryDate with
                                        // nothing set.
                                        AdExpiryDate mDate = new AdExpiryDate();

                                        if (mJsonDate.has("start_date")) {
                                            mDate.setAdStartDate(mJsonDate.getString("start_date"));
                                            SelfLog.show(TAG, "if (mJsonDate.has(start_date)) out  ~~~~~"
                                                    + mDate.getAdStartDate());
                                        }

                                        if (mJsonDate.has("end_date")) {
                                            mDate.setAdEndDate(mJsonDate.getString("end_date"));
                                            SelfLog.show(TAG, "if (mJsonDate.has(end_date)) out  ~~~~~"
                                                    + mDate.getAdEndDate());
                                        }
                                        if (mJsonDate.has("time_range")) {
                                            JSONArray mJsonTimeArray = mJsonDate
                                                    .getJSONArray("time_range");
                                            // As with the outer lists, the time list is attached
                                            // only after every element is read, and an
                                            // AdExpiryTime is added for each element whether or
                                            // not its keys were present.
                                            ArrayList<AdExpiryTime> mTimeList = new ArrayList<AdExpiryTime>();
                                            for (int in = 0; in < mJsonTimeArray
                                                    .length(); in++) {
                                                SelfLog.show(TAG, "if (mJsonTimeArray.length() ~~~~~ "
                                                        + mJsonTimeArray.length() + "  in=== " + in);
                                                JSONObject mJsonTime = mJsonTimeArray
                                                        .getJSONObject(in);
                                                AdExpiryTime mTime = new AdExpiryTime();

                                                if (mJsonTime.has("start_time")) {
                                                    mTime.setAdStartTime(mJsonTime.getString("start_time"));
                                                    SelfLog.show(TAG, "if (mJsonTime.has(start_time)) out  ~~~~~"
                                                            + mTime.getAdStartTime());
                                                }

                                                if (mJsonTime.has("end_time")) {
                                                    mTime.setAdEndTime(mJsonTime.getString("end_time"));
                                                    SelfLog.show(TAG, "if (mJsonTime.has(end_time)) out  ~~~~~"
                                                            + mTime.getAdEndTime());
                                                }

                                                mTimeList.add(mTime);
                                            }

                                            mDate.setAdExpiryTimeList(mTimeList);
                                        }

                                        mDateList.add(mDate);
                                    }

                                    adsContent.setAdExpiryDateList(mDateList);
                                }

                                if (JsonContent.has("title")) {
                                    adsContent.setAdTitle(JsonContent.getString("title"));
                                    SelfLog.show(TAG,
                                            "if (mJsonContent.has(title)) out  ~~~~~"
                                                    + adsContent.getAdTitle());
                                }

                                if (JsonContent.has("type")) {
                                    adsContent.setAdType(JsonContent.getString("type"));
                                    SelfLog.show(TAG,
                                            "if (mJsonContent.has(type)) out  ~~~~~"
                                                    + adsContent.getAdType());
                                }

                                if (JsonContent.has("src")) {
                                    adsContent.setAdMaterialUrl(JsonContent.getString("src"));
                                    SelfLog.show(TAG,
                                            "if (mJsonContent.has(src)) out  ~~~~~"
                                                    + adsContent.getAdMaterialUrl());
                                }

                                if (JsonContent.has("txt")) {
                                    adsContent.setAdText(JsonContent.getString("txt"));
                                    SelfLog.show(TAG,
                                            "if (mJsonContent.has(txt)) out  ~~~~~"
                                                    + adsContent.getAdText());
                                }

                                if (JsonContent.has("position")) {
                                    adsContent.setAdPosition(JsonContent.getString("position"));
                                    SelfLog.show(TAG,
                                            "if (mJsonContent.has(position)) out  ~~~~~"
                                                    + adsContent.getAdPosition());
                                }

                                // length, show_time, show_num and show_interval must be numeric or
                                // getInt throws; type, position and show_mode are kept as strings.
                                if (JsonContent.has("length")) {
                                    adsContent.setAdsLength(JsonContent.getInt("length"));
                                    SelfLog.show(TAG,
                                            "if (mJsonContent.has(length)) out  ~~~~~"
                                                    + adsContent.getAdsLength());
                                }

                                if (JsonContent.has("show_time")) {
                                    adsContent.setAdShowTime(JsonContent.getInt("show_time"));
                                    SelfLog.show(TAG,
                                            "if (mJsonContent.has(show_time)) out  ~~~~~"
                                                    + adsContent.getAdShowTime());
                                }

                                if (JsonContent.has("show_num")) {
                                    adsContent.setAdShowNum(JsonContent.getInt("show_num"));
                                    SelfLog.show(TAG,
                                            "if (mJsonContent.has(show_num)) out  ~~~~~"
                                                    + adsContent.getAdShowNum());
                                }

                                if (JsonContent.has("show_interval")) {
                                    adsContent.setAdShowInterval(JsonContent.getInt("show_interval"));
                                    SelfLog.show(TAG,
                                            "if (mJsonContent.has(show_interval)) out  ~~~~~"
                                                    + adsContent.getAdShowInterval());
                                }

                                if (JsonContent.has("show_mode")) {
                                    adsContent.setAdShowMode(JsonContent.getString("show_mode"));
                                    SelfLog.show(TAG,
                                            "if (mJsonContent.has(show_mode)) out  ~~~~~"
                                                    + adsContent.getAdShowMode());
                                }

                                // ldp, pvm, clickm and clicktpm are plain strings; of the tracking
                                // fields only pvtpm is expanded into objects.
                                if (JsonContent.has("ldp")) {
                                    adsContent.setLdp(JsonContent.getString("ldp"));
                                    SelfLog.show(TAG,
                                            "if (mJsonContent.has(ldp)) out  ~~~~~"
                                                    + adsContent.getLdp());
                                }

                                if (JsonContent.has("pvm")) {
                                    adsContent.setAdPvm(JsonContent.getString("pvm"));
                                    SelfLog.show(TAG,
                                            "if (mJsonContent.has(pvm)) out  ~~~~~"
                                                    + adsContent.getAdPvm());
                                }

                                // tm is kept as the raw JSONArray rather than converted, unlike
                                // the other arrays in this method.
                                if (JsonContent.has("tm")) {
                                    adsContent.setmAdTm(JsonContent.getJSONArray("tm"));
                                    SelfLog.show(TAG,
                                            "if (mJsonContent.has(tm)) out  ~~~~~"
                                                    + adsContent.getmAdTm());
                                }


                                // pvtpm is an array of objects, each wrapping its value under a
                                // key also named pvtpm. [{"pvtpm":"a"},{"pvtpm":"b"}] yields two
                                // AdSpotPvtpm entries holding "a" and "b". An element without the
                                // key still adds an empty AdSpotPvtpm.
                                if (JsonContent.has("pvtpm")) {
                                    JSONArray mJsonPvtpmArray = JsonContent.getJSONArray("pvtpm");
                                    ArrayList<AdSpotPvtpm> mAdPvtpmList = new ArrayList<AdSpotPvtpm>();
                                    for (int m = 0; m < mJsonPvtpmArray.length(); m++) {
                                        SelfLog.show(TAG, "if (mJsonPvtpmArray.length() ~~~~~ "
                                                + mJsonPvtpmArray.length() + "  m=== " + m);
                                        JSONObject mJsonPvtpm = mJsonPvtpmArray.getJSONObject(m);
                                        AdSpotPvtpm mAdPvtpm = new AdSpotPvtpm();

                                        if (mJsonPvtpm.has("pvtpm")) {
                                            mAdPvtpm.setAdPvtpm(mJsonPvtpm.getString("pvtpm"));
                                            SelfLog.show(TAG,
                                                    "if (mJsonPvtpm.has(pvtpm)) out  ~~~~~"
                                                            + mAdPvtpm.getAdPvtpm());
                                        }

                                        mAdPvtpmList.add(mAdPvtpm);
                                    }

                                    adsContent.setAdPvtpmList(mAdPvtpmList);
                                }


                                if (JsonContent.has("clickm")) {
                                    adsContent.setAdClickm(JsonContent.getString("clickm"));
                                    SelfLog.show(TAG,
                                            "if (mJsonContent.has(clickm)) out  ~~~~~"
                                                    + adsContent.getAdClickm());
                                }


                                if (JsonContent.has("clicktpm")) {
                                    adsContent.setAdClicktpm(JsonContent.getString("clicktpm"));
                                    SelfLog.show(TAG,
                                            "if (mJsonContent.has(clicktpm)) out  ~~~~~"
                                                    + adsContent.getAdClicktpm());
                                }

                                // ext1 and ext2 are copied unchanged into extent1 and extent2.
                                if (JsonContent.has("ext1")) {
                                    adsContent.setExtent1(JsonContent.getString("ext1"));
                                    SelfLog.show(TAG,
                                            "if (mJsonContent.has(ext1)) out  ~~~~~"
                                                    + adsContent.getExtent1());
                                }

                                if (JsonContent.has("ext2")) {
                                    adsContent.setExtent2(JsonContent.getString("ext2"));
                                    SelfLog.show(TAG,
                                            "if (mJsonContent.has(ext2)) out  ~~~~~"
                                                    + adsContent.getExtent2());
                                }

                                // An entry may carry any subset of fields; nothing here rejects
                                // one that lacks mid or src.
                                mAdsContentList.add(adsContent);
                            }

                            adInfo.setAdsContentList(mAdsContentList);
                        }
                    }

                    // dspResp is read whether or not ad exists, but an exception during ad parsing
                    // skips it.
                    if (jsonData.has("dspResp")) {
                        JSONObject jsonDspResp = jsonData.getJSONObject("dspResp");
                        if (jsonDspResp.has("dspRespItems")) {
                            JSONArray mJsonDspArray = jsonDspResp.getJSONArray("dspRespItems");
                            ArrayList<DspRespInfo> mDspRespList = new ArrayList<DspRespInfo>();
                            // Declared outside the loop but reassigned to a new DspRespInfo on
                            // each pass, so each list element is a distinct object.
                            DspRespInfo mDspRespInfo;
                            for (int i = 0; i < mJsonDspArray.length(); i++) {
                                SelfLog.show(TAG,
                                        "if (mJsonDspArray.length() ~~~~~ "
                                                + mJsonDspArray.length() + "  i=== " + i);
                                JSONObject jsonDspIndex = mJsonDspArray.getJSONObject(i);
                                mDspRespInfo = new DspRespInfo();
                                // styleId, dspType and dspErrorMsg are each optional; dspType must
                                // be numeric or getInt throws and the list is never attached.
                                if (jsonDspIndex.has("styleId")) {
                                    mDspRespInfo.setStyleId(jsonDspIndex.getString("styleId"));
                                }
                                if (jsonDspIndex.has("dspType")) {
                                    mDspRespInfo.setDspType(jsonDspIndex.getInt("dspType"));
                                }
                                if (jsonDspIndex.has("dspErrorMsg")) {
                                    mDspRespInfo.setDspErrorMsg(jsonDspIndex.getString("dspErrorMsg"));
                                }
                                mDspRespList.add(mDspRespInfo);
                            }

                            adInfo.setDspRespList(mDspRespList);
                        }

                    }
                } else {
                    // A valid envelope with no data key is the only case that sets isNullData to
                    // true.
                    adInfo.setIsNullData(true);
                }
            }

        } catch (JSONException e1) {
            // The exception is only printed, and the caller gets whatever adInfo held when parsing
            // failed; no field here records the failure.
            e1.printStackTrace();
        }

        // The object created at the top is returned on every path that completes, so the result is
        // never null.
        return adInfo;
    }
}
