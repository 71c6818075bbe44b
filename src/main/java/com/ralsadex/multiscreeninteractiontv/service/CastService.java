/*
 * Android service that runs the screen-casting protocol stack and routes its events. onCreate
 * binds two external services, registers mServerObserver with ProtocolClient and initialises it,
 * then sets up managers and broadcast receivers. The protocol is started only after the observer
 * reports server state 2; state 0 clears the state and re-runs initialisation one second later.
 * Network changes and device renames stop and restart the protocol through the synchronized
 * startProtocol and stopProtocol, which share the four state fields. TCast command sessions are
 * parsed by createCmd and handed to TCastHandleManager.
 */
package com.ralsadex.multiscreeninteractiontv.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import com.ralsadex.allcast.sdk.ProtocolClient;
import com.ralsadex.allcast.sdk.api.CommandSessionInfo;
import com.ralsadex.allcast.sdk.api.IServerObserver;
import com.ralsadex.allcast.sdk.api.LocalNetworkInfo;
import com.ralsadex.allcast.sdk.api.PlaybackSessionInfo;
import com.ralsadex.allcast.sdk.api.ProtocolSessionInfo;
import com.ralsadex.allcast.sdk.api.ServerInfo;
import com.ralsadex.allcast.sdk.business.ConfigOptions;
import com.ralsadex.allcast.sdk.utils.LogUtil;
import com.ralsadex.ff.component.utils.common.ThreadUtils;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.Utils.FirebaseManager;
import com.ralsadex.multiscreeninteractiontv.Utils.FunctionCodeGenerator;
import com.ralsadex.multiscreeninteractiontv.allcastcore.cmd.TGuradHamdle;
import com.ralsadex.multiscreeninteractiontv.allcastcore.helper.DLNAHelper;
import com.ralsadex.multiscreeninteractiontv.allcastcore.helper.TCastHelper;
import com.ralsadex.multiscreeninteractiontv.allcastcore.impl.OnNetChangeListener;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.CommunicationManager;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.InputMethodManager;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.SessionInfoManager;
import com.ralsadex.multiscreeninteractiontv.allcastcore.manager.TCastHandleManager;
import com.ralsadex.multiscreeninteractiontv.broadcast.CastBroadcastReceiver;
import com.ralsadex.multiscreeninteractiontv.broadcast.DynamicPackageReceiver;
import com.ralsadex.multiscreeninteractiontv.broadcast.TVNameChangeBroadcastReceiver;
import com.ralsadex.multiscreeninteractiontv.httpserver.HttpConstans;
import com.ralsadex.multiscreeninteractiontv.httpserver.TCLDeviceManager;
import com.ralsadex.multiscreeninteractiontv.net.NetUtils;
import com.ralsadex.multiscreeninteractiontv.net.NetworkObserver;
import com.ralsadex.multiscreeninteractiontv.net.NetworkObserverFactory;

import app.media.command.BaseCmd;
import app.media.command.ConnectCmd;
import app.media.command.DelayCmd;
import app.media.command.HeartbeatCmd;
import app.media.command.HideCmd;
import app.media.command.ImagePreloadCmd;
import app.media.command.IndexCmd;
import app.media.command.LayerCmd;
import app.media.command.MediaPlayCmd;
import app.media.command.MediaPlayListCmd;
import app.media.command.MessageCmd;
import app.media.command.ModeCmd;
import app.media.command.NamedIndexCmd;
import app.media.command.NoArgCmd;
import app.media.command.OffsetCmd;
import app.media.command.OkStatusCmd;
import app.media.command.PairCmd;
import app.media.command.PlayCmd;
import app.media.command.PlayIndexSetCmd;
import app.media.command.PlayerSetupCmd;
import app.media.command.PointCmd;
import app.media.command.PreparePlayCmd;
import app.media.command.RepeatModeCmd;
import app.media.command.ResumeCmd;
import app.media.command.SeekCmd;
import app.media.command.ShareCmd;
import app.media.command.StopCmd;
import app.media.command.TextCmd;
import app.media.command.TimeoutCmd;
import app.media.command.TransformCmd;
import app.media.command.TransitionCmd;
import app.media.command.VolumeSetCmd;
import app.media.command.ZoomCmd;
import app.media.command.BluetoothRecommendCmd;
import app.media.command.BluetoothSetChannelCmd;
import com.ralsadex.tcast_tv_wrapper.data.BackwardCmd;
import com.ralsadex.tcast_tv_wrapper.data.HandleChangeCmd;
import com.ralsadex.tcast_tv_wrapper.data.PersonalTVConnCmd;
import com.ralsadex.tcast_tv_wrapper.data.PlayUrlGetCmd;
import com.ralsadex.tcast_tv_wrapper.data.SendPhoneNameCmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;


