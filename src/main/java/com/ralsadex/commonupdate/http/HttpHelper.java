/*
 * Sends requests described by RequestInfo through one shared OkHttpClient with 15 s connect and
 * write timeouts and a 30 s read timeout, blocking the calling thread until the response arrives.
 * The request shape comes from the RequestInfo: GET with a query string, a multipart form when any
 * file is attached, and a url-encoded form POST otherwise. Network failures are logged and turned
 * into a null Response, which invokeGsonResponse still wraps so callers can query a code.
 */
package com.ralsadex.commonupdate.http;

import com.ralsadex.commonupdate.utils.LogHelper;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpHelper {

	private static HttpHelper mInstance;

	public static final String TAG = LogHelper.makeLogTag(HttpHelper.class);

	private OkHttpClient mOkHttpClient;

	private HttpHelper() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
				.writeTimeout(15, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS);
		mOkHttpClient = builder.build();
	}

	/**
	 * Lazily creates the one instance, so every request reuses the same client and its connection
	 * pool.
	 */
	private static HttpHelper getInstance() {
		if (mInstance == null) {
			synchronized (HttpHelper.class) {
				if (mInstance == null) {
					mInstance = new HttpHelper();
				}
			}
		}
		return mInstance;
	}

	private Response _invoke(final RequestInfo info) {
		 Request request;
		 
		 // Any method other than GET is sent as POST, and attached files take precedence over
		 // plain form encoding.
		 if (RequestInfo.GET.equals(info.getMethod())) {
		 request = buildGetRequest(info);
		 } else if (info.hasFileParameter()) {
		 request = buildMultipartRequest(info);
		 } else {
		 request = buildPostRequest(info);
		 }
		 return _invoke(request);
	}

	private Request buildGetRequest(RequestInfo info) {
		String url = info.getUrl();
		// E.g. base url u with {a=1, b=2} builds "&a=1&b=2", drops the first "&" and yields
		// u?a=1&b=2, with keys in the map's iteration order.
		if (info.hasParameters()) {
			url = url + "?";
			String param = "";
			Map<String, Object> map = info.getParameters();
			Set<String> set = map.keySet();
			for (String key : set) {
				param = param + "&" + key + "=" + map.get(key);
			}
			param = param.substring(1);
			url = url + param;
		}
		return new Request.Builder().url(url).build();
	}

	private Request buildPostRequest(RequestInfo info) {
		FormBody.Builder builder = new FormBody.Builder();
		if (info.hasParameters()) {

			Map<String, Object> map = info.getParameters();
			Set<String> set = map.keySet();
			for (String key : set) {
				// Each value is sent as its toString(), so every parameter value must be non-null
				// here.
				builder.add(key, map.get(key).toString());
			}
		}
		RequestBody requestBody = builder.build();
		return new Request.Builder().url(info.getUrl()).post(requestBody).build();
	}

    /**
     * Plain parameters become text parts with no content type. Each file becomes a part named by
     * its key, carrying its own file name and a MIME type guessed from that name.
     */
    private Request buildMultipartRequest(RequestInfo info) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (info.hasParameters()) {
            Map<String, Object> mapParams = info.getParameters();
            Set<String> set = mapParams.keySet();
            for (String name : set) {
                RequestBody body = RequestBody.create(null, mapParams.get(name)
                        .toString());
                builder.addPart(
                        Headers.of("Content-Disposition", "form-data; name=\""
                                + name + "\""), body);
            }
        }

        if (info.hasFileParameter()) {
            Map<String, java.io.File> mapFileParams = info.getFileParameter();
            Set<String> fileSet = mapFileParams.keySet();
            for (String name : fileSet) {
                java.io.File file = mapFileParams.get(name);
                String fileName = file.getName();
                String strFileType = getMimeType(fileName);

                RequestBody fileBody = RequestBody.create(
                        MediaType.parse(strFileType), file);
                builder.addPart(Headers.of("Content-Disposition",
                        "form-data; name=\"" + name + "\"; filename=\""
                                + fileName + "\""), fileBody);
            }
        }

        RequestBody multipartBody = builder.build();
        return new Request.Builder().url(info.getUrl()).post(multipartBody)
                .build();
    }
	
	/**
	 * Looks the type up by file extension in the JDK's built-in table, e.g. "a.txt" gives
	 * text/plain; unknown extensions fall back to application/octet-stream.
	 */
	private static String getMimeType(String file) {
		String type = URLConnection.getFileNameMap().getContentTypeFor(file);
		if (type == null) {
			return "application/octet-stream";
		}
		return type;
	}

	public static Response invoke(final RequestInfo request) {
		return getInstance()._invoke(request);
	}

	/**
	 * Always returns a wrapper, even when the request failed and the wrapped response is null.
	 */
	public static GsonResponse invokeGsonResponse(final RequestInfo request) {
		GsonResponse result = new GsonResponse();
		Response response = getInstance()._invoke(request);
		result.setResponse(response);
		return result;
	}

	/**
	 * call.execute() blocks until the response headers arrive or a timeout hits. An IOException,
	 * timeouts included, is logged and becomes null rather than propagating.
	 */
	private Response _invoke(Request request) {
		if (request == null) {
			return null;
		}

		LogHelper.v(TAG, "http request: not show for safe");
		try {
			Call call = mOkHttpClient.newCall(request);
			return call.execute();

		} catch (IOException e) {
			LogHelper.e(TAG, "http or https error： " + e.getMessage());
			e.printStackTrace();
		}

		return null;
	}

	public interface OnDownloadListener {
		/**
		 * 下载成功
		 */
		void onDownloadSuccess();

		/**
		 * 下载进度
		 * 
		 * @param progress
		 */
		void onDownloading(int progress);

		/**
		 * 下载失败
		 */
		void onDownloadFailed();
	}
}
