/*
 * Posts a capture file and an id as two multipart parts to the tcast family snapshot path. Unlike
 * the other uploads here, it sends no query map; the id travels as a form part that build()
 * creates.
 */
package com.ralsadex.tcast.app.data.api;

import com.ralsadex.MultiScreenInteraction_TV.ServerConfig;
import com.ralsadex.ff.component.core.http.api.BaseApi;
import com.ralsadex.tcast.app.data.resp.UploadRemoteCaptureResp;

import io.reactivex.Flowable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public class UploadRemoteCaptureApi extends BaseApi<UploadRemoteCaptureResp> {
    private final File mFile;
    private final String mFileName;
    private final String id;

    public UploadRemoteCaptureApi(File file, String id) {
        this.id = id;
        this.mFile = file;
        mFileName = mFile.getName();
    }

    @Override
    public Flowable<UploadRemoteCaptureResp> build() {
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), mFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", mFileName, requestFile);

        // The map key id becomes the part name, and the id string becomes that part's body,
        // labelled multipart/form-data.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("id", RequestBody.create(MediaType.parse("multipart/form-data"), id));

        return createApi(Api.class).of(getUrl(ServerConfig.tcastBaseUrl, "tcast/family/v1/snapshot"), part, params);
    }

    /**
     * Retrofit writes the parts in parameter order, so the file part comes before the id part.
     */
    public interface Api {
        @Multipart
        @POST
        Flowable<UploadRemoteCaptureResp> of(@Url String url, @Part MultipartBody.Part file,
                                             @PartMap Map<String, RequestBody> params);
    }
}
