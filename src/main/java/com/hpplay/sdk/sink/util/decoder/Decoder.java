package com.hpplay.sdk.sink.util.decoder;

import com.hpplay.sdk.sink.util.codec.DecoderInfo;
import java.util.List;

public class Decoder {
    public Decoder() {
    }
    public List<DecoderInfo> getDecoders(String p0) {
        return null;
    }
}
