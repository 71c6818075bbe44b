package com.hpplay.sdk.sink.business.monitor.bean;

/**
 * Counts stutters by level (1 micro .. 4 jammed): network ones (remote delays, recordSmooth) and
 * decode ones (local delays, recordStutter).
 */
public class StutterStats {
    private final int[] network = new int[5];
    private final int[] decode = new int[5];

    public int recordStutter(int delay) {
        int level = LagLevel.getLevel(delay);
        decode[level]++;
        return level;
    }

    public int recordSmooth(int delay) {
        int level = LagLevel.getRemoteLevel(delay);
        network[level]++;
        return level;
    }

    private static int total(int[] counts) {
        return counts[1] + counts[2] + counts[3] + counts[4];
    }

    public int getTotalStutters() {
        return total(network) + total(decode);
    }

    public int getNetworkStutters() {
        return total(network);
    }

    public int getMicroStutters() {
        return network[1];
    }

    public int getStutters() {
        return network[2];
    }

    public int getHeavyStutters() {
        return network[3];
    }

    public int getJammedStutters() {
        return network[4];
    }

    public int getDecodeTotal() {
        return total(decode);
    }

    public int getDecodeMicro() {
        return decode[1];
    }

    public int getDecodeNormal() {
        return decode[2];
    }

    public int getDecodeHeavy() {
        return decode[3];
    }

    public int getDecodeJammed() {
        return decode[4];
    }
}
