/*
 * Runs a background thread that listens on TCP port 4332 for voice audio from devices the device
 * manager knows, and writes each stream to a raw PCM file. When the stream ends, one of two paths
 * follows. If the assistant package is installed, the file is wrapped in a 44-byte WAV header and
 * played once the assistant window has focus. Otherwise the PCM path goes to a voice-control
 * service. The playcomplete flag lets only one recording and playback cycle run at a time; it is
 * shared by run(), the Handler callbacks and the MediaPlayer listeners. The constructor opens the
 * socket and binds the Handler to the calling thread's Looper, start() begins listening, and
 * release() with stopServerSocket() ends it.
 */
package com.ralsadex.multiscreeninteractiontv;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioSystem;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.ralsadex.multiscreeninteractiontv.httpserver.TCLDeviceManager;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

/**
 * Audio server
 *
 */
public class Saudioserver extends Thread implements Handler.Callback {
    /**
     * Package whose presence selects WAV playback over the service hand-off, and whose focused
     * window playback waits for.
     */
    public static final String ASSISTANTPACKAGE = "com.google.android.katniss";
    public String TAG = "Saudioserver";
    /**
     * Loop flag for run(); release() sets it to false so the loop exits at its next check.
     */
    public boolean release = true;
    public ServerSocket server;
    public File file;
    public File wavFile;
    public DataInputStream din;
    public Socket clientSocket;
    public FileOutputStream fos;
    public int currentVolume;//标记音量大小
    public AudioManager mAudioManager;
    public Context context;
    public MediaPlayer mp;
    /**
     * Command codes for setAudioManagerParam; each maps there to a force address and a connection
     * state.
     */
    public static final int END_DEVICE_RELEASE_CMD = 1;
    public static final int START_DEVICE_CONNECT_CMD = 0;
    public static final int END_DEVICE_DISCONNECT_CMD = 2;
    /**
     * Handler message codes: VOICE_PLAY_TIMEOUT ends the wait or the playback, and
     * ASSISTANT_WINDOW_STATE checks focus while playing; message 8 is used as a bare number.
     */
    public final int VOICE_PLAY_TIMEOUT = 1;
    public final int ASSISTANT_WINDOW_STATE = 2;
    /**
     * Directory in which recordAudio.pcm is written, used to build the path sent to the voice
     * service.
     */
    public String ADDR;
    /**
     * True when no cycle is running; read on the socket thread and written from Handler callbacks
     * and MediaPlayer listeners.
     */
    public boolean playcomplete;
    public Handler mHandler;
    public String filePath;
    /**
     * Set once the focus poll sees the assistant window; cleared at the start of each recording
     * and in resetParam.
     */
    public Boolean assistantOn = false;
    /**
     * 3 * 5 * 1000 = 15000 ms, used as the socket read timeout, as the wait for the assistant's focus
     * and as the playback timeout.
     */
    public int max_duration = 3 * 5 * 1000;
    /**
     * Last value read from the focus-window system property.
     */
    public String focusWindow;
    /**
     * Top activities that, when found in the running task list, make the runnable drop playback
     * and reset.
     */
    public final String ASSISTANTSETUPACTIVITY = "com.google.android.apps.tvsearch.setup.AssistantSetupActivity";
    public final String ASSISTANTHOTWORDSETUPACTIVITY = "com.google.android.apps.tvsearch.setup.AssistantHotwordSetupActivity";


