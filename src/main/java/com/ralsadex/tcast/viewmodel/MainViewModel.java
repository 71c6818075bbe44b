package com.ralsadex.tcast.viewmodel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralsadex.component.middleware.util.NewPcmState;
import com.ralsadex.ff.component.core.http.api.ApiExecutor;
import com.ralsadex.ff.component.core.http.api.ApiSubscriber;
import com.ralsadex.ff.component.utils.common.DeviceUtils;
import com.ralsadex.multiscreeninteractiontv.UI.home.bean.HomeStreamResp;
import com.ralsadex.tcast.app.data.api.HomeStreamApi;
import com.ralsadex.component.middleware.util.AppLogger;

/** The home screen's stream (from the tcast server, cached for the next start) and its open fragment. */
public class MainViewModel extends ViewModel {
    private final MutableLiveData<HomeStreamResp> homeStreamData = new MutableLiveData<>();
    public final MutableLiveData<Fragment> fragmentData = new MutableLiveData<>();

    public interface RequestCallback {
        void onFailed();
    }

    public MutableLiveData<HomeStreamResp> getHomeStreamData() {
        return homeStreamData;
    }

    public void clearFragment() {
        fragmentData.setValue(null);
    }

    public void requestHomeStream(Context context, RequestCallback callback) {
        HomeStreamApi.Param param = new HomeStreamApi.Param();
        param.setClientType(DeviceUtils.getClientType(context));
        param.setDnum(DeviceUtils.getDeviceNum(context));
        ApiExecutor.execute(new HomeStreamApi(param).build(), new ApiSubscriber<HomeStreamResp>() {
            @Override
            public void onNext(HomeStreamResp resp) {
                if (resp.getData() == null) {
                    failed(callback);
                    return;
                }
                NewPcmState.getCache().putObject("HOME_STREAM_RESPONSE", resp);
                homeStreamData.postValue(resp);
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.warn("MainViewModel", "home stream: " + e);
                failed(callback);
            }
        });
    }

    /** The callback retries or shows a toast, so it runs on the main thread. */
    private static void failed(RequestCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onFailed);
    }
}
