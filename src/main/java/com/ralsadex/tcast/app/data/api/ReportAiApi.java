/*
 * Uploads one local file as a multipart POST to the v1/multipost path on the AI report host, with
 * the base class's request map sent as URL query parameters. The constructor works out the file's
 * base name once, and build() wraps the file and makes the call through the nested Retrofit
 * interface.
 */
package com.ralsadex.tcast.app.data.api;

import com.ralsadex.MultiScreenInteraction_TV.HostConfig;
import com.ralsadex.ff.component.core.http.api.BaseApi;
import com.ralsadex.ff.component.core.http.api.GenericResp;
import com.ralsadex.ff.component.core.http.api.Resp;

import io.reactivex.Flowable;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class ReportAiApi extends BaseApi<GenericResp<Resp>> {
    private final String filePath;
    private String fileName;

    /**
     * Keeps the text after the last slash, so "/data/r/a.bin" becomes "a.bin". A path without a
     * slash is used whole, and a path ending in a slash gives an empty name. The path must not be
     * null, because contains is called on it.
     */
    public ReportAiApi(String path) {
        filePath = path;
        fileName = filePath;
        if (filePath.contains("/")) {
            fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
        }
    }

    @Override
    public Flowable<GenericResp<Resp>> build() {
        File file = new File(filePath);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The base name is used as both the form field name and the file name of the part.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData(fileName, fileName, body);
        return createApi(Api.class).of(getUrl(HostConfig.AI_REPORT_BASE_URL, "v1/multipost"), getRequestMap(), filePart);
    }

    public interface Api {
        @Multipart
        @POST
        Flowable<GenericResp<Resp>> of(@Url String url, @QueryMap Map<String, Object> headers,
                                       @Part MultipartBody.Part file);
    }
}
