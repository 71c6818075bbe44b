/*
 * Wraps an OkHttp response so callers can turn a successful JSON body into a Gson-built object. It
 * logs and returns null rather than throwing when the response is missing, unsuccessful, empty or
 * unreadable. HttpHelper fills in the response through setResponse before it hands the wrapper
 * out.
 */
package com.ralsadex.commonupdate.http;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.ralsadex.commonupdate.utils.LogHelper;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public class GsonResponse {

	private final static String TAG = LogHelper.makeLogTag(GsonResponse.class);

	private Response response;

	/**
	 * Builds a ParameterizedType by hand so Gson can be given a generic target type, e.g.
	 * type(List.class, UpdateBean.class) stands for List<UpdateBean>; the type has no owner type.
	 */
	public static ParameterizedType type(final Class raw, final Type... args) {
		return new ParameterizedType() {
			public Type getRawType() {
				return raw;
			}

			public Type[] getActualTypeArguments() {
				return args;
			}

			public Type getOwnerType() {
				return null;
			}
		};
	}

	public <T> T getGsonBean(Class<T> classOfT) {
		if (response == null) {
			LogHelper.e(TAG, "request fail; response is null!!!");
			return null;
		}
		try {
			if (response.isSuccessful()) {
				// An OkHttp body can be read only once, so a wrapper yields its bean on the first
				// getGsonBean call only.
				String json = response.body().string();

				LogHelper.d(TAG, "response.body() : not show for safe " + json.length());
				if (!TextUtils.isEmpty(json)) {
					return new GsonBuilder().setPrettyPrinting().create().fromJson(json, classOfT);
				} else {
					LogHelper.e(TAG, "request success,but the data is null; response: " + response.toString());
				}
			} else {
				LogHelper.e(TAG, "request fail; response: " + response.toString());
			}
		} catch (IOException e) {
			e.printStackTrace();
			LogHelper.e(TAG, "request has exception: " + e.getMessage());
		}
		return null;
	}

	public int getResponseCode() {
		// -1 means no response was received at all, for example after HttpHelper caught a network
		// error.
		if(response == null)return -1;
		return response.code();
	}

	protected void setResponse(Response response) {
		this.response = response;
	}

}
