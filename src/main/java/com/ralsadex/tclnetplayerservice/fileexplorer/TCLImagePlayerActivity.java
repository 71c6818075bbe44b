/*
 * Shows one image at a time from a URL list handed over in the launching intent, loading it with
 * Glide into a TCLPhotoView, and lets a remote sender drive it. initData binds CastService and
 * registers myCallback, whose zoom, move, rotate and play calls are turned into messages for
 * mHandler so that their view work runs on the main thread; mHandler also receives the results
 * that loadImage's Glide listener posts. A second handler, mVideoPlayerHander, shows the on-screen
 * control bar and hides it five seconds after the last interaction, while a broadcast receiver
 * steps through listplay and closes the player on home, recent apps, source change or a matching
 * bundleOverTime. The rotation index mangle, the list position index and slideShowflag are shared
 * by buttons, keys, receiver and callback, and state changes are reported back through
 * setRemoteDeviceInfo. Teardown in onStop and onDestroy clears the handler queue, unregisters the
 * receiver and the callback, and unbinds the service.
 */
package com.ralsadex.tclnetplayerservice.fileexplorer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.tclwidget.TCLToast;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.GlideException;
import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.UI.view.photoview.Info;
import com.ralsadex.multiscreeninteractiontv.UI.view.photoview.TCLPhotoView;
import com.ralsadex.multiscreeninteractiontv.Utils.ToastUtils;
import com.ralsadex.multiscreeninteractiontv.service.CastService;
import com.ralsadex.tclnetplayerservice.IPhotoCallback;
import com.ralsadex.tclnetplayerservice.IRemoteService;
import com.ralsadex.uicompat.TCLLoading;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity of image playing.
 */
public class TCLImagePlayerActivity extends Activity {
    /**
     * Message codes dispatched by mHandler. mHandler also switches on the bare values 1, 2, 3 and
     * 5 and on DISPLAY_LOADING (4) and IMAGE_LOAD_FAIL (16), so a new code for that handler must
     * not reuse any of those numbers.
     */
    public static final int ZOOMOUT = 6;
    public static final int ZOOMIN = 7;
    public static final int SCALE = 8;
    public static final int MOVE = 9;
    public static final int PLAYING_FIRST = 10;
    public static final int PLAYING_LAST = 11;
    public static final int SHOW_WATINGDIALOG = 12;
    public static final int PLAYING_GIF_IMAGE = 13;
    public static final int PLAYING = 14;
    public static final int PROPLAYLIST = 15;
    // MessageID of accepting
    public static final int DISMISS_PLAYER_CONTROL_BUTTONS = 0;

    /**
     * Sent only to mVideoPlayerHander. Its value equals mHandler's bare case 1, but the two
     * handlers have separate queues, so the codes do not collide.
     */
    public static final int DISPLAY_PLAYER_CONTROL_BUTTONS = 1;

    /**
     * Posted to mHandler by loadImage's listener once Glide has the image; it hides the loading
     * spinner.
     */
    public static final int DISPLAY_LOADING = 4;

    /**
     * Posted by loadImage's listener when Glide fails; mHandler shows a toast and finishes the
     * activity.
     */
    public static final int IMAGE_LOAD_FAIL = 16;
    /**
     * Broadcast just before finishing when the system closes dialogs for the home key or recent
     * apps.
     */
    public static final String action_home = "com.ralsadex.nscreen.ImagePlayerPri.home";
    /**
     * Static, so one lock is shared by every instance of this activity; loadImage holds it only
     * while posting the GIF or non-GIF display message.
     */
    public static final Object mLockBitmap = new Object();
    public static String TAG = "ImagePlayerPri";
    public boolean isDowning;
    /**
     * Set to true in onDestroy; both handlers and the receiver return early once it is set, so
     * late messages and broadcasts do not touch released views.
     */
    public boolean isDestoryed;
    /**
     * Acquired in onResume and released in onPause, in each case only when non-null.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * Created in initData only when no service proxy exists yet; exitPlayer unbinds it and nulls
     * it, so unbindService runs at most once per binding.
     */
    public ServiceConnection mConnection;
    // Play clockwise rotation, 1: Rotate 90, 2: Rotate 180, 3: Rotate 270
    public int mangle = 0;
    /**
     * The control bar. Both handlers and onKeyDown compare its visibility with VISIBLE or
     * INVISIBLE exactly, so setting it to GONE would leave it matching neither check and stop the
     * toggling.
     */
    public View mVideoPlayerLayout;
    public TCLPhotoView tclPhotoView;
    /**
     * Proxy to CastService, set in onServiceConnected and nulled in onServiceDisconnected and
     * exitPlayer; callers test it for null before use.
     */
    public IRemoteService iRemoteService;
    public TCLLoading tclLoading;
    /**
     * Touch-down coordinates recorded by onTouchEvent.
     */
    public float x, y;
    /**
     * Image URLs from the intent's "listplay" extra or from a playList callback; index selects the
     * displayed entry.
     */
    public ArrayList<String> listplay;
    // picture switch mark
    public int index = 1;
    /**
     * Offsets kept alongside x and y.
     */
    public float dx, dy;
    public long mDisplayFileSize;
    /**
     * Both set by loadImage to the URL being loaded; mCurUrl is what the bundleOverTime broadcast
     * matches against.
     */
    public String mDisplayingUrl;
    public String mCurUrl;
    public Button mPlayerRotateButton;
    public Button mPlayerZoomoutButton;
    public Button mPlayerZoominButton;
    public Button mPlayerStartButton;
    public TextView mPlayText;
    public TextView mRotateText;
    public TextView mZoomoutText;
    public TextView mZoominText;
    public View mControlRotate;
    public View mControlZoomIn;
    public View mControlZoomOut;
    // phone end control mode
    public boolean slideShowflag = false;
    /**
     * The registered receiver, or null once unregistered; unRegisterBroadcast relies on the null
     * to avoid unregistering twice.
     */
    public bundleOverTimeBC mBR;
    /**
     * Sender address taken from the intent's "IpAddress" extra or from playList, and passed to
     * setRemoteDeviceInfo.
     */
    public String ipAdress;

