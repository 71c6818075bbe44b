/*
 * Formats millisecond values as clock-style durations and as a year.month.day date string, keeping
 * one date formatter per thread because SimpleDateFormat instances are not thread-safe.
 */
package com.ralsadex.multiscreeninteractiontv.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class DateUtils {

	/**
	 * initialValue runs lazily on a thread's first get, and by then YMDDATFORMAT, declared below,
	 * is already assigned.
	 */
	public static final ThreadLocal<SimpleDateFormat> sFormatThreadLocal = new ThreadLocal<SimpleDateFormat>() {
		@Override
		public SimpleDateFormat initialValue() {
			return new SimpleDateFormat(YMDDATFORMAT, Locale.getDefault());
		}
	};

	public static String YMDDATFORMAT = "yyyy.MM.dd";

	/**
	 * Drops the hour and minute fields when they are zero but always shows minutes and seconds,
	 * and truncates milliseconds: 3725000 ms gives 01:02:05, 65000 gives 01:05 and 5000 gives
	 * 00:05.
	 */
	public static String getDurationInString(long values) {
		if (values == 0) {
			return "00:00";
		}
		long position = values / 1000;
		long hour = position / 3600;
		long minute = (position % 3600) / 60;
		long second = (position % 3600) % 60;
		String time = "";
		if (hour != 0) {
			if (hour < 10)
				time += "0" + hour + ":";
			else
				time += hour + ":";
			if (minute < 10) {
				time += "0" + minute + ":";
			} else {
				time += minute + ":";
			}
			if (second < 10) {
				time += "0" + second;
			} else {
				time += second;
			}
			return time;
		} else if (minute != 0) {
			if (minute < 10) {
				time += "0" + minute + ":";
			} else {
				time += minute + ":";
			}
			if (second < 10) {
				time += "0" + second;
			} else {
				time += second;
			}
			return time;
		} else {
			if (second < 10) {
				time += "00:" + "0" + second;
			} else {
				time += "00:" + second;
			}
			return time;
		}
	}

	public static String getYMDDateString(long date) {
		if (sFormatThreadLocal.get() != null) {
			return sFormatThreadLocal.get().format(new Date(date));
		}
		return "";
	}

	/**
	 * Unlike getDurationInString, hours are not zero-padded: 3725000 ms gives 1:02:05 and 65000
	 * gives 01:05.
	 */
	public static String stringForTime(long timeMs) {
		int totalSeconds = (int) (timeMs / 1000);
		StringBuilder stringBuilder = new StringBuilder();
		Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		stringBuilder.setLength(0);
		if (hours > 0) {
			return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		} else {
			return formatter.format("%02d:%02d", minutes, seconds).toString();
		}
	}

}
