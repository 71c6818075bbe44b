/*
 * Runs one length-framed TCP connection as a session. The constructor wraps the socket streams,
 * starts a handler thread for heartbeat timeouts and reports the connect. start() then submits
 * three loops to a shared executor. The receive loop reads frames, takes the first plain 159
 * command to settle the encryption mode, answers 150 heartbeats through the send queue and queues
 * all other commands for the dispatch loop, which hands them to the listener. The send loop
 * encodes queued commands and writes each one behind a four-byte length. All loops stop on the
 * shared running flag, and close() is the one-time teardown that cancels them, closes the streams
 * and clears both queues.
 */
package app.session;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ralsadex.tcast_tv.TCastManager;
import com.ralsadex.tcast_tv.tcp.api.AbsTCastListener;
import com.ralsadex.tcast_tv.tcp.bean.CommandInfo;
import com.ralsadex.tcast_tv.tcp.bean.ConnectionInfo;
import com.ralsadex.tcast_tv.tcp.bean.TCastException;

import app.logging.tlog.core.TLogger;
import app.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TcpSession {

    /**
     * Shared stop flag for all three loops. It is set in start() and cleared only in close(), and
     * it is volatile so every pool thread sees the change.
     */
    public volatile boolean running = false;
    public HandlerThread handlerThread;

    /**
     * Number of back-to-back EOFs on the length read that are tolerated; the sixth in a row (count
     * above 5) ends the session.
     */
    private static final int MAX_ERROR_COUNT = 5;
    /**
     * Message code that SessionHandler treats as a heartbeat timeout.
     */
    private static final int CODE_HEARTBEAT = 1;
    /**
     * Upper bound on the scratch buffer for each payload read, so a large frame arrives in pieces
     * of at most 8192 bytes.
     */
    private static final int READ_CHUNK_SIZE = 8192;
    private static final String TAG = "Session";
    /**
     * Key bytes passed to AppUtils.aesDecrypt for every incoming frame that gets decrypted.
     */
    private static final String KEY_RANDOMS = "PLACEHOLDER_KEY!";
    /**
     * One-way guard that makes close() do its teardown once; later calls only log.
     */
    public volatile boolean closed = false;

    public ConnectionInfo connectionInfo;

    public Handler handler;

    /**
     * Holds at most 16 commands. sendLoop blocks in take(), while the heartbeat reply is added
     * with offer, so that reply is not queued when the queue is full.
     */
    public final BlockingQueue<CommandInfo> sendQueue; // 发送的消息队列
    /**
     * Also holds at most 16 commands; receiveLoop adds with offer, so a command arriving while 16
     * are waiting is not queued.
     */
    public final BlockingQueue<CommandInfo> receiveQueue;
    /**
     * Weak, so the session does not keep the listener alive. Every callback first checks
     * isListenerAttached, and once the listener is collected the callbacks simply stop.
     */
    public WeakReference<AbsTCastListener> listenerRef;

    public Socket socket;
    public DataInputStream input;
    public DataOutputStream output;

    /**
     * Futures of the three loops from start(), kept so close() can cancel them with interruption.
     */
    public final List<Future<?>> tasks;

    // 0: 明文，1: AES 加密
    public int encryptMode = 0;

    /**
     * Count of back-to-back EOFs on the length read; every successful readInt resets it to 0.
     */
    public int errorCount = 0;
    /**
     * True until a first frame has been accepted as a 159 command. While it is true, frames are
     * only read as UTF-8 text and checked for that command.
     */
    public boolean plainMode = true;

    // 读取失败标志，发送线程据此暂停发送
    public volatile boolean readFailed = false;
    // 会话内日志前缀，包含 session 的 hex(hashCode)
    public final String logPrefix = Integer.toHexString(hashCode()) + "@";

    /**
     * Stamps businessId with this session's hash and opens data streams on the socket. On an
     * IOException it closes itself with registry removal and returns before any handler thread
     * exists. Otherwise the listener hears of the connect right away, before start() is called.
     */
    public TcpSession(ConnectionInfo connectionInfo, Socket socket, AbsTCastListener listener) {
        sendQueue = new LinkedBlockingQueue<>(16);
        receiveQueue = new LinkedBlockingQueue<>(16);
        tasks = new ArrayList<>(4);
        try {
            this.connectionInfo = connectionInfo;
            // 初始化 businessId 为当前 TcpSession 的 hashCode
            this.connectionInfo.businessId = hashCode();
            this.socket = socket;
            this.listenerRef = new WeakReference<>(listener);
            this.input = new DataInputStream(this.socket.getInputStream());
            this.output = new DataOutputStream(this.socket.getOutputStream());
        } catch (IOException e) {
            e.printStackTrace();
            TLogger.error(TAG, logPrefix + "Session IOException: " + e);
            close(true);
            return;
        }

        // In a new instance the field is always null here. The thread gives the handler its own
        // looper, so timeout messages run apart from the loop threads.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("Session", 0);
            handlerThread.start();
        }

        // HandlerThread.getLooper() waits until the started thread has prepared its looper, and it
        // returns null only if that thread is no longer alive.
        if (handler == null && handlerThread.getLooper() != null) {
            handler = new SessionHandler(this, handlerThread.getLooper());
        }

        if (isListenerAttached()) {
            this.listenerRef.get().onSessionConnect(this.connectionInfo);
        }
    }

    /**
     * Starts the session's receive, send and dispatch loops.
     */
    public void start() {
        // running must be true before the loops are submitted, because each loop checks it on
        // entry and would otherwise exit at once.
        running = true;
        // Each loop keeps its pool thread until running turns false, so the three tasks only make
        // progress side by side if the executor can run them concurrently.
        tasks.add(ThreadPools.getExecutor(-2).submit(this::receiveLoop));
        tasks.add(ThreadPools.getExecutor(-2).submit(this::sendLoop));
        tasks.add(ThreadPools.getExecutor(-2).submit(this::dispatchReceive));
    }

    /**
     * Teardown that can be called from any loop, from the heartbeat handler or from outside;
     * isRemove decides whether the registry entry keyed by connectionInfo is dropped. The flag is
     * cleared first so loops stop, then the listener is told. The futures are cancelled next so
     * blocked take() calls are interrupted, and only then are the streams and socket closed, so a
     * blocked read ends with an exception.
     */
    public void close(boolean isRemove) {
        TLogger.info(TAG, logPrefix + "close isRemove: " + isRemove);
        if (this.closed) {
            return;
        }
        this.closed = true;  // 一次性标志，永不复位

        this.running = false;
        readFailed = false;

        if (handlerThread != null) {
            // quitSafely still runs messages that are already due but drops delayed ones, so a
            // scheduled timeout cannot fire after close.
            handlerThread.quitSafely();
            handlerThread = null;
        }

        if (handler != null) {
            // A null token removes every pending callback and message of this handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (isRemove) {
            SessionRegistry.SingletonHolder.INSTANCE.sessions.remove(connectionInfo);
        }

        if (isListenerAttached()) {
            this.listenerRef.get().onSessionDisconnect(this.connectionInfo);
        }

        // When close runs inside one of the loops, it also cancels that loop's own future. This
        // only sets the thread's interrupt flag, and the loop then ends on the running check.
        for (int index = 0; index < tasks.size(); index++) {
            if (tasks.get(index) != null && !tasks.get(index).isDone()) {
                tasks.get(index).cancel(true);
            }
        }
        tasks.clear();

        try {
            if (output != null) output.close();
            if (input != null) input.close();
            socket.close();
            socket = null;
        } catch (IOException e) {
            e.printStackTrace();
            TLogger.error(TAG, logPrefix + "closeSocket exception: " + e);
        }

        // Commands not yet sent and received commands not yet dispatched are thrown away.
        sendQueue.clear();
        receiveQueue.clear();
    }

    public final boolean isListenerAttached() {
        return listenerRef != null && listenerRef.get() != null;
    }

    /**
     * Handler 做心跳超时检测
     */
    public static final class SessionHandler extends Handler {
        /**
         * Weak, so a pending message does not keep a closed session reachable.
         */
        public final WeakReference<TcpSession> sessionRef;

        public SessionHandler(TcpSession session, Looper looper) {
            super(looper);
            sessionRef = new WeakReference<>(session);
        }

        @Override
        public void handleMessage(Message msg) {
            // A collected session and any message code other than CODE_HEARTBEAT are ignored.
            TcpSession session = sessionRef != null ? sessionRef.get() : null;
            if (session != null) {
                // Whoever posts CODE_HEARTBEAT sets the timeout delay; when the message arrives,
                // the session closes with registry removal.
                if (msg.what == CODE_HEARTBEAT) { // 超过规定时间未收到心跳，则关闭Session
                    TLogger.error(TAG, session.logPrefix + "心跳超时，关闭session");
                    session.close(true);
                }
            }
        }
    }

    /**
     * 将要发送的字符串命令打包成可以直接写入到网络输出流的字节数组。
     * <p>
     * 字符串按 UTF-8 编码；当 {@code encryptMode} 为 AES 且命令不是 159 协商命令时，
     * 再使用 AES/CBC/PKCS5Padding 加密。
     *
     * @param sendInfo 要发送的原始字符串命令
     * @return 最终可写入 TCP 流的字节数组；当传入为空或加密失败时返回 {@code null}
     */
    public final byte[] encodeMessage(String sendInfo) {
        // Null or empty input gives null, and sendLoop then writes nothing for that command.
        if (TextUtils.isEmpty(sendInfo)) {
            return null;
        }
        byte[] bb = sendInfo.getBytes(Charset.forName("UTF-8"));
        // 加密模式下，且报文不等于握手一次性协商时，都需要采用加密报文
        if (1 == encryptMode
                && Integer.parseInt(sendInfo.split(">>")[0]) != 159) {
            // Only mode 1 encrypts, and 159 commands are never encrypted: "150>>YES" is encrypted,
            // while "159>>a>>1" goes out as plain UTF-8. The parseInt in the condition sits
            // outside this try. A non-numeric code therefore throws into sendLoop's generic catch,
            // and that command is dropped.
            try {
                byte[] sRawKey = "PLACEHOLDER_KEY!".getBytes();
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                keyGenerator.init(128);
                SecretKeySpec secretKeySpec = new SecretKeySpec(sRawKey, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // With PKCS5 padding the output grows to the next multiple of 16 above the input
                // length, so 20 bytes become 32 and 16 bytes also become 32. That padded size is
                // the length sendLoop writes in front.
                IvParameterSpec zeroIv = new IvParameterSpec(AppUtils.getAesIv());
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, zeroIv);
                bb = cipher.doFinal(bb);
            } catch (Exception e) {
                e.printStackTrace();
                TLogger.error(TAG, "handleSendData exception: " + e + ", sendInfo: " + sendInfo);
                // Any cipher failure drops the message instead of sending it in plain text.
                return null;
            }
        }

        return bb;
    }

    /**
     * 从接收队列中取出命令并分发给监听者
     */
    public final void dispatchReceive() {
        // Blocks in take() until a command arrives. The listener callback runs on this pool
        // thread, so a slow callback delays every later command.
        TLogger.debug(TAG, logPrefix + "dispatch receive" + "当前线程名: " + Thread.currentThread().getName());
        while (running && !Thread.currentThread().isInterrupted()) {
            try {
                CommandInfo cmdInfo = receiveQueue.take();
                if (isListenerAttached()) {
                    listenerRef.get().onCmdReceive(connectionInfo, cmdInfo);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pauses in 50 ms steps while readFailed is set, then blocks for the next command, encodes it
     * and writes a four-byte big-endian length followed by the payload. An interrupt closes the
     * session with removal. A write failure sends error code 2 to the listener and then closes.
     * Other exceptions, such as a non-numeric command code in encodeMessage, are logged and the
     * loop goes on.
     */
    public final void sendLoop() {
        TLogger.debug(TAG, logPrefix + "send" + "当前线程名: " + Thread.currentThread().getName());
        while (running && !Thread.currentThread().isInterrupted()) {
            try {
                if (readFailed) {
                    // 接收线程读取失败时，发送线程等待
                    TLogger.debug(TAG, logPrefix + "read failed...");
                    Thread.sleep(50);
                    continue;
                }
                CommandInfo cmdInfo = sendQueue.take();
                TLogger.info(TAG, logPrefix + "发送消息: " + cmdInfo);
                byte[] bb = encodeMessage(cmdInfo.cmd);
                if (bb != null) {
                    // 写入报文长度
                    output.writeInt(bb.length);
                    output.flush();
                    output.write(bb, 0, bb.length);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                TLogger.error(TAG, logPrefix + "startSendThread InterruptedException: " + e);
                close(true);
            } catch (IOException e) {
                e.printStackTrace();
                TLogger.error(TAG, logPrefix + "startSendThread IOException: " + e);
                if (isListenerAttached()) {
                    listenerRef.get().onSessionException(connectionInfo, new TCastException(2, e.toString()));
                }
                close(true);
            } catch (Exception e) {
                TLogger.error(TAG, logPrefix + "startSendThread Exception: " + e);
            }
        }
    }

    /**
     * 从输入流中持续读取报文数据，完成长度解析、首条 159 命令协商、解密与命令分发。
     * <p>
     * 每帧先读取 4 字节长度，再读取 payload。首条报文必须是明文的 159 协商命令，
     * 其第三段决定后续的加密模式。读取失败时关闭会话；无效帧被忽略。
     * 150 心跳命令直接回复，其它命令放入接收队列。
     * 该方法包含阻塞读取，必须在独立线程中执行。
     */
    public final void receiveLoop() {
        TLogger.debug(TAG, logPrefix + "receive" + "当前线程名: " + Thread.currentThread().getName());
        while (running && !Thread.currentThread().isInterrupted()) {
            // null 表示需要关闭会话，"" 表示忽略当前报文
            String message = null;
            // Runs exactly once. Each break leaves with message as set so far, and the checks
            // after the block act on that value.
            do {
                int recvLen;
                try {
                    // readInt blocks for four bytes and reads them big-endian; bytes 00 00 01 00
                    // give a length of 256.
                    recvLen = input.readInt();
                    readFailed = false;   // 读成功即清除失败标志
                    errorCount = 0;
                } catch (EOFException e) {
                    // Only EOF is counted. At counts 1 to 5 the frame is skipped and the loop
                    // reads again, and readFailed pauses sending meanwhile. At 6 the listener gets
                    // code 3 and message stays null, so the session closes.
                    errorCount++;
                    readFailed = true;
                    TLogger.info(TAG, logPrefix + "read Int erro EOFException: " + e + ", size: " + errorCount);
                    if (errorCount > MAX_ERROR_COUNT) {
                        if (isListenerAttached()) {
                            listenerRef.get().onSessionException(connectionInfo, new TCastException(3, e.toString()));
                        }
                        break;
                    }
                    message = "";
                    break;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    TLogger.info(TAG, logPrefix + "read Int erro NumberFormatException: " + e);
                    if (isListenerAttached()) {
                        listenerRef.get().onSessionException(connectionInfo, new TCastException(4, e.toString()));
                    }
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    TLogger.info(TAG, logPrefix + "read Int erro IOException: " + e);
                    if (isListenerAttached()) {
                        listenerRef.get().onSessionException(connectionInfo, new TCastException(5, "getLength:" + e));
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    TLogger.info(TAG, logPrefix + "read Int erro Exception: " + e);
                    // 上报失败，关闭连接
                    if (isListenerAttached()) {
                        listenerRef.get().onSessionException(connectionInfo, new TCastException(6, "getLength:" + e));
                    }
                    break;
                }

                // A zero or negative length skips the frame; nothing beyond the length is read for
                // it.
                if (recvLen <= 0) {
                    TLogger.info(TAG, logPrefix + "read Int recvLen: " + recvLen);
                    message = "";
                    break;
                }

                byte[] bArray;
                // 流式读，确保读满或 EOF
                int offset = 0;
                try {
                    // The scratch buffer is capped at 8192 bytes, but the collected buffer grows
                    // to the full length. A 20000-byte frame takes reads of at most 8192, 8192 and
                    // 3616 bytes.
                    int chunkSize = Math.min(recvLen, READ_CHUNK_SIZE);
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
                    byte[] chunk = new byte[chunkSize];
                    while (offset < recvLen) {
                        int rlen = input.read(chunk, 0, Math.min(chunk.length, recvLen - offset));
                        // End of stream stops the read early; the length check below then discards
                        // the partial frame.
                        if (rlen == -1) break;
                        buffer.write(chunk, 0, rlen);
                        offset += rlen;
                    }
                    bArray = buffer.toByteArray();
                } catch (IOException e) {
                    e.printStackTrace();
                    TLogger.info(TAG, logPrefix + "---read Int erro---- IOException: " + e);
                    if (isListenerAttached()) {
                        listenerRef.get().onSessionException(connectionInfo, new TCastException(7, e.toString()));
                    }
                    break;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    TLogger.info(TAG, logPrefix + "read Int erro OutOfMemoryError: " + e);
                    message = "";
                    break;
                }

                if (offset != recvLen) {
                    TLogger.info(TAG, logPrefix + "读取长度不对，返回");
                    message = "";
                    break;
                }

                try {
                    // A first frame "159>>x>>1" has three parts, so encryptMode becomes 1 unless
                    // the config enforces no encryption; "159>>x" gives mode 0. A non-159 first
                    // frame is skipped and plainMode stays true. An accepted 159 frame then goes
                    // on below and is queued for the listener like any other command.
                    if (plainMode) {
                        // 首条报文为明文，必须是 159 协商命令
                        message = new String(bArray, "utf-8");
                        TLogger.info(TAG, logPrefix + "AESDecrypt firstCmd: " + message);
                        String[] split = message.split(">>");
                        int firstCmd;
                        try {
                            firstCmd = Integer.parseInt(split[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                            TLogger.info(TAG, logPrefix + "read Int Exception: " + e);
                            firstCmd = 0;
                        }
                        if (firstCmd == 159) {
                            if (split.length >= 3
                                        // 配置非加密，不进行后续的加密模式协商
                                        && !TCastManager.getInstance().getConfigOption().isEnforceNotEncrypt) {
                                // 根据首条命令中的加密模式协商
                                encryptMode = Integer.parseInt(split[2]);
                            } else {
                                encryptMode = 0;
                            }
                            plainMode = false;
                        } else {
                            TLogger.info(TAG, logPrefix + "firstCmd is error");
                            message = "";
                        }
                    } else if (0 == encryptMode) {
                        // 明文模式下，不含分隔符的报文尝试按 AES 解密
                        message = new String(bArray, "utf-8");
                        // In mode 0, text containing >> is used as it is. Other frames are tried
                        // as AES: a null result skips the frame, and an exception keeps the raw
                        // text and passes it on.
                        if (!message.contains(">>")) {
                            try {
                                byte[] decrypt = AppUtils.aesDecrypt(bArray, KEY_RANDOMS.getBytes());
                                if (decrypt == null) {
                                    message = "";
                                } else {
                                    message = new String(decrypt, "utf-8");
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                TLogger.info(TAG, logPrefix + "read Int----  Exception: " + exception);
                            }
                        }
                    } else if (1 == encryptMode) {
                        // In mode 1 the raw UTF-8 text is the fallback when decryption returns
                        // null or throws, so plain frames are still accepted.
                        try {
                            byte[] decrypt = AppUtils.aesDecrypt(bArray, KEY_RANDOMS.getBytes());
                            if (decrypt != null) {
                                message = new String(decrypt, "utf-8");
                            } else {
                                message = new String(bArray, "utf-8");
                                TLogger.debug(TAG, logPrefix + "AESDecrypt decrypt is null, str: " + message);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            TLogger.error(TAG, logPrefix + "decrypt Exception: " + exception);
                            try {
                                message = new String(bArray, "utf-8");
                            } catch (Exception e) {
                                TLogger.error(TAG, logPrefix + "bArray Exception: " + exception);
                                message = "";
                            }
                            TLogger.debug(TAG, logPrefix + "AESDecrypt exception, str: " + message);
                        }
                    }
                    // 其它加密模式不支持，message 保持 null，会话将被关闭
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    TLogger.error(TAG, logPrefix + "read Int new String UnsupportedEncodingException: " + e);
                    message = "";
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    TLogger.error(TAG, logPrefix + "read Int new String OutOfMemoryError: " + e);
                    message = "";
                } catch (Exception e) {
                    // Here message keeps whatever it held. If the text was never set it stays null
                    // and the session closes. If it was set, for example when the third part of a
                    // 159 frame is not numeric, the raw text is kept and queued while plainMode
                    // stays true.
                    e.printStackTrace();
                    TLogger.error(TAG, logPrefix + " exception: " + e);
                }
            } while (false);

            // null closes the session and leaves the loop; an empty string goes straight to the
            // next frame.
            if (message == null) {
                close(true);
                break;
            } else if ("".equals(message)) {
                continue;
            }

            // 以 >> 分割
            try {
                String[] sArray = message.split(">>");
                // Frames whose first part is not all digits are dropped. isDigitsOnly is true for
                // an empty first part, as in ">>abc", and for values too large for an int, such as
                // "99999999999"; parseInt throws on both and the catch below logs it.
                if (TextUtils.isDigitsOnly(sArray[0])) {
                    int cmdSign = Integer.parseInt(sArray[0]);
                    if (cmdSign == 150) { // 心跳命令直接回复 YES
                        // The reply goes through the send queue, so in mode 1 it is encrypted like
                        // any other outgoing command.
                        sendQueue.offer(new CommandInfo("150>>YES"));
                    } else { // 业务数据放入等待被消费队列中
                        // Every other frame is queued whole for dispatchReceive, including the
                        // accepted 159 frame.
                        receiveQueue.offer(new CommandInfo(message));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                TLogger.error(TAG, logPrefix + "解析cmd exception: " + e);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || TcpSession.this.getClass() != o.getClass()) {
            return false;
        }
        // 只有同一实例才相等
        return false;
    }

    @Override
    public int hashCode() {
        // Masking the sign bit keeps the value, and so businessId, non-negative; an identity hash
        // of -1 becomes 2147483647.
        return super.hashCode() & 0x7FFFFFFF;
    }

}