    public static final int move_distance = 100;
    public String proUrl;

    /**
     * Null-safe and changes visibility only when the spinner is showing, so it can be called from
     * clearResource after any state.
     */
    private void disMissDialog() {
        if (tclLoading == null) {
            return;
        }

        if (tclLoading.getVisibility() == View.VISIBLE) {
            tclLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Has no null check, so it needs findView to have run first; onCreate calls findView before
     * getData, which is the first caller.
     */
    private void showWaitDialog() {
        disMissDialog();
        tclLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Built with the no-argument Handler constructor on the thread that creates the activity, so
     * it runs on the main looper. It only shows or hides the control bar.
     */
    @SuppressLint({"StaticFieldLeak", "HandlerLeak"})
    public Handler mVideoPlayerHander = new Handler() {
        public void handleMessage(Message msg) {
            if (isDestoryed) {
                Logger.d(TAG, "mVideoPlayerHander isDestoryed");
                return;
            }

            switch (msg.what) {
                case DISPLAY_PLAYER_CONTROL_BUTTONS:
                    // Acts only when the bar is hidden, so repeated show messages do not restart
                    // the five-second hide timer; on show, any pending hide is dropped and a fresh
                    // one is scheduled.
                    if (mVideoPlayerLayout.getVisibility() == View.INVISIBLE) {
                        mVideoPlayerLayout.setVisibility(View.VISIBLE);
                        mVideoPlayerHander.removeMessages(DISMISS_PLAYER_CONTROL_BUTTONS);
                        hideControllerDelay();
                    }
                    break;
                case DISMISS_PLAYER_CONTROL_BUTTONS:
                    // Hides the bar if it is currently visible; any other state is left alone.
                    if (mVideoPlayerLayout.getVisibility() == View.VISIBLE)
                        mVideoPlayerLayout.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Window flags and requestWindowFeature must come before setContentView, and findView must run
     * before initData and getData because both use views. initData may call finish on a rejected
     * intent, but getData still runs afterwards.
     */
    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "onCreate");
        // Keeps the display awake while an image is shown, independent of wakeLock.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tcl_image_player);
        findView();
        initData();
        getData(getIntent());
    }

    /**
     * All four buttons share one click listener and one focus listener, each of which branches on
     * the view id. Making them focusable in touch mode lets a touch also move focus, which drives
     * the label display in ButtonOnFocusChangeListener.
     */
    private void findView() {
        ButtonClickListener listener = new ButtonClickListener();
        ButtonOnFocusChangeListener focusChangeListener = new ButtonOnFocusChangeListener();

        tclLoading = findViewById(R.id.tcl_loading);

        mPlayerRotateButton = findViewById(R.id.rotatebutton);
        mPlayerRotateButton.setOnClickListener(listener);
        mPlayerRotateButton.setOnFocusChangeListener(focusChangeListener);
        mPlayerRotateButton.setFocusableInTouchMode(true);

        mPlayerZoomoutButton = findViewById(R.id.zoomoutbutton);
        mPlayerZoomoutButton.setOnClickListener(listener);
        mPlayerZoomoutButton.setOnFocusChangeListener(focusChangeListener);
        mPlayerZoomoutButton.setFocusableInTouchMode(true);

        mPlayerZoominButton = findViewById(R.id.zoominbutton);
        mPlayerZoominButton.setOnClickListener(listener);
        mPlayerZoominButton.setOnFocusChangeListener(focusChangeListener);
        mPlayerZoominButton.setFocusableInTouchMode(true);

        mPlayerStartButton = findViewById(R.id.palybutton);
        mPlayerStartButton.setOnClickListener(listener);
        mPlayerStartButton.setOnFocusChangeListener(focusChangeListener);
        mPlayerStartButton.setFocusableInTouchMode(true);

        mPlayText = findViewById(R.id.play_text);
        mRotateText = findViewById(R.id.rotate_text);
        mZoomoutText = findViewById(R.id.zoomout_text);
        mZoominText = findViewById(R.id.zoomin_text);

        tclPhotoView = findViewById(R.id.viewImageView1);
        mVideoPlayerLayout = (LinearLayout) findViewById(R.id.image_player);

        mControlRotate = findViewById(R.id.rotate_img_layout);
        mControlZoomIn = findViewById(R.id.zoommin_img_layout);
        mControlZoomOut = findViewById(R.id.zoomout_img_layout);

    }

    /**
     * Shows the spinner, then reads angle, list, index and sender address and loads
     * listplay[index]. The list is replaced only when the extra is present, so a later intent
     * without "listplay" keeps the previous list. With no list at all the activity finishes. For
     * example, a list of three URLs with index 2 loads the third URL, and the spinner stays up
     * until DISPLAY_LOADING arrives.
     */
    private void getData(Intent intent) {
        showWaitDialog();
        mangle = intent.getIntExtra("angle", 0);
        if (intent.getStringArrayListExtra("listplay") != null) {
            listplay = intent.getStringArrayListExtra("listplay");
        }
        // Defaults to 0 when the extra is missing, replacing the field's initial value of 1.
        index = intent.getIntExtra("index", 0);
        ipAdress = intent.getStringExtra("IpAddress");
        if (listplay != null) {
            // index must be within listplay, or get throws IndexOutOfBoundsException; a null entry
            // is skipped and the spinner stays shown.
            String url = listplay.get(index);

            if (url != null) {
                loadImage(url);
            }
        } else {
            finish();
        }

    }

    /**
     * Accepts only intents explicitly addressed to this package, then schedules the first
     * control-bar hide, registers the receiver, binds CastService if there is no proxy yet, and
     * broadcasts that the image player has started.
     */
    private void initData() {
        Intent intent = getIntent();

        // An implicit intent has a null package, so equals returns false and the activity finishes
        // before binding or registering anything.
        if (intent == null || !getPackageName().equals(intent.getPackage())) {
            if (!isFinishing()) {
                finish();
            }

            return;
        }
        Logger.d(TAG, " getPackage = : " + intent.getPackage());

        isDestoryed = false;
        // Clearing any pending hide first keeps at most one hide message queued.
        if (mVideoPlayerHander.hasMessages(DISMISS_PLAYER_CONTROL_BUTTONS)) {
            mVideoPlayerHander.removeMessages(DISMISS_PLAYER_CONTROL_BUTTONS);
        }
        mVideoPlayerHander.sendEmptyMessageDelayed(DISMISS_PLAYER_CONTROL_BUTTONS, 5 * 1000);
        registerBroadcast();

        // bind the cast service and register the photo callback
        if (null == iRemoteService) {
            // Connection whose callbacks keep iRemoteService in sync with the binding and attach
            // myCallback so remote commands reach this activity.
            mConnection = new ServiceConnection() {

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Logger.i(TAG, "ServiceConnection onServiceDisconnected");

                    try {
                        if (null != iRemoteService) {
                            iRemoteService.unregisterPhotoCallback(myCallback);
                            iRemoteService = null;
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Logger.i(TAG, "ServiceConnection unregisterPhotoCallback RemoteException=" + e);
                    }
                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Logger.i(TAG, "ServiceConnection onServiceConnected");
                    iRemoteService = IRemoteService.Stub.asInterface(service);

                    try {
                        iRemoteService.registerPhotoCallback(myCallback);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Logger.i(TAG, "ServiceConnection registerPhotoCallback RemoteException=" + e);
                    }
                }
            };

            // BIND_AUTO_CREATE starts CastService if it is not already running; the binding lasts
            // until exitPlayer unbinds it.
            bindService(new Intent(this, CastService.class), mConnection, Context.BIND_AUTO_CREATE);
        }
        // Announces the player start with type "ImagePlayer" to any listening receiver.
        Intent intentStart = new Intent("com.ralsadex.com.tcl.nscreen.start");
        intentStart.putExtra("type", "ImagePlayer");
        sendBroadcast(intentStart);
    }

    /**
     * Fetches every URL into Glide's disk cache at LOW priority without displaying it. preCont
     * counts successful loads and finishLoad fires when it reaches the list size. Failures do not
     * increment it, so one failed URL means finishLoad is not called, and an empty list runs no
     * request and never calls it. For example, three URLs that all succeed bring preCont to 1, 2
     * and 3, and finishLoad runs on the third.
     */
    private void proLoadImages(List<String> proListsImage, OnProImageListListener onProImageListListener) {
        Logger.d("startproload", "开始预加载图片列表" + proListsImage.size());
        // preCont is a field shared by all calls, so starting a new preload resets the count for
        // any preload still in progress.
        preCont = 0;
        for (final String url : proListsImage) {
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.DATA);
            options.priority(Priority.LOW);
            // Glide.with(this) ties each request to this activity's lifecycle.
            RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                    .load(url)
                    .apply(options);
            requestBuilder.listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning true marks the event as handled, so no target is notified;
                            // a preload has nothing to display anyway.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Logger.d("proload", "isFirstResource:= 预加载结束" + url);
                            preCont++;
                            // Compares with the size read at callback time, so proListsImage must
                            // not change while its preloads are running.
                            if (preCont == proListsImage.size()) {
                                if (onProImageListListener != null) {
                                    onProImageListListener.finishLoad();
                                }
                            }
                            return true;
                        }
                    });
            // preload at the original size
            requestBuilder.preload();
        }
    }

