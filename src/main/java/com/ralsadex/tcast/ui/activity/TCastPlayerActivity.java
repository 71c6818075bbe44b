/*
 * Hosts one media player fragment, chosen from the launching intent's "mediaType" extra (Image,
 * Audio or Video). It shares that fragment, the one it replaced and the cast service binder with
 * PlayerViewModel. onCreate builds the fragment and then binds CastService, but only when the
 * intent carried a businessId other than -1. onNewIntent marks the current fragment as replaced
 * and swaps in a new one. The view model's active fragment set is observed, and when it goes empty
 * a finish is scheduled one second later; a binder death clears the service value and rebinds.
 */
package com.ralsadex.tcast.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.allcast.sdk.utils.LogUtil;
import com.ralsadex.component.middleware.util.DeviceSupportChecker;
import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.component.middleware.util.DeviceHelper;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.view.fragment.player.BasePlayerFragment;
import com.ralsadex.tcast.view.fragment.player.KeyEventHandler;
import com.ralsadex.tcast.view.fragment.player.PlayerFragment;
import com.ralsadex.tcast.view.fragment.player.ImagePlayerFragment;
import com.ralsadex.tcast.view.fragment.player.AudioPlayerFragment;
import com.ralsadex.tcast.view.fragment.player.VideoPlayerFragment;
import com.ralsadex.tcast.service.CastService;
import com.ralsadex.tcast.viewmodel.PlayerViewModel;

import cast.remote.aidl.IRemoteService;

import java.util.Set;

public class TCastPlayerActivity extends BaseMediaActivity {

    private PlayerViewModel playerViewModel;
    private PlayerFragment playerFragment;
    /**
     * Fragment displaced by the latest onNewIntent, passed to the view model alongside the current
     * one.
     */
    private PlayerFragment previousFragment;
    /**
     * Set only after a successful ping and linkToDeath, and checked by binderDied so the recipient
     * is unlinked before rebinding; volatile because binderDied runs on a binder thread.
     */
    private volatile boolean serviceBound = false;

    private final Object lock = new Object();

