package com.hpplay.sdk.sink.store;

import com.hpplay.sdk.sink.bean.cloud.FunctionListBean;

/**
 * The cloud's function list (share and ding entries) as last stored. This build fetches no
 * function list, so no entry is known and callers take their defaults.
 */
public class FunctionStore {
    private FunctionStore() {
    }

    public static FunctionListBean.FunctionDataEntity.FuncInfo getDingFuncInfo() {
        return null;
    }

    public static FunctionListBean.FunctionDataEntity.FuncInfo getShareFuncInfo() {
        return null;
    }

    /** Reloads the stored entries; none are stored. */
    public static void load() {
    }
}
