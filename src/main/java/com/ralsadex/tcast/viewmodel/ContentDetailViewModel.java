package com.ralsadex.tcast.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralsadex.ff.component.core.http.api.ApiExecutor;
import com.ralsadex.ff.component.core.http.api.ApiSubscriber;
import com.ralsadex.tcast.app.data.api.DetailContentApi;
import com.ralsadex.tcast.app.data.resp.DetailContentResp;
import com.ralsadex.ff.component.utils.common.DeviceUtils;
import com.ralsadex.component.middleware.util.AppLogger;

/** Loads a content's detail from the tcast server; the detail screen and its fragments share it. */
public class ContentDetailViewModel extends ViewModel {
    private final MutableLiveData<DetailContentResp> detailData = new MutableLiveData<>();

    public LiveData<DetailContentResp> getDetailData() {
        return detailData;
    }

    public void loadDetail(Context context, String id) {
        DetailContentApi.Params params = new DetailContentApi.Params();
        params.setId(id);
        params.setClientType(DeviceUtils.getClientType(context));
        params.setDnum(DeviceUtils.getDeviceNum(context));
        ApiExecutor.execute(new DetailContentApi(params).build(), new ApiSubscriber<DetailContentResp>() {
            @Override
            public void onNext(DetailContentResp resp) {
                detailData.postValue(resp);
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.warn("ContentDetailViewModel", "load " + id + ": " + e);
                detailData.postValue(null);
            }
        });
    }
}