/**
 * ClassName: {@link CastService}
 * Description: 投屏协议服务，负责处理协议、DLNA服务等 (初始化，响应指令状态等)
 */
public class CastService extends BaseForegroundService {
    /**
     * True between a server state 2 report and a state 0 report. startProtocol(int, String[]) only
     * calls ProtocolClient.start while it is set, and otherwise just records the requested
     * protocol. It is volatile because the observer callback writes it outside the synchronized
     * methods.
     */
    public volatile boolean bIsProtocolServiceStarted = false;
    /**
     * True once ProtocolClient.start has been requested for mCurrentProtocol. stopProtocol uses it
     * to decide whether ProtocolClient.stop is needed, and netChange uses it to skip restarts on
     * an unchanged network.
     */
    public volatile boolean bIsProtocolStarted = false;
    /**
     * Protocol value passed to ProtocolClient.start (8, 9 or 1 from the property mapping), or -1
     * when none is chosen; a value stored while the server is not yet up is reused when state 2
     * arrives.
     */
    public int mCurrentProtocol = -1;
    /**
     * Interfaces the running protocol was started on; netChange compares only element 0 of this
     * with the freshly read list.
     */
    public String[] mCurrentInterfaceNames;
    /**
     * Null until registerBroadcastReceiver creates it; unregisterBroadcastReceiver checks for null
     * before unregistering.
     */
    public TVNameChangeBroadcastReceiver tvNameChangeBroadcastReceiver;
    /**
     * Only created on API 26 and later, so on older systems it stays null and is skipped when
     * unregistering.
     */
    public DynamicPackageReceiver packageReceiver;

    public CastService() {
    }

