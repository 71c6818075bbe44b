/*
 * Hosts the player and settings menus in a transparent full-screen RelativeLayout. setSettingType
 * must be called before the view is created: onViewCreated builds a menu only for types 1 and 2,
 * from CustomConfigFactory. Menu actions come back through a PlayerMenuListener and reach
 * package-private setters, which forward option ids to LelinkManager's iBPI.setOption or save
 * choices in DeviceStore. Back-key handling passes first through an optional device manager view,
 * which can replace the menu, and then through the menu controller.
 */
package com.hpplay.sdk.sink.business.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.LelinkManager;
import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.ads.bridge.AdBridge;
import com.hpplay.sdk.sink.business.controller.AbsMenuController;
import com.hpplay.sdk.sink.business.controller.PlayerMenuController;
import com.hpplay.sdk.sink.business.controller.SetMenuController;
import com.hpplay.sdk.sink.custom.CustomConfigFactory;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class PlayerSetFragment extends Fragment {
    Context mContext;
    AbsMenuController mMenuController;
    OnChangePlayerListener mPlayerChangeListener;
    private final String TAG = "PlayerSetFragment";
    private int mSettingType;
    private RelativeLayout mRootLayout;
    private PreemptDeviceManagerView mDeviceManagerView;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private MenuListener mMenuListener = new PlayerMenuListener(this);

    public PlayerSetFragment() {

    }

    /**
     * Each of these one-line setters forwards its argument under a fixed option key to
     * iBPI.setOption and returns nothing about success.
     */
    final void setAspectOption(int id) {
        LelinkManager.getInstance().iBPI.setOption(65561, id);
    }

    final void setBrightnessOption(int brightness) {
        LelinkManager.getInstance().iBPI.setOption(65542, brightness);
    }

    /**
     * The device manager takes back-key handling only while it is shown. On ACTION_UP it collapses
     * an expanded manager, or else closes the fragment. ACTION_DOWN is not consumed here and falls
     * through to a SetMenuController or PlayerMenuController. For any other controller type the
     * key is not consumed.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        SinkLog.i(TAG, "dispatchKeyEvent");
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mDeviceManagerView != null && mDeviceManagerView.isShown()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (mDeviceManagerView.getMode() == PreemptDeviceManagerView.MODE_EXPANDED) {
                    mDeviceManagerView.toggleMode();
                } else {
                    closeSetFragment();
                }
                return true;
            }
        }
        if (mMenuController != null && (mMenuController instanceof SetMenuController || mMenuController instanceof PlayerMenuController)) {
            return mMenuController.dispatchKeyEvent(event);
        }
        return false;
    }

    /**
     * Reports visibility only for the settings menu. The player menu always reports false.
     */
    public boolean isShow() {
        if (mMenuController != null && mMenuController instanceof SetMenuController) {
            return mMenuController.isShown();
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SinkLog.i(TAG, "onCreateView");
        mRootLayout = new RelativeLayout(getActivity());
        mRootLayout.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRootLayout.setLayoutParams(params);
        SinkLog.i(TAG, "onCreateView end");
        return mRootLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SinkLog.i(TAG, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SinkLog.i(TAG, "onDestroyView");
        if (mMenuController != null) {
            mMenuController.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu is shown again and the ad bridge is told only when a controller exists, which
        // needs a valid type set before onViewCreated.
        if (mMenuController != null) {
            mMenuController.show();
            AdBridge.getInstance().onMenuResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        SinkLog.i(TAG, "onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        // A type of 0, the unset default, or any other value leaves the screen empty apart from
        // the log line.
        if (mSettingType == 1 || mSettingType == 2) {
            showMenu(mSettingType);
        } else {
            SinkLog.w(TAG, "onViewCreated invalid mSettingType" + mSettingType);
        }
    }

    public void resetMirrorPlayer(int decode) {
        LelinkManager.getInstance().iBPI.setOption(65553, decode);
    }

    public void setOnChangePlayerListener(OnChangePlayerListener l) {
        mPlayerChangeListener = l;
    }

    /**
     * Needs both the play controller and its MirrorTipView. If either is missing the method
     * returns before saving, so the show type is not stored. An unknown type changes nothing on
     * screen but is still saved.
     */
    public void setPinShowType(int showType) {
        PlayController playController = BusinessManager.getInstance().getPlayController();
        if (playController == null) {
            SinkLog.w(TAG, "set pin show failed , playController is null");
            return;
        }
        MirrorTipView mirrorTipView = playController.getMirrorTipView();
        if (mirrorTipView == null) {
            SinkLog.w(TAG, "set pin show failed , mirrorTipView is null");
            return;
        }
        switch (showType) {
            case 0:
                mirrorTipView.hidePinCode();
                break;
            case 1:
                mirrorTipView.showPinCode(false);
                break;
            case 2:
                mirrorTipView.showPinCode(true);
                break;
        }
        DeviceStore.savePinShowType(showType);
    }

    public void setSettingType(int type) {
        SinkLog.i(TAG, "setSettingType " + type);
        mSettingType = type;
    }

    public void updateMenu() {
        if (mMenuController != null) {
            if (mMenuController instanceof PlayerMenuController) {
                ((PlayerMenuController) mMenuController).refresh();
            }
        }
    }

    final void setScreenOption(int id) {
        LelinkManager.getInstance().iBPI.setOption(65584, id);
    }

    final void setDecodeOption(int decode) {
        LelinkManager.getInstance().iBPI.setOption(65600, decode);
    }

    final void setRotationOption(int rotation) {
        LelinkManager.getInstance().iBPI.setOption(65539, rotation);
    }

    /**
     * The player type is stored before BusinessManager switches, so the saved value already
     * matches the new player when it starts.
     */
    final void setPlayerOption(int player) {
        DeviceStore.savePlayerType(player);
        BusinessManager.getInstance().setPlayer(player);
    }

    final void setSoundOption(int id) {
        LelinkManager.getInstance().iBPI.setOption(65585, id);
    }

    final void setOptionPair(int id, int key) {
        LelinkManager.getInstance().iBPI.setOption(65543, id, key);
    }

    private void setUrlOption(String url) {
        LelinkManager.getInstance().iBPI.setOption(65537, url);
    }

    /**
     * Pops the activity's fragment back stack. Errors there are logged rather than thrown, and a
     * detached fragment, with no activity, does nothing.
     */
    final void goBack() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        try {
            android.app.FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager.popBackStack();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    /**
     * When the menu is visible, hide starts its exit first and the pop is posted 500 ms later as a
     * CloseFragmentTask. A hidden or missing menu pops at once.
     */
    final void closeSetFragment() {
        if (mMenuController != null && mMenuController.isShown()) {
            SinkLog.i(TAG, "closeSetFragment with animation");
            mMenuController.hide();
            if (mHandler != null) {
                mHandler.postDelayed(new CloseFragmentTask(this), 500);
            }
        } else {
            SinkLog.i(TAG, "closeSetFragment ");
            goBack();
        }
    }

    /**
     * Replaces the menu with the device manager. The controller is released, the root is emptied,
     * and preemptId 100 opens tab 3 while any other id opens tab 1. mMenuController keeps its
     * reference after release.
     */
    final void showDeviceManager(int preemptId) {
        if (mMenuController != null) {
            mMenuController.release();
        }
        mRootLayout.removeAllViews();
        mDeviceManagerView = new PreemptDeviceManagerView(mContext);
        mDeviceManagerView.loadDevices(preemptId);
        mDeviceManagerView.setSelectedTab(preemptId == 100 ? 3 : 1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mRootLayout.addView(mDeviceManagerView, params);
    }

    @SuppressWarnings("ConstantConditions")
    private void setVideoPlayer(Integer value) {
        SinkLog.i(TAG, "setVideoPlayer value: " + value);
        int oldScreenType = DeviceStore.getScreenType();
        int oldDecodeType = DeviceStore.getVideoDecoder();
        OutParameters outParameters = BusinessManager.getInstance().getOutParameters();
        // The decoder reported in the current OutParameters, when present, replaces the stored one
        // as the value to compare against.
        if (outParameters != null) {
            oldDecodeType = outParameters.videoDecoder;
        }
        int newScreenType = 0;
        int newDecodeType = 0;
        switch (value) {
            case 0:
                newScreenType = 0;
                newDecodeType = 0;
                break;
            case 1:
                newScreenType = 1;
                newDecodeType = 0;
                break;
            case 2:
                newScreenType = 2;
                newDecodeType = 2;
                break;
            case 3:
                newScreenType = 2;
                newDecodeType = 1;
                break;
        }
        boolean updated = false;
        if (oldScreenType != newScreenType) {
            setScreenOption(newScreenType);
            updated = true;
        }
        if (oldDecodeType != newDecodeType) {
            DeviceStore.saveVideoDecoder(newDecodeType);
            updated = true;
        }
        if (updated && mPlayerChangeListener != null) {
            mPlayerChangeListener.onPlayerChanged(newDecodeType);
        }
    }

    /**
     * Assumes the factory returns a controller; it is dereferenced right away. The listener must
     * be set before the controller is added to the layout.
     */
    private void showMenu(int menuType) {
        mMenuController = CustomConfigFactory.createMenuController(mContext, mRootLayout, menuType);
        mMenuController.setMenuType(menuType);
        mMenuController.setListener(mMenuListener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mRootLayout.addView(mMenuController, params);
    }
}
