package com.hpplay.sdk.sink.preempt;

import android.content.Context;

import com.hpplay.sdk.sink.business.controller.HarassController;
import com.hpplay.sdk.sink.preempt.bean.PreemptBean;
import com.hpplay.sdk.sink.preempt.bean.PreemptResult;
import com.hpplay.sdk.sink.preempt.model.PreemptAuth;
import com.hpplay.sdk.sink.preempt.model.PreemptDevice;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.HashSet;
import java.util.Set;

/**
 * The preempt rules: in free mode (0) every cast may take over; in restricted mode (1) a device
 * the user has not accepted is asked about first; in blacklist mode (2) only rejected devices are
 * turned away. A device on the rejected list is refused in every mode but free.
 */
public class PreemptManager {
    private static final String TAG = "PreemptManager";
    /** 0 nothing pending, 2 a preempt question is shown. */
    public static final int STATE_IDLE = 0;
    public static final int STATE_ASKING = 2;
    private static PreemptManager sInstance;
    private final Context context;
    private final Set<String> allowedThisSession = new HashSet<>();
    private PreemptCallback callback;
    private HarassController harassController;
    private String lastDeviceName;
    private boolean playing;
    private int state = STATE_IDLE;

    private PreemptManager(Context context) {
        this.context = context;
    }

    public static synchronized PreemptManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreemptManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The manager made earlier with a context, or null before that. */
    public static synchronized PreemptManager getInstance() {
        return sInstance;
    }

    /** The mode set for local casts (net type 101). */
    public int getPreemptMode() {
        return DeviceStore.getPreemptMode(101);
    }

    public PreemptAuth getAuth(PreemptBean bean) {
        PreemptAuth auth = new PreemptAuth();
        int mode = DeviceStore.getPreemptMode(bean.netType);
        PreemptDevice saved = PreemptSaver.getInstance(context).find(bean.key());
        auth.device = saved;
        if (mode == 0) {
            auth.authResult = 200;
        } else if (saved != null && saved.listType == 2) {
            auth.authResult = 453;
        } else if (mode == 1 && !allowedThisSession.contains(bean.key())
                && PreemptSaver.getInstance(context).getOption(bean) != 1
                && (saved == null || saved.listType != 1)) {
            auth.authResult = 499;
            state = STATE_ASKING;
        } else {
            auth.authResult = 200;
        }
        SinkLog.i(TAG, "getAuth mode " + mode + " -> " + auth.authResult);
        return auth;
    }

    public PreemptResult checkPreempt(PreemptBean bean) {
        PreemptResult result = new PreemptResult();
        PreemptDevice saved = PreemptSaver.getInstance(context).find(bean.key());
        result.code = getPreemptMode() != 0 && saved != null && saved.listType == 2 ? 453 : 200;
        return result;
    }

    /** A cast that starts; its device name is remembered. */
    public void preempt(PreemptBean bean) {
        lastDeviceName = bean.name;
    }

    /** The device was let through: it is not asked about again this session. */
    public void markPreempted(PreemptBean bean) {
        allowedThisSession.add(bean.key());
        state = STATE_IDLE;
    }

    public void saveDevice(PreemptDevice device) {
        PreemptSaver.getInstance(context).saveDevice(device);
        state = STATE_IDLE;
    }

    public boolean hasPendingPreempt() {
        return state == STATE_ASKING;
    }

    public boolean isActive() {
        return hasPendingPreempt();
    }

    public int getState() {
        return state;
    }

    public String getLastDeviceName() {
        return lastDeviceName;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setPreemptCallback(PreemptCallback callback) {
        this.callback = callback;
    }

    public void setHarassController(HarassController controller) {
        this.harassController = controller;
    }

    public void release() {
        allowedThisSession.clear();
        state = STATE_IDLE;
    }
}
