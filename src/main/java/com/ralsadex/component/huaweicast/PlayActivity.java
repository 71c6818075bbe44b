/*
 * Full-screen, secure playback page that hosts the cast kit's HiSightSurfaceView and a
 * network-quality icon. onCreate refuses intents not addressed to this app's package, sets window
 * flags, then runs initView, initData and bindCastService in that order, because initData uses the
 * surface view that initView finds. Three inputs can close or change the page: cast kit events
 * posted to CallbackHandler, app-private broadcasts handled by MyBroadcastReceiver, and
 * MyMediaSessionController calls from the bound remote service. onResume sets the media-protect
 * property, onStart requests audio focus, and onStop abandons focus and finishes, after which
 * release undoes every registration.
 */
package com.ralsadex.component.huaweicast;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.huawei.castpluskit.DisplayInfo;
import com.huawei.castpluskit.Event;
import com.huawei.castpluskit.HiSightSurfaceView;
import com.huawei.castpluskit.IEventListener;
import com.huawei.castpluskit.PlayerClient;
import com.ralsadex.component.middleware.base.BaseActivity;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.component.middleware.util.AudioFocusHelper;
import com.ralsadex.component.middleware.util.DeviceHelper;
import com.ralsadex.component.middleware.util.DeviceInfo2;
import com.ralsadex.component.middleware.util.DeviceSupportChecker;
import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.component.middleware.util.TimeUtils;
import com.ralsadex.component.middleware.util.ToastUtils;
import com.ralsadex.component.middleware.media.IMediaSessionController;
import com.ralsadex.component.middleware.media.MediaInfo;
import com.ralsadex.component.middleware.media.IMediaSessionCallback;

import java.lang.ref.WeakReference;

import cast.remote.aidl.IRemoteService;

/**
 * 播放界面，播放华为画中画界面
 */
public class PlayActivity extends BaseActivity {

    /**
     * Obtained from PlayerClient.getInstance() in initData and nulled by release, which first
     * unregisters mCallback from it.
     */
    private PlayerClient mPlayerClient;

    private CallbackHandler mCallbackHandler;

    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Assigned in initView; initData attaches surface callbacks to its holder that send the
     * start-play broadcast.
     */
    public static HiSightSurfaceView mHiView;
    private ImageView mWlanView;

    private Drawable mDrawableNetworkBad;
    private Drawable mDrawableNetworkGeneral;
    private Drawable mDrawableNetworkWorse;

    /**
     * Animated variants are loaded only when DeviceInfo2.supportsVectorAnim() is true; otherwise
     * they stay null, and dispatchDrawableSet never picks them because it checks the same
     * condition.
     */
    private Drawable mVectorAnimDrawableNetworkBad;
    private Drawable mVectorAnimDrawableNetworkGeneral;
    private Drawable mVectorAnimDrawableNetworkWorse;

    /**
     * Default for a missing networkquality extra; it is not -1 and matches none of 1 to 4, so such
     * a broadcast changes nothing.
     */
    private static final int INVALID_NETWORK_QUALITY = -1000;

    /**
     * Time of the last back press that showed the exit tip, on the TimeUtils.elapsedTime clock;
     * zero until the first such press.
     */
    private long firstTime = 0;

    //控制网络质量图标切换：三种不同程度的网络质量图标切换时，
    // 只有开始切换到某一种网络质量的图标时需要动画效果
    private boolean needVectorAnimShow = true;

    /**
     * 监听画中画事件回调
     */
    private final IEventListener mCallback = new IEventListener.Stub() {

        // Unlike the listener in PinActivity, both methods return true even after release has
        // nulled the handler; the event is then only logged.
        @Override
        public boolean onDisplayEvent(int eventId, DisplayInfo displayInfo) {
            AppLogger.info(TAG, "onDisplayEvent: eventId=" + eventId);
            if (mCallbackHandler != null) {
                Message msg = mCallbackHandler.obtainMessage();
                msg.what = eventId;
                Bundle data = new Bundle();
                data.putString("pincode", displayInfo.getPinCode());
                msg.setData(data);
                msg.sendToTarget();
            }
            return true;
        }

        @Override
        public boolean onEvent(Event event) {
            int eventId = event.getEventId();
            AppLogger.info(TAG, "onEvent: eventId=" + eventId);
            if (mCallbackHandler != null) {
                Message msg = mCallbackHandler.obtainMessage();
                msg.what = eventId;
                msg.obj = event;
                msg.sendToTarget();
            }
            return true;
        }

    };