    /**
     * Main-looper handler, so the delayed finish runs on the UI thread; onDestroy, and onPause
     * when finishing, clear all of its callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A single instance, so that removeCallbacks in onStateChanged cancels exactly the runnable
     * that was posted.
     */
    private final Runnable finishRunnable = this::finishIfNoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcast_player);
        setNeedRelaunchIntentWhenFinish(true);
        playerViewModel = new ViewModelProvider(this).get(PlayerViewModel.class);
        observeState();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // make player fragment
        playerFragment = createPlayerFragment(getIntent());
        // After the fragment: createPlayerFragment reads the business id that the binding checks.
        bindPlayerService();
        // Uses the same lock as onNewIntent and onStateChanged while the fragment fields and view
        // model are updated.
        synchronized (lock) {
            if (playerFragment == null) {
                AppLogger.debug(TAG, "mPlayerFragment is null, finish");
                finish();
                return;
            }
            playerViewModel.setPlayerFragment(playerFragment);
            playerViewModel.setPreviousFragment(previousFragment);
        }

        // Only on a fresh start; after recreation the fragment manager restores the fragment it
        // already held, and adding it again would put a second copy in the container.
        if (savedInstanceState == null && playerFragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, (Fragment) playerFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // unbindService throws IllegalArgumentException when this connection was never bound,
            // for example when businessId was -1 and bindPlayerService returned early.
            unbindService(playerServiceConnection);
        } catch (IllegalArgumentException e) {
            AppLogger.debug(TAG, "onDestroy: service not bound " + e);
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment handles the key first, and only keys it declines reach the activity's
        // default handling.
        if (playerFragment instanceof KeyEventHandler && ((KeyEventHandler) playerFragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (playerFragment instanceof KeyEventHandler && ((KeyEventHandler) playerFragment).onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        synchronized (lock) {
            if (playerFragment != null) {
                // The old fragment is flagged and kept as previousFragment before
                // createPlayerFragment overwrites both the field and businessId.
                playerFragment.setReplaced(true);
                previousFragment = playerFragment;
            }
            playerFragment = createPlayerFragment(intent);
            if (isFinishing()) {
                // this activity is going away, so hand the intent on to a new instance
                IntentLauncher.startActivity(this, intent);
                return;
            }
            if (playerFragment == null) {
                AppLogger.debug(TAG, "mPlayerFragment is null, finish");
                finish();
                return;
            }
            playerViewModel.setPlayerFragment(playerFragment);
            playerViewModel.setPreviousFragment(previousFragment);

            if (playerFragment != null) {
                // replace removes whatever fragment the container held, and
                // commitAllowingStateLoss lets the swap go ahead even after state has been saved.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container, (Fragment) playerFragment)
                        .commitAllowingStateLoss();
            }
        }

        DeviceSupportChecker.check(this, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a finishing pause releases the player here; an ordinary pause leaves it until
        // onStop.
        if (isFinishing()) {
            AppLogger.debug(TAG, "isFinishing");
            if (playerFragment != null) {
                playerFragment.release();
            }
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On devices with limited decoders, when no decoder is free and a video fragment is
        // showing, a broadcast restricted to this package requests a MediaCodec release.
        if (DeviceHelper.isMediaCodecLimited()) {
            if (!DeviceHelper.isMediaCodecAvailable(this)) {
                if (playerFragment != null && playerFragment instanceof VideoPlayerFragment) {
                    LogUtil.d(TAG, "send mediaCodec release request");
                    Intent mediaCodecReleaseIntent = new Intent("com.ralsadex.MultiScreenInteraction_TV.mediaCodec.release.request");
                    mediaCodecReleaseIntent.setPackage(getPackageName());
                    IntentLauncher.sendBroadcast(this, mediaCodecReleaseIntent);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground releases the player and finishes the activity, so this screen is
        // never resumed after being hidden.
        if (playerFragment != null) {
            playerFragment.release();
        }
        finish();
    }

    private void bindPlayerService() {
        // businessId is written by createPlayerFragment, which is why onCreate calls this method
        // afterwards; -1 means the intent carried no id, and no service is bound.
        if (playerViewModel.businessId == -1) {
            return;
        }
        Intent intent = new Intent(this, CastService.class);
        intent.setPackage(getPackageName());
        try {
            // BIND_AUTO_CREATE starts CastService if needed; a false result or an exception is
            // only logged, and remoteService stays unset.
            boolean result = IntentLauncher.bindService(this, intent, playerServiceConnection, Context.BIND_AUTO_CREATE);
            AppLogger.debug(TAG, "bindPlayerServiceService: bindService " + result);
        } catch (Exception e) {
            AppLogger.debug(TAG, "bindPlayerServiceService: " + e);
        }
    }

    private BasePlayerFragment createPlayerFragment(Intent intent) {
        // Overwritten on every call, including from onNewIntent, so the view model holds the id
        // from the most recent intent.
        playerViewModel.businessId = intent.getIntExtra("businessId", -1);

        String type = intent.getStringExtra("mediaType");
        // A null return makes both callers finish the activity.
        if (type == null) {
            AppLogger.error(TAG, "mediaType is null");
            return null;
        }
        // Image playlists are read as string lists, while Audio and Video read parcelable lists;
        // only Audio takes a start index, defaulting to 0. Any other type falls through to null.
        switch (type) {
            case "Image":
                return ImagePlayerFragment.newInstance(playerViewModel.businessId, intent.getStringArrayListExtra("playlist"));
            case "Audio":
                return AudioPlayerFragment.newInstance(playerViewModel.businessId, intent.getParcelableArrayListExtra("playlist"),
                        intent.getIntExtra("index", 0));
            case "Video":
                return VideoPlayerFragment.newInstance(playerViewModel.businessId, intent.getParcelableArrayListExtra("playlist"));
        }
        return null;
    }

    private void observeState() {
        playerViewModel.activeFragments.observe(this, this::onStateChanged);
    }

    /**
     * Each change either cancels the pending finish or posts one for 1000 ms later; if a fragment
     * becomes active again within that second, the finish is cancelled and the activity stays
     * open.
     */
    private void onStateChanged(Set state) {
        synchronized (lock) {
            if (playerViewModel.hasFragment()) {
                handler.removeCallbacks(finishRunnable);
            } else {
                handler.postDelayed(finishRunnable, 1000L /* ms */);
            }
        }
    }

    private void finishIfNoFragment() {
        AppLogger.debug(TAG, "no fragment exist, finish");
        finish();
    }

    private final ServiceConnection playerServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AppLogger.info(TAG, "PlayerServiceConnection: onServiceConnected");
            if (service != null) {
                try {
                    // pingBinder confirms the binder is still alive; only a live binder is
                    // published, linked for death notification and marked as bound.
                    if (service.pingBinder()) {
                        playerViewModel.remoteService.setValue(IRemoteService.RemoteCastService.asInterface(service));
                        service.linkToDeath(deathRecipient, 0);
                        serviceBound = true;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    AppLogger.logException(TAG, e);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AppLogger.debug(TAG, "PlayerServiceConnection: Service disconnected.");
            // setValue is fine here because ServiceConnection callbacks arrive on the main thread.
            playerViewModel.remoteService.setValue(null);
        }
    };

    private final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            // Nothing to clean up if the service value was already cleared.
            if (playerViewModel.remoteService.getValue() == null) {
                return;
            }
            if (serviceBound) {
                serviceBound = false;
                playerViewModel.remoteService.getValue().asBinder().unlinkToDeath(deathRecipient, 0);
            }

            // postValue is needed off the main thread; the rebind that follows goes through
            // onServiceConnected, which publishes the new binder.
            playerViewModel.remoteService.postValue(null);
            Intent intent = new Intent(TCastPlayerActivity.this, CastService.class);
            intent.setPackage(TCastPlayerActivity.this.getPackageName());
            AppLogger.info(TAG, "binderDied: rebind service");
            IntentLauncher.bindService(TCastPlayerActivity.this, intent, playerServiceConnection, Context.BIND_AUTO_CREATE);
        }
    };
}
