/*
 * PV upload record with six public string fields that toString renders as a JSON object keyed by
 * field name; any JSONException is ignored. normalType and thirdType hold the string "False" by
 * default, not booleans, so they appear as quoted strings in the JSON.
 */
package com.ralsadex.adsdk.info;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:
 * 
 * pv上报结构体
 */
public class UploadPVinfo implements Serializable {
	public String adId = "";// 广告id
	public String pvInfo = "";// 用于pv的md5 和 pv code
	public String adMd5 = "";// 用于pv的md5
	public String rquestTime = "";// 广告请求时间
	public String normalType = "False";
	public String thirdType = "False";

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("adId", adId);
			json.put("pvInfo", pvInfo);
			json.put("adMd5", adMd5);
			json.put("rquestTime", rquestTime);
			json.put("normalType", normalType);
			json.put("thirdType", thirdType);
		} catch (JSONException e) {
		}
		return json.toString();
	}
}