    /**
     * Return the communication channel to the service.
     *
     * @param intent 意图
     * @return binder
     */
    @Override
    public IBinder onBind(Intent intent) {
        Logger.d(TAG, "Lifecycle: onBind");
        // Binding clients receive the binder held by the CommunicationManager singleton, not one
        // created here.
        return CommunicationManager.getInstance().getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The context is set first because initBusiness later reads TCastHelper's context and file
        // directory.
        TCastHelper.getInstance().setContext(this);

       // Binds the player service by action plus this app's package; bindService rejects implicit
       // intents from Android 5.0 on, so the package must be set. Failures are caught so the rest
       // of onCreate still runs.
       Intent it = new Intent();
        it.setAction("com.ralsadex.multiscreeninteractiontv.MSI_TV_Service");
        it.setPackage(getPackageName());
          try {
            bindService(it,CommunicationManager.getInstance().getConn_playService(),Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent guardIntent = new Intent();
        guardIntent.setAction("com.ralsadex.tvweishi.CleanRubbishService");
        guardIntent.setPackage("com.ralsadex.guard");
        try {
            // bindService returns false when no matching service can be bound, and that result is
            // stored in supperTguard; an exception is logged and leaves the flag unchanged.
            boolean bindService = bindService(guardIntent, TGuradHamdle.getInstance().getGuradServiceConnect(), Context.BIND_AUTO_CREATE);
            FunctionCodeGenerator.getInstance().supperTguard = bindService;
            Logger.d(TAG, "bindService tgard supperTguard = " + bindService);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "bindService tgard error = " + e);
        }

        // initialize protocols
        initProtocol();
        // initialize business logic
        initBusiness();
    }

    private void initBusiness() {

        // Managers are initialised before SDPATH and the receivers are set up; SDPATH is copied
        // from the helper whose context onCreate set.
        TCLDeviceManager.getInstance().init();
        TCastHandleManager.getInstance().init();
        HttpConstans.SDPATH = TCastHelper.getInstance().getFileDirectory();
        //注册广播
        registerBroadcastReceiver();

        // Presence of the named browser package only triggers a Firebase event; nothing else here
        // depends on it.
        boolean isInstallBrowser =
                TVUtils.isAppInstalled(TCastHelper.getInstance().getContext(), "com.ralsadex.browser");
        if (isInstallBrowser) {
            FirebaseManager.getInstance().submitBrowserInstallEvent();
        }
    }

    /**
     * Protocol initialization
     *
     */
    private void initProtocol() {
        // The observer is registered before init so any server state callback raised by init
        // already reaches mServerObserver. This method runs again one second after a state 0
        // report, after the observer was unregistered, so it is not registered twice.
        LogUtil.d(TAG, "initProtocol1111111111111111");
        //注册 回调
        ProtocolClient.getInstance().registerServerObserver(mServerObserver);
        //init
        ProtocolClient.getInstance().init(this.getApplicationContext());
    }

    private void startProtocol(String[] interfaceNames) {
        LogUtil.d(TAG, "startProtocol isProtocolStart: " + bIsProtocolStarted);
        // Chooses the protocol from the system property: "1" gives 8 (logged as tcast), "2" gives
        // 1 (logged as DLNA), and anything else, including a failed read that leaves "0", gives 9
        // (logged as ALL).
        int protocol = -1;
        String nscreenProtocolStatus = "0";
        try {
            nscreenProtocolStatus = SystemProperties.get("persist.mc.oversea.protocol", "0");
            Logger.d(TAG, "nscreenProtocolStatus = " + nscreenProtocolStatus);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "startProtocol  Exception=" + e);
        } catch (Throwable e2) {
            e2.printStackTrace();
            Logger.d(TAG, "startProtocol  Throwable=" + e2);
        }
        // c starts at 65535 as a no-match marker; 49 and 50 are the hash codes of "1" and "2", and
        // equals rules out other strings with the same hash. Example: "2" hashes to 50, matches,
        // sets c to 1, and the final else picks protocol 1.
        char c = 65535;
        switch (nscreenProtocolStatus.hashCode()) {
            case 49:
                if (nscreenProtocolStatus.equals("1")) {
                    c = 0;
                    break;
                }
                break;
            case 50:
                if (nscreenProtocolStatus.equals("2")) {
                    c = 1;
                    break;
                }
                break;
        }
        if (c == 0) {
            protocol = 8;
            startProtocol(protocol, interfaceNames);
            Logger.d(TAG, "start Protocol tcast");
        } else if (c != 1) {
            protocol = 9;
            startProtocol(protocol, interfaceNames);
            Logger.d(TAG, "start Protocol ALL");
        } else {
            protocol = 1;
            startProtocol(protocol, interfaceNames);
            Logger.d(TAG, "start Protocol DLNA");
        }
    }

