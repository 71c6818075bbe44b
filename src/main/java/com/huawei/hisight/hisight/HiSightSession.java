/*
 * Runs one screen-projection sink session as a hierarchical state machine. Public calls check the
 * current state on the caller's thread, then post messages that the inner state classes handle on
 * the looper. A connect builds local parameters from the capability and feature ids, starts
 * CastControl, and waits in the connecting state. Negotiation then supplies ports, so the media
 * module (and remote control when a port was given) can start, and their callbacks move the
 * session to paused. Play and pause move it between the paused and playing children of connected,
 * and disconnects pass through disconnecting, which stops media, sync tracking and remote control.
 * Each state change reaches HiSightManager through updateState, which drops repeats.
 */
package com.huawei.hisight.hisight;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.huawei.castpluskit.DisplayInfo;
import com.huawei.castpluskit.Event;
import com.huawei.castpluskit.HiSightCapability;
import com.huawei.castpluskit.IAvSyncCallback;
import com.huawei.castpluskit.IRemoteCtrlEventProcessor;
import com.huawei.castpluskit.ProjectionDevice;
import com.huawei.castpluskit.RemoteCtrlEvent;
import com.huawei.castpluskit.RemoteCtrlKeyEvent;
import com.huawei.hisight.hisight.control.LatencyListener;
import com.huawei.hisight.hisight.control.ModuleEventListener;
import com.huawei.hisight.hisight.control.core.CastControl;
import com.huawei.hisight.hisight.control.core.SyncTracker;
import com.huawei.hisight.hisight.control.param.NegotiatedParams;
import com.huawei.hisight.hisight.media.MediaConfig;
import com.huawei.hisight.hisight.media.MediaListener;
import com.huawei.hisight.hisight.media.MediaManager;
import com.huawei.hisight.hisight.media.receiver.FtSocket;
import com.huawei.hisight.hisight.remotecontrol.RemoteControlListener;
import com.huawei.hisight.hisight.remotecontrol.RemoteControlManager;
import sink.base.common.device.DeviceRegistry;
import sink.base.common.util.PackageUtils;
import sink.base.common.util.SinkLogger;
import sink.base.common.util.State;
import sink.base.common.util.StateMachine;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The states, their parent links and the shared fields below make up one session, identified by
 * sessionId in every event sent to the listener.
 */
public class HiSightSession extends StateMachine {

    private static final String TAG = "HiSight-HiSightSession";

    /**
     * Joined with sessionId to name the machine and most of its states, so log lines from several
     * sessions can be told apart.
     */
    private static final String NAME = "HiSight-";

    /**
     * Message codes for this machine. Public methods and module callbacks post them, and
     * messageName turns them back into text for logs.
     */
    private static final int MSG_CONNECT = 0x01;

    private static final int MSG_SETUP = 0x02;

    private static final int MSG_SETUP_SUCCESS = 0x03;

    private static final int MSG_SETUP_FAILED = 0x04;

    private static final int MSG_SETUP_DONE = 0x05;

    private static final int MSG_SET_SURFACE = 0x06;

    private static final int MSG_PLAY = 0x07;

    private static final int MSG_PAUSE = 0x08;

    private static final int MSG_SET_RC_PARA = 0x09;

    private static final int MSG_PLAY_REQ = 0x0a;

    private static final int MSG_PLAY_RSP = 0x0b;

    private static final int MSG_PAUSE_REQ = 0x0c;

    private static final int MSG_PAUSE_RSP = 0x0d;

    private static final int MSG_DISCONNECT = 0x0e;

    // Sent delayed when connecting; fires if setup does not finish in time.
    private static final int MSG_DEVICE_MISSING = 0x0f;

    private static final int MSG_NOTIFY_OFFSET = 0x10;

    private static final int MSG_STOP_VTP_DELAY = 0x12;

    private static final int MSG_DISCOVERY_START = 0x13;

    private static final int MSG_DISCOVERY_STOP = 0x14;

    private static final int MSG_RELEASE = 0x15;

    private static final int MSG_DETECTION_START = 0x16;

    private static final int MSG_TV_ENTER_PIC_IN_PIC = 0x1c;

    private static final int MSG_TV_EXIT_PIC_IN_PIC = 0x1d;

    /**
     * Values for stateCode, the last state reported through updateState. They are separate from
     * the State objects and serve only for notification and logging.
     */
    private static final int STATE_DISCONNECTED = 100;

    private static final int STATE_CONNECTING = 101;

    private static final int STATE_CONNECTED = 102;

    private static final int STATE_PLAYING = 103;

    private static final int STATE_PAUSED = 104;

    private static final int STATE_DISCONNECTING = 105;

    /**
     * Module ids. Setup-result messages carry them and the setup handlers read them from arg1;
     * notifyEventChange switches on them, and MODULE_MEDIA is also the id given to
     * castControl.sendModuleEvent.
     */
    private static final int MODULE_RTSP = 1000;

    private static final int MODULE_MEDIA = 1001;

    private static final int MODULE_REMOTE_CONTROL = 1002;

    private static final int MODULE_CAST_CONTROL = 1003;

    /**
     * Event codes handed to HiSightManager for state reports, the missing-surface report, media
     * errors and display-info changes.
     */
    private static final int EVENT_CONNECTED = 4003;

    private static final int EVENT_DISCONNECTED = 4004;

    private static final int EVENT_PLAYING = 4005;

    private static final int EVENT_PAUSED = 4006;

    private static final int EVENT_PLAY_WITHOUT_SURFACE = 4007;

    private static final int EVENT_CONNECTING = 4012;

    private static final int EVENT_MEDIA_ERROR = 4013;

    private static final int EVENT_DISPLAY_INFO_CHANGE = 4016;

    private final int sessionId;

    private HiSightManager listener;

    private DeviceRegistry deviceManager;

    private MediaManager mediaManager;

    private RemoteControlManager remoteControlManager;

    private SyncTracker syncTracker;

    private CastControl castControl;

    private final int option;

    private Context context;

    /**
     * Device of the current connection. It is set when the disconnected state accepts MSG_CONNECT
     * and cleared again when that state is re-entered.
     */
    private ProjectionDevice device;

    /**
     * Negotiation result, kept once the media module has accepted start. PausedState reads it for
     * the VTP stop and restart path, and entering disconnected sets it back to null.
     */
    private NegotiatedParams negotiatedParams;

    /**
     * Filled once by initFeatureSet and copied into the local parameters of every connect.
     */
    private Set<Integer> featureSet = new HashSet<Integer>();

    /**
     * Starts as disconnected, matching the initial state, so updateState only reports real changes
     * from there.
     */
    private int stateCode = STATE_DISCONNECTED;

    /**
     * One instance per state; the constructor links them into a tree rooted at defaultState.
     */
    private State defaultState = new DefaultState();

    private State disconnectedState = new DisconnectedState();

    private State connectingState = new ConnectingState();

    private State connectedState = new ConnectedState();

    private State pausedState = new PausedState();

    private State playingState = new PlayingState();

    private State disconnectingState = new DisconnectingState();

    /**
     * Optional. Accepted only while disconnected and read by buildInitParams and
     * notifyNegotiationResult; when it is null, NegotiatedParams keeps its own defaults.
     */
    private HiSightCapability capability;

    /**
     * Media configuration taken from the negotiated parameters in handleSetup and passed to the
     * remote-control module when it starts.
     */
    private MediaConfig mediaConfig;

