/*
 * A sender thread that takes reverse-control packets from a queue and forwards them one at a time.
 * Because isCastReady returns false, each packet with data goes through sendTouchRCMsg. That
 * method hex-encodes the bytes with a running counter and sends them as a single IM message, and
 * the thread then waits on sendLock until releaseLock is called. enqueue feeds the queue from
 * other threads, and release stops the loop, drops the queue and wakes a waiting sender.
 */
package com.hpplay.sdk.sink.reversecontrol;

import com.hpplay.imsdk.IMEntrance;
import com.hpplay.sdk.sink.bean.cloud.NetTouchRCBean;
import com.hpplay.sdk.sink.cloud.PublicCastClient;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.CastStateUtil;

public class IMRcSendHandler extends Thread {
    private static final String TAG = "IMRcSendHandler";
    /**
     * Static, so the ts sequence is shared by every instance.
     */
    private static int tsCounter;
    private PacketQueue packetQueue = new PacketQueue();
    private Object sendLock = new Object();
    private int pendingSeq = -1;
    /**
     * Starts true and is set false just before an IM send, so releaseLock only notifies when a
     * sender is about to wait or waiting.
     */
    private volatile boolean released = true;
    private volatile boolean running = true;
    private String cuid;

    final void releaseLock() {
        SinkLog.i(TAG, "releaseLock,isReleaseObj " + released);
        if (!released) {
            released = true;
            try {
                synchronized (sendLock) {
                    sendLock.notifyAll();
                }
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
    }

    @Override
    public void run() {
        SinkLog.i(TAG, "start startHandler,startHandler:" + running);
        while (running) {
            // sendLock is held from poll through the send until wait gives it up. releaseLock's
            // synchronized notify therefore cannot run before the thread is waiting.
            synchronized (sendLock) {
                try {
                    Packet protocolInfo = packetQueue.poll();
                    SinkLog.i(TAG, "start protocolInfo:" + protocolInfo);
                    if (protocolInfo != null
                            && protocolInfo.getData() != null) {
                        SinkLog.i(TAG, "start sen data len " + protocolInfo.getData().length);
                        if (isCastReady()) {
                            sendToCast(protocolInfo.getData());
                        } else {
                            released = false;
                            sendTouchRCMsg(cuid, protocolInfo.getData());
                            sendLock.wait();
                        }
                    } else {
                        if (running) {
                            continue;
                        } else {
                            break;
                        }
                    }
                } catch (Exception e) {
                    SinkLog.w(TAG, e);
                    // Any exception, including one from polling after release dropped the queue,
                    // ends the thread.
                    break;
                }
            }
        }
    }


    public synchronized void enqueue(Packet pom) {
        try {
            SinkLog.i(TAG, "startSend enqueue");
            packetQueue.add(pom);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    /**
     * After this, enqueue on the dropped queue throws inside its try and is only logged.
     */
    public void release() {
        SinkLog.i(TAG, "release");
        try {
            if (packetQueue != null) {
                packetQueue.clear();
                packetQueue = null;
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        running = false;
        releaseLock();
    }

    private boolean isCastReady() {
        return false;
    }

    private void sendToCast(byte[] data) {
        if (PublicCastClient.getInstance().getCloudMirrorEntrance() != null)
            PublicCastClient.getInstance().getCloudMirrorEntrance().inputCustomData(data);
    }

    /**
     * Two uppercase hex digits per byte; & 0xFF keeps negative bytes in 0..255, so {0x0A, (byte)
     * 0xFF} gives "0AFF". Null or empty input gives "".
     */
    private static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                String hex = Integer.toHexString(data[i] & 0xFF);
                hex = hex.toUpperCase();
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    private void sendTouchRCMsg(String tagetId, byte[] message) {
        SinkLog.i(TAG, "sendTouchRCMsg cuid:" + tagetId);
        // Post-increment past Integer.MAX_VALUE wraps to a negative value; this resets it so the
        // next message carries ts 0.
        if (tsCounter < 0) {
            tsCounter = 0;
        }
        NetTouchRCBean netTouchRCBean = new NetTouchRCBean();
        netTouchRCBean.m = toHex(message);
        netTouchRCBean.ts = tsCounter++;

        sendSingleMsg(tagetId, 33567999, netTouchRCBean.toJson().toString());
    }

    private void sendSingleMsg(String targetId, int ctrType, String extraMsg) {
        // Looks up the item key for the target and sends through the IM SDK with a SendCallback
        // bound to this handler.
        final String itemKey = CastStateUtil.getItemKey(targetId);
        SendCallback callBack = new SendCallback(this);
        IMEntrance.getInstance().sendSingleMsg(ctrType, extraMsg, targetId, itemKey, callBack);
    }
}
