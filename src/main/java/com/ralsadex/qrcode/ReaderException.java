package com.ralsadex.qrcode;

/**
 * The general exception class thrown when something goes wrong during decoding of a barcode.
 */
abstract public class ReaderException extends Exception {

    public ReaderException() {
        // do nothing
    }

    public static final boolean isStackTrace = System.getProperty("surefire.test.class.path") != null;
    public static final StackTraceElement[] NO_TRACE = new StackTraceElement[0];

    /**
     * Stack capture is skipped so that creating and throwing these exceptions stays cheap, so
     * their traces carry no call sites.
     */
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;//不填充堆栈，直接返回null，减少创建异常的开销
    }

    public ReaderException(Throwable cause) {
        super(cause);
    }
}
