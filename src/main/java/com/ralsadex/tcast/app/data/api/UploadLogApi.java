/*
 * Uploads a log file, given by its path, as a multipart part named file to the log upload path.
 * The id and the fixed model value tv are fields tagged @ApiParam. The constructor works out the
 * file name, and build() posts the file with the base class's request map as query parameters.
 */
package com.ralsadex.tcast.app.data.api;

import com.ralsadex.MultiScreenInteraction_TV.HostConfig;
import com.ralsadex.ff.component.core.http.api.BaseApi;
import com.ralsadex.ff.component.core.http.core.annotation.ApiParam;
import com.ralsadex.tcast.app.data.resp.UpLoadLogResp;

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

public class UploadLogApi extends BaseApi<UpLoadLogResp> {
    private final String filePath;
    private String fileName;

    @ApiParam
    private final String id;

    @ApiParam
    private final String model;

    public UploadLogApi(String id, String path) {
        this.id = id;
        this.model = "tv";
        this.filePath = path;

        // Uses the same base-name rule: "logs/app.log" becomes "app.log", and a name without a
        // slash stays as it is.
        fileName = filePath;
        if (fileName.contains("/")) {
            fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
        }
    }

    @Override
    public Flowable<UpLoadLogResp> build() {
        File file = new File(filePath);
        // The file is not opened here. OkHttp reads it only when the body is written, so a missing
        // file fails only once the request runs.
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName, requestFile);
        return createApi(Api.class).of(getUrl(HostConfig.LOG_BASE_URL, "v2/upload/log"), getRequestMap(), part);
    }

    public interface Api {
        @Multipart
        @POST
        Flowable<UpLoadLogResp> of(@Url String url, @QueryMap Map<String, Object> headers,
                                   @Part MultipartBody.Part file);
    }
}
