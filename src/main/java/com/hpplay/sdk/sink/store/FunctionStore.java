package com.hpplay.sdk.sink.store;

import com.hpplay.sdk.sink.bean.cloud.FunctionListBean;
import com.hpplay.sdk.sink.util.imageproxy.ImageRequest;

public class FunctionStore {
    public FunctionStore() {
    }
    public static FunctionListBean.FunctionDataEntity.FuncInfo getDingFuncInfo() {
        return null;
    }
    public static FunctionListBean.FunctionDataEntity.FuncInfo getShareFuncInfo() {
        return null;
    }
    public static ImageRequest load() {
        return null;
    }
}