    /**
     * Mirrors connectedState for callers on other threads: set on entry, cleared on exit.
     * pushMediaTimestamps, getMediaTimestamps and sendRemoteCtrlKeyEvent read it.
     */
    private boolean connected;

    /**
     * Set only when PlayingState enters and media play succeeds, and cleared on exit;
     * sendRemoteCtrlEvent reads it.
     */
    private boolean playing;

    /**
     * Gates starting the sync tracker in handleSetup; nothing in this class writes it after
     * initialisation.
     */
    private boolean tsEnabled = true;

    /**
     * Builds the four modules with callbacks that post back into this machine, then registers
     * states. Paused and playing sit under connected, every other state under default, and the
     * machine begins in disconnected.
     */
    public HiSightSession(Context context, Looper looper, int sessionId, int option, HiSightManager listener) {
        super(looper, NAME + sessionId);
        this.context = context;
        this.sessionId = sessionId;
        this.option = option;
        this.listener = listener;
        // The device registry is shared through the manager. connectDevice adds the device, and
        // the disconnected and default states remove it.
        this.deviceManager = listener.getDeviceRegistry();
        this.mediaManager = new MediaManager(this.context, this.sessionId, new MediaCallback(),
            listener.getEventDispatcher());
        this.remoteControlManager = new RemoteControlManager(new RemoteControlCallback());
        this.castControl = new CastControl(new ModuleEventCallback());
        this.syncTracker = new SyncTracker(new LatencyCallback());
        initFeatureSet();
        addState(defaultState);
        addState(disconnectedState, defaultState);
        addState(connectingState, defaultState);
        addState(connectedState, defaultState);
        addState(pausedState, connectedState);
        addState(playingState, connectedState);
        addState(disconnectingState, defaultState);
        setInitialState(disconnectedState);
    }

    /**
     * Passed straight to the remote-control module, with no state check.
     */
    public void setEventProcessor(IRemoteCtrlEventProcessor processor) {
        remoteControlManager.setEventProcessor(processor);
    }

    /**
     * Returns false without touching the media manager unless connectedState is currently entered.
     */
    boolean pushMediaTimestamps(int mediaType, long[] timestamps) {
        if (!connected) {
            return false;
        }
        return mediaManager.setSyncTimestamps(mediaType, timestamps);
    }

    /**
     * Validates on the caller's thread, then posts. A true result means the surface was queued; it
     * reaches the media manager only when ConnectedState handles MSG_SET_SURFACE.
     */
    boolean setSurface(Surface surface) {
        SinkLogger.info(TAG, "setSurface  " + surface);

        if (surface == null || surface.isValid() == false) {
            SinkLogger.info(TAG, "setSurface fail,because of invalid surface");
            return false;
        }

        // Connecting is not accepted here, so a surface offered before setup completes is refused,
        // not deferred.
        if (!isStreamingState()) {
            SinkLogger.error(TAG, "setSurface return false. " + getCurrentStateName());
            return false;
        }

        sendMessage(MSG_SET_SURFACE, surface);

        return true;
    }

    /**
     * Capability only takes effect in buildInitParams at the next connect, so it is refused
     * outside the disconnected state.
     */
    boolean setCapability(HiSightCapability capability) {
        SinkLogger.info(TAG, "set capability " + capability);

        if (capability == null || !(getCurrentState() instanceof DisconnectedState)) {
            SinkLogger.error(TAG, "setCapability return directly.");
            return false;
        }

        this.capability = capability;
        return true;
    }

    /**
     * Registration goes straight to the media manager, with no state check, so callbacks can be
     * registered before connecting.
     */
    boolean setAvSyncCallback(IAvSyncCallback callback) {
        return mediaManager.registerAvSyncCallback(callback);
    }

    boolean removeAvSyncCallback(IAvSyncCallback callback) {
        return mediaManager.unregisterAvSyncCallback(callback);
    }

    /**
     * The device is only null-checked. MSG_PAUSE carries it, but the playing state's handler does
     * not read it and PausedState has no MSG_PAUSE case.
     */
    boolean pause(ProjectionDevice device) {
        SinkLogger.info(TAG, "pause " + device);

        if (device == null) {
            SinkLogger.info(TAG, "pause return directly. ");
            return false;
        }

        if (!isStreamingState()) {
            SinkLogger.error(TAG, "pause return false. " + getCurrentStateName());
            return false;
        }

        sendMessage(MSG_PAUSE, device);

        return true;
    }

    /**
     * The device is only null-checked and is not sent with MSG_PLAY; PausedState uses the
     * session's own device when it restarts media.
     */
    boolean play(ProjectionDevice device) {
        SinkLogger.info(TAG, "play " + device);

        if (device == null) {
            SinkLogger.info(TAG, "play return directly. ");
            return false;
        }

        if (!isStreamingState()) {
            SinkLogger.error(TAG, "play return false. " + getCurrentStateName());
            return false;
        }

        sendMessage(MSG_PLAY);

        return true;
    }

