/*
 * Pairs a monitor URL with an int time; the URL starts as null and the time as 0 until the setters
 * run.
 */
package com.ralsadex.adsdk.info;

import java.io.Serializable;

public class MiddleMonitorInfo implements Serializable{
	
	private String monitorUrl;
	private int time;

	public String getMonitorUrl() {
		return monitorUrl;
	}

	public int getTime() {
		return time;
	}

	public void setMonitorUrl(String monitorUrl) {
		this.monitorUrl = monitorUrl;
	}

	public void setTime(int time) {
		this.time = time;
	}
	
}