    /**
     * Created with the activity and handed to the remote service on connection. It reaches the
     * activity only through a WeakReference, so the service's reference does not keep a destroyed
     * activity reachable.
     */
    private final MyMediaSessionController mMediaSessionController = new MyMediaSessionController(this);
    private IRemoteService mCommunicationService;
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Registers the controller only with a live binder. On RemoteException the trace is
            // printed, but mCommunicationService stays set, so release still tries to unregister
            // and unbind.
            if (service != null && service.pingBinder()) {
                mCommunicationService = IRemoteService.RemoteCastService.asInterface(service);
                try {
                    mCommunicationService.registerController(mMediaSessionController);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the reference is dropped; release then skips unregistering and unbinding
            // because the field is null.
            mCommunicationService = null;
        }
    };
    private void bindCastService(){
        Intent intent = new Intent("com.ralsadex.MultiScreenInteraction_TV.action.PRIVATE_SERVICE");
        // Restricts the bind intent to this app's package, so the private service action resolves
        // only inside it.
        intent.setPackage(getPackageName());
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 设置网络质量图标。
     */
    private void dispatchDrawableSet(int networkQuality) {
        // Quality 4 hides the icon and re-arms the animation, while 1, 2 and 3 show it and animate
        // only on the first update after start or after a hide. Example: 3 animates the general
        // icon and clears the flag, a following 2 sets the static bad icon, 4 hides it, and a
        // later 1 animates the worse icon.
        if (mWlanView != null) {
            if (networkQuality == 4) {
                mWlanView.clearAnimation();
                mWlanView.setVisibility(View.GONE);
                needVectorAnimShow = true;
            } else {
                mWlanView.setVisibility(View.VISIBLE);
                if (needVectorAnimShow && DeviceInfo2.supportsVectorAnim()) {
                    setVectorAnimDrawable(networkQuality);
                    needVectorAnimShow = false;
                } else {
                    setVectorDrawable(networkQuality);
                }
            }
        }
    }

    private void initData() {
        // The handler is built on the main looper before registerCallback, so events can be posted
        // as soon as the listener is registered.
        mCallbackHandler = new CallbackHandler(getMainLooper());
        mHiView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                AppLogger.info(TAG, "surface view created");
                // Records in the shared singleton that the surface has been created at least once;
                // nothing here resets the flag.
                if (!SharedPreferenceUtil.getInstance().isSurfaceViewDone()) {
                    SharedPreferenceUtil.getInstance().setSurfaceViewDone(true);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                AppLogger.info(TAG, "surface view changed");
                // Sent on every surface change, including the one that always follows creation, so
                // each size or format change repeats the start-play signal.
                Intent intent = new Intent("castplus.intent.action.startplay");
                IntentLauncher.sendBroadcast(PlayActivity.this, intent);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                AppLogger.info(TAG, "surface view destroyed");
            }
        });

        mPlayerClient = PlayerClient.getInstance();
        mPlayerClient.registerCallback(mCallback);

