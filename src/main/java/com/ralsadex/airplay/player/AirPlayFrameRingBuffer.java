/*
 * Fixed-capacity circular byte store for frame data. mWritePosition and mReadPosition advance
 * modulo capacity, and mDataSize counts the bytes between them, which tells a full buffer from an
 * empty one when the positions are equal. readData copies bytes out of the backing array and
 * either consumes them at once or leaves them for a later readDataDone; writeDataDone commits
 * written bytes. The methods that change positions and sizes are synchronized on this object.
 */
package com.ralsadex.airplay.player;

import android.util.Log;

import java.nio.ByteBuffer;

public class AirPlayFrameRingBuffer {
    public static final String TAG = "APFrameRingBuffer";

    public final ByteBuffer mByteBuffer;
    public int mDataSize;
    public int mWritePosition;
    public int mReadPosition;

    public AirPlayFrameRingBuffer(int capacity) {
        // The buffer comes from allocateDirect. readData only copies when hasArray reports a
        // backing array, and otherwise returns without reading.
        mByteBuffer = ByteBuffer.allocateDirect(capacity);
        mByteBuffer.clear();
        mDataSize = 0;
        mWritePosition = 0;
        mReadPosition = 0;
        Log.i(TAG, generateLogPrefix() + "mByteBuffer: " + mByteBuffer.toString());
        if (mByteBuffer.hasArray()) {
            Log.i(TAG, generateLogPrefix() + "mByteBuffer.arrayOffset() " + mByteBuffer.arrayOffset());
            Log.i(TAG, generateLogPrefix() + "mByteBuffer.array().length " + mByteBuffer.array().length);
        }
    }

    private String generateLogPrefix() {
        return Integer.toHexString(this.hashCode()) + "@";
    }

    private ByteBuffer getByteBuffer() {
        return mByteBuffer;
    }

    private synchronized int getDataSize() {
        return mDataSize;
    }

    private synchronized int getWritePosition() {
        return mWritePosition;
    }

    private synchronized int getReadPosition() {
        return mReadPosition;
    }

    private byte[] getByteArray() {
        if (mByteBuffer.hasArray()) {
            return mByteBuffer.array();
        } else {
            return null;
        }
    }

    private int getByteArrayOffset() {
        if (mByteBuffer.hasArray()) {
            return mByteBuffer.arrayOffset();
        } else {
            return 0;
        }
    }

    private int getBufferCapacity() {
        return mByteBuffer.capacity();
    }
    /**
     * Free space is capacity minus stored bytes; the positions do not enter into it.
     */
    private synchronized int getBufferRemainingSize() {
        return mByteBuffer.capacity() - mDataSize;
    }
    private synchronized void resetBuffer() {
        mByteBuffer.clear();
        mDataSize = 0;
        mWritePosition = 0;
        mReadPosition = 0;
        Log.i(TAG, generateLogPrefix() + "resetBuffer mByteBuffer: " + mByteBuffer.toString());
    }

    /**
     * Commits length bytes placed at mWritePosition, and does nothing if they exceed the free
     * space. With capacity 100, write position 90 and 30 bytes free, length 20 moves the position
     * to 10.
     */
    private synchronized void writeDataDone(int length) {
        int bufferSize = mByteBuffer.capacity();
        if (length <= bufferSize - mDataSize) {
            mDataSize += length;
            mWritePosition = (mWritePosition + length) % bufferSize;
        }
    }

    public synchronized void readData(ByteBuffer dstByteBuffer, int length, boolean recycle) {
        if (!mByteBuffer.hasArray()) {
            return;
        }
        // The read is refused, logged and skipped when the destination lacks room or when length
        // exceeds the bytes stored.
        if (dstByteBuffer.remaining() < length || dstByteBuffer.remaining() < length || length > mDataSize) {
            Log.w(TAG, generateLogPrefix() + "readData failed, ByteBuffer " + dstByteBuffer.toString() + ", length " + length + ", mDataSize " + mDataSize);
            return;
        }

        byte[] srcByteArray = mByteBuffer.array();
        int offset = mByteBuffer.arrayOffset();
        int bufferSize = mByteBuffer.capacity();
        // A split is needed only when the stored bytes wrap past the end and the read crosses it.
        // With capacity 100, read position 90, write position 20 and length 25, 10 bytes come from
        // 90..99 and 15 from 0..14, leaving the read position at 15.
        boolean needSplit = mReadPosition >= mWritePosition && length > bufferSize - mReadPosition;
        if (needSplit) {
            // Breaking a wrap-around read into two pieces: the end of the buffer and the front of it
            dstByteBuffer.put(srcByteArray, offset + mReadPosition, bufferSize - mReadPosition);
            dstByteBuffer.put(srcByteArray, offset, mReadPosition + length - bufferSize);
        } else {
            dstByteBuffer.put(srcByteArray, offset + mReadPosition, length);
        }
        // With recycle false the bytes stay stored, so the same data can be read again until
        // readDataDone consumes it.
        if (recycle) {
            mDataSize -= length;
            mReadPosition = (mReadPosition + length) % bufferSize;
        }
    }

    public synchronized void readData(byte[] dstByteArray, int length, boolean recycle) {
        if (!mByteBuffer.hasArray()) {
            return;
        }
        if (dstByteArray.length < length || length > mDataSize) {
            Log.w(TAG, generateLogPrefix() + "readData failed, dstByteArray.length " + dstByteArray.length + ", length " + length + ", mDataSize " + mDataSize);
            return;
        }
        byte[] srcByteArray = mByteBuffer.array();
        int offset = mByteBuffer.arrayOffset();
        int bufferSize = mByteBuffer.capacity();
        boolean needSplit = mReadPosition >= mWritePosition && length > bufferSize - mReadPosition;
        if (needSplit) {
            // Breaking a wrap-around read into two pieces: the end of the buffer and the front of it
            System.arraycopy(srcByteArray, offset + mReadPosition, dstByteArray, 0, bufferSize - mReadPosition);
            // The second copy lands right after the first in dstByteArray, at index bufferSize -
            // mReadPosition.
            System.arraycopy(srcByteArray, offset, dstByteArray, bufferSize - mReadPosition, mReadPosition + length - bufferSize);
        } else {
            System.arraycopy(srcByteArray, offset + mReadPosition, dstByteArray, 0, length);
        }
        if (recycle) {
            mDataSize -= length;
            mReadPosition = (mReadPosition + length) % bufferSize;
        }
    }

    /**
     * Consumes length bytes without copying them; a length larger than mDataSize is ignored.
     */
    public synchronized void readDataDone(int length) {
        if (mDataSize >= length) {
            mDataSize -= length;
            mReadPosition = (mReadPosition + length) % mByteBuffer.capacity();
        }
    }
}
