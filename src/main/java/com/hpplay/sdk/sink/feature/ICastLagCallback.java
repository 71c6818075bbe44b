package com.hpplay.sdk.sink.feature;

public interface ICastLagCallback {
    void onLag(CastLag castLag);
    public static class CastLag {
        public int delay;
        public int level;
        public String sourceIp;
        public int type;
        public CastLag() {
        }
    }
}
