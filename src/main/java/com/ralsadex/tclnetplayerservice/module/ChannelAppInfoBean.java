/*
 * Holds one app's package name and install information, mapped from the JSON keys install_info and
 * package_name by Gson's SerializedName annotations.
 */
package com.ralsadex.tclnetplayerservice.module;

import com.google.gson.annotations.SerializedName;

public class ChannelAppInfoBean {

	@SerializedName("install_info")
	public String installInfo;

	@SerializedName("package_name")
	public String packageName;

	public String getInstallInfo() {
		return installInfo;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setInstallInfo(String installInfo) {
		this.installInfo = installInfo;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
