/*
 * Uploads a capture file as a multipart POST to the capture upload path, with device identifiers
 * sent as URL query parameters. The device values are read once, when the object is created, and
 * kept in final fields tagged @ApiParam. build() wraps the file and passes the base class's
 * request map and the file part to the Retrofit interface.
 */
package com.ralsadex.tcast.app.data.api;

import com.ralsadex.MultiScreenInteraction_TV.HostConfig;
import com.ralsadex.multiscreeninteractiontv.net.NetworkUtils;
import com.ralsadex.ff.component.core.http.api.BaseApi;
import com.ralsadex.ff.component.core.http.core.annotation.ApiParam;
import com.ralsadex.ff.component.utils.common.DeviceUtils;
import com.ralsadex.tcast.app.data.resp.UploadCaptureResp;
import com.ralsadex.tcast.AppContextHolder;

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

public class UploadCaptureApi extends BaseApi<UploadCaptureResp> {
    private final File mFile;
    private final String mFileName;

    public UploadCaptureApi(File file) {
        mFile = file;
        mFileName = mFile.getName();
    }

    /**
     * Instance field initializers run during construction, before the constructor body, wherever
     * they sit in the source. AppContextHolder must therefore already hold a context when this
     * class is created.
     */
    @ApiParam
    private final String deviceId = DeviceUtils.getDeviceId(AppContextHolder.getContext());

    @ApiParam
    private final String clientType = DeviceUtils.getClientType(AppContextHolder.getContext());

    @ApiParam
    private final String mac = NetworkUtils.getMacAddress(9);

    @ApiParam
    private final String dnum = DeviceUtils.getDeviceNum(AppContextHolder.getContext());

    /**
     * A fixed number turned into text; it is not read from the installed package.
     */
    @ApiParam
    private final String clientVersion = String.valueOf(1350902090);

    @Override
    public Flowable<UploadCaptureResp> build() {
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), mFile);
        // The part is always named file and carries the file's own name, taken from
        // File.getName().
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", mFileName, requestFile);
        return createApi(Api.class).of(getUrl(HostConfig.CAPTURE_BASE_URL, "capture/v1/upload"), getRequestMap(), part);
    }

    public interface Api {
        @Multipart
        @POST
        Flowable<UploadCaptureResp> of(@Url String url, @QueryMap Map<String, Object> headers,
                                       @Part MultipartBody.Part file);
    }
}
