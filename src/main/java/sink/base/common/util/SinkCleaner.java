package sink.base.common.util;

/** Drops the sink's process-wide state when the sink service ends. */
public final class SinkCleaner {
    private SinkCleaner() {
    }

    public static void release() {
        PackageUtils.release();
        SinkLogger.setRecordLog(false);
    }
}