    /**
     * Polls every 1500 ms until the focused window is the assistant package, or until
     * VOICE_PLAY_TIMEOUT ends the wait after max_duration. The repost happens before the check, so
     * one more tick follows detection, and that tick cancels polling and the wait's timeout and
     * starts playback.
     */
    public Runnable assistantRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.d(TAG, "assistantOn = " + assistantOn + " playcomplete = " + playcomplete);
            if (assistantOn) {
                // Stop both the polling and the wait's timeout before deciding; playAudioResource
                // posts a new timeout of its own.
                mHandler.removeCallbacks(assistantRunnable);
                mHandler.removeMessages(VOICE_PLAY_TIMEOUT);
                // If either setup activity is on top of a running task, the assistant is taken as
                // not ready and the recording is dropped.
                boolean isAlive = isActivityAlive(context, ASSISTANTSETUPACTIVITY, ASSISTANTHOTWORDSETUPACTIVITY);
                if (!isAlive) {
                    // Starts the 200 ms focus check in handleMessage, which stops playback once
                    // the assistant window loses focus.
                    mHandler.sendEmptyMessage(ASSISTANT_WINDOW_STATE);
                    playAudioResource(filePath);
                } else {
                    Logger.d(TAG, "assistantOn = false " + "assistant 权限未授权");
                    resetParam();
                }
            } else {
                mHandler.postDelayed(this, 1500);
                focusWindow = TVUtils.getProperties("sys.tcl.focuswindow", "devname");
                Logger.d(TAG, "focusWindow = " + focusWindow);
                if (focusWindow.equals(ASSISTANTPACKAGE)) {
                    assistantOn = true;
                    Logger.d(TAG, "assistantOn = true");
                }
            }
        }
    };


    /**
     * Opens the listening socket on port 4332 and puts the recording files in the external storage
     * root when it is mounted, else in serverFilePath. It must run on a thread with a Looper,
     * because Handler(this) binds to the calling thread's Looper; the runnable and handleMessage
     * then run on that thread. If the socket cannot be opened, the exception is only logged,
     * server stays null and run() exits at once.
     */
    public Saudioserver(String serverFilePath, Context context) {
        this.context = context;
        playcomplete = true;
        mHandler = new Handler(this);
        mAudioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        try {
            server = new ServerSocket(4332);

            if (Environment.getExternalStorageState() != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                serverFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
            }
            // Both files are replaced on every recording, so only the latest cycle's audio stays
            // on disk.
            file = new File(serverFilePath, "recordAudio.pcm");
            wavFile = new File(serverFilePath, "recordAudio.wav");
            ADDR = serverFilePath;
            Logger.i(TAG, "init success");
        } catch (Exception e1) {
            e1.printStackTrace();
            Logger.i(TAG, "Saudioserver IOException=" + e1);

        }
    }

    /**
     * Clears the loop flag and closes the current input stream, so a pending read in run() throws
     * and the thread reaches the loop check; a thread blocked in accept is woken only by
     * stopServerSocket.
     */
    public void release() {
        release = false;
        try {
            if (din != null) din.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Handles one connection per iteration. It may launch the assist intent, then waits in accept.
     * For a known client while no cycle runs, it records the stream until the client closes it,
     * then starts playback or the service hand-off. Any exception is logged and the loop goes on;
     * only a null server or release() ends it.
     */
    @Override
    public void run() {
        // 160-byte read buffer reused for every connection.
        int numBytes = 160;

        byte[] readbuffer = new byte[numBytes];
        while (release) {
            boolean recording = false;
            try {
                // 接收到搜索到客户端建立连接
                if (null == server) {
                    Logger.i(TAG, "null == server");
                    break;
                }
                // When the assistant package is installed and the manager's flag is set, the
                // assist action launches before each accept; FLAG_ACTIVITY_NEW_TASK is required
                // when context is not an Activity.
                if (TVUtils.isAppInstalled(context, ASSISTANTPACKAGE) && SaudioserverManager.getInstance().isOpenGoogleKatniss) {
                    Intent intent = new Intent(Intent.ACTION_ASSIST);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                Logger.i(TAG, "servesocket waitting  to connect");
                clientSocket = server.accept();
                // A read that waits more than max_duration (15000 ms) for data throws
                // SocketTimeoutException; the catch then frees the cycle through the recording
                // flag.
                clientSocket.setSoTimeout(max_duration);
                // Both checks must pass: some device must be connected, and this client's address
                // must be one of them; otherwise the address is only logged.
                boolean hasDevicesConnect = TCLDeviceManager.getInstance().hasDevicesConnect();
                boolean hasIpAddress = TCLDeviceManager.getInstance().hasIp(clientSocket.getInetAddress().getHostAddress());
                if (hasDevicesConnect && hasIpAddress) {//只接收已连接设备发来的语音
                    // playcomplete gates a single recording/playback cycle; resetParam (after
                    // playback) or the hand-over to the voice app sets it back to true, so
                    // connections arriving meanwhile are dropped.
                    if (playcomplete) {
                        //play音频结束后再开始录音。
                        playcomplete = false;
                        // Marks that this iteration took the cycle, so the catch block returns
                        // playcomplete only then and never frees a cycle that playback owns.
                        recording = true;
                        // Delete and recreate both files so each cycle starts from empty files.
                        if (file.exists()) {
                            file.delete();
                            Logger.i(TAG, "delete file");
                        }
                        file.createNewFile();

                        if (wavFile.exists()) {
                            wavFile.delete();
                            Logger.i(TAG, "delete file:wavFile");
                        }
                        wavFile.createNewFile();
                        fos = new FileOutputStream(file);
                        din = new DataInputStream(
                                clientSocket.getInputStream());
                        Logger.i(TAG, "writting  data");
                        // Cleared here so this cycle's focus poll reacts only to focus seen after
                        // the recording starts.
                        assistantOn = false;
                        Logger.i(TAG, "assistantOn --> " + assistantOn);
                        // Each chunk of up to 160 bytes is flushed straight away; at the 16 kHz mono
                        // 16-bit rate used for the WAV header that is up to 5 ms of audio per chunk.
                        int read;
                        // read returns -1 only when the client shuts its output down, so the file
                        // holds everything sent on this connection.
                        while ((read = din.read(readbuffer)) != -1) {
                            fos.write(readbuffer, 0, read);
                            fos.flush();

                        }
                        recording = false;
                        Logger.i(TAG, "  data size===" + file.length()+"  playcomplete:"+playcomplete);
                        // The package check is repeated after recording, so the path chosen
                        // reflects the install state when the stream ends.
                        boolean installed = TVUtils.isAppInstalled(context, ASSISTANTPACKAGE);
                        if (installed){
                            playcomplete = false;
                            // fos now points at the WAV file; convertAudioFiles writes the header
                            // and PCM into it and closes it in its finally block.
                            fos = new FileOutputStream(wavFile);
                            String pcmFilePaht = file.getAbsolutePath();

                            Logger.d(TAG, "@hh playPcm pcmFilePath=" + pcmFilePaht);

                            String mavFilePaht = wavFile.getAbsolutePath();
                            Logger.i(TAG, " file:mavFilePath:" + mavFilePaht);

                            // Connects the remote-submix device with force=1 before the WAV is
                            // built; resetParam undoes this with the release and disconnect
                            // commands.
                            setAudioManagerParam(START_DEVICE_CONNECT_CMD);
                            // convertPcmToWav returns the WAV path even when conversion failed, so
                            // playback is tried on whatever the file holds.
                            filePath = convertPcmToWav(pcmFilePaht, mavFilePaht);

                            // Playback does not start here; the runnable waits until the assistant
                            // window has focus, and the timeout resets the cycle if it never does.
                            mHandler.post(assistantRunnable);
                            mHandler.sendEmptyMessageDelayed(VOICE_PLAY_TIMEOUT, max_duration);
                            // Calls the volume helper with false and 0 as playback is set up;
                            // resetParam calls it with true when the volume differs from the saved
                            // one.
                            VolumeChangeAnim.katnissChangeVolume(context, false, 0);
                        }else {
                            // Without the assistant package the PCM path is handed to the
                            // voice-control service by broadcast and by startService, which ends
                            // this cycle.
                            Intent recIntent = new Intent("com.ralsadex.voicemanager.rec");
                            // This equals file's path only when ADDR ends with a separator, as the
                            // external-storage branch ensures.
                            recIntent.putExtra("address", ADDR + "recordAudio.pcm");
                            context.sendBroadcast(recIntent);
                            Intent intent = new Intent();
                            String packageName = "com.ralsadex.voicecontrol";
                            String className = "com.ralsadex.naturelanguage.nlp.service.VoiceRecService";
                            intent.setComponent(new ComponentName(packageName, className));
                            intent.putExtra("actiontype", 2);
                            intent.putExtra("audiosource", "file");
                            intent.putExtra("value", ADDR + "recordAudio.pcm");
                            context.startService(intent);
                            // This path ends the cycle at once, so the next connection can record.
                            playcomplete = true;
                            Logger.i(TAG, "in multiscreen interaction send com.ralsadex.voicemanager.rec broadcast and address is " + ADDR + "recordAudio.pcm");
                        }
                        din.close();
                        fos.close();
                        Logger.i(TAG, "fos close");
                        // 通知有新的PCM数据
                        mHandler.sendEmptyMessage(8);

                    } else {
                        // A connection arriving during a running cycle is ignored, and its stream
                        // is never read.
                        Logger.i(TAG, "audio is running");
                    }
                } else {
                    String ip = clientSocket.getInetAddress().getHostAddress();
                    Logger.d(TAG, "ip ====" + ip);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.i(TAG, "fos Exception==" + e);
                // Only a cycle this iteration started is freed; once recording is false, the cycle
                // belongs to playback or the hand-off.
                if (recording) playcomplete = true;
            } finally {
                if (din != null) {
                    try {
                        din.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Logger.i(TAG, "din.close() Exception==" + e);
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Logger.i(TAG, "fos.close() Exception==" + e);
                    }
                }
            }
        }
    }

    /**
     * 切换 remote-submix 设备的连接状态
     *
     * @param deviceStateTag 操作类型标记
     */
    public synchronized void setAudioManagerParam(int deviceStateTag) {
        // Synchronized, so each connect, release or disconnect call from the socket thread or the
        // Handler thread runs alone on this object.
        Logger.d(TAG, "@hh setAudioManagerParam" + deviceStateTag);
        // Device type passed unchanged to the platform call.
        int type = -2147483392;
        int state = 1;
        String address = "";
        // Connect sends force=1 with state 1, release sends force=0 with state 1, and disconnect
        // sends force=1 with state 0; any other value logs and returns without a call.
        switch (deviceStateTag) {
            case START_DEVICE_CONNECT_CMD:
                address = "force=1";
                state = 1;
                break;
            case END_DEVICE_RELEASE_CMD:
                address = "force=0";
                state = 1;
                break;
            case END_DEVICE_DISCONNECT_CMD:
                address = "force=1";
                state = 0;
                break;
            default:
                Logger.d(TAG, "@hh error cmd -> return");
                return;
        }
        String name = "remote-submix";

        Logger.d(TAG, "@hh type:" + type + ",state:" + state + ",address:" + address + ",name:" + name);
        // Picks the signature by SDK level: R and later use a five-argument AudioSystem call with
        // a trailing 0, P to Q use the four-argument one, and older releases use
        // AudioManager.setWiredDeviceConnectionState.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setDeviceConnectionStateForR(type, state, address, name);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            setDeviceConnectionStateForP(type, state, address, name);
        } else {
            setWiredDeviceConnectionState(type, state, address, name);
        }
        Logger.d(TAG, "@hh setAudioManagerParam end");
    }

    /**
     * 打开/关闭 设置音频参数
     */
    public void setDeviceConnectionStateForP(int type, int state, String address, String name) {
        Logger.d(TAG, "@hh setDeviceConnectionState start");
        try {
            // Called by reflection because the method is hidden from the public SDK; any failure,
            // such as a missing method or denied access, is only logged.
            Method m = android.media.AudioSystem.class.getMethod(
                    "setDeviceConnectionState",
                    int.class, int.class, String.class, String.class
            );
            m.setAccessible(true);
            Class c = Class.forName("android.media.AudioSystem");
            // The method is static, so invoke ignores its receiver and passing the Class object
            // has no effect.
            m.invoke(c, type, state, address, name);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "@hh setDeviceConnectionState exception e:" + e);
        }
    }

    /**
     * Fields of the 44-byte canonical WAV header. getHeader writes them in order, with multi-byte
     * numbers little-endian. The caller must set every numeric field, since unset ones stay 0.
     */
    public class WaveHeader {
        public final char fileID[] = {'R', 'I', 'F', 'F'};
        public int fileLength;
        public char wavTag[] = {'W', 'A', 'V', 'E'};
        public char FmtHdrID[] = {'f', 'm', 't', ' '};
        public int FmtHdrLeth;
        public short FormatTag;
        public short Channels;
        public int SamplesPerSec;
        public int AvgBytesPerSec;
        public short BlockAlign;
        public short BitsPerSample;
        public char DataHdrID[] = {'d', 'a', 't', 'a'};
        public int DataHdrLeth;

        /**
         * Writes the low 8 bits of each char, so tags must be ASCII.
         */
        private void WriteChar(ByteArrayOutputStream stream, char[] id) {
            for (int i = 0; i < id.length; i++) {
                char c = id[i];
                stream.write(c);
            }
        }

        /**
         * Little-endian: (n << 8) >> 24 isolates bits 16 to 23, and so on; for example, 16000
         * (0x3E80) gives bytes 80 3E 00 00.
         */
        private void WriteInt(ByteArrayOutputStream stream, int n) throws IOException {
            byte[] buf = new byte[4];
            buf[3] = (byte) (n >> 24);
            buf[2] = (byte) ((n << 8) >> 24);
            buf[1] = (byte) ((n << 16) >> 24);
            buf[0] = (byte) ((n << 24) >> 24);
            stream.write(buf);
        }

        /**
         * Low two bytes of n, little-endian; for example, 1 gives 01 00 and 16 gives 10 00.
         */
        private void WriteShort(ByteArrayOutputStream stream, int n) throws IOException {
            byte[] buf = new byte[2];
            buf[1] = (byte) ((n << 16) >> 24);
            buf[0] = (byte) ((n << 24) >> 24);
            stream.write(buf);
        }

        /**
         * 4+4+4+4+4+2+2+4+4+2+2+4+4 = 44 bytes, the length convertAudioFiles checks for.
         */
        public byte[] getHeader() throws IOException {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            WriteChar(bos, fileID);    //待写内容(内容：RIFF)
            WriteInt(bos, fileLength);  //待写内容(内容：fileLength)
            WriteChar(bos, wavTag);    //待写内容(内容：wavTag)
            WriteChar(bos, FmtHdrID); //待写内容(内容：FmtHdrID)
            WriteInt(bos, FmtHdrLeth);
            WriteShort(bos, FormatTag);
            WriteShort(bos, Channels);
            WriteInt(bos, SamplesPerSec);
            WriteInt(bos, AvgBytesPerSec);
            WriteShort(bos, BlockAlign);
            WriteShort(bos, BitsPerSample);
            WriteChar(bos, DataHdrID);
            WriteInt(bos, DataHdrLeth);
            bos.flush();
            byte[] headerBytes = bos.toByteArray();
            bos.close();
            return headerBytes;
        }
    }

    /*
     *
     * 参数说明：
     * srcPath：PCM源文件。
     * wavPath：存储的WAV文件。
     */
    private void convertAudioFiles(String srcPath, String wavPath) throws Exception {
        //原始PCM文件
        final String AUDIO_RAW_FILENAME = srcPath;
        //初始长度：
        int rawLength = 0;

        //取得原始文件的长度：
        FileInputStream fin = null;
        // Reads the PCM file twice: first to count its bytes for the header, then to copy them in
        // after it.
        try {
            fin = new FileInputStream(AUDIO_RAW_FILENAME);
            byte[] buffer = new byte[1024 * 4];
            int length = fin.read(buffer);
            while (length != -1) {
                rawLength += length;//把文件的实际长度赋给它
                length = fin.read(buffer);
            }
            fin.close();


            //转换为wav格式:
            WaveHeader header = new WaveHeader();
            //长度字段 = 内容的大小（PCMSize) + 头部字段的大小(不包括前8字节的结构序号和结构长度)
            header.fileLength = rawLength + (44 - 8);
            // A 16-byte fmt chunk with format tag 1 (plain PCM), 16-bit mono at 16000 Hz.
            header.FmtHdrLeth = 16;
            header.BitsPerSample = 16;
            header.Channels = 1;
            header.FormatTag = 0x0001;
            header.SamplesPerSec = 16000;
            // BlockAlign = 1*16/8 = 2 bytes per frame and AvgBytesPerSec = 2*16000 = 32000; for
            // example, a 64000-byte PCM file gives fileLength 64036 and two seconds of audio.
            header.BlockAlign = (short) (header.Channels * header.BitsPerSample / 8);
            header.AvgBytesPerSec = header.BlockAlign * header.SamplesPerSec;
            header.DataHdrLeth = rawLength;
            byte[] h = null;

            h = header.getHeader();
            // If the header is not 44 bytes, nothing is written and the WAV file stays empty,
            // though fos is still closed in finally.
            if (h.length != 44) {
                return;
            }
            //写入44字节的标准WAV头
            fos.write(h, 0, h.length);

            //将PCM原始数据加入到WAV文件中
            fin = new FileInputStream(AUDIO_RAW_FILENAME);
            length = fin.read(buffer);
            while (length != -1) {
                fos.write(buffer, 0, length);
                length = fin.read(buffer);
            }
            Logger.d(TAG, "convertAudioFiles Convert OK!");
        } catch (Exception e) {
            // Errors are logged and swallowed, so convertPcmToWav's catch sees only failures from
            // the close calls in finally.
            e.printStackTrace();
        } finally {
            if (fin != null) {
                fin.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * convertPcmToWav
     *
     * @param pcmFilePaht
     * @param mavFilePaht
     * @return
     */
    public String convertPcmToWav(String pcmFilePaht, String mavFilePaht) {
        // Returns mavFilePaht in every case; the log reads wavFile's size, which is the same file
        // when called from run().
        Logger.d(TAG, "@hh convertPcmToWav start ");
        try {
            this.convertAudioFiles(pcmFilePaht, mavFilePaht);
            Logger.i(TAG, "convertAudioFiles mavFilePaht.length:" + wavFile.length());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "@hh convertAudioFiles exception:e" + e);
        }
        Logger.d(TAG, "@hh convertPcmToWav end ");
        return mavFilePaht;
    }

    /**
     * setDeviceConnectionState
     * Android R 及以上设置设备连接状态
     *
     * @param type
     * @param state
     * @param address
     * @param name
     */
    public void setDeviceConnectionStateForR(int type, int state, String address, String name) {
        Logger.d(TAG, "@hh setDeviceConnectionStateForR start");
        try {
            // Five-argument form used on R and later, with the trailing int passed as 0.
            Method m = android.media.AudioSystem.class.getMethod("setDeviceConnectionState", int.class, int.class, String.class, String.class, int.class);
            m.setAccessible(true);
            Class c = Class.forName("android.media.AudioSystem");
            m.invoke(c, type, state, address, name, 0);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "@hh setDeviceConnectionState exception e:" + e);
        }
        Logger.d(TAG, "@hh setDeviceConnectionStateForR end");

    }

    public void setWiredDeviceConnectionState(int type, int state, String address, String name) {
        Logger.d(TAG, "@hh setWiredDeviceConnectionState start");
        try {
            // An instance method on AudioManager, so unlike the AudioSystem calls it is invoked on
            // mAudioManager.
            Method m = AudioManager.class.getMethod("setWiredDeviceConnectionState", int.class, int.class, String.class, String.class);
            m.setAccessible(true);
            m.invoke(mAudioManager, type, state, address, name);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "@hh setWiredDeviceConnectionState exception e:" + e);
        }
    }

    /*
     * wav音频播放
     */
    @SuppressLint("NewApi")
    public void playAudioResource(String filePath) {
        Logger.d(TAG, "@hh playAudioResource " + "---------start\n" + filePath);
        // A new player for every cycle; preparation is asynchronous, and the listeners and the
        // timeout decide how the cycle ends.
        mp = new MediaPlayer();
        try {
            mp.setLooping(false);
            mp.setDataSource(filePath);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    Logger.d(TAG, "@hh mediaplay Prepared" + playcomplete);
                    // Starts only if playcomplete is still false, so a cycle reset during
                    // preparation never begins playing.
                    if (mediaPlayer != null && !playcomplete) {
                        mediaPlayer.start();
                    }
                }
            });
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    try {
                        // Waits 3000 ms on the callback's thread after playback ends, then cancels
                        // timers and resets; the next cycle cannot start during those 3 seconds.
                        Thread.sleep(3 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Logger.d(TAG, "@hh onCompletion " + "-------------");
                    if (null != mHandler) {
                        // The playback timeout and the focus checks are both cancelled so neither
                        // fires after the player is released.
                        mHandler.removeMessages(VOICE_PLAY_TIMEOUT);
                        mHandler.removeMessages(ASSISTANT_WINDOW_STATE);
                    }

                    if (mediaPlayer != null) {
                        Logger.d(TAG, "@hh onCompletion " + "--------mp != null-----");
                        mediaPlayer.release();
                        Logger.d(TAG, "@hh onCompletion " + "---mp.release()----end---");
                    }
                    resetParam();
                }
            });
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    Logger.d(TAG, "@hh onError -------what:" + what + "   ,extra:" + extra);
                    if (null != mHandler) {
                        mHandler.removeMessages(VOICE_PLAY_TIMEOUT);
                        mHandler.removeMessages(ASSISTANT_WINDOW_STATE);
                    }
                    if (mediaPlayer != null) {
                        Logger.d(TAG, "@hh onError " + "--------mp != null-----");
                        mediaPlayer.release();
                        Logger.d(TAG, "@hh onError " + "---mp.release()----end---");
                    }
                    resetParam();
                    return false;
                }
            });


            mp.prepareAsync();
            // Timeout of max_duration (15000 ms) from the start of preparation; if it fires before
            // onCompletion or onError cancels it, handleMessage releases the player and resets.
            mHandler.sendEmptyMessageDelayed(VOICE_PLAY_TIMEOUT, max_duration);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "@hh playAudioResource exception e:" + e);
            // A failure in setDataSource or the listener setup ends the cycle at once.
            resetParam();
        }
        Logger.d(TAG, "@hh playPcm end");
    }


    /**
     * resetParam
     */
    private void resetParam() {
        // Ends a cycle: frees playcomplete for the next connection, releases and then disconnects
        // the remote-submix device, and clears the assistant flag. It also clears the manager's
        // flag, so run() launches no assist intent until that flag is set again.
        playcomplete = true;
        setAudioManagerParam(END_DEVICE_RELEASE_CMD);
        setAudioManagerParam(END_DEVICE_DISCONNECT_CMD);
        assistantOn = false;
        SaudioserverManager.getInstance().isOpenGoogleKatniss = false;
        // Restores the volume through the helper only when the current volume differs from the one
        // saved beforehand.
        int volume = TVUtils.getVolume(context);
        if (volume != TVUtils.beforeCallingVolume) {
            VolumeChangeAnim.katnissChangeVolume(context, true, 0);
        }

    }

    /**
     * Runs on the Handler's Looper thread and returns false for every message, which falls through
     * to the Handler's default handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case VOICE_PLAY_TIMEOUT:
                // Also cancels the focus poll, so one timeout covers both the wait for the
                // assistant and a playback that runs too long.
                mHandler.removeCallbacks(assistantRunnable);
                if (mp != null) {
                    Logger.d(TAG, "handleMessage VOICE_PLAY_TIMEOUT " + "--------mp != null-----");
                    mp.release();
                    Logger.d(TAG, "handleMessage VOICE_PLAY_TIMEOUT" + "  ---mp.release()----end---");
                    mp = null;
                }
                resetParam();

                break;
            case 8:
                // 新的PCM数据已到达
                PlayerService.isHaveNewPCM = true;
                break;
            case ASSISTANT_WINDOW_STATE:
                // While the assistant window keeps focus, the check repeats every 200 ms; once
                // focus moves and audio is playing, playback is stopped, the timeout cancelled and
                // the cycle reset.
                focusWindow = TVUtils.getProperties("sys.tcl.focuswindow", "devname");
                if (focusWindow.equals(ASSISTANTPACKAGE)) {
                    Logger.d(TAG, "assistantOn is ture");
                    mHandler.sendEmptyMessageDelayed(ASSISTANT_WINDOW_STATE, 200);
                } else {
                    Logger.d(TAG, "assistantOn = dismiss");
                    // If focus moves while the player is still preparing or already finished,
                    // isPlaying is false, nothing is stopped and the check does not repeat.
                    if (mp != null && mp.isPlaying()) {
                        mp.stop();
                        Logger.d(TAG, "@hh onCompletion " + "-------------");
                        if (null != mHandler) {
                            mHandler.removeMessages(VOICE_PLAY_TIMEOUT);
                        }

                        Logger.d(TAG, "@hh onCompletion " + "--------mp != null-----");
                        mp.release();
                        Logger.d(TAG, "@hh onCompletion " + "---mp.releaAse()----end---");
                        mp = null;

                        resetParam();

                    }
                }
                break;


            default:
                break;
        }
        return false;
    }

    /**
     * isActivityAlive
     *
     * @param context
     * @param className
     * @return true is foreground false is background
     *
     */
    public boolean isActivityAlive(Context context, String... className) {
        // Scans up to 30 running tasks and returns true as soon as any task's top activity class
        // equals one of the given names, whether or not that task is in front; a null or empty
        // list gives false.
        boolean result = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE );
        List<ActivityManager.RunningTaskInfo> appProcesses =
                am.getRunningTasks(30);
        if (appProcesses == null || appProcesses.size() <= 0) {
            return result;
        }
        for (ActivityManager.RunningTaskInfo info : appProcesses) {
            Logger.d(TAG, "isForeground Name = " + info.topActivity.getClassName());
            for (int i = 0; i < className.length; i++) {
                if (className[i].equals(info.topActivity.getClassName())) {
                    return true;
                }
            }
        }
        return result;
    }

    public void stopServerSocket() {
        // Closing the listening socket makes a blocked accept in run() throw; call release() first
        // so the loop exits after that exception.
        if (server != null) {
            try {
                server.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
