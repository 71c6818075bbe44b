package com.ralsadex.tcast.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralsadex.ff.component.core.http.api.ApiExecutor;
import com.ralsadex.ff.component.core.http.api.ApiSubscriber;
import com.ralsadex.tcast.app.data.api.SecondaryListApi;
import com.ralsadex.tcast.app.data.resp.SecondaryListResp;
import com.ralsadex.ff.component.utils.common.DeviceUtils;
import com.ralsadex.component.middleware.util.AppLogger;

/** Loads a channel's content list from the tcast server. */
public class SecondaryListViewModel extends ViewModel {
    private final MutableLiveData<SecondaryListResp> secondaryListData = new MutableLiveData<>();

    public LiveData<SecondaryListResp> getSecondaryListData() {
        return secondaryListData;
    }

    public void loadSecondaryList(Context context, String id) {
        SecondaryListApi.Params params = new SecondaryListApi.Params();
        params.setId(id);
        params.setPageNo(1);
        params.setClientType(DeviceUtils.getClientType(context));
        params.setDnum(DeviceUtils.getDeviceNum(context));
        ApiExecutor.execute(new SecondaryListApi(params).build(), new ApiSubscriber<SecondaryListResp>() {
            @Override
            public void onNext(SecondaryListResp resp) {
                if (resp.getData() != null) {
                    secondaryListData.postValue(resp);
                }
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.warn("SecondaryListViewModel", "load " + id + ": " + e);
            }
        });
    }
}