    /**
     * Start protocol due to the value
     *
     * @param type
     */
    private synchronized void startProtocol(int type, String[] interfaceNames) {
        // Synchronized so the observer, the receivers and rename cannot interleave the
        // check-and-set of the state fields with ProtocolClient calls.
        LogUtil.d(TAG, String.format(Locale.getDefault(),
                "startProtocol: protocolServiceStart=%s, protocolStart=%s, protocol=%d, mCurrentProtocol=%s",
                bIsProtocolServiceStarted, bIsProtocolStarted, type, mCurrentProtocol));
        //Return while Protocol Service is not started
        if (!bIsProtocolServiceStarted) {
            // The requested type is kept so onServerState can start it once state 2 arrives.
            mCurrentProtocol = type;
            bIsProtocolStarted = false;
            return;
        }
        //return if same protocol
        if (bIsProtocolStarted && type == mCurrentProtocol && mCurrentProtocol != -1) {
            // Callers that need a restart on new interfaces call stopProtocol first, which resets
            // the flag and type so this check passes.
            return;
        }
        bIsProtocolStarted = true;
        mCurrentProtocol = type;
        // AirPlay options are passed as strings: resolution 1080 and at most 30 frames per second.
        HashMap<String, String> airPlayHashMap = new HashMap<String, String>(4);
        airPlayHashMap.put("airplay_resolution", String.valueOf(1080));
        airPlayHashMap.put("airplay_max_fps", String.valueOf(30));
        String TVName = TVUtils.getDeviceName(this);

        // The device name and function code are read on each start, which is how a rename gets the
        // new name into the TCast options.
        HashMap<String, String> tcastHashMap = new HashMap<String, String>(4);
        tcastHashMap.put("tcast_deviceName", TVName);
        tcastHashMap.put("tcast_functionCode", TVUtils.GetFunCode(this));
        // Only player source 8 is declared as supported.
        ArrayList<Integer> player_list = new ArrayList<>();
        player_list.add(8);
        ConfigOptions option = new ConfigOptions.Builder().name(TVName).logEnable(true)//投屏Log开关
                .supportPlayerSourceList(player_list)//支持的播放器类型
                .requestPresentationTimeout(6000)
                .airPlayOptions(airPlayHashMap)
                .tCastOptions(tcastHashMap)
                .requestPresentationTimeout(0)
                .build();

        // Options are set before start so the start call uses this name and these settings.
        ProtocolClient.getInstance().setOptions(option);
        LogUtil.d(TAG, "start: option=" + option);
        // A null list is replaced by the networks read now, and whichever list is used becomes
        // mCurrentInterfaceNames for the comparison in netChange.
        if (interfaceNames == null) {
            interfaceNames = NetUtils.updateNetworks(this);
        }
        mCurrentInterfaceNames = interfaceNames;
        ProtocolClient.getInstance().start(mCurrentInterfaceNames,
                1, mCurrentProtocol);
    }

    /**
     * Stop protocol
     */
    private synchronized void stopProtocol() {
        LogUtil.d(TAG, String.format(Locale.getDefault(),
                "stopProtocol: protocolStart=%s, mCurrentProtocol=%s",
                bIsProtocolStarted, mCurrentProtocol));
        // ProtocolClient.stop is only called when a start was requested.
        if (bIsProtocolStarted) {

            ProtocolClient.getInstance().stop();

        }
        // The fields are reset in every case, so with mCurrentProtocol at -1 the next
        // startProtocol(String[]) reads the property again.
        bIsProtocolStarted = false;
        mCurrentProtocol = -1;
        mCurrentInterfaceNames = null;
    }

    /**
     * Receives connectivity reports from both the TV name receiver and the network observer, so
     * the same event can arrive twice.
     */
    private void netChange(boolean isConnect) {
        Logger.d(TAG, "TV netChange isConnect = " + isConnect);
        if (isConnect) {

            String[] interfaceNames = NetUtils.updateNetworks(CastService.this);
           // A connect on the same first interface while the protocol runs is ignored, which also
           // absorbs duplicate reports. Example: running on ["wlan0"], a new list ["wlan0",
           // "eth0"] gives no restart, while ["eth0"] restarts.
           if (bIsProtocolStarted && interfaceNames != null && mCurrentInterfaceNames != null && interfaceNames.length > 0 && mCurrentInterfaceNames.length > 0 &&
                    interfaceNames[0].equals(mCurrentInterfaceNames[0])) {
                LogUtil.d(TAG, "mNetworkObserver: onConnectivityChange, net is the same");
                return;
            }
            // stopProtocol clears the flag and protocol, so startProtocol(String[]) cannot hit the
            // same-protocol early return and reads the property again.
            stopProtocol();
             startProtocol(interfaceNames);
            //after network switching, stop file server
             TCastHelper.getInstance().stopTCLFileServer();
        } else {
            // On disconnect the protocol is stopped and stays stopped until a later connect
            // report.
            stopProtocol();
        }
    }


