/*
 * Request record of twelve public string fields, all defaulting to "". toString renders it as a
 * JSON object whose keys match the field names.
 */
package com.ralsadex.adsdk.info;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:
 * 
 * 广告请求结构体
 */
public class RequestInfos implements Serializable {
	public String adId = "";// 广告id
	public String server = "";// 返回的服务器地址
	public String responseCode = "";// 广告返回状态码
	public String adMd5 = "";// 用于pv的md5
	public String rquestTime = "";// 广告请求时间
	public String requestStatus = "";// 广告本地解析状态
	public String mediaId = "";// 媒体点位id
	public String locationId = "";// 广告位id
	public String styleId = "";// 广告样式id
	public String planId = "";// 广告计划id
	public String adInfoId = "";// 广告信息id
	public String ideaContentId = "";// 广告创意id

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("adId", adId);
			json.put("server", server);
			json.put("responseCode", responseCode);
			json.put("adMd5", adMd5);
			// The key is spelled "rquestTime", matching the field, so any reader must use that
			// exact key.
			json.put("rquestTime", rquestTime);
			json.put("requestStatus", requestStatus);
			json.put("mediaId", mediaId);
			json.put("locationId", locationId);
			json.put("styleId", styleId);
			json.put("planId", planId);
			json.put("adInfoId", adInfoId);
			json.put("ideaContentId", ideaContentId);
		} catch (JSONException e) {
			// The error is only printed; keys added before the failure still appear in the
			// returned JSON.
			e.printStackTrace();
		}
		return json.toString();
	}
}