    /**
     * Packs the window geometry under the keys applyRemoteControlParams reads back. While
     * connecting, the message is deferred until the session reaches a connected state.
     */
    boolean setRemoteControllerParams(int width, int height, int winx, int winy) {
        if (!isConnectingOrActive()) {
            SinkLogger.info(TAG, "state error . " + getCurrentStateName());
            return false;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("winWidth", width);
        bundle.putInt("winHeight", height);
        bundle.putInt("winX", winx);
        bundle.putInt("winY", winy);
        sendMessage(MSG_SET_RC_PARA, bundle);

        return true;
    }

    /**
     * Needs the playing flag, so events are refused while paused even though the remote-control
     * module may still be running.
     */
    public boolean sendRemoteCtrlEvent(RemoteCtrlEvent event) {
        if (!playing) {
            SinkLogger.info(TAG, "send remote ctrl event state error." + getCurrentStateName());
            return false;
        }

        return remoteControlManager.sendRemoteCtrlEvent(event);
    }

    /**
     * Key events need only the connected flag, so unlike sendRemoteCtrlEvent they pass while
     * paused.
     */
    boolean sendRemoteCtrlKeyEvent(RemoteCtrlKeyEvent event) {
        if (!connected) {
            SinkLogger.info(TAG, "state error. " + getCurrentStateName());
            return false;
        }

        return remoteControlManager.sendRemoteCtrlKeyEvent(event);
    }

    /**
     * Returns null rather than an empty array when the session is not connected.
     */
    long[] getMediaTimestamps(int mediaType) {
        if (!connected) {
            return null;
        }
        return mediaManager.getSyncTimestamps(mediaType);
    }

    /**
     * Event 0 posts the JSON for leaving picture-in-picture and event 1 posts entering it. Event 2
     * only reports whether the session is disconnected, and any other value returns false.
     * ConnectedState handles the two posted messages.
     */
    boolean inputJsonData(int event, String jsonData) {
        SinkLogger.debug(TAG, "inputJsonDataForCast in, event is " + event + ", jsonData is " + jsonData);

        if (event == 0) {
            if (jsonData == null) {
                return false;
            }
            // True means queued only. Malformed JSON is found later by ConnectedState, which logs
            // it and leaves the display size unchanged.
            sendMessage(MSG_TV_EXIT_PIC_IN_PIC, jsonData);
            return true;
        } else if (event == 1) {
            // Posted in any state; only ConnectedState and its children act on it by changing the
            // display mode.
            sendMessage(MSG_TV_ENTER_PIC_IN_PIC);
            return true;
        } else if (event == 2) {
            if (getCurrentState() instanceof DisconnectedState) {
                return true;
            } else {
                SinkLogger.error(TAG, "inputJsonDataForCast return directly.");
                return false;
            }
        } else {
            SinkLogger.error(TAG, "ERROR : inputJsonDataForCast out without matched event");
            return false;
        }
    }

    /**
     * Fills local parameters in a fixed order: version 1.1 and device type; VTP flag 2 when
     * FtSocket is available and PackageUtils does not mark VTP unsupported; capability values; the
     * feature ids; remote-control fields; then frequency and media capability for the device type.
     */
    private NegotiatedParams buildInitParams(HiSightCapability capability, ProjectionDevice device) {
        NegotiatedParams params = new NegotiatedParams();
        // Version 1.1 is also the minimum PausedState checks before using the VTP stop and restart
        // path.
        params.setVersion(1.1);
        params.setDeviceType(device.getDeviceType());
        SinkLogger.info(TAG, "init param device: " + params.getDeviceType());
        if (FtSocket.isAvailable() && !PackageUtils.isVtpUnsupported(context)) {
            params.setVtpFlag(2);
            SinkLogger.info(TAG, "init sink support vtp flag " + params.getVtpFlag());
        }
        // With a null capability this only logs, and the NegotiatedParams defaults stay as they
        // are.
        applyCapability(capability, params);

        for (Integer feature : featureSet) {
            SinkLogger.info(TAG, "init feature set " + feature.toString());
            params.getFeatureSet().add(feature);
        }

        // Lets the remote-control module add its own fields to the outgoing parameters before they
        // are handed to CastControl.
        if (remoteControlManager != null) {
            remoteControlManager.initParams(params);
        }

        if (mediaManager != null && this.context != null) {
            // Frequency comes from PackageUtils for this context, while media capability depends
            // on the remote device type.
            int frequency = PackageUtils.getFrequency(this.context);
            params.setFrequency(frequency);
            params.setMediaCapability(mediaManager.getMediaCapability(device.getDeviceType()));
            SinkLogger.info(TAG, "init frequency " + frequency + ",media capability " + params.getMediaCapability());
        }

        return params;
    }

    /**
     * Size, GOP and frame rate are copied only when set, and the other fields are copied as given,
     * zeros included. Width and height go together: 1920 by 0 fails the check, so both keep their
     * defaults.
     */
    private void applyCapability(HiSightCapability capability, NegotiatedParams params) {
        if (capability == null) {
            SinkLogger.info(TAG, "init using default value: " + params.getSummary());
            return;
        }

        if (capability.getVideoWidth() > 0 && capability.getVideoHeight() > 0) {
            params.setVideoWidth(capability.getVideoWidth());
            params.setVideoHeight(capability.getVideoHeight());
        }
        if (capability.getVideoGop() != 0) {
            params.setVideoGop(capability.getVideoGop());
        }
        if (capability.getVideoFps() != 0) {
            params.setVideoFps(capability.getVideoFps());
        }
        params.setVideoCodecType(capability.getVideoCodecType());
        params.setScreenWidth(capability.getScreenWidth());
        params.setScreenHeight(capability.getScreenHeight());
        params.setDisplayDpi(capability.getDisplayDpi());
        params.setVideoBitrate(capability.getVideoBitrate());
        params.setMinVideoBitrate(capability.getMinVideoBitrate());
        params.setMaxVideoBitrate(capability.getMaxVideoBitrate());
        params.setMediaCodecConfigureFlag(capability.getMediaCodecConfigureFlag());
        params.setMediaFormatIntegerMap(capability.getMediaFormatIntegerMap());
        params.setMediaFormatFloatMap(capability.getMediaFormatFloatMap());
        params.setMediaFormatLongMap(capability.getMediaFormatLongMap());
        params.setMediaFormatStringMap(capability.getMediaFormatStringMap());

        SinkLogger.info(TAG, "init param: " + params.getSummary());
    }

    /**
     * Checks the set in the parameters passed in, which in handleSetup are the negotiated ones. So
     * detection starts only when those still contain 102; other ids cause no action here.
     */
    private void executeFeatures(NegotiatedParams params) {
        SinkLogger.info(TAG, "execute feature set.");

        if (containsFeature(params.getFeatureSet(), 102)) {
            castControl.startDetection();
        }
    }

    /**
     * Plain membership test; an empty set gives false.
     */
    private boolean containsFeature(Set<Integer> set, int feature) {
        if (set.isEmpty() || !set.contains(feature)) {
            return false;
        }
        return true;
    }

    /**
     * Reports a state to the listener once per change. Connecting goes out with a detail string
     * and code 0, while connected, playing, paused and disconnected map to their events.
     * Disconnecting is only recorded.
     */
    private void updateState(int state) {
        SinkLogger
            .info(TAG, "send state " + stateName(state) + ", lasted state: " + stateName(stateCode));
        // Drops repeats. onModuleFailed reports disconnected, then DisconnectedState.enter calls
        // again with the same value and returns here, so the listener hears it once.
        if (stateCode == state || listener == null)
            return;
        // Assigned before the switch, so disconnecting is recorded even though it sends nothing. A
        // later disconnected report then differs from stateCode and is sent.
        stateCode = state;
        int event;
        switch (state) {
            default:
                return;

            case STATE_CONNECTED:
                event = EVENT_CONNECTED;
                break;

            case STATE_PLAYING:
                event = EVENT_PLAYING;
                break;

            case STATE_PAUSED:
                event = EVENT_PAUSED;
                break;

            case STATE_DISCONNECTED:
                event = EVENT_DISCONNECTED;
                break;

            case STATE_CONNECTING:
                listener.notifyEventWithDetail(sessionId, EVENT_CONNECTING, device, "", 0);
                return;
        }
        listener.notifyEvent(sessionId, event, device);
    }

    /**
     * Log text for stateCode values; any other number becomes "unknown " followed by that number.
     */
    private String stateName(int state) {
        String stateName;
        switch (state) {
            default:
                stateName = "unknown " + state;
                break;

            case STATE_DISCONNECTED:
                stateName = "STATE_DISCONNECTED";
                break;

            case STATE_CONNECTING:
                stateName = "STATE_CONNECTING";
                break;

            case STATE_CONNECTED:
                stateName = "STATE_CONNECTED";
                break;

            case STATE_PLAYING:
                stateName = "STATE_PLAYING";
                break;

            case STATE_PAUSED:
                stateName = "STATE_PAUSED";
                break;

            case STATE_DISCONNECTING:
                stateName = "STATE_DISCONNECTING";
                break;
        }

        return stateName;
    }

    /**
     * True for connected and its two children. Connecting, disconnecting and disconnected all give
     * false.
     */
    private boolean isStreamingState() {
        if (getCurrentState() instanceof PlayingState
            || getCurrentState() instanceof PausedState
            || getCurrentState() instanceof ConnectedState) {
            return true;
        }
        return false;
    }

    /**
     * Adds connecting to isStreamingState, for requests that ConnectingState defers instead of
     * refusing.
     */
    private boolean isConnectingOrActive() {
        if (isStreamingState() || getCurrentState() instanceof ConnectingState) {
            return true;
        }
        return false;
    }

    /**
     * Ids copied into every set of local parameters. 102 triggers detection in executeFeatures,
     * and 101 is the id PausedState passes to notifyFeatureEvent.
     */
    private void initFeatureSet() {
        featureSet.add(101);
        featureSet.add(102);
        featureSet.add(103);
    }

    /**
     * Only DefaultState has a case for MSG_RELEASE, and it releases the media manager.
     */
    void destroy() {
        SinkLogger.info(TAG, "destroy");
        sendMessage(MSG_RELEASE);
        quit();
    }

    /**
     * Registers the device before posting. If the machine has left disconnected by the time
     * MSG_CONNECT is handled, DefaultState's MSG_CONNECT case removes the device again.
     */
    boolean connectDevice(ProjectionDevice device) {
        SinkLogger.info(TAG, "connectDevice: " + device + ", state " + getCurrentStateName());

        if (device == null || !device.isValidDevice() || !(getCurrentState() instanceof DisconnectedState)) {
            SinkLogger.error(TAG, "connectDevice return directly.");
            return false;
        }
        deviceManager.addDevice(device);
        sendMessage(MSG_CONNECT, device);

        return true;
    }

    /**
     * The device is only null-checked. No MSG_DISCONNECT handler in this class reads the object it
     * carries.
     */
    boolean disconnect(ProjectionDevice device) {
        SinkLogger.info(TAG, "disconnect " + device);

        if (device == null
            || getCurrentState() instanceof DisconnectedState
            || getCurrentState() instanceof DisconnectingState) {
            SinkLogger.info(TAG, "disconnect return directly. ");
            return false;
        }

        sendMessage(MSG_DISCONNECT, device);

        return true;
    }

    /**
     * Names message codes for logs. Codes without a case fall to default: MSG_DEVICE_MISSING
     * (0x0f) prints as "unknown 15", and MSG_RELEASE (0x15) as "unknown 21".
     */
    @Override
    public String messageName(int what) {
        String messageName;
        switch (what) {
            default:
                messageName = "unknown " + what;
                break;

            case MSG_CONNECT:
                messageName = "MSG_CONNECT";
                break;

            case MSG_SETUP:
                messageName = "MSG_SETUP";
                break;

            case MSG_SETUP_SUCCESS:
                messageName = "MSG_SETUP_SUCCESS";
                break;

            case MSG_SETUP_FAILED:
                messageName = "MSG_SETUP_FAILED";
                break;

            case MSG_SETUP_DONE:
                messageName = "MSG_SETUP_DONE";
                break;

            case MSG_SET_SURFACE:
                messageName = "MSG_SET_SURFACE";
                break;

            case MSG_PLAY:
                messageName = "MSG_PLAY";
                break;

            case MSG_PAUSE:
                messageName = "MSG_PAUSE";
                break;

            case MSG_SET_RC_PARA:
                messageName = "MSG_SET_RC_PARA";
                break;

            case MSG_PLAY_REQ:
                messageName = "MSG_PLAY_REQ";
                break;

            case MSG_PLAY_RSP:
                messageName = "MSG_PLAY_RSP";
                break;

            case MSG_PAUSE_REQ:
                messageName = "MSG_PAUSE_REQ";
                break;

            case MSG_PAUSE_RSP:
                messageName = "MSG_PAUSE_RSP";
                break;

            case MSG_DISCONNECT:
                messageName = "MSG_DISCONNECT";
                break;

            case MSG_NOTIFY_OFFSET:
                messageName = "MSG_NOTIFY_OFFSET";
                break;

            case MSG_STOP_VTP_DELAY:
                messageName = "MSG_STOP_VTP_DELAY";
                break;

            case MSG_DISCOVERY_START:
                messageName = "MSG_DISCOVERY_START";
                break;

            case MSG_DISCOVERY_STOP:
                messageName = "MSG_DISCOVERY_STOP";
                break;

            case MSG_DETECTION_START:
                messageName = "MSG_DETECTION_START";
                break;
            case MSG_TV_ENTER_PIC_IN_PIC:
                messageName = "MSG_ACMETV_ENTER_PIC_IN_PIC";
                break;

            case MSG_TV_EXIT_PIC_IN_PIC:
                messageName = "MSG_ACMETV_EXIT_PIC_IN_PIC";
                break;
        }

        return messageName;
    }

    /**
     * Root of the tree, registered with no parent. It returns true for every message code.
     */
    private class DefaultState extends State {
        private DefaultState() {
            super(NAME + sessionId, "DefaultState");
        }

        @Override
        public boolean processMessage(Message msg) {
            SinkLogger.info(TAG, "DefaultState " + messageName(msg.what));
            switch (msg.what) {
                default:
                    break;

                // A connect that reaches here arrived after the session left disconnected, so the
                // device connectDevice registered is dropped.
                case MSG_CONNECT:
                    ProjectionDevice device = (ProjectionDevice) msg.obj;
                    deviceManager.removeDevice(device);
                    break;

                case MSG_RELEASE:
                    mediaManager.release();
                    break;
            }
            return true;
        }
    }

    private class DisconnectedState extends State {
        private DisconnectedState() {
            super(NAME + sessionId, "DisconnectedState");
        }

        /**
         * Clears the negotiation result. When a device is attached, removes it from the registry,
         * reports disconnected and forgets it. The media manager is stopped on every entry, device
         * or not.
         */
        @Override
        public void enter() {
            SinkLogger.info(TAG, "DisconnectedState enter.");
            negotiatedParams = null;
            if (device != null) {
                deviceManager.removeDevice(device);
                updateState(STATE_DISCONNECTED);
                device = null;
            }
            mediaManager.stop();
        }

        @Override
        public boolean processMessage(Message msg) {
            SinkLogger.info(TAG, "DisconnectedState " + messageName(msg.what));
            switch (msg.what) {
                default:
                    return false;

                // The only place a connection starts. It sets local parameters, starts CastControl
                // with the device addresses, port and session key, marks media active, arms the
                // missing-device timeout and moves to connecting.
                case MSG_CONNECT:
                    ProjectionDevice device = (ProjectionDevice) msg.obj;
                    if (device == null) {
                        SinkLogger.error(TAG, "device missed, so bad.");
                        deviceManager.removeDevice(device);
                        updateState(STATE_DISCONNECTED);
                    } else {
                        NegotiatedParams params = buildInitParams(capability, device);
                        castControl.setLocalParams(params);
                        castControl.start(
                            device.getLocalIpAddress(),
                            device.getRemoteIpAddress(),
                            device.getSocketPort(),
                            device.getSessionKey());
                        // Stored on the session, which the local variable of the same name
                        // shadows, so later states, callbacks and port allocation use it.
                        HiSightSession.this.device = device;
                        mediaManager.setActive(true);
                        Message deviceMissing = HiSightSession.this.obtainMessage(MSG_DEVICE_MISSING);
                        // 30000 ms. It is removed when MSG_SETUP arrives, when setup completes or
                        // on disconnect; otherwise ConnectingState tears down and comes back here.
                        sendMessageDelayed(deviceMissing, 30000L);
                        // Reported before the transition, so the listener sees connecting while
                        // CastControl negotiates.
                        updateState(STATE_CONNECTING);
                        transitionTo(connectingState);
                    }
                    break;

                // A module that reports success after the session has fallen back here is stopped
                // at once, so nothing keeps streaming while disconnected. A media success also
                // stops the sync tracker.
                case MSG_SETUP_SUCCESS:
                    int tag = msg.arg1;
                    if (tag == MODULE_MEDIA) {
                        mediaManager.stop();
                        syncTracker.stop();
                    } else if (tag == MODULE_REMOTE_CONTROL) {
                        remoteControlManager.stop();
                    }
                    break;
            }

            return true;
        }
    }

    /**
     * Tracks the start result of the media and remote-control modules. Setup is complete when
     * media has succeeded and remote control has either succeeded or never started.
     */
    private class ConnectingState extends State {
        private ModuleState mediaState;

        private ModuleState remoteControlState;

        private ConnectingState() {
            // Named with a fixed string, unlike the other states, which build their name from NAME
            // and sessionId.
            super("HiSight-HiSightSession", "ConnectingState");
        }

        @Override
        public void enter() {
            SinkLogger.info(TAG, "ConnectingState enter.");
            // Reset on every entry, so results from an earlier connect attempt cannot count toward
            // this one.
            mediaState = ModuleState.STATE_IDLE;
            remoteControlState = ModuleState.STATE_IDLE;
        }

        @Override
        public boolean processMessage(Message msg) {
            SinkLogger.info(TAG, "ConnectingState " + messageName(msg.what));
            switch (msg.what) {
                default:
                    return false;

                // Setup did not begin within the timeout armed in the disconnected state, so
                // control is torn down and the session goes back.
                case MSG_DEVICE_MISSING:
                    castControl.teardown();
                    transitionTo(disconnectedState);
                    break;

                // Negotiation has arrived. The timeout is cancelled before the modules start, so
                // from here only their success or failure callbacks end this state.
                case MSG_SETUP:
                    removeMessages(MSG_DEVICE_MISSING);
                    handleSetup(msg);
                    break;

                case MSG_SETUP_SUCCESS:
                    onModuleStarted(msg.arg1);
                    break;

                case MSG_SETUP_FAILED:
                    onModuleFailed(msg.arg1);
                    break;

                // Tears down control, then defers the disconnect so that it is handled again in
                // disconnectingState, which stops the modules.
                case MSG_DISCONNECT:
                    removeMessages(MSG_DEVICE_MISSING);
                    castControl.teardown();
                    deferMessage(msg);
                    transitionTo(disconnectingState);
                    break;

                // Requests that need a connected session are kept until the state changes instead
                // of being dropped.
                case MSG_SET_SURFACE:
                case MSG_SET_RC_PARA:
                case MSG_PLAY:
                case MSG_PAUSE:
                case MSG_PLAY_REQ:
                case MSG_PAUSE_REQ:
                    deferMessage(msg);
                    break;

            }
            return true;
        }

        @Override
        public void exit() {
            SinkLogger.info(TAG, "ConnectingState exit.");
        }

        /**
         * arg1 holds the media port (the videoPort from notifyNegotiationResult) and arg2 the
         * remote-control port (its audioPort). Media is mandatory, so failing to start it returns
         * to disconnected. Remote control is optional.
         */
        private void handleSetup(Message msg) {
            NegotiatedParams params = (NegotiatedParams) msg.obj;
            mediaConfig = params.getMediaConfig();
            SinkLogger.info(TAG, "MSG_SETUP negotiation result: " + params);

            // Sets the device's socket port to 2000 before any module is started with this device.
            device.setSocketPort(2000);

            Handler tsHandler = null;
            // Sync tracking runs only when a positive AV sync port was negotiated. Its handler is
            // then given to the media manager, otherwise null is passed.
            if (params.getAvSyncPort() > 0 && tsEnabled) {
                syncTracker.start(device, params.getAvSyncPort(), params.getAvSyncMode(), false);
                tsHandler = syncTracker.getHandler();
            }

            int mediaPort = msg.arg1;
            // A -1 port is checked first, so media start is never attempted without a port. Both
            // failures stop the sync tracker that may have just started.
            if (mediaPort == -1 ||
                !mediaManager.start(device, mediaPort, params, tsHandler)) {
                SinkLogger.error(TAG, "ts port is mandatory in sink.");
                syncTracker.stop();
                castControl.teardown();
                transitionTo(disconnectedState);
                return;
            }
            // Kept only after media start is accepted, so the paused-state VTP logic never reads
            // parameters from a failed setup.
            negotiatedParams = params;
            mediaState = ModuleState.STATE_STARTING;

            int rcPort = msg.arg2;
            // With a -1 port or a refused start, remoteControlState stays idle, and
            // isSetupComplete treats idle as not required.
            if (rcPort != -1) {
                if (remoteControlManager.start(device, mediaConfig, rcPort, params)) {
                    remoteControlState = ModuleState.STATE_STARTING;
                } else {
                    SinkLogger.error(TAG, "remote controller start failed.");
                }
            } else {
                SinkLogger.info(TAG, "rc port is -1");
            }

            executeFeatures(params);
        }

        /**
         * Counts a success only for a module still starting, so duplicate or late callbacks change
         * nothing. Once setup is complete, the timeout is cancelled and the session enters paused,
         * not playing.
         */
        private void onModuleStarted(int tag) {
            if (tag == MODULE_MEDIA && mediaState == ModuleState.STATE_STARTING) {
                mediaState = ModuleState.STATE_START_SUCCESS;
            }
            if (tag == MODULE_REMOTE_CONTROL && remoteControlState == ModuleState.STATE_STARTING) {
                remoteControlState = ModuleState.STATE_START_SUCCESS;
            }
            if (isSetupComplete()) {
                removeMessages(MSG_DEVICE_MISSING);
                transitionTo(pausedState);
            }
        }

        /**
         * A failure from either starting module stops both that module and the other one if it was
         * starting or running. The teardown, disconnected report and transition below run for
         * every failure message, whatever the module's state.
         */
        private void onModuleFailed(int tag) {
            if (tag == MODULE_MEDIA && mediaState == ModuleState.STATE_STARTING) {
                SinkLogger.error(TAG, "media module setup error.");
                mediaState = ModuleState.STATE_START_FAILED;
                mediaManager.stop();
                syncTracker.stop();
                if (remoteControlState == ModuleState.STATE_STARTING
                    || remoteControlState == ModuleState.STATE_START_SUCCESS) {
                    remoteControlManager.stop();
                }
            }
            if (tag == MODULE_REMOTE_CONTROL && remoteControlState == ModuleState.STATE_STARTING) {
                SinkLogger.error(TAG, "remote control module setup error.");
                remoteControlState = ModuleState.STATE_START_FAILED;
                remoteControlManager.stop();
                if (mediaState == ModuleState.STATE_STARTING
                    || mediaState == ModuleState.STATE_START_SUCCESS) {
                    mediaManager.stop();
                    syncTracker.stop();
                }
            }

            castControl.teardown();
            updateState(STATE_DISCONNECTED);
            transitionTo(disconnectedState);
        }

        /**
         * Example: with no remote-control port, media success gives SUCCESS with IDLE, which is
         * complete. With a port, media SUCCESS and remote control STARTING is not complete yet.
         */
        private boolean isSetupComplete() {
            if (mediaState == ModuleState.STATE_START_SUCCESS
                && (remoteControlState == ModuleState.STATE_IDLE || remoteControlState == ModuleState.STATE_START_SUCCESS)) {
                SinkLogger.info(TAG, "setup done");
                return true;
            }
            SinkLogger.info(TAG, "setup not done");
            return false;
        }
    }

    /**
     * Parent of paused and playing, and the only state with cases for surface, window, detection,
     * offset and picture-in-picture messages; it also handles disconnect.
     */
    private class ConnectedState extends State {
        private ConnectedState() {
            super(NAME + sessionId, "ConnectedState");
        }

        @Override
        public void enter() {
            SinkLogger.info(TAG, "ConnectedState enter. ");
            // The connected flag and the connected report happen here. The flag is cleared in
            // exit.
            connected = true;
            updateState(STATE_CONNECTED);
        }

        @Override
        public boolean processMessage(Message msg) {
            SinkLogger.info(TAG, "ConnectedState " + messageName(msg.what));
            switch (msg.what) {
                default:
                    return false;

                // Tears down control and defers the message so disconnectingState receives it.
                // Disconnects posted after a failed pause or play enter here too.
                case MSG_DISCONNECT:
                    castControl.teardown();
                    deferMessage(msg);
                    transitionTo(disconnectingState);
                    break;

                case MSG_SET_SURFACE:
                    Surface surface = (Surface) msg.obj;
                    mediaManager.setSurface(surface);
                    break;

                case MSG_SET_RC_PARA:
                    Bundle bundle = (Bundle) msg.obj;
                    if (bundle != null) {
                        applyRemoteControlParams(bundle);
                    } else {
                        SinkLogger.info(TAG, "SET_RC_PARA, bundle null.");
                    }
                    break;

                // The threshold comes from CastControl through notifyDetection. On packet timeout
                // a media error with detail -1 is reported and control is torn down only if not
                // already torn down. The session state itself does not change here.
                case MSG_DETECTION_START:
                    long threshold = (Long) msg.obj;
                    SinkLogger.info(TAG, "packet recv time threshold " + threshold);
                    if (mediaManager.isPacketTimeout(threshold)) {
                        if (listener != null) {
                            listener.notifyEventWithDetail(
                                sessionId,
                                EVENT_MEDIA_ERROR,
                                device,
                                "",
                                -1);

                        }
                        if (!castControl.isTornDown()) {
                            castControl.teardown();
                        }
                    } else {
                        SinkLogger.info(TAG, "MSG_DETECTION_START audio stream is normal.");
                    }
                    break;
                // The offset comes from LatencyCallback.onOffset and is applied to the media
                // manager.
                case MSG_NOTIFY_OFFSET:
                    long offset = (Long) msg.obj;
                    mediaManager.setOffset(offset);
                    break;

                case MSG_TV_ENTER_PIC_IN_PIC:
                    // Display mode 2 is what entering picture-in-picture selects on the media
                    // manager.
                    mediaManager.setDisplayMode(2);
                    break;

                // A missing width or height key stays 0. A parse error or non-integer value logs
                // and returns true with the display size unchanged. For {"width":1280} the call is
                // setDisplaySize(1280, 0, 0).
                case MSG_TV_EXIT_PIC_IN_PIC:
                    JSONObject jsonData;
                    int tolWidth = 0;
                    int tolHeight = 0;
                    try {
                        jsonData = new JSONObject((String) msg.obj);
                    } catch (JSONException exception) {
                        SinkLogger.error(TAG,
                            "ERROR : MSG_ACMETV_EXIT_PIC_IN_PIC, JSONException : " + exception.toString());
                        return true;
                    }

                    if (jsonData.has("width")) {
                        try {
                            tolWidth = jsonData.getInt("width");
                        } catch (JSONException exception) {
                            SinkLogger
                                .error(TAG,
                                    "ERROR : MSG_ACMETV_EXIT_PIC_IN_PIC, JSONException : " + exception.toString());
                            return true;
                        }
                    }

                    if (jsonData.has("height")) {
                        try {
                            tolHeight = jsonData.getInt("height");
                        } catch (JSONException exception) {
                            SinkLogger
                                .error(TAG,
                                    "ERROR : MSG_ACMETV_EXIT_PIC_IN_PIC, JSONException : " + exception.toString());
                            return true;
                        }
                    }

                    mediaManager.setDisplaySize(tolWidth, tolHeight, 0);
                    break;
            }

            return true;
        }

        @Override
        public void exit() {
            SinkLogger.info(TAG, "ConnectedState exit.");
            // Cleared on leaving connected, which also covers leaving paused or playing for
            // disconnecting.
            connected = false;
        }

        /**
         * Each key is checked before use because Bundle.getInt returns 0 for a missing key, which
         * would pass as a real coordinate. Any missing key skips the whole update.
         */
        private void applyRemoteControlParams(Bundle bundle) {
            if (!bundle.containsKey("winWidth")) {
                SinkLogger.error(TAG, "MSG_SET_RC_PARA in, but unable to get winWidth");
                return;
            }
            int winWidth = bundle.getInt("winWidth");

            if (!bundle.containsKey("winHeight")) {
                SinkLogger.error(TAG, "MSG_SET_RC_PARA in, but unable to get winHeight");
                return;
            }
            int winHeight = bundle.getInt("winHeight");

            if (!bundle.containsKey("winX")) {
                SinkLogger.error(TAG, "MSG_SET_RC_PARA in, but unable to get winX");
                return;
            }
            int winX = bundle.getInt("winX");

            if (!bundle.containsKey("winY")) {
                SinkLogger.error(TAG, "MSG_SET_RC_PARA in, but unable to get winY");
                return;
            }
            int winY = bundle.getInt("winY");

            remoteControlManager.setWindowParams(winWidth, winHeight, winX, winY);
        }
    }

    /**
     * resumeReady becomes true only after the delayed VTP stop has run. It selects the restart
     * path for the next local play.
     */
    private class PausedState extends State {
        private boolean resumeReady;

        private PausedState() {
            super(NAME + sessionId, "PausedState");
        }

        /**
         * Pauses media on every entry, including the first after setup. If the pause fails, a
         * MSG_DISCONNECT is posted, which ConnectedState handles.
         */
        @Override
        public void enter() {
            SinkLogger.info(TAG, "PausedState enter. ");
            resumeReady = false;
            if (mediaManager.pause()) {
                updateState(STATE_PAUSED);
            } else {
                SinkLogger.error(TAG, "media manager pause error, so disconnect.");
                sendMessage(MSG_DISCONNECT);
            }
        }

        @Override
        public boolean processMessage(Message msg) {
            SinkLogger.info(TAG, "PausedState " + messageName(msg.what));
            switch (msg.what) {
                default:
                    return false;
                // Arrives 60000 ms after a local pause. With VTP enabled and version at least 1.1,
                // it stops VTP, marks the session ready to resume and sends feature event 101
                // through CastControl.
                case MSG_STOP_VTP_DELAY:
                    if (negotiatedParams != null && negotiatedParams.isVtpEnabled()
                        && negotiatedParams.getVersion() >= 1.1) {
                        mediaManager.stopVtp();
                        resumeReady = true;
                        castControl.notifyFeatureEvent(101);
                    }
                    break;
                // If VTP was stopped, a new port is allocated with the negotiated VTP flag and
                // media restarts on it with the sync handler before that port goes in the play
                // command. A -1 port skips the restart but is still sent. Without VTP, play goes
                // out with -1.
                case MSG_PLAY:
                    if (negotiatedParams != null && negotiatedParams.isVtpEnabled()
                        && resumeReady && negotiatedParams.getVersion() >= 1.1) {
                        int vtpKey = mediaManager.allocatePort(device, negotiatedParams.getVtpFlag());
                        if (vtpKey != -1) {
                            Handler tsHandler = null;
                            if (syncTracker != null) {
                                tsHandler = syncTracker.getHandler();
                                mediaManager.restart(device, vtpKey, negotiatedParams, tsHandler);
                            } else {
                                mediaManager.restart(device, vtpKey, negotiatedParams, tsHandler);
                            }
                        }
                        castControl.sendPlay(vtpKey);
                    } else {
                        castControl.sendPlay(-1);
                    }
                    // Cancels a VTP stop still pending from the last pause, so it cannot fire
                    // after playback resumes.
                    removeMessages(MSG_STOP_VTP_DELAY);
                    transitionTo(playingState);
                    break;
                case MSG_PLAY_REQ:
                    // Reports the missing surface, then still moves on to playing.
                    SinkLogger.error(TAG, "ERROR : play without setHiSightSurface");
                    EventDispatcher dispatcher = listener.getEventDispatcher();
                    if (dispatcher != null) {
                        Event event = new Event(EVENT_PLAY_WITHOUT_SURFACE);
                        dispatcher.dispatchEvent(sessionId, event);
                    }
                    // Unlike MSG_PLAY, this peer-initiated path issues no sendPlay and does not
                    // check the VTP state before entering playing.
                    transitionTo(playingState);
                    break;
                case MSG_PLAY_RSP:
                    break;
            }

            return true;
        }
    }

    /**
     * Child of connected; reached from paused through MSG_PLAY or MSG_PLAY_REQ.
     */
    private class PlayingState extends State {
        private PlayingState() {
            super(NAME + sessionId, "PlayingState");
        }

        @Override
        public void enter() {
            SinkLogger.info(TAG, "PlayingState enter. ");
            // The playing flag is set only if media play succeeds. On failure, sendRemoteCtrlEvent
            // stays refused and a disconnect is posted instead.
            if (mediaManager.play()) {
                playing = true;
                updateState(STATE_PLAYING);
            } else {
                SinkLogger.error(TAG, "media manager play error, so disconnect.");
                sendMessage(MSG_DISCONNECT);
            }
        }

        @Override
        public void exit() {
            SinkLogger.info(TAG, "PlayingState exit.");
            playing = false;
        }

        @Override
        public boolean processMessage(Message msg) {
            SinkLogger.info(TAG, "PlayingState " + messageName(msg.what));
            switch (msg.what) {
                default:
                    return false;

                // Pause from the peer: moves to paused without sending a pause command or
                // scheduling the VTP stop.
                case MSG_PAUSE_REQ:
                    transitionTo(pausedState);

                    break;
                case MSG_PAUSE_RSP:
                    break;
                // Local pause: sends pause through CastControl, then schedulePauseTimeout arms the
                // VTP stop and moves to paused. It is the last case, so no break is needed.
                case MSG_PAUSE:
                    castControl.sendPause();
                    schedulePauseTimeout();
            }

            return true;
        }

        /**
         * Removes any earlier pending stop first so only one 60000 ms timer exists. If play comes
         * before it fires, PausedState cancels it.
         */
        private void schedulePauseTimeout() {
            removeMessages(MSG_STOP_VTP_DELAY);
            Message msg = HiSightSession.this.obtainMessage(MSG_STOP_VTP_DELAY);
            sendMessageDelayed(msg, 60000L);
            transitionTo(pausedState);
            return;
        }
    }

    private class DisconnectingState extends State {
        private DisconnectingState() {
            super(NAME + sessionId, "DisconnectingState");
        }

        @Override
        public void enter() {
            // Only records disconnecting in stateCode; updateState sends no event for this value.
            updateState(STATE_DISCONNECTING);
        }

        @Override
        public boolean processMessage(Message msg) {
            SinkLogger.info(TAG, "DisconnectingState " + messageName(msg.what));
            switch (msg.what) {
                default:
                    return false;

                // Receives the deferred disconnect. CastControl was already torn down by the state
                // that deferred it, so only the local modules are stopped here.
                case MSG_DISCONNECT:
                    mediaManager.stop();
                    syncTracker.stop();
                    remoteControlManager.stop();
                    transitionTo(disconnectedState);
                    break;
            }

            return true;
        }
    }

    /**
     * Progress of one module while connecting. IDLE means not started or its start was refused,
     * STARTING means start was accepted and a callback is awaited, then success or failure.
     */
    private enum ModuleState {
        STATE_IDLE,
        STATE_STARTING,
        STATE_START_SUCCESS,
        STATE_START_FAILED;
    }

    /**
     * Turns media events into machine messages. Setup results carry MODULE_MEDIA, which the
     * handlers read as arg1, and both disconnects and data errors post MSG_DISCONNECT.
     */
    private class MediaCallback implements MediaListener {
        private String logPrefix = "Media ";

        @Override
        public void onConnectedSuccess() {
            SinkLogger.info(TAG, logPrefix + "onConnectedSuccess.");
            sendMessage(MSG_SETUP_SUCCESS, MODULE_MEDIA);
        }

        @Override
        public void onConnectedFail() {
            SinkLogger.info(TAG, logPrefix + "media onConnectedFail.");
            sendMessage(MSG_SETUP_FAILED, MODULE_MEDIA);
        }

        @Override
        public void onDisconnected() {
            SinkLogger.info(TAG, logPrefix + "media onDisconnected.");
            sendMessage(MSG_DISCONNECT);
        }

        @Override
        public void onDataError() {
            SinkLogger.info(TAG, logPrefix + "onDataError ");
            sendMessage(MSG_DISCONNECT);
        }

        @Override
        public void onMediaFormatChange(int videoWidth, int videoHeight) {
            // Video size goes to remote control unless there is no device or the device type is 4.
            if (device != null && device.getDeviceType() != 4) {
                SinkLogger.info(TAG, "onMediaFormatChange , width:" + videoWidth + "height:" + videoHeight);
                remoteControlManager.setVideoSize(videoWidth, videoHeight);
            }
        }

        /**
         * These media notifications have no effect on this session.
         */
        @Override
        public void onTaskInfo(int taskId, int width) {
        }

        @Override
        public void onDisplayInfo(int[] displayInfo) {
        }

        @Override
        public void onPolygonCoordinate(byte[] polygonCordinate) {
        }

        @Override
        public void onAudioFormatChange(int audioCodecType, int audioSampleRate, int audioChannelNum) {

        }

        /**
         * Passes the new size and rotation, together with the current device, to the manager as a
         * display-info change.
         */
        @Override
        public void onRtpExpandDisplayInfoChange(int displayMode, int videoWidth, int videoHeight, int rotation,
            boolean isPipMinimum) {
            SinkLogger.debug(TAG, "onAcmeRtpExpandDisplayInfoChange, displayMode: " + displayMode
                + " videoWidth: " + videoWidth + " videoHeight: " + videoHeight + " rotation: " + rotation);
            DisplayInfo displayInfo = new DisplayInfo();
            displayInfo.setProjectionDevice(device);
            displayInfo.setVideoWidth(videoWidth);
            displayInfo.setVideoHeight(videoHeight);
            displayInfo.setDeviceRotation(rotation);
            listener.notifyDisplayInfo(HiSightSession.this.sessionId, EVENT_DISPLAY_INFO_CHANGE, displayInfo);
        }

        /**
         * Relays media timestamps to the peer side through CastControl under MODULE_MEDIA.
         */
        @Override
        public void onModuleEvent(int mediaType, String timestamps) {
            castControl.sendModuleEvent(MODULE_MEDIA, mediaType, timestamps);
        }

        @Override
        public void onEncoderInfo(String venc) {

        }

        /**
         * Passes the media error code as the detail of EVENT_MEDIA_ERROR; the session state does
         * not change.
         */
        @Override
        public void onMediaError(int errorCode) {
            if (listener != null) {
                listener.notifyEventWithDetail(
                    sessionId,
                    EVENT_MEDIA_ERROR,
                    device,
                    "",
                    errorCode);
            }
        }
    }

    /**
     * Same pattern as MediaCallback, with MODULE_REMOTE_CONTROL as the module id of setup results.
     */
    private class RemoteControlCallback implements RemoteControlListener {
        private String logPrefix = "RemoteControl ";

        @Override
        public void onConnectedSuccess() {
            SinkLogger.info(TAG, logPrefix + "onConnectedSuccess.");
            sendMessage(MSG_SETUP_SUCCESS, MODULE_REMOTE_CONTROL);
        }

        @Override
        public void onConnectedFail() {
            SinkLogger.info(TAG, logPrefix + "media onConnectedFail.");
            sendMessage(MSG_SETUP_FAILED, MODULE_REMOTE_CONTROL);
        }

        @Override
        public void onDisconnected() {
            SinkLogger.info(TAG, logPrefix + "media onDisconnected.");
            sendMessage(MSG_DISCONNECT);
        }

        @Override
        public void onDataError() {
            SinkLogger.info(TAG, logPrefix + "onDataError ");
            sendMessage(MSG_DISCONNECT);
        }
    }

    /**
     * Only offsets have an effect: each is posted as MSG_NOTIFY_OFFSET and applied to media by
     * ConnectedState. Reports and latency updates are only logged.
     */
    private class LatencyCallback implements LatencyListener {

        @Override
        public void onReport(double mosValue) {
            SinkLogger.error(TAG, "onReport.");

        }

        @Override
        public void onOffset(long offset) {
            SinkLogger.info(TAG, "onOffset." + offset);
            sendMessage(MSG_NOTIFY_OFFSET, offset);
        }

        @Override
        public void onUpdateLatency(long threshold) {
            SinkLogger.error(TAG, "onUpdateLatency." + threshold);
        }
    }

    /**
     * Called by CastControl. It answers port and state queries directly and turns negotiation,
     * play, pause, detection and disconnect notices into messages for this machine.
     */
    private class ModuleEventCallback implements ModuleEventListener {

        /**
         * Accepted only while connecting. The capability's codec flag and media-format maps
         * replace what negotiation returned, so these local settings hold. videoPort becomes arg1
         * and audioPort arg2 of MSG_SETUP.
         */
        @Override
        public boolean notifyNegotiationResult(NegotiatedParams params, int videoPort, int audioPort) {
            if (getCurrentState() instanceof ConnectingState) {
                if (capability != null && params != null) {
                    params.setMediaCodecConfigureFlag(capability.getMediaCodecConfigureFlag());
                    params.setMediaFormatIntegerMap(capability.getMediaFormatIntegerMap());
                    params.setMediaFormatFloatMap(capability.getMediaFormatFloatMap());
                    params.setMediaFormatLongMap(capability.getMediaFormatLongMap());
                    params.setMediaFormatStringMap(capability.getMediaFormatStringMap());
                }
                HiSightSession.this.sendMessage(HiSightSession.this.obtainMessage(MSG_SETUP, videoPort, audioPort, params));
                return true;
            } else {
                SinkLogger.error(TAG, "state error, " + getCurrentState());
                return false;
            }
        }

        /**
         * Sends the custom parameters back through CastControl when the media manager exists;
         * moduleName has no effect on what is sent.
         */
        @Override
        public void notifyModuleCustomParamsNegotiation(String moduleName, String customParams) {
            SinkLogger.debug(TAG, "notifyModuleCustomParamsNegotiation in");
            if (mediaManager != null) {
                SinkLogger.info(TAG, "notify media negotiation.");
                castControl.sendCustomParams(customParams);
            }
        }

        /**
         * Ports are allocated by the media manager only while connecting; in any other state the
         * answer is -1.
         */
        @Override
        public int getRemotePort(int moduleId) {
            int remotePort = -1;
            if (getCurrentState() instanceof ConnectingState) {
                remotePort = mediaManager.allocatePort(device, moduleId);
            }
            return remotePort;
        }

        /**
         * Same rule as getRemotePort, bound to the device's local address.
         */
        @Override
        public int getLocalPort() {
            int localPort = -1;
            if (getCurrentState() instanceof ConnectingState) {
                localPort = mediaManager.allocateLocalPort(device.getLocalIpAddress());
            }
            return localPort;
        }

        @Override
        public void notifyError() {
            SinkLogger.error(TAG, "notifyError.");
            HiSightSession.this.sendMessage(MSG_DISCONNECT);
        }

        /**
         * Queued in connecting and streaming states. While connecting it is deferred, and
         * PausedState turns it into playing.
         */
        @Override
        public boolean notifyPlayRequest() {
            if (isConnectingOrActive()) {
                sendMessage(MSG_PLAY_REQ);
            } else {
                SinkLogger.info(TAG, "play request failed, state error: " + getCurrentStateName());
                return false;
            }
            return true;
        }

        /**
         * Queued under the same state rule as play; only PlayingState has a case for
         * MSG_PAUSE_REQ.
         */
        @Override
        public boolean notifyPauseRequest() {
            if (isConnectingOrActive()) {
                sendMessage(MSG_PAUSE_REQ);
            } else {
                SinkLogger.info(TAG, "pause request failed, state error: " + getCurrentStateName());
                return false;
            }
            return true;
        }

        @Override
        public void notifyDetection(long threshold) {
            SinkLogger.info(TAG, "notifyDetection.");
            HiSightSession.this.sendMessage(MSG_DETECTION_START, threshold);
        }

        @Override
        public void notifyDisconnect() {
            HiSightSession.this.sendMessage(MSG_DISCONNECT);
        }

        /**
         * Rejects a -1 id or event and a null param. Of the known modules, only MODULE_MEDIA
         * forwards the event, to the media manager; the others are logged.
         */
        @Override
        public void notifyEventChange(int id, int event, String param) {
            if (id == -1 || event == -1 || param == null) {
                SinkLogger
                    .error(TAG, "notify event change fail, module " + id + " event " + event + " param "
                        + param);
                return;
            }
            SinkLogger.info(TAG, "notify event change module " + id + " event " + event);

            switch (id) {
                default:
                    SinkLogger.error(TAG, "unknown module notify event change module " + id);
                    break;

                case MODULE_RTSP:
                    SinkLogger.info(TAG, "rtsp notify event change, module " + id);

                    break;

                case MODULE_MEDIA:
                    if (mediaManager != null) {
                        mediaManager.notifyEvent(event, param);
                    }
                    break;

                case MODULE_REMOTE_CONTROL:
                    if (remoteControlManager != null) {
                        SinkLogger.info(
                            TAG,
                            "remote control notify event change, module " + id);
                    }
                    break;

                case MODULE_CAST_CONTROL:
                    SinkLogger.info(
                        TAG,
                        "cast control notify event change, module " + id);

                    break;
            }
        }
    }
}