        //注册广播监听事件
        if (mBroadcastReceiver == null) {
            // The null guard prevents a second registration; release unregisters the receiver and
            // clears the field.
            IntentFilter filter = new IntentFilter();
            filter.addAction("castplus.intent.action.finishplayactivity");
            filter.addAction("castplus.intent.action.networkquality");
            filter.addAction("com.ralsadex.MultiScreenInteraction_TV.mediaCodec.release.request");
            mBroadcastReceiver = new MyBroadcastReceiver(this);
            // The flag marks the receiver as not exported to other apps.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mBroadcastReceiver, filter);
            }
        }
    }

    private void initView() {
        mHiView = findViewById(R.id.HiSightSurfaceView);
        mWlanView = findViewById(R.id.huacast_wlan);
        // setSecure keeps the surface content out of screenshots and non-secure displays, in line
        // with FLAG_SECURE on the window.
        mHiView.setSecure(true);
        mDrawableNetworkWorse = ContextCompat
                .getDrawable(PlayActivity.this, R.drawable.huaweicast_ic_network_worse_icon);
        mDrawableNetworkBad = ContextCompat
                .getDrawable(PlayActivity.this, R.drawable.huaweicast_ic_network_bad_icon);
        mDrawableNetworkGeneral = ContextCompat
                .getDrawable(PlayActivity.this, R.drawable.huaweicast_ic_network_general_icon);
        if (DeviceInfo2.supportsVectorAnim()) {
            mVectorAnimDrawableNetworkWorse = ContextCompat
                    .getDrawable(PlayActivity.this, R.drawable.huaweicast_vector_anim_worse_show);
            mVectorAnimDrawableNetworkGeneral = ContextCompat
                    .getDrawable(PlayActivity.this, R.drawable.huaweicast_vector_anim_general_show);
            mVectorAnimDrawableNetworkBad = ContextCompat
                    .getDrawable(PlayActivity.this, R.drawable.huaweicast_vector_anim_bad_show);
        }
    }

    private void release() {
        // Runs from onPause when finishing and again from onDestroy. The disconnect broadcast and
        // the property reset happen on each call, while the null checks make the receiver,
        // listener, handler and service teardown happen once.
        Intent intent = new Intent();
        intent.setAction("castplus.intent.action.disconnect");
        IntentLauncher.sendBroadcast(this, intent);
        setMediaProtectPropertyStatus(false);
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        if (mPlayerClient != null) {
            mPlayerClient.unregisterCallback(mCallback);
            mPlayerClient = null;
        }
        if (mCallbackHandler != null) {
            // Queued messages are dropped before the handler is nulled, so a finish() posted by an
            // earlier event cannot run after teardown.
            mCallbackHandler.removeCallbacksAndMessages(null);
            mCallbackHandler = null;
        }
        // The controller is unregistered before unbinding so the service stops calling into it;
        // unbinding happens only if the connection was established.
        if (mCommunicationService != null) {
            try {
                mCommunicationService.unregisterController(mMediaSessionController);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            unbindService(mConnection);
            mCommunicationService = null;
        }
    }

    //设置系统属性
    private void setMediaProtectPropertyStatus(boolean status) {
        AppLogger.debug(TAG, "setMediaProtectPropertyStatus = " + status);
        // true writes "2" and false writes "0" to the media-protect system property; onResume sets
        // it and release clears it.
        if (status) {
            DeviceSupportChecker.setSystemProperty("sys.tcl.mediaprotect", "2");
        } else {
            DeviceSupportChecker.setSystemProperty("sys.tcl.mediaprotect", "0");
        }
    }

    /**
     * Shows and starts the animated icon for 1 (worse), 2 (bad) and 3 (general); any other value
     * leaves the current image unchanged. The AnimatedVectorDrawable cast relies on the animated
     * drawables loaded in initView.
     */
    private void setVectorAnimDrawable(int networkQuality) {
        switch (networkQuality) {
            case 2:
                mWlanView.setImageDrawable(mVectorAnimDrawableNetworkBad);
                ((AnimatedVectorDrawable) mWlanView.getDrawable()).start();
                break;
            case 1:
                mWlanView.setImageDrawable(mVectorAnimDrawableNetworkWorse);
                ((AnimatedVectorDrawable) mWlanView.getDrawable()).start();
                break;
            case 3:
                mWlanView.setImageDrawable(mVectorAnimDrawableNetworkGeneral);
                ((AnimatedVectorDrawable) mWlanView.getDrawable()).start();
                break;
            default:
                break;
        }
    }

    /**
     * Static counterpart with the same mapping, 1 worse, 2 bad, 3 general; any other value is
     * ignored.
     */
    private void setVectorDrawable(int networkQuality) {
        switch (networkQuality) {
            case 2:
                mWlanView.setImageDrawable(mDrawableNetworkBad);
                break;
            case 1:
                mWlanView.setImageDrawable(mDrawableNetworkWorse);
                break;
            case 3:
                mWlanView.setImageDrawable(mDrawableNetworkGeneral);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.info(TAG, "onCreate");
        // Finishes unless the launch intent explicitly names this app's package, so an intent with
        // no package set is refused too.
        if (getIntent() != null && !getPackageName().equals(getIntent().getPackage())) {
            finish();
            return;
        }

        Window window = getWindow();
        // 1 将华为的画中画activity做成全屏显示
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 2. 使其始终保持在屏幕的开启状态
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 3. 设置安全窗口，禁止截屏
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.huaweicast_activity_play);
        initView();
        initData();
        bindCastService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AppLogger.debug(TAG, "KEYCODE_BACK---------");
                // Leaving takes two back presses no more than 2000 apart on the
                // TimeUtils.elapsedTime clock: the first shows a tip and is consumed, the second
                // reaches super. Example: with firstTime 0, a press at 50000 differs by more than
                // 2000, so the tip shows and firstTime becomes 50000; a press at 51200 differs by
                // 1200 and falls through.
                long secondTime = TimeUtils.elapsedTime();
                if ((secondTime - firstTime) > 2000) {
                    ToastUtils.show(PlayActivity.this,R.string.huaweicast_cast_back_tips);
                    firstTime = secondTime;
                    return true;
                }
                break;
        }
        // Other keys, and a second back press inside the window, get the default handling.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置媒体保护系统属性
        setMediaProtectPropertyStatus(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //初始化声音焦点
        AudioFocusHelper.requestAudioFocus(new AudioFocusChangeListener());
    }

    @Override
    protected void onStop() {
        super.onStop();

        //放弃对声音的控制权限
        AudioFocusHelper.abandonAudioFocus();
        // Finishing on every stop means the page never stays in the background; because onPause
        // ran before this finish(), teardown then comes through onDestroy and release.
        finish();
    }

    /**
     * 播放界面处理消息的逻辑
     */
    private class CallbackHandler extends Handler {
        public CallbackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            AppLogger.debug(TAG, "msg " + msg.what);
            // Only event 4004 closes the playback page; every other id is logged and ignored.
            switch (msg.what) {
                case 4004:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    private static class MyBroadcastReceiver extends BroadcastReceiver {

        /**
         * Weak reference so the registered receiver does not keep the activity alive; broadcasts
         * that arrive after it is collected are dropped.
         */
        private final WeakReference<PlayActivity> mPlayActivity;

        MyBroadcastReceiver(PlayActivity playActivity) {
            mPlayActivity = new WeakReference<>(playActivity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PlayActivity playActivity = mPlayActivity.get();
            if (playActivity == null) {
                return;
            }
            String action = intent.getAction();
            AppLogger.info(playActivity.TAG, "onReceive: action=" + action);
            if ("castplus.intent.action.finishplayactivity".equals(action)) {
                playActivity.finish();
            } else if ("castplus.intent.action.networkquality".equals(action)) {
                // A missing extra yields INVALID_NETWORK_QUALITY, which passes the -1 test and
                // then falls into the default case, so nothing changes.
                int networkQuality = intent.getIntExtra("networkquality",
                        INVALID_NETWORK_QUALITY);
                AppLogger.info(playActivity.TAG, "onReceive: networkQuality=" + networkQuality);
                // -1 hides the icon and shows the network-error tip; only 1 to 4 reach
                // dispatchDrawableSet.
                if (networkQuality != -1) {
                    switch (networkQuality) {
                        case 4:
                        case 1:
                        case 2:
                        case 3:
                            AppLogger.info(playActivity.TAG, "networkQuality=" + networkQuality);
                            playActivity.dispatchDrawableSet(networkQuality);
                            break;
                        default:
                            break;
                    }
                } else {
                    AppLogger.debug(playActivity.TAG, "network exception");
                    // Hiding here leaves needVectorAnimShow unchanged, so the next visible quality
                    // uses the static icon unless the animation was still pending.
                    if (playActivity.mWlanView != null) {
                        playActivity.mWlanView.setVisibility(View.GONE);
                        ToastUtils.show(playActivity,R.string.huaweicast_net_err_tips);
                    }
                }
            } else if ("com.ralsadex.MultiScreenInteraction_TV.mediaCodec.release.request".equals(action)) {
                // On a TV, if DeviceHelper.isProcessAlive reports false for this context,
                // announces a restart to this app's package and then kills the current process;
                // the broadcast must go first because nothing runs after killProcess.
                if (DeviceHelper.isTv()) {
                    if (!DeviceHelper.isProcessAlive(playActivity)) {
                        AppLogger.debug(playActivity.TAG, "direct kill process");
                        Intent restartedBroadcast = new Intent(
                                "com.ralsadex.MultiScreenInteraction_TV.intent.action.BROADCAST_CAST_PLUS_SERVICE_RESTARTED");
                        restartedBroadcast.setPackage(playActivity.getPackageName());
                        IntentLauncher.sendBroadcast(playActivity, restartedBroadcast);
                        Process.killProcess(Process.myPid());
                    }
                }
            }
        }
    }

    /**
     * Controller passed to the remote service: pause, start, seek and skip only show a
     * not-supported toast, the getters report 0 or null, callback registration does nothing, and
     * stop finishes the activity if it still exists.
     */
    private static class MyMediaSessionController extends IMediaSessionController.Stub {
        private final String TAG;
        private final WeakReference<PlayActivity> mActivityRef;

        public MyMediaSessionController(PlayActivity activity) {
            TAG = activity.TAG;
            mActivityRef = new WeakReference<>(activity);
        }

        private boolean checkAvailable(){
            return mActivityRef.get() != null;
        }

        private void toastNotSupport(){
            if(mActivityRef.get() != null){
                ToastUtils.show(mActivityRef.get(), R.string.toast_voice_control_not_support);
            }
        }
        @Override
        public void pause() {
            AppLogger.debug(TAG, "pause");
            toastNotSupport();
        }

        @Override
        public void playNext() {
            toastNotSupport();
        }

        @Override
        public void playPrevious() {
            toastNotSupport();
        }

        @Override
        public int getCurrentPosition() {
            return 0;
        }

        @Override
        public int getDuration() {
            return 0;
        }

        @Override
        public void registerMediaSessionCallback(IMediaSessionCallback callback) {

        }

        @Override
        public void seekTo(int duration) {
            AppLogger.debug(TAG, "seekTo");
            toastNotSupport();
        }

        @Override
        public void start() {
            AppLogger.debug(TAG, "start");
            toastNotSupport();
        }

        @Override
        public MediaInfo getMediaInfo() {
            return null;
        }

        @Override
        public int getPlayerState() {
            return 0;
        }

        @Override
        public void stop() {
            AppLogger.debug(TAG, "stop");
            if(checkAvailable()){
                mActivityRef.get().finish();
            }
        }
    }

    /**
     * Passed to AudioFocusHelper in onStart; every gain or loss of focus is only logged, with no
     * change to playback.
     */
    private static class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        private static final String TAG = "AudioFocusChangeListener";

        @Override
        public void onAudioFocusChange(int focusChange) {
            AppLogger.debug(TAG, "onAudioFocusChange " + focusChange);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                    //再次获得焦点
                    AppLogger.info(TAG, "onAudioFocusChange AUDIOFOCUS_GAIN");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    //失去焦点
                    AppLogger.info(TAG, "onAudioFocusChange AUDIOFOCUS_LOSS");
                    break;
            }

        }
    }
}