    /**
     * Receives server and session callbacks from ProtocolClient; it is held in a final field so
     * the same instance can be unregistered on state 0.
     */
    public final IServerObserver.Stub mServerObserver = new IServerObserver.Stub() {

        @Override
        public void onServerState(int state, String info) {
            Log.d(CastService.this.TAG, "ServerObserver onServerState  status=" + state + "  ;reason=" + info);
            // State 2 sets the service flag before calling startProtocol, because that method
            // returns early while the flag is false. A protocol recorded earlier is reused;
            // otherwise the property decides.
            if (state == 2) {
                bIsProtocolServiceStarted = true;
                String[] interfaceNames = NetUtils.updateNetworks(CastService.this);
                if (mCurrentProtocol != -1)
                    startProtocol(mCurrentProtocol, interfaceNames);
                else
                    startProtocol(interfaceNames);
            } else if (state == 0) {
                // State 0 clears all protocol state, unregisters this observer and schedules
                // initProtocol one second later on the main handler, which registers it again and
                // re-initialises the client.
                bIsProtocolServiceStarted = false;
                bIsProtocolStarted = false;
                mCurrentProtocol = -1;
                mCurrentInterfaceNames = null;
                ProtocolClient.getInstance().unregisterServerObserver(mServerObserver);
                ThreadUtils.getMainHandler().postDelayed(CastService.this::initProtocol, 1000L);
            }
        }

        @Override
        public void onProtocolSession(ProtocolSessionInfo info) {
            Log.d(CastService.this.TAG, "ServerObserver onProtocolSession " + info.toString());
        }

        @Override
        public void onPlaybackSession(PlaybackSessionInfo info) {
            Log.d(CastService.this.TAG, "ServerObserver onPlaybackSession ;info=" + info.toString());
        }

        @Override
        public void onNetworkAvailable(LocalNetworkInfo info) {
            Log.d(CastService.this.TAG, "ServerObserver onNetworkAvailable " + info.toString());
        }

        @Override
        public void onNetworkLost(LocalNetworkInfo info) {
            Log.d(CastService.this.TAG, "ServerObserver onNetworkLost");
        }

        @Override
        public void onServerSetup(ServerInfo info) {
            Log.d(CastService.this.TAG, "ServerObserver onServerSetup");
        }

        @Override
        public void onServerTerminated(boolean info) {
            Log.d(CastService.this.TAG, "ServerObserver onServerTerminated");
        }

        @Override
        public boolean onPresentationRequestedAsync(final int castType, int businessId, int mode, int option, String extra) {
            Log.d(CastService.this.TAG, "ServerObserver onPresentationRequestedAsync  castType=" + castType + "  ;businessId=" + businessId);
            // The cast type is stored in DLNAHelper first, because the prepare call below reads it
            // back from there.
            DLNAHelper.getInstance().setCurrentPlayType(castType).onPresentation();
            try {
                // The player is prepared only when the player service is available; remote or
                // other failures are logged, and the presentation is still accepted below.
                if (CommunicationManager.getInstance().getPlayerService() != null) {
                    Logger.d(CastService.this.TAG, "dlan prepare---------");
                    CommunicationManager.getInstance().getPlayerService().setPlayerPrepare(DLNAHelper.getInstance().getCurrentPlayType(), "");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                Logger.d(CastService.this.TAG, "dlan prepare ------------RemoteException--" + e);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.d(CastService.this.TAG, "dlan prepare ------------Exception--" + e);
            }

            // Accepts the presentation with DLNAHelper's player listener; the method returns true
            // whatever the prepare step did.
            ProtocolClient.getInstance().setPresentationAsync(0, businessId, castType,
                    mode, DLNAHelper.getInstance().getPlayerListener());

            return true;
        }

        @Override
        public void onCommandSession(CommandSessionInfo info) {
            Log.d(CastService.this.TAG, "onCommandSession=" + info.businessId + "  ;cmd=" + info.cmd);
            // Only TCast sessions are handled. Connect and disconnect add or remove the business
            // id and peer address in SessionInfoManager, and command payloads go through
            // createCmd.
            if (info.protocol == CommandSessionInfo.PROTOCOL_TCAST) {
                if (info.type == CommandSessionInfo.TYPE_TCAST_CONNECT) {
                    SessionInfoManager.getInstance().onBusinessAdd(info.businessId, info.ip);
                } else if (info.type == CommandSessionInfo.TYPE_TCAST_DISCONNECT) {
                    SessionInfoManager.getInstance().onBusinessRemove(info.businessId, info.ip);
                } else if (info.type == CommandSessionInfo.TYPE_TCAST_CMD) {
                    BaseCmd cmd = createCmd(info.cmd);
                    // Every TYPE_TCAST_CMD reaches handleCmd, including ConnectCmd instances
                    // for unknown or unparsable codes.
                    TCastHandleManager.getInstance().handleCmd(info.businessId, cmd);
                } else if (info.type == CommandSessionInfo.TYPE_TCAST_EXCEPTION) {

                }
            }
        }


    };

    /**
     * Parses a raw TCast command ("code>>arg>>...") into the command class that the handlers read.
     */
    public static BaseCmd createCmd(String rawCmd) {
        Log.d("CmdFactory", "createCmd: " + rawCmd);
        BaseCmd cmd;
        int code;
        try {
            // The command code is the text before the first ">>". For example,
            // "130>>a>>b" gives 130. A non-numeric code, or a null command whose
            // split throws, yields a ConnectCmd whose code is not set.
            code = Integer.parseInt(rawCmd.split(">>")[0]);
        } catch (Exception e) {
            cmd = new ConnectCmd(rawCmd);
            return cmd;
        }
        // Example: "132>>5000" selects SeekCmd, then the block below sets cmdId to 132 and calls
        // parse with ["132", "5000"].
        switch (code) {
            // codes that no handler reads take no arguments
            case 101: case 102: case 129: case 130: case 131: case 136: case 140: case 151:
            case 156: case 157: case 176: case 177: case 181: case 182: case 191: case 230:
            case 231: case 232: case 234: case 241: case 243: case 245: case 246: case 247:
            case 248: case 253: case 254: case 255: case 258: case 260: case 261: case 262:
            case 263: case 264: case 265: case 266: case 267: case 268: case 271: case 272:
            case 273: case 274: case 276: case 277: cmd = new NoArgCmd(); break;
            case 103: cmd = new OffsetCmd(); break;
            case 104: cmd = new BackwardCmd(); break;
            case 132: cmd = new SeekCmd(); break;
            case 133: cmd = new PreparePlayCmd(); break;
            case 134: cmd = new MediaPlayCmd(); break;
            case 135: cmd = new HeartbeatCmd(); break;
            case 138: cmd = new OkStatusCmd(); break;
            case 139: cmd = new TransitionCmd(); break;
            case 141: cmd = new TimeoutCmd(); break;
            case 142: cmd = new DelayCmd(); break;
            case 143: cmd = new PlayCmd(); break;
            case 149: cmd = new IndexCmd(); break;
            case 155: cmd = new MessageCmd(); break;
            case 158: cmd = new HideCmd(); break;
            case 159: cmd = new HandleChangeCmd(); break;
            case 160: cmd = new PersonalTVConnCmd(); break;
            case 178: cmd = new StopCmd(); break;
            case 179: cmd = new ResumeCmd(); break;
            case 180: cmd = new LayerCmd(); break;
            case 189: cmd = new SendPhoneNameCmd(); break;
            case 223: cmd = new ShareCmd(); break;
            case 224: cmd = new PlayerSetupCmd(); break;
            case 225: cmd = new ModeCmd(); break;
            case 229: cmd = new MediaPlayListCmd(); break;
            case 233: cmd = new NamedIndexCmd(); break;
            case 235: cmd = new PlayIndexSetCmd(); break;
            case 236: cmd = new TransformCmd(); break;
            case 237: cmd = new PointCmd(); break;
            case 238: cmd = new VolumeSetCmd(); break;
            case 239: cmd = new ZoomCmd(); break;
            case 251: cmd = new BluetoothSetChannelCmd(); break;
            case 252: cmd = new BluetoothRecommendCmd(); break;
            case 256: cmd = new ImagePreloadCmd(); break;
            case 257: cmd = new PlayUrlGetCmd(); break;
            case 269: cmd = new RepeatModeCmd(); break;
            case 270: cmd = new TextCmd(); break;
            case 275: cmd = new PairCmd(); break;
            default:
                // unknown codes keep the raw command and skip argument parsing
                cmd = new ConnectCmd(rawCmd);
                // Example: "999>>x" returns a ConnectCmd built from the raw string with cmdId 999,
                // and parse is not called.
                cmd.cmdId = code;
                return cmd;
        }
        // arguments are separated by ">>", the first one is the command code
        try {
            // parse receives every part, with the code at index 0; String.split drops trailing
            // empty parts, so "143>>" yields just ["143"].
            String[] parts = rawCmd.split(">>");
            cmd.cmdId = Integer.parseInt(parts[0]);
            cmd.parse(parts);
        } catch (Exception e) {
            // A parse failure is only logged; the command is still returned with cmdId set and
            // whatever fields parse filled before throwing.
            e.printStackTrace();
            Log.e(cmd.tag, "parseInfo exception=" + e);
        }
        return cmd;
    }

    private void unregisterBroadcastReceiver() {
        // Each receiver is unregistered only if it was created; the fields are not cleared
        // afterwards.
        if (null != castBroadcastReceiver) {
            unregisterReceiver(castBroadcastReceiver);
        }
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
        }
        if (null != tvNameChangeBroadcastReceiver) {
            unregisterReceiver(tvNameChangeBroadcastReceiver);
        }
        InputMethodManager.getInstance().unregisterInputReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
          super.onStartCommand(intent, flags, startId);
        //if we have received the command to start, then keep the service running until it's explicitly stopped.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        Logger.d(TAG,  "onDestroy");
        // Receivers are unregistered and the guard handler is released before the base class
        // teardown.
        unregisterBroadcastReceiver();
        TGuradHamdle.getInstance().onDestroy();
        super.onDestroy();
    }

