package com.hpplay.sdk.sink.bean.cloud;

public class FunctionListBean {
    public FunctionListBean() {
    }
    public static class FunctionDataEntity {
        public FunctionDataEntity() {
        }
        public static class FuncInfo {
            public String context;
            public String functionId;
            public String functionName;
            public int isavailable;
            public FuncInfo() {
            }
        }
    }
}
