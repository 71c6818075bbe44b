/*
 * Models a set of app and device attributes (versions, MAC, launcher id, resolution, language,
 * zone, project id, other apps) that Gson maps to snake_case JSON keys. The fields are public and
 * also have plain getters and setters, so callers may use either.
 */
package com.ralsadex.tclnetplayerservice.module;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ChannelSelectBean {

	@SerializedName("app_version")
	public String appVersion;

	@SerializedName("client_type")
	public String clientType;

	@SerializedName("dnum")
	public String dnum;

	/**
	 * flag is a primitive int, so a missing JSON key leaves it at 0. The boxed templateType and
	 * publishTime fields stay null instead.
	 */
	@SerializedName("flag")
	public int flag;

	@SerializedName("mac")
	public String mac;

	/**
	 * The JSON key is launcher_id, while the field and its accessors use launchId.
	 */
	@SerializedName("launcher_id")
	public String launchId;

	@SerializedName("resolution")
	public String resolution;

	@SerializedName("ip_resolve_flag")
	public String ipResolveFlag;

	@SerializedName("sys_version")
	public String sysVersion;

	@SerializedName("video_provider")
	public String videoProvider;

	@SerializedName("language")
	public String language;

	@SerializedName("zone")
	public String zone;

	@SerializedName("project_id")
	public String projectId;

    /**
     * Boxed as Integer so that a value absent from the JSON can be told apart from zero. A caller
     * that unboxes it must check for null first.
     */
    @SerializedName("template_type")
    public Integer templateType;

    @SerializedName("publish_time")
    public Integer publishTime;
    
    /**
     * Maps strings to integers under the key other_apps. The Java field keeps the JSON spelling,
     * and its accessors follow it as getOther_apps and setOther_apps.
     */
    @SerializedName("other_apps")
    public Map<String, Integer> other_apps;

	public String getAppVersion() {
		return appVersion;
	}

	public String getClientType() {
		return clientType;
	}

	public String getDnum() {
		return dnum;
	}

	public int getFlag() {
		return flag;
	}

	public String getIpResolveFlag() {
		return ipResolveFlag;
	}

	public String getLanguage() {
		return language;
	}

	public String getLaunchId() {
		return launchId;
	}

	public String getMac() {
		return mac;
	}

	public Map<String, Integer> getOther_apps() {
		return other_apps;
	}

	public String getProjectId() {
		return projectId;
	}

    public Integer getPublishTime() {
        return publishTime;
    }

	public String getResolution() {
		return resolution;
	}

	public String getSysVersion() {
		return sysVersion;
	}

	public Integer getTemplateType() {
		return templateType;
	}

	public String getVideoProvider() {
		return videoProvider;
	}

	public String getZone() {
		return zone;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setDnum(String dnum) {
		this.dnum = dnum;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setIpResolveFlag(String ipResolveFlag) {
		this.ipResolveFlag = ipResolveFlag;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setLaunchId(String launchId) {
		this.launchId = launchId;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setOther_apps(Map<String, Integer> other_apps) {
		this.other_apps = other_apps;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

    public void setPublishTime(Integer publishTime) {
        this.publishTime = publishTime;
    }

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setSysVersion(String sysVersion) {
		this.sysVersion = sysVersion;
	}

	public void setTemplateType(Integer templateType) {
		this.templateType = templateType;
	}

	public void setVideoProvider(String videoProvider) {
		this.videoProvider = videoProvider;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}
}