    /**
     * Created on first registration and reused afterwards, so repeated calls to
     * registerBroadcastReceiver do not register it twice.
     */
    public CastBroadcastReceiver castBroadcastReceiver;

    private void registerBroadcastReceiver() {
        if (null == castBroadcastReceiver) {
            castBroadcastReceiver = new CastBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.ralsadex.multi.writeMyUTF");
            intentFilter.addAction("com.ralsadex.nscreen.packageinstaller.PackageUnInstall");
            registerReceiver(castBroadcastReceiver, intentFilter);
        }
        // The package receiver is only registered on API 26 and later. It needs the "package" data
        // scheme because package add and replace broadcasts carry a package: URI, and a filter
        // without a scheme would not match them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (packageReceiver == null) {
                packageReceiver = new DynamicPackageReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                filter.addDataScheme("package");
                registerReceiver(packageReceiver, filter);
            }
        }
        if (null == tvNameChangeBroadcastReceiver) {
            tvNameChangeBroadcastReceiver =
                    new TVNameChangeBroadcastReceiver(new OnNetChangeListener() {
                        @Override
                        public void onDeviceRename(String newName) {
                            rename(newName);
                        }


                        @Override
                        public void onNetChange(boolean isConnect) {
                            netChange(isConnect);
                        }
                    });
            IntentFilter intentFilter = new IntentFilter("com.ralsadex.TVname.change");
            intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
            registerReceiver(tvNameChangeBroadcastReceiver, intentFilter);
        }
        // The input receiver and the network observer are set up on every call, unlike the three
        // receivers above, which are guarded by null checks. Both this observer and the TV name
        // receiver report into netChange.
        InputMethodManager.getInstance().init(this).registerInputReceiver();
        NetworkObserverFactory.create(this, true, new NetworkObserver.Listener() {
            @Override
            public void onConnectivityChange(boolean connected) {
                netChange(connected);
            }
        });
    }


    /**
     * Synchronized with the protocol methods. A null or empty name is ignored; otherwise stopping
     * first clears the state, so startProtocol reads the device name for the TCast options and the
     * property for the protocol again.
     */
    private synchronized void rename(String newName) {
        Logger.d(TAG, "TV rename newName = " + newName);
        if (!TextUtils.isEmpty(newName)) {
                 stopProtocol();
            startProtocol(NetUtils.updateNetworks(CastService.this));
        }
    }


}
