package com.hpplay.sdk.sink.util.decoder;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Range;

import com.hpplay.sdk.sink.util.codec.DecoderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's video decoders, as MediaCodecList names them, with the largest size each takes.
 */
public class Decoder {

    public List<DecoderInfo> getDecoders(String mime) {
        List<DecoderInfo> list = new ArrayList<>();
        for (MediaCodecInfo codec : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (codec.isEncoder()) {
                continue;
            }
            for (String type : codec.getSupportedTypes()) {
                if (!type.equalsIgnoreCase(mime)) {
                    continue;
                }
                DecoderInfo info = new DecoderInfo();
                info.name = codec.getName();
                info.type = type;
                MediaCodecInfo.VideoCapabilities video = codec.getCapabilitiesForType(type).getVideoCapabilities();
                if (video != null) {
                    Range<Integer> widths = video.getSupportedWidths();
                    Range<Integer> heights = video.getSupportedHeights();
                    info.width = widths.getUpper();
                    info.height = heights.getUpper();
                }
                list.add(info);
            }
        }
        return list;
    }
}