    public int preCont = 0;

    /**
     * Callback for proLoadImages, invoked once when every URL in the list has loaded.
     */
    public interface OnProImageListListener {
        void finishLoad();
    }

    /**
     * Records the URL and starts a HIGH priority Glide load into tclPhotoView, using the same DATA
     * disk cache strategy as proLoadImages so preloaded source data can be reused. On success the
     * listener posts DISPLAY_LOADING and then 5 (hide the spinner, apply mangle); on failure it
     * posts IMAGE_LOAD_FAIL. Independently of the result, a display message is posted at once:
     * PLAYING_GIF_IMAGE or 1.
     */
    private void loadImage(final String url) {
        mDisplayingUrl = url;
        mCurUrl = url;
        Logger.d("glide", "开始加载" + url);

        RequestOptions options = new RequestOptions();
        options.priority(Priority.HIGH);
        options.diskCacheStrategy(DiskCacheStrategy.DATA);
        options.fitCenter();

        // keep the original size
        options.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        // Uses the currently shown drawable as the placeholder, so the previous image stays on
        // screen until the new one is ready.
        options.placeholder(tclPhotoView.getDrawable());
        RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                .asDrawable();
        // set the url as the load model
        requestBuilder = requestBuilder.load(url);
        requestBuilder = requestBuilder.apply(options);
        // Both listener methods return false, so Glide still sets the resource or error on
        // tclPhotoView after the message is posted.
        requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mHandler.sendEmptyMessage(IMAGE_LOAD_FAIL);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Logger.d("glide", "加载结束");
                        mHandler.sendEmptyMessage(DISPLAY_LOADING);
                        mHandler.sendEmptyMessage(5);
                        return false;
                    }
                });
        // Glide requires into to be called on the main thread; each caller in this class (getData,
        // mHandler's PLAYING case and the receiver) runs there.
        requestBuilder.into(tclPhotoView);

        synchronized (mLockBitmap) {
            // A plain substring test, so any URL containing ".gif" anywhere is treated as a GIF,
            // which hides the rotate and zoom controls.
            if (url.contains(".gif")) {
                Message gifMsg = Message.obtain();
                gifMsg.what = PLAYING_GIF_IMAGE;
                gifMsg.setData(new Bundle());
                mHandler.sendMessage(gifMsg);
            } else {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.setData(new Bundle());
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Main-thread dispatcher for messages from myCallback and from loadImage's listener. It is
     * nulled in onDestroy after its queue is cleared.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (isDestoryed) {
                Logger.d(TAG, "mHandler isDestoryed");
                return;
            }

            switch (msg.what) {
                // Non-GIF image: shows rotate and zoom controls and reports code 2 with "PLAYING"
                // and the sender address.
                case 1:
                    mControlRotate.setVisibility(View.VISIBLE);
                    mControlZoomIn.setVisibility(View.VISIBLE);
                    mControlZoomOut.setVisibility(View.VISIBLE);
                    Logger.d(TAG, "mHandler  show mangle=" + mangle);
                    if (iRemoteService != null) {
                        try {
                            iRemoteService.setRemoteDeviceInfo(2, "PLAYING", null, ipAdress);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    Logger.i(TAG, "in hander set imageshow to true!!!");
                    break;
                // Posted by the rotate callback for either direction. It resets the scale to 1 and
                // turns the view a further 90 degrees from its current angle, rounded up to a
                // multiple of 90. For example, 95.5 degrees becomes 185.5, then 185, and
                // getmDegrees gives 270.
                case 2:
                    Info infoTranslate = tclPhotoView.getInfo();
                    infoTranslate.mScale = 1;
                    float toDegrees = (float) (infoTranslate.mDegrees + 90.0);
                    // Truncates the fraction while keeping a float, so getmDegrees always receives
                    // a whole number.
                    toDegrees = (int) toDegrees;
                    infoTranslate.mDegrees = getmDegrees((int) toDegrees);
                    tclPhotoView.animaTo(infoTranslate, true, new Runnable() {

                        @Override
                        public void run() {

                        }
                    });
                    break;

                // Syncs the play button's icon and label with slideShowflag after it was changed
                // by the callback or by onStop.
                case 3:

                    if (slideShowflag == true) {

                        mPlayerStartButton.setBackgroundResource(R.drawable.ns40_player_pause_selector);
                        mPlayText.setText(R.string.pause);
                    } else {
                        mPlayerStartButton.setBackgroundResource(R.drawable.ns40_player_play_selector);
                        mPlayText.setText(R.string.play);
                    }

                    break;
                // Acts only during a slideshow: stops it, resets the button to "play" and shows
                // the already-first toast; otherwise the message is ignored.
                case PLAYING_FIRST:
                    if (slideShowflag) {
                        mPlayerStartButton.setBackgroundResource(R.drawable.ns40_player_play_selector);
                        mPlayText.setText(R.string.play);
                        slideShowflag = false;
                        TCLToast.makeText(TCLImagePlayerActivity.this, getResources().getString(R.string.already_first_files), Toast.LENGTH_SHORT).show();

                    }
                    break;
                // Same as PLAYING_FIRST, but with the already-last toast.
                case PLAYING_LAST:
                    Logger.d(TAG, "playing the last  ");
                    if (slideShowflag) {
                        mPlayerStartButton.setBackgroundResource(R.drawable.ns40_player_play_selector);
                        mPlayText.setText(R.string.play);
                        slideShowflag = false;
                        TCLToast.makeText(TCLImagePlayerActivity.this, getResources().getString(R.string.already_last_files), Toast.LENGTH_SHORT).show();

                    }
                    break;
                case SHOW_WATINGDIALOG:
                    showWaitDialog();
                    break;
                case DISPLAY_LOADING:
                    disMissDialog();
                    break;
                // GIF image: hides the rotate and zoom controls and reports the same playing state
                // as case 1.
                case PLAYING_GIF_IMAGE:
                    mControlRotate.setVisibility(View.INVISIBLE);
                    mControlZoomIn.setVisibility(View.INVISIBLE);
                    mControlZoomOut.setVisibility(View.INVISIBLE);

                    if (iRemoteService != null) {
                        try {
                            iRemoteService.setRemoteDeviceInfo(2, "PLAYING", null, ipAdress);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    Logger.i(TAG, "in handler set imageshow to true!!!");
                    break;
                // The URL arrives in msg.obj from play or playList, and loading it here keeps
                // Glide's into call on the main thread.
                case PLAYING:
                    Logger.d(TAG, "playing the last  ");
                    String url = (String) msg.obj;
                    loadImage(url);
                    break;
                // Zooms to the remote-supplied factor around the point (cx, cy).
                case SCALE:
                    ScaleParam scaleParam = (ScaleParam) msg.obj;
                    tclPhotoView.scaleImage(scaleParam.scale, scaleParam.cx, scaleParam.cy);
                    break;
                case MOVE:
                    MoveParam moveParam = (MoveParam) msg.obj;
                    Logger.d(TAG, "tclPhotoView.getScale() == " + tclPhotoView.getScale());
                    // Panning applies only while zoomed in beyond 1.0, so an unzoomed image is not
                    // moved.
                    if (tclPhotoView.getScale() > 1.0f) {
                        tclPhotoView.moveBy(moveParam.x, moveParam.y);
                    }

                    break;
                // Runs after each successful load and sets an absolute rotation of mangle times 90
                // degrees with the scale reset to 1. Values 1 and 3 are swapped first and written
                // back into mangle: mangle 1 becomes 3 and gives 270 degrees, mangle 2 gives 180,
                // and mangle 0 gives 0.
                case 5:
                    Info info = tclPhotoView.getInfo();
                    info.mScale = 1;
                    if (mangle == 1) {
                        mangle = 3;
                    } else if (mangle == 3) {
                        mangle = 1;
                    }
                    info.mDegrees = mangle * 90;
                    tclPhotoView.animaTo(info, true, new Runnable() {
                        public void run() {

                        }
                    });
                    break;
                case PROPLAYLIST:
                    // Unchecked cast: msg.obj must be the List<String> posted by proList.
                    List<String> proLists = (List<String>) msg.obj;
                    if (proLists != null) {
                        // The empty listener means nothing happens when preloading finishes; the
                        // data just sits in the cache.
                        proLoadImages(proLists, new OnProImageListListener() {
                            @Override
                            public void finishLoad() {
                            }
                        });
                    }
                    break;
                case IMAGE_LOAD_FAIL:
                    // A failed load ends the player after the toast.
                    ToastUtils.toast(TCLImagePlayerActivity.this, getString(R.string.load_image_fail));
                    finish();
                    break;
            }
        }
    };
    public long lastTimeMillis;
    /**
     * Minimum gap in milliseconds between accepted rotate-button clicks, checked by isTimeEnabled.
     */
    public final long MIN_CLICK_INTERVAL = 500;

    /**
     * Rounds a positive angle up to the next multiple of 90 and returns multiples unchanged: 90
     * stays 90, and 100 becomes 90 * (1 + 1) = 180.
     */
    private int getmDegrees(int toDegrees) {
        if (toDegrees % 90 == 0) {
            return toDegrees;
        } else {
            toDegrees = 90 * (toDegrees / 90 + 1);
            return toDegrees;
        }
    }

    /**
     * For a new intent, only getData runs, so the service binding and receiver set up by initData
     * are kept rather than created again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getData(intent);
    }

    /**
     * Returns true at most once per MIN_CLICK_INTERVAL and moves lastTimeMillis only when it does.
     * Starting from 0, clicks at 1000, 1300 and 1600 ms give true, false (300 ms gap) and true
     * (600 ms gap).
     */
    public boolean isTimeEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastTimeMillis > MIN_CLICK_INTERVAL) {
            lastTimeMillis = currentTimeMillis;
            return true;
        }
        return false;
    }

    /**
     * Rotate-button handler: steps mangle down by one, wrapping 0 to 3, reports the new value with
     * code 6, and turns the view 90 degrees further in the same way as mHandler's case 2. For
     * example, mangle 0 becomes 3 and "3" is sent.
     */
    private void changeCastState() {
        if (mangle > 0) {
            mangle -= 1;
        } else {
            mangle = 3;
        }

        Info infoImgCCW = tclPhotoView.getInfo();
        infoImgCCW.mScale = 1;
        float toDegrees = (float) (infoImgCCW.mDegrees + 90.0);
        toDegrees = (int) toDegrees;
        infoImgCCW.mDegrees = getmDegrees((int) toDegrees);
        tclPhotoView.animaTo(infoImgCCW, true, new Runnable() {

            @Override
            public void run() {

            }
        });
        try {

            if (null != iRemoteService) {
                iRemoteService.setRemoteDeviceInfo(6, mangle + "", null, null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by all four control buttons and branches on the clicked view's id.
     */
    public class ButtonClickListener implements View.OnClickListener {

        private ButtonClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Dropping the pending hide before scheduling a new one makes the bar disappear five
            // seconds after the last click, not the first.
            mVideoPlayerHander.removeMessages(DISMISS_PLAYER_CONTROL_BUTTONS);
            hideControllerDelay();

            int id = v.getId();
            if (id == R.id.palybutton) {
                // Toggles the slideshow, updates the button and reports code 7 with "1" for on or
                // "0" for off; the report is skipped while the service is unbound.
                if (slideShowflag == true) {
                    mPlayerStartButton.setBackgroundResource(R.drawable.ns40_player_play_selector);
                    mPlayText.setText(R.string.play);
                    slideShowflag = false;
                } else {
                    mPlayerStartButton.setBackgroundResource(R.drawable.ns40_player_pause_selector);
                    mPlayText.setText(R.string.pause);
                    slideShowflag = true;
                }
                try {
                    if (null != iRemoteService) {
                        if (slideShowflag) {
                            iRemoteService.setRemoteDeviceInfo(7, "1", null, null);
                        } else {
                            iRemoteService.setRemoteDeviceInfo(7, "0", null, null);
                        }
                    }
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }

            } else if (id == R.id.rotatebutton) {

                if (isTimeEnabled()) {
                    changeCastState();
                }

            } else if (id == R.id.zoomoutbutton) {
                // Multiplies the current scale by 1.25; the zoominbutton branch below uses 0.75.
                tclPhotoView.scale(1.25f);
            } else if (id == R.id.zoominbutton) {
                tclPhotoView.scale(0.75f);
            }
        }

    }

    /**
     * Does not remove an already queued hide, so callers that want to restart the timer remove
     * DISMISS_PLAYER_CONTROL_BUTTONS first.
     */
    public void hideControllerDelay() {
        mVideoPlayerHander.sendEmptyMessageDelayed(DISMISS_PLAYER_CONTROL_BUTTONS, 5 * 1000);
    }

    /**
     * Nulling mBR makes a second call do nothing; unregistering a receiver that is no longer
     * registered would throw IllegalArgumentException. This matters because clearResource can run
     * from the receiver and again from onDestroy.
     */
    private void unRegisterBroadcast() {
        if (mBR != null) {
            unregisterReceiver(mBR);
            mBR = null;
        }
    }

    /**
     * Handles next, previous and several close actions on the main thread, and ignores everything
     * once the activity is destroyed.
     */
    public class bundleOverTimeBC extends BroadcastReceiver {
        private bundleOverTimeBC() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isDestoryed) {
                Logger.d(TAG, "onReceive isDestoryed");
                return;
            }

            String action = intent.getAction();
            Logger.d(TAG, "onReceive Action == " + action);
            if (action.equals("com.ralsadex.bundleOverTime")) {
                String extraIp = intent.getStringExtra("ip");
                Logger.d(TAG, "iRemoteService == " + iRemoteService + " ," + "ip:" + extraIp + "   ," + "mCurUrl:" + mCurUrl);
                // Exits only when the current URL contains the broadcast "ip" as a substring; an
                // empty URL or missing ip leaves the player running.
                if (TextUtils.isEmpty(mCurUrl) || TextUtils.isEmpty(extraIp) || mCurUrl.contains(extraIp) == false) {
                    return;
                }
                clearResource();
                exitPlayer();

            } else if (action.equals("com.ralsadex.playImageNext")) {
                // Stops at the last entry rather than wrapping, and resets mangle so the next
                // image is shown unrotated.
                int next_image = listplay.size() - 1;
                if (index == next_image) {
                    return;
                }
                index++;
                Logger.i(TAG, "onReceive-> " + index);
                mangle = 0;
                loadImage(listplay.get(index));

            } else if (action.equals("com.ralsadex.playImageBefore")) {
                // Stops at the first position of listplay.
                if (index == 0) {
                    return;
                }
                index--;
                mangle = 0;
                loadImage(listplay.get(index));
            } else if (action.equals("com.ralsadex.tv.action.changesource")) {
                finish();
            } else if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String reason = intent.getStringExtra("reason");
                Logger.d(TAG, "onReceive reason == " + reason);
                if (reason != null) {
                    if (reason.equals("homekey")) {
                        Intent i = new Intent(action_home);
                        sendBroadcast(i);
                        finish();
                    } else if (reason.equals("recentapps")) {
                        Intent i = new Intent(action_home);
                        sendBroadcast(i);
                        finish();
                    }
                }
            }

        }
    }

    /**
     * Shows the text label under the focused button and hides the labels of some of the others;
     * losing focus changes nothing.
     */
    public class ButtonOnFocusChangeListener implements View.OnFocusChangeListener {

        private ButtonOnFocusChangeListener() {
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                int id = v.getId();
                if (id == R.id.palybutton) {
                    if (slideShowflag) {
                        mPlayText.setText(R.string.pause);
                    } else {
                        mPlayText.setText(R.string.play);
                    }

                    if (mPlayText.getVisibility() == View.INVISIBLE) {
                        mPlayText.setVisibility(View.VISIBLE);
                    }
                    if (mRotateText.getVisibility() == View.VISIBLE) {
                        mRotateText.setVisibility(View.INVISIBLE);
                    }
                    if (mZoominText.getVisibility() == View.VISIBLE) {
                        mZoominText.setVisibility(View.INVISIBLE);
                    }
                    if (mZoomoutText.getVisibility() == View.VISIBLE) {
                        mZoomoutText.setVisibility(View.INVISIBLE);
                    }
                } else if (id == R.id.rotatebutton) {
                    if (mRotateText.getVisibility() == View.INVISIBLE) {
                        mRotateText.setVisibility(View.VISIBLE);
                    }
                    if (mZoomoutText.getVisibility() == View.VISIBLE) {
                        mZoomoutText.setVisibility(View.INVISIBLE);
                    }
                    if (mPlayText.getVisibility() == View.VISIBLE) {
                        mPlayText.setVisibility(View.INVISIBLE);
                    }
                } else if (id == R.id.zoomoutbutton) {
                    if (mZoomoutText.getVisibility() == View.INVISIBLE) {
                        mZoomoutText.setVisibility(View.VISIBLE);
                    }
                    if (mRotateText.getVisibility() == View.VISIBLE) {
                        mRotateText.setVisibility(View.INVISIBLE);
                    }
                    if (mZoominText.getVisibility() == View.VISIBLE) {
                        mZoominText.setVisibility(View.INVISIBLE);
                    }
                } else if (id == R.id.zoominbutton) {
                    if (mZoominText.getVisibility() == View.INVISIBLE) {
                        mZoominText.setVisibility(View.VISIBLE);
                    }
                    if (mZoomoutText.getVisibility() == View.VISIBLE) {
                        mZoomoutText.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Receives commands from CastService. Methods with view work post to mHandler instead of
     * touching views, and several methods are left empty.
     */
    public IPhotoCallback.Stub myCallback = new IPhotoCallback.Stub() {

        @Override
        public void changeSize() throws RemoteException {

        }

        @Override
        public void savePictrue() throws RemoteException {

        }

        @Override
        public void changeLocation() throws RemoteException {

        }

        @Override
        public void setDeviceName(String name) throws RemoteException {

        }

        @Override
        public void scale(float scale, float cx, float cy) throws RemoteException {
            ScaleParam sp = new ScaleParam();
            sp.scale = scale;
            sp.cx = cx;
            sp.cy = cy;
            Message msg = new Message();
            msg.what = SCALE;
            msg.obj = sp;
            // Removing any queued SCALE first means a burst of calls collapses into the latest one
            // before the main thread gets to it.
            mHandler.removeMessages(SCALE);
            mHandler.sendMessage(msg);
        }

        @Override
        public void zoomOut(float scale, float cx, float cy) throws RemoteException {

        }

        @Override
        public void zoomIn(float zoomLevel, float cx, float cy) throws RemoteException {
            ScaleParam sp = new ScaleParam();
            sp.scale = zoomLevel;
            sp.cx = cx;
            sp.cy = cy;
            Message msg = new Message();
            msg.what = ZOOMIN;
            msg.obj = sp;
            // ZOOMIN has no case in mHandler's switch, so the posted message reaches no branch.
            mHandler.removeMessages(ZOOMIN);
            mHandler.sendMessage(msg);
        }

        @Override
        public void move(float x, float y) throws RemoteException {
            MoveParam mp = new MoveParam();
            mp.x = x;
            mp.y = y;
            Message msg = new Message();
            msg.what = MOVE;
            msg.obj = mp;
            // Only the newest queued move survives, and moveBy is relative, so deltas from dropped
            // moves are not applied.
            mHandler.removeMessages(MOVE);
            mHandler.sendMessage(msg);
        }

        // Direction 0 steps mangle up (3 wraps to 0); any other value steps it down (0 wraps to
        // 3). Both post case 2, so the view turns the same way either way.
        @Override
        public void rotate(int direction) throws RemoteException {
            Logger.i(TAG, "rotate ===direction=" + direction);
            if (direction == 0) {
                if (mangle < 3) {
                    mangle += 1;
                } else {
                    mangle = 0;
                }
                mHandler.sendEmptyMessage(2);
            } else {
                if (mangle > 0) {
                    mangle -= 1;
                } else {
                    mangle = 3;
                }
                mHandler.sendEmptyMessage(2);

            }

        }

        @Override
        public void playingLast() throws RemoteException {
            mHandler.sendEmptyMessage(PLAYING_LAST);
        }

        @Override
        public void playingFirst() throws RemoteException {
            mHandler.sendEmptyMessage(PLAYING_FIRST);
        }

        // Resets the angle and takes the new sender address. A null list keeps the current
        // listplay; otherwise its contents are replaced in place. The parameter index shadows the
        // field, so the field used by the next and previous broadcasts is not changed here.
        @Override
        public void playList(List<String> playList, int index, String ipAddress) throws RemoteException {
            mangle = 0;
            ipAdress = ipAddress;
            if (playList == null) {
                String url = listplay.get(index);
                Message msg = mHandler.obtainMessage();
                msg.obj = url;
                msg.what = PLAYING;
                mHandler.sendMessage(msg);
            } else {
                // clear and addAll require listplay to be non-null, which holds once getData has
                // stored a list.
                listplay.clear();
                listplay.addAll(playList);
                String url = listplay.get(index);
                Message msg = mHandler.obtainMessage();
                msg.obj = url;
                msg.what = PLAYING;
                mHandler.sendMessage(msg);
            }

        }

        // Hands the list to the main thread, where PROPLAYLIST starts the preloading.
        @Override
        public void proList(List<String> ProList) throws RemoteException {
            Message msg = mHandler.obtainMessage();
            msg.what = PROPLAYLIST;
            msg.obj = ProList;
            mHandler.sendMessage(msg);
        }

        @Override
        public void play(String url) throws RemoteException {
            // Each new image starts unrotated; a later playAngle call can set a rotation before
            // the load completes.
            mangle = 0;
            Message msg = mHandler.obtainMessage();
            msg.obj = url;
            msg.what = PLAYING;
            mHandler.sendMessage(msg);
        }

        // Only stores the angle. It takes effect through case 5 at the next successful load,
        // unless a play or playList call resets mangle to 0 first.
        @Override
        public void playAngle(String url, int angle) throws RemoteException {
            mangle = angle;
        }

        // Stores the flag, then posts case 3 to update the play button on the main thread.
        @Override
        public void setPictureSlidShow(boolean ispictureSlidShow) throws RemoteException {
            slideShowflag = ispictureSlidShow;
            mHandler.sendEmptyMessage(3);
        }

        // The remote stop ends the player through the same path as a bundleOverTime broadcast,
        // minus clearResource.
        @Override
        public void stop() throws RemoteException {
            Logger.i(TAG, "stop");
            exitPlayer();
        }

    };

    /**
     * @Description register broadcast
     */
    private void registerBroadcast() {
        mBR = new bundleOverTimeBC();
        IntentFilter overTimeIntent = new IntentFilter();
        overTimeIntent.addAction("com.ralsadex.bundleOverTime");
        overTimeIntent.addAction("com.ralsadex.playImageNext");
        overTimeIntent.addAction("com.ralsadex.playImageBefore");
        overTimeIntent.addAction("com.ralsadex.tv.action.changesource");
        overTimeIntent.addCategory("android.intent.category.DEFAULT");
        overTimeIntent.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        this.registerReceiver(mBR, overTimeIntent);
    }

    /**
     * Payload for SCALE and ZOOMIN: zoom factor and focus point.
     */
    public class ScaleParam {
        public float scale;
        public float cx;
        public float cy;

        @Override
        public String toString() {
            return "ScaleParam{" + "scale=" + scale + ", cx=" + cx + ", cy=" + cy + '}';
        }
    }

    /**
     * Payload for MOVE: offset to pan by.
     */
    public class MoveParam {

        public float x;
        public float y;

        @Override
        public String toString() {
            return "MoveParam{" + "x=" + x + ", y=" + y + '}';
        }
    }

    /**
     * Releases the lock taken in onResume, keeping acquire and release paired across pause and
     * resume.
     */
    @Override
    public void onPause() {
        Logger.d(TAG, "onPause");
        super.onPause();
        if (null != wakeLock) {
            wakeLock.release();
            Logger.i(TAG, "wakeLock.release()");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(TAG, "onResume");
        if (null != wakeLock) {
            wakeLock.acquire();
            Logger.i(TAG, "wakeLock.acquire()");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d(TAG, "onStart");

    }

    /**
     * Leaving the screen stops any slideshow, reports code 7 with "0", and finishes the activity,
     * so it is not kept in the stopped state.
     */
    @Override
    public void onStop() {
        Logger.i(TAG, "onStop");
        super.onStop();
        slideShowflag = false;
        // Queued, so the button update runs after onStop returns and before onDestroy clears the
        // queue.
        mHandler.sendEmptyMessage(3);
        try {
            if (null != iRemoteService)
                iRemoteService.setRemoteDeviceInfo(7, "0", null, ipAdress);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        finish();

    }

    /**
     * Clears and nulls mHandler first so queued messages cannot reach views being torn down, then
     * clearResource reports code 1 and unregisters the receiver, and exitPlayer detaches the
     * callback and unbinds the service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i(TAG, "onDestroy");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        clearResource();
        isDestoryed = true;
        exitPlayer();
        Logger.i(TAG, "finish() onDestroy");
    }

    /**
     * Reports code 1 with the sender address, hides the spinner and unregisters the receiver. It
     * runs from both the bundleOverTime broadcast and onDestroy, which unRegisterBroadcast's null
     * check allows.
     */
    private void clearResource() {
        Logger.d(TAG, "clearResource");
        if (iRemoteService != null) {
            try {
                iRemoteService.setRemoteDeviceInfo(1, null, null, ipAdress);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        disMissDialog();
        unRegisterBroadcast();
    }

    /**
     * Unregisters myCallback, drops the proxy, unbinds once through the mConnection null check,
     * and finishes.
     */
    private void exitPlayer() {
        Logger.d(TAG, "exitPlayer = " + iRemoteService);
        if (iRemoteService != null) {
            try {
                iRemoteService.unregisterPhotoCallback(myCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
                Logger.d(TAG, "exitPlayer error = " + e);
            }

        }
        // Cleared even when unregistering threw, so later code does not use the old proxy.
        iRemoteService = null;
        if (mConnection != null) {
            unbindService(mConnection);
            mConnection = null;
        }

        finish();
    }

    /**
     * DPAD left and right restart the hide timer while the bar is visible, then fall through to
     * super so focus still moves. MENU toggles the bar and consumes the key. ENTER only shows a
     * hidden bar. The numbered key codes are either consumed here or start or stop the slideshow
     * remotely.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (mVideoPlayerLayout.getVisibility() == View.VISIBLE) {
                mVideoPlayerHander.removeMessages(DISMISS_PLAYER_CONTROL_BUTTONS);
                hideControllerDelay();
            }
        }

        else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (mVideoPlayerLayout.getVisibility() == View.VISIBLE) {
                mVideoPlayerHander.removeMessages(DISMISS_PLAYER_CONTROL_BUTTONS);
                hideControllerDelay();
            }
        }

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (mVideoPlayerLayout.getVisibility() == View.INVISIBLE) {
                mVideoPlayerHander.sendEmptyMessage(DISPLAY_PLAYER_CONTROL_BUTTONS);
            } else {
                mVideoPlayerHander.sendEmptyMessage(DISMISS_PLAYER_CONTROL_BUTTONS);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            Logger.d(TAG, "onKeyDown---------keyCode=KEYCODE_ENTER");
            if (mVideoPlayerLayout.getVisibility() == View.INVISIBLE) {
                mVideoPlayerHander.sendEmptyMessage(DISPLAY_PLAYER_CONTROL_BUTTONS);
            }
        } else if (4071 == keyCode) {

            // Starts the slideshow flag and reports code 7 with "1"; the play button is not
            // updated here.
            slideShowflag = true;
            try {
                if (null != iRemoteService) {
                    boolean slideModeTemp = true;

                    if (slideModeTemp) {
                        iRemoteService.setRemoteDeviceInfo(7, "1", null,
                                ipAdress);
                    } else {
                        iRemoteService.setRemoteDeviceInfo(7, "0", null,
                                ipAdress);
                    }
                }
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
            return true;
        } else if (127 == keyCode) {
            // Clears the slideshow flag and reports code 7 with "0".
            slideShowflag = false;
            try {
                if (null != iRemoteService) {
                    boolean slideModeTemp = false;
                    if (slideModeTemp) {
                        iRemoteService.setRemoteDeviceInfo(7, "1", null,
                                ipAdress);
                    } else {
                        iRemoteService.setRemoteDeviceInfo(7, "0", null,
                                ipAdress);
                    }
                }

            } catch (RemoteException e1) {
                e1.printStackTrace();

            }
            return true;
        } else if (169 == keyCode) {
            return true;
        } else if (168 == keyCode) {
            // Zooms by the same 1.25 factor as the zoomoutbutton click.
            tclPhotoView.scale(1.25f);
            return true;

        } else if (4074 == keyCode) {
            // Reports code 1 on key down; the activity finishes on key up in onKeyUp.
            if (iRemoteService != null) {
                try {
                    iRemoteService.setRemoteDeviceInfo(1, null, null, ipAdress);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else if (170 == keyCode || 178 == keyCode) {
            Logger.d(TAG, "keyevent return true keyCode = " + keyCode);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Pairs with the key-down report for the same key code, so the finish comes after code 1
        // has been sent.
        if (4074 == keyCode) {
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Records only the touch-down position, and returning true consumes every touch event that
        // reaches the activity.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            y = event.getY();
        }
        return true;
    }
}
