package com.hpplay.sdk.sink.feature;

public interface ICastLagCallback {
    Object onLag(CastLag p0);
    public static class CastLag {
        public Object delay;
        public int level;
        public Object sourceIp;
        public Object type;
        public CastLag() {
        }
    }
}
