/*
 * H.264 helpers for Annex B buffers: parseKeyFrame scans for four-byte start codes and hands each
 * NAL unit to copyFrame, which caches SPS, PPS and the key frame in static fields and ends the
 * scan at the first IDR unit. These caches are shared by all callers and are overwritten by each
 * parse. intToBytes and bytesToInt convert ints to and from little-endian bytes, and getFrameType
 * reads the NAL type after a three- or four-byte start code.
 */
package com.hpplay.sdk.sink.mirror;

public class CodecUtils {
    public static final int NAL_FILLER = 12;
    public static final int NAL_SEI = 6;
    public static final int NAL_SPS = 7;
    public static final int NAL_PPS = 8;
    public static final int NAL_AUD = 9;
    public static final int NAL_SLICE = 1;
    public static final int NAL_SLICE_DPA = 2;
    public static final int NAL_SLICE_DPB = 3;
    public static final int NAL_SLICE_DPC = 4;
    public static final int NAL_SLICE_IDR = 5;
    public static byte[] mSps;
    public static byte[] mPps;
    public static byte[] mIFrame;

    /**
     * Copies src from dststar up to offset, exclusive, and reads the NAL type from the low five
     * bits of the byte after the start code, e.g. 0x67 & 0x1f = 7 for SPS and 0x65 & 0x1f = 5 for
     * IDR.
     */
    public static boolean copyFrame(byte[] src, int offset, int dststar) {
        int dst_length = offset - dststar;
        byte[] dst = new byte[dst_length];
        System.arraycopy(src, dststar, dst, 0, dst.length);
        int type = dst[4] & 0x1f;
        if (type == NAL_SEI || type == NAL_AUD) {
            return false;
        }
        if (type == NAL_SPS) {
            mSps = new byte[dst_length];
            System.arraycopy(dst, 0, mSps, 0, mSps.length);
        } else if (type == NAL_PPS) {
            mPps = new byte[dst_length];
            System.arraycopy(dst, 0, mPps, 0, mPps.length);
        } else if (type == NAL_SLICE_IDR) {
            // The IDR copy runs from its start code to the end of src, so it also holds every unit
            // after it; returning true tells parseKeyFrame to stop.
            mIFrame = new byte[src.length - dststar];
            System.arraycopy(src, dststar, mIFrame, 0, mIFrame.length);
            return true;
        }
        return false;
    }

    public static void parseKeyFrame(byte[] src) {
        // 初始化截取值为-1
        int star = -1;
        for (int i = 0; i < src.length; i++) {
            if (src[i] == 0x00 && isNalu(src, i)) { // 判断是不是帧头
                if (star > -1) { // 表示前一个帧头没有结束
                    boolean ret = copyFrame(src, i, star);
                    if (ret) {
                        return;
                    }
                }
                star = i;
            } else if (src.length - 1 == i) { // 当最后一帧情况
                star = star > -1 ? star : 0;
                boolean ret = copyFrame(src, src.length, star);
            }
        }
    }

    private static boolean isNalu(byte[] frame, int i) {
        // Requires all four bytes to be in range, so three-byte start codes are not recognised
        // here.
        return frame.length > i + 3 && frame[i] == 0x00 && frame[i + 1] == 0x00 && frame[i + 2] == 0x00 && frame[i + 3] == 0x01;
    }

    /**
     * 将int转为低字节在前，高字节在后的byte数组
     */
    public static byte[] intToBytes(int n) {
        // For example, intToBytes(0x01020304) gives {0x04, 0x03, 0x02, 0x01}, and bytesToInt turns
        // it back into 0x01020304.
        byte[] b = new byte[4];
        b[3] = (byte) (n >> 24 & 0xff);
        b[2] = (byte) (n >> 16 & 0xff);

        b[1] = (byte) (n >> 8 & 0xff);

        b[0] = (byte) (n & 0xff);
        return b;
    }

    /**
     * byte数组中取int数值，本方法适用于(低位在前，高位在后)的顺序，和intToBytes()配套使用
     */
    public static int bytesToInt(byte[] b) {
        return b[0] & 0xff | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }

    public static int getFrameType(byte[] data) {
        // If the third byte is 1 the start code is 00 00 01 and the header is at index 3;
        // otherwise a four-byte code is assumed and index 4 is read.
        return data[data[2] == 0x1 ? 3 : 4] & 0x1f;
    }
}
