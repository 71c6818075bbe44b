/*
 * Describes one HTTP request for HttpHelper: a URL, a method that defaults to GET, plain
 * name/value parameters and file parameters. Both parameter maps are keyed by name, so adding the
 * same name again replaces the earlier value. Attaching any file makes HttpHelper send the request
 * as multipart.
 */
package com.ralsadex.commonupdate.http;

import android.text.TextUtils;

import com.ralsadex.commonupdate.utils.LogHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/*
 *<pre>
 *    Http request info
 *</pre>
 */
public class RequestInfo {

    public static final String GET = "GET";

	public static final String POST = "POST";

	private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

	protected String url = null;

	protected String encoding = DEFAULT_PARAMS_ENCODING;

	protected String method = GET;

	/** 普通参数 */
	private Map<String, Object> parameters = null;

	/** 文件参数 */
	private Map<String, File> fileParameter = new HashMap<String, File>();

	/**
	 * this() runs init() first, so the parameter map exists before any addParameter call.
	 */
	public RequestInfo(String url) {
		this();
		this.url = url;
	}

	public RequestInfo() {
		init();
	}

	/**
	 * 添加普通参数
	 * 
	 * @param name
	 * @param value
	 */
	public void addParameter(String name, Object value) {
		parameters.put(name, value);
	}

	/**
	 * Pairs keys and values by index. values must be at least as long as keys, or an
	 * ArrayIndexOutOfBoundsException stops the loop after the pairs already added.
	 */
	public void addParameter(String[] keys, String[] values) {
		for (int i = 0; i < keys.length; i++) {
			addParameter(keys[i], values[i]);
		}
	}

	/**
	 * 添加文件参数
	 * 
	 * @param name
	 * @param file
	 */
	public void addParameter(String name, File file) {
		fileParameter.put(name, file);
	}

	/**
	 * Silently skips an empty path or a path with no existing file, so the request may stay
	 * non-multipart.
	 */
	public void addFileParameter(String name, String fileName) {
		if (!TextUtils.isEmpty(fileName)) {
			File file = new File(fileName);
			if (file.exists()) {
				fileParameter.put(name, file);
				LogHelper.i("Request", "addFileParameter");
			}
		}
	}

	public void clearParameters() {
		if (parameters != null) {
			parameters.clear();
		}
		if (fileParameter != null) {
			fileParameter.clear();
		}
	}

	public String getEncoding() {
		return encoding;
	}

	public Map<String, File> getFileParameter() {
		return fileParameter;
	}

	public String getMethod() {
		return method;
	}

	public Map<String, Object> getParameters() {
		return parameters;
	}

	public String getUrl() {
		return url;
	}
	
	/**
	 * HttpHelper uses this to choose a multipart body over a form body.
	 */
	public boolean hasFileParameter() {
		return fileParameter != null && fileParameter.size() > 0;
	}

	public boolean hasParameters() {
		return parameters != null && parameters.size() > 0;
	}

	/**
	 * Called from every constructor; it replaces the parameter map rather than clearing it.
	 */
	protected void init() {
		parameters = new HashMap<String, Object>();
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * Replaces the map by reference. Passing null makes hasParameters return false, and a later
	 * addParameter then fails with a NullPointerException.
	 */
	public void setParameters(Map<String, Object> params) {
		this.parameters = params;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
