/*
 * Runs the TV home screen: a horizontal card list whose first entry is a row of cast functions,
 * followed by feed cards that come from a cached response and then from the network. Focusing a
 * feed card cross-fades a background gradient built from the colours of its cover. Settings and ad
 * fragments are overlaid in fragment_container; both mCurrentFragment and the view model's
 * fragmentData track them, and onFragmentChanged shows or hides the home container to match. A
 * main-looper handler fades out the splash and re-requests the feed. A broadcast receiver and a
 * network observer keep the device info current. onCreate must set up the view model and binding
 * before it handles the intent, builds the views, observes data and requests the feed.
 */
package com.ralsadex.tcast.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cast.core.player.base.presentation.PresentationFragment;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.MultiScreenInteraction_TV.databinding.ActivityMainBinding;
import com.ralsadex.MultiScreenInteraction_TV.databinding.ItemHomeLargeCardBinding;
import com.ralsadex.MultiScreenInteraction_TV.databinding.ItemHomeSmallCardBinding;
import com.ralsadex.adsdk.ui.adview.AdMultiScreenView;
import com.ralsadex.allcast.presentation.activity.PresentationCallback;
import com.ralsadex.component.middleware.base.BaseFragment;
import com.ralsadex.component.middleware.network.NetworkObserver;
import com.ralsadex.component.middleware.network.NetworkObserverFactory;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.component.middleware.util.DeviceSupportChecker;
import com.ralsadex.component.middleware.util.NewPcmState;
import com.ralsadex.component.middleware.util.ReportManager;
import com.ralsadex.component.middleware.util.RotationSupport;
import com.ralsadex.component.middleware.util.ToastUtils;
import com.ralsadex.ff.component.animer.palette.ColorExtractor;
import com.ralsadex.ff.component.utils.common.ImageUtils;
import com.ralsadex.tcast.app.adapter.home.HomeCardClickHandler;
import com.ralsadex.tcast.app.adapter.home.HomeStreamAdapter;
import com.ralsadex.tcast.app.adapter.home.HomeStreamLinearLayoutManager;
import com.ralsadex.multiscreeninteractiontv.UI.home.bean.HomeStreamResp;
import com.ralsadex.tcast.base.activity.BaseMainActivity;
import com.ralsadex.tcast.biz.manager.AdManager;
import com.ralsadex.tcast.biz.manager.ConnectionManager;
import com.ralsadex.tcast.biz.net.NetWork;
import com.ralsadex.tcast.biz.net.NetWorkManager;
import com.ralsadex.tcast.module.dialog.FirstJumpToHomePageDialog;
import com.ralsadex.tcast.module.fragment.SettingsFragment;
import com.ralsadex.tcast.ui.ad.PresentationAdFragment;
import com.ralsadex.tcast.utils.AnimUtils;
import com.ralsadex.tcast.utils.AppState;
import com.ralsadex.tcast.utils.GlobalLifecycleObserver;
import com.ralsadex.tcast.utils.ServiceLauncher;
import com.ralsadex.tcast.viewmodel.MainViewModel;
import com.ralsadex.tcast.widget.recycler.BindingViewHolder;
import com.ralsadex.tcast.widget.recycler.ItemClickSupport;
import com.ralsadex.tcast.widget.recycler.SpaceItemDecoration;
import com.ralsadex.tcast.widget.recycler.data.bean.HomeCardBean;
import com.ralsadex.tcast.widget.recycler.data.bean.HomeFunctionBean;
import com.ralsadex.tcast.widget.recycler.data.bean.HomeStreamBean;
import com.ralsadex.tcast.widget.recycler.data.bean.HomeStreamLargeCardBean;
import com.ralsadex.tcast.widget.recycler.data.bean.HomeStreamSmallCardBean;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 应用首页
 */
public class MainActivity extends BaseMainActivity {

    /**
     * What code for MainHandler. While a message is pending, onKeyDown swallows every key, and
     * handleLaunchIntent keeps the splash visible. Removing the message leaves the splash on
     * screen until something else hides it.
     */
    private static final int MSG_UI_SPLASH_DISAPPEAR = 1001;
    /**
     * Sent 3000 ms after connectivity returns. A newer message replaces a pending one, so only one
     * request is made.
     */
    private static final int MSG_REQUEST_LIST = 1002;

    private ActivityMainBinding mBinding;

    /**
     * Key into mPaletteCache (a view-holder hashCode) for the card that last lost focus. It is the
     * start of the next gradient transition. -1 means there is no previous gradient, and
     * getLastBackground then starts from transparent.
     */
    private int mLastIndex = -1;
    /**
     * Set at the end of onCreate and reported once, by the first onStop.
     */
    private long mStartTime;
    /**
     * Adapter position of the card that most recently gained focus. applyPalette draws its colours
     * only if this still equals the position it extracted for. clearOffscreenPalettes keeps cache
     * entries within 3 positions of it.
     */
    private int mFocusedPosition = 0;
    /**
     * Guards onStop so that the start time is reported only once per activity instance.
     */
    private boolean isReported = false;
    /**
     * 是否是快速拉起调用的启动
     */
    private boolean isQuickJump = false;
    /**
     * 是否需要重新请求焦点
     */
    private boolean isNeedRequestFocus = false;

    private MainViewModel mViewModel;

    /**
     * Every list this activity passes to the adapter starts with the HomeFunctionBean from
     * buildHomeCards, so feed cards begin at position 1.
     */
    private HomeStreamAdapter<ViewBinding> mHomeStreamAdapter;
    /**
     * Used for getChildAt(0), the first attached child, and getFocusedChild when deciding where
     * focus goes.
     */
    private com.ralsadex.tcast.app.adapter.home.HomeStreamLinearLayoutManager mLayoutManager;
    // 缓存卡片取色后的渐变背景
    private final SparseArray<Drawable> mPaletteCache = new SparseArray<>();
    /**
     * Runs on the main looper and holds the activity only weakly, so delayed messages never keep
     * it alive.
     */
    private final MainActivity.MainHandler mHandler = new MainActivity.MainHandler(this);
    /**
     * Created lazily by MSG_REQUEST_LIST and reused, so reconnect-triggered retries share one
     * callback. It is nulled in releaseResources.
     */
    private MainActivity.ListRetryCallback mListRetryCallback;

    /**
     * Receives the device-name and family-bound broadcasts registered in registerReceivers.
     * Connectivity changes arrive through mNetworkObserver instead.
     */
    private android.content.BroadcastReceiver mNetworkReceiver;
    private NetworkObserver mNetworkObserver;
    /**
     * Disposed before each refreshTvInfo and in releaseResources.
     */
    private Disposable mDisposable;

    /**
     * The overlay fragment now shown, or null. When it is non-null, onKeyDown routes keys to it
     * and requestListFocus leaves focus alone.
     */
    private androidx.fragment.app.Fragment mCurrentFragment;
    /**
     * Focused view recorded after each D-pad key and refocused when an overlay closes through
     * onFragmentChanged.
     */
    private View mFocusedView;
    /**
     * Retry counter for feed requests, reset to 0 in onCreate and whenever the network comes back.
     * ListRetryCallback retries while it is below 2.
     */
    private short mRequestFromNetworkTimes = 0;

    /**
     * Observers registered here receive LiveData values only once the activity is started. The
     * cached response seeded in onCreate therefore arrives after isQuickJump has been set.
     */
    private void observeData() {
        mViewModel.getHomeStreamData().observe(this, response -> onHomeStreamLoaded(response));
        mViewModel.fragmentData.observe(this, fragment -> onFragmentChanged(fragment));
    }

    /**
     * Must run after mBinding exists and before observeData, because the observers use the adapter
     * and layout manager built here.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void initView() {
        // Drops any initial focus so that the posted focusFirstItem decides which card is focused
        // first.
        mBinding.getRoot().clearFocus();

        // 初始化文本
        if (!DeviceSupportChecker.isReleaseEnv()) {
            // Builds that are not release builds get a "(Test)" suffix on the title.
            mBinding.tvTitle.setText(String.format(Locale.getDefault(), "%s (Test)", getString(R.string.app_name)));
        }
        // Fills the device name, SSID, network icon and IP before any network callback arrives.
        refreshTvInfo();

        // 构建适配器
        mHomeStreamAdapter = new HomeStreamAdapter<>(this);
        // Stable ids let RecyclerView keep matching holders to items across the notify calls made
        // later.
        mHomeStreamAdapter.setHasStableIds(true);
        mLayoutManager = new com.ralsadex.tcast.app.adapter.home.HomeStreamLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        SpaceItemDecoration decoration = new SpaceItemDecoration(20, false);

        List<HomeCardBean> list = new ArrayList<>();
        // 构建头布局
        list.add(buildHomeCards());
        // At first the list holds only the function row; feed cards are added when
        // onHomeStreamLoaded rebuilds the list.
        mBinding.list.setAdapter(mHomeStreamAdapter);
        mBinding.list.setLayoutManager(mLayoutManager);
        mBinding.list.addItemDecoration(decoration);
        mHomeStreamAdapter.setData(list);
        mHomeStreamAdapter.notifyDataSetChanged();

        // One click handler instance serves every feed-card click.
        HomeCardClickHandler itemClickProcessor = new HomeCardClickHandler();
        // 对生命周期稍后执行操作
        mBinding.list.post(this::focusFirstItem);
        // 初始化列表的焦点和点击监听
        ItemClickSupport.addTo(mBinding.list).setOnItemFocusListener(this::onListItemFocus)
                .setOnItemClickListener((recyclerView, pos, view) -> onListItemClick(itemClickProcessor, recyclerView, pos, view));

        // 初始化反馈按钮
        Bundle feedbackBundle = new Bundle();
        // The bundle is built once and reused for every click. Feedback uses QR type "3", while
        // the function entries use "1".
        feedbackBundle.putString("EXTRA_URL", ConnectionManager.getFeedbackUrl());
        feedbackBundle.putString("EXTRA_QRTYPE", "3");
        mBinding.btnFeedback.setOnClickListener(v -> openFeedback(feedbackBundle, v));
        mBinding.btnFeedback.setOnFocusChangeListener(this::onFeedbackFocusChange);

        // 初始化设置按钮
        mBinding.btnSettings.setOnClickListener(this::openSettings);
        // Focus on either button clears the card gradient through resetBackground.
        mBinding.btnSettings.setOnFocusChangeListener(this::onSettingsFocusChange);
    }

    /**
     * Handles focus gains and losses reported for list items. View type 2 binds
     * ItemHomeLargeCardBinding and type 3 binds ItemHomeSmallCardBinding; only these two types get
     * a gradient. On a gain the gradient is taken from the cache or extracted from the cover. On a
     * loss the holder key is stored so the next gain can transition from it.
     */
    private void onListItemFocus(RecyclerView recyclerView, int pos, View itemView, boolean hasFocus) {
        AppLogger.debug(TAG, "ItemClickSupport: pos = " + pos + ", hasFocus: " + hasFocus +
                ", view@" + itemView.hashCode());

        // 获取焦点变化的卡片
        BindingViewHolder holder = (BindingViewHolder) mBinding.list.findViewHolderForAdapterPosition(pos);
        // There is no holder when the position is not currently laid out, and nothing is changed
        // in that case.
        if (holder == null) {
            return;
        }
        int type = holder.getItemViewType();
        // The palette view is faded in on every focus event, including losses; resetBackground is
        // what fades it out.
        AnimUtils.fadeIn(mBinding.paletteView, 250, null);

        // A large card shows its QR image only if the data type is 32, the QR location is
        // non-empty, the QR is not disabled and the image has already been loaded.
        if (type == 2) {
            HomeStreamBean card;
            if (mHomeStreamAdapter.getItem(pos) instanceof HomeStreamLargeCardBean) {
                card = (HomeStreamLargeCardBean) mHomeStreamAdapter.getItem(pos);
                if (card == null || card.getData() == null || card.getData().getQrCode() == null
                        || TextUtils.isEmpty(card.getData().getQrCode().getLocation())
                        || HomeStreamLargeCardBean.isQrCodeDisabled(card.getData())
                        || card.getData().getType() != 32) {
                    // pass and do nothing
                } else {
                    ((ItemHomeLargeCardBinding) holder.binding).ivQrCode.setTag(R.id.large_card_qrcode_focus_id, hasFocus);
                    // The loaded flag is read from a view tag as a Boolean; a missing tag counts
                    // as not loaded, so the QR stays hidden.
                    Boolean haveLoad = (Boolean) ((ItemHomeLargeCardBinding) holder.binding).ivQrCode.getTag(R.id.large_card_qrcode_loaded_id);
                    // 如果之前没有加载图片，这里就不显示
                    if (hasFocus && haveLoad != null && haveLoad) {
                        ((ItemHomeLargeCardBinding) holder.binding).ivQrCode.setVisibility(View.VISIBLE);
                        // The QR fades in over 100 ms when the card gains focus.
                        Animation mFadeIn = new AlphaAnimation(0, 1);
                        mFadeIn.setDuration(100);
                        ((ItemHomeLargeCardBinding) holder.binding).ivQrCode.setAnimation(mFadeIn);
                    } else {
                        ((ItemHomeLargeCardBinding) holder.binding).ivQrCode.setVisibility(View.GONE);
                        // The QR is set to GONE at once; the 100 ms fade-out is attached to the
                        // view after that.
                        Animation mFadeOut = new AlphaAnimation(1, 0);
                        mFadeOut.setDuration(100);
                        ((ItemHomeLargeCardBinding) holder.binding).ivQrCode.setAnimation(mFadeOut);
                    }
                }
            } else {
                AppLogger.debug(TAG, "mHomeStreamAdapter.getItem(position) not " +
                        "instanceof HomeStreamLargeCardBean");
            }
        }
        // 根据卡片类型进行样式变换
        if (hasFocus) {
            // Recorded before colour extraction so that applyPalette can tell whether focus has
            // moved on by the time the colours arrive.
            mFocusedPosition = pos;
            if (type == 2 || type == 3) {
                // A cached gradient for this holder skips extraction and cross-fades straight
                // away.
                Drawable drawable = mPaletteCache.get(holder.hashCode());
                AppLogger.debug(TAG, "palette == " + drawable);
                if (drawable == null) {
                    Drawable cover = null;
                    if (type == 2) {
                        cover = ((ItemHomeLargeCardBinding) holder.binding).ivCover.getDrawable();
                    } else {
                        cover = ((ItemHomeSmallCardBinding) holder.binding).ivCover.getDrawable();
                    }
                    // There is no cover drawable yet, so nothing is extracted and the background
                    // stays as it was.
                    if (cover == null) {
                        return;
                    }
                    // applyPalette caches the gradient for this holder and draws it only if pos is
                    // still the focused position.
                    ColorExtractor.from(ImageUtils.drawableToBitmap(cover))
                            .extract(colors -> applyPalette(holder, pos, colors));
                } else {
                    // Cross-fades over 250 ms from the previous card's gradient (or transparent)
                    // to this card's gradient.
                    TransitionDrawable drawables = new TransitionDrawable(new Drawable[]{getLastBackground(),
                            drawable});
                    mBinding.paletteView.setImageDrawable(drawables);
                    drawables.startTransition(250);
                }
            } else {
                // Focus on a card of another type fades the gradient out and sets mLastIndex to
                // -1.
                resetBackground();
            }
        } else if (type == 1) {
            // Losing focus from a type 1 card leaves no previous gradient, so the next transition
            // starts from transparent.
            mLastIndex = -1;
        } else {
            // Example: focus moves from holder A to holder B. If A's loss is reported first,
            // mLastIndex becomes A's hash, and B's gain fades from A's cached gradient to B's.
            mLastIndex = holder.hashCode();
        }

    }

    /**
     * Only feed cards (HomeStreamBean) are handled here. The function-row entries get their click
     * listeners in buildHomeCards.
     */
    private void onListItemClick(HomeCardClickHandler clickProcessor, RecyclerView recyclerView, int pos, View view) {
        HomeCardBean item = mHomeStreamAdapter.getItem(pos);
        if (item instanceof HomeStreamBean) {
            HomeStreamBean streamBean = (HomeStreamBean) item;
            clickProcessor.handleClick(this, streamBean);
            ReportManager.reportCardClick(streamBean.getData().getLocation(),
                    MainActivity.class.getSimpleName());
        }
    }

    /**
     * Opens the feedback page in WebViewActivity with the prebuilt bundle, then reports the click.
     */
    private void openFeedback(Bundle arguments, View view) {
        WebViewActivity.launch(this, arguments);
        ReportManager.reportButtonClick("feedback", MainActivity.class.getSimpleName());
    }

    /**
     * Moving onto the feedback button removes any card gradient.
     */
    private void onFeedbackFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            resetBackground();
        }
    }

    /**
     * An existing SettingsFragment is found by tag and reused, so addFragment replaces it instead
     * of adding a second copy.
     */
    private void openSettings(View view) {
        androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = new SettingsFragment();
        }
        addFragment(fragment);
        ReportManager.reportButtonClick("settings", MainActivity.class.getSimpleName());
    }

    /**
     * Moving onto the settings button removes any card gradient.
     */
    private void onSettingsFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            resetBackground();
        }
    }

    /**
     * Posted from initView so that it runs after the first layout. getChildAt(0) is the first
     * attached child; if nothing is attached yet, no focus is requested.
     */
    private void focusFirstItem() {
        View firstChild = mLayoutManager.getChildAt(0);
        if (firstChild != null) {
            firstChild.requestFocus();
        }
    }

    /**
     * Focus is pulled back only when neither button is focused, the list is idle and no overlay is
     * showing. This keeps a feed refresh from moving focus the user placed elsewhere.
     */
    private void requestListFocus() {
        if (mBinding.btnFeedback.isFocused() || mBinding.btnSettings.isFocused()
                ||
                mBinding.list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View firstChild = mLayoutManager.getChildAt(0);
        if (firstChild != null && mCurrentFragment == null) {
            firstChild.requestFocus();
        }
    }

    /**
     * Runs posted after a D-pad key, so it records the view that received focus from that key.
     */
    private void saveFocusedView() {
        mFocusedView = this.getWindow().getDecorView().findFocus();
    }

    /**
     * Builds a linear gradient from bottom-left to top-right out of the extracted colours. It is
     * cached even if focus has moved on; it is drawn only when pos is still mFocusedPosition.
     */
    private void applyPalette(BindingViewHolder holder, int pos, int[] colors) {
        // 设置背景颜色
        GradientDrawable drawable = new GradientDrawable();

        drawable.setOrientation(GradientDrawable.Orientation.BL_TR);//设置颜色渐变的方向
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        drawable.setColors(colors);
        mPaletteCache.put(holder.hashCode(), drawable);

        if (mFocusedPosition == pos) {
            TransitionDrawable drawables = new TransitionDrawable(new Drawable[]{getLastBackground(), drawable});
            mBinding.paletteView.setImageDrawable(drawables);
            drawables.startTransition(250);
        }
    }

    /**
     * A response with null data is ignored and the current list is kept. Otherwise the list is
     * rebuilt from a fresh function row plus the sorted feed. The palette cache is cleared because
     * holders are rebound with new covers.
     */
    private void onHomeStreamLoaded(HomeStreamResp response) {
        if (response.getData() == null) {
            return;
        }
        List<HomeStreamResp.Data> list = response.getData();
        mPaletteCache.clear();
        List<HomeCardBean> homCard = new ArrayList<>();
        homCard.add(buildHomeCards());
        // The comparator sorts the response's own list in place.
        Collections.sort(list, new HomeStreamResp.Data.DataComparator());
        for (HomeStreamResp.Data data : list) {
            // During a quick-jump launch the card at location "U01" is left out. onNewIntent
            // removes it from an existing list when a quick jump arrives later.
            if (TextUtils.equals(data.getLocation(), "U01") && isQuickJump) {
                continue;
            }
            // Styles other than small and large are dropped.
            if (data.getStyle() == HomeStreamResp.Data.STYLE_LARGE) {
                HomeCardBean streamBean = new HomeStreamLargeCardBean(data);
                homCard.add(streamBean);
            } else if (data.getStyle() == HomeStreamResp.Data.STYLE_SMALL) {
                HomeCardBean streamBean = new HomeStreamSmallCardBean(data);
                homCard.add(streamBean);
            }
        }
        // Focus is re-requested only when it is inside the list but not within the first attached
        // child. Example: focus on the card at position 3 gives a non-null focused child and a
        // first child without focus, so isNeedRequestFocus becomes true and the list refocuses
        // after the update.
        isNeedRequestFocus = false;
        if (mLayoutManager.getFocusedChild() != null) {
            isNeedRequestFocus = true;
            View firstChild = mLayoutManager.getChildAt(0);
            if (firstChild instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) firstChild;
                if (group.getFocusedChild() != null) {
                    isNeedRequestFocus = false;
                }
            }
        }
        mHomeStreamAdapter.setData(homCard);
        // Only positions from 1 onward are marked changed, so the function row at position 0 is
        // not rebound. Example: the function row plus 5 cards gives the range starting at 1 with
        // count 5.
        mHomeStreamAdapter.notifyItemRangeChanged(1, homCard.size() - 1);

        if (isNeedRequestFocus) {
            isNeedRequestFocus = false;
            // Posted so that the focus request runs after the adapter change has been laid out.
            mBinding.list.post(this::requestListFocus);
        }
    }

    /**
     * Reacts to fragmentData. A non-null fragment hides the home container. Null removes any
     * overlay, triggers the splash fade-out, shows the home container and restores the focus saved
     * before the overlay opened.
     */
    private void onFragmentChanged(Fragment fragment) {
        if (fragment != null) {
            mBinding.container.setVisibility(View.GONE);
        } else {
            if (mCurrentFragment != null) {
                removeCurrentFragment();
            }
            // Sent without delay; showSplashDisappear fades the splash only if it is still
            // visible.
            mHandler.sendEmptyMessage(MSG_UI_SPLASH_DISAPPEAR);
            mBinding.container.setVisibility(View.VISIBLE);

            if (mFocusedView != null) {
                mFocusedView.requestFocus();
            }
        }
    }

    /**
     * Used by every function-row entry, so that focusing one clears any card gradient.
     */
    private void onBackgroundFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            resetBackground();
        }
    }

    /**
     * The observer is created once. refreshTvInfo touches views, so it is run through
     * runOnUiThread.
     */
    private void initObserver() {
        if (mNetworkObserver == null) {
            mNetworkObserver = NetworkObserverFactory.create(this, true, isOnline -> {
                AppLogger.debug(TAG, "mNetworkObserver: onConnectivityChange, isOnline=" + isOnline);
                runOnUiThread(this::refreshTvInfo);
                if (isOnline) {
                    // Coming back online restores the full retry budget for feed requests.
                    mRequestFromNetworkTimes = 0;
                    // 联网后延迟重新请求首页数据
                    if (mHandler.hasMessages(MSG_REQUEST_LIST)) {
                        mHandler.removeMessages(MSG_REQUEST_LIST);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_LIST, 3000);
                }
            });
        }
    }

    /**
     * Registers the receiver once. The family-bound action is added only when getSystemProperty
     * returns an empty value for persist.nscreen.deviceid. initObserver is called every time, and
     * its own null check prevents duplicates.
     */
    private void registerReceivers() {
        if (mNetworkReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ralsadex.TVname.change");
            if (DeviceSupportChecker.getSystemProperty("persist.nscreen.deviceid", "")
                    .isEmpty()) {
                filter.addAction("com.ralsadex.MultiScreenInteraction_TV.FAMILY_BOUND");
            }
            mNetworkReceiver = new android.content.BroadcastReceiver() {
                @Override
                public void onReceive(android.content.Context context, android.content.Intent intent) {
                    final String action = intent.getAction();
                    AppLogger.debug(TAG, "onReceived: " + action);

                    // On a device-name change the info panel is refreshed, and an open settings
                    // page gets the new name too.
                    if ("com.ralsadex.TVname.change".equals(action)) {
                        refreshTvInfo();
                        if (mCurrentFragment instanceof SettingsFragment) {
                            ((SettingsFragment) mCurrentFragment).updateDeviceName(DeviceSupportChecker.getDeviceName(MainActivity.this,
                                    false));
                        }

                    } else if ("com.ralsadex.MultiScreenInteraction_TV.FAMILY_BOUND".equals(action)) {
                        // Posted to the list so that the full rebind, including the function row,
                        // runs after the current frame's work.
                        mBinding.list.post(this::notifyListChanged);
                    }
                }

                private void notifyListChanged() {
                    mHomeStreamAdapter.notifyDataSetChanged();
                }
            };
            registerReceiver(mNetworkReceiver, filter);
        }
        initObserver();
    }

    /**
     * mCurrentFragment is set to null before mViewModel.clearFragment(). If that delivers a null
     * to onFragmentChanged, it finds no current fragment and does not remove anything again.
     */
    private void removeCurrentFragment() {
        AppLogger.debug(TAG, "removeFragment: fragment = " + mCurrentFragment);
        if (mCurrentFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mCurrentFragment).commit();
        }
        mCurrentFragment = null;
        mViewModel.clearFragment();
        mBinding.fragmentContainer.setVisibility(View.GONE);
    }

    /**
     * Launches the mirroring-cast page with the bundle built in buildHomeCards and reports the
     * click.
     */
    private void openMirroringCast(Bundle bundle, View v) {
        WebViewActivity.launch(this, bundle);
        ReportManager.reportButtonClick("mirroring_cast", MainActivity.class.getSimpleName());
    }

    /**
     * Launches the video-cast page with the bundle built in buildHomeCards and reports the click.
     */
    private void openVideoCast(android.os.Bundle bundle, android.view.View v) {
        WebViewActivity.launch(this, bundle);
        ReportManager.reportButtonClick("video_cast", MainActivity.class.getSimpleName());
    }

    /**
     * Launches the remote-cast page with the bundle built in buildHomeCards and reports the click.
     */
    private void openRemoteCast(android.os.Bundle bundle, View v) {
        WebViewActivity.launch(this, bundle);
        ReportManager.reportButtonClick("remote_cast", MainActivity.class.getSimpleName());
    }

    /**
     * Returns transparent when there is no previous card, or when its entry has been evicted from
     * the cache or cleared.
     */
    private Drawable getLastBackground() {
        AppLogger.debug(TAG, "getLastBackground: mLastIndex = " + mLastIndex);
        if (mLastIndex == -1) {
            return new ColorDrawable(Color.TRANSPARENT);
        }
        Drawable cacheValue = mPaletteCache.get(mLastIndex);
        if (cacheValue == null) {
            return new ColorDrawable(Color.TRANSPARENT);
        }
        return cacheValue;
    }

    /**
     * Fades the gradient out over 250 ms and drops the drawable at the end, so the next fade-in
     * starts empty. mLastIndex is reset at once, not when the animation ends.
     */
    private void resetBackground() {
        AppLogger.debug(TAG, "resetDefaultBackground");
        AnimUtils.fadeOut(mBinding.paletteView, 250, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 颜色渐变完成后,清空底部背景
                mBinding.paletteView.setImageDrawable(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mLastIndex = -1;
    }

    /**
     * Evicts gradients of feed cards more than 3 positions from the focused one. Example: with
     * position 5 focused, positions 2 to 8 are kept and an attached holder at 9 loses its entry.
     * Only attached holders can be looked up; entries of detached holders stay until the next feed
     * response.
     */
    private void clearOffscreenPalettes() {
        List<Integer> remove = new ArrayList<>();
        for (int i = 0; i < mHomeStreamAdapter.getItemCount(); i++) {
            if (mHomeStreamAdapter.getItem(i) instanceof HomeStreamBean) {
                if (i < mFocusedPosition - 3 || i > mFocusedPosition + 3) {
                    BindingViewHolder holder = (BindingViewHolder) mBinding.list.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        remove.add(holder.hashCode());
                    }
                }
            }
        }
        for (int i : remove) {
            mPaletteCache.delete(i);
        }
    }

    /**
     * Reads the current network info and fills the info panel. An empty network name shows the
     * default text; type 2 selects the Wi-Fi icon and any other type the Ethernet icon.
     */
    private void refreshTvInfo() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

        NetWork network = NetWorkManager.getNetWork(this);
        mBinding.layoutTvInfo.tvName.setText(network.getDeviceName());

        if (TextUtils.isEmpty(network.getName())) {
            mBinding.layoutTvInfo.tvSsid.setText(getString(R.string.net_web_default));
        } else {
            mBinding.layoutTvInfo.tvSsid.setText(network.getName());
        }

        if (network.getType() == 2) {
            mBinding.layoutTvInfo.ivNetType.setImageResource(R.drawable.ic_wifi);
        } else {
            mBinding.layoutTvInfo.ivNetType.setImageResource(R.drawable.ic_ethernet);
        }

        mBinding.layoutTvInfo.tvIp.setText(network.getIp());
    }

    /**
     * Can run twice, from onPause while finishing and again from onDestroy. The receiver, observer
     * and disposable are nulled after release, so the second pass skips them.
     */
    private void releaseResources() {
        ItemClickSupport.removeFrom(mBinding.list);
        mPaletteCache.clear();
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
            mNetworkReceiver = null;
        }
        if (mNetworkObserver != null) {
            mNetworkObserver.shutdown();
            mNetworkObserver = null;
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
        mListRetryCallback = null;
        // Drops any pending splash fade and feed request; the handler's weak reference covers
        // messages that are already running.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Entry codes: 0 is mirroring (added only if supported), 1 is video (always added) and 2 is
     * remote (added only if supported). Listeners are indexed by position in the list, not by
     * code. Example: mirroring unsupported and remote supported gives [1, 2], so index 0 is video
     * and index 1 is remote.
     */
    private HomeFunctionBean buildHomeCards() {
        List<Integer> list = new ArrayList<>();
        if (RotationSupport.isMirroringSupported(this)) {
            list.add(0);
        }
        list.add(1);
        if (RotationSupport.isRemoteSupported()) {
            list.add(2);
        }
        HomeFunctionBean homeCards = new HomeFunctionBean(list);

        android.view.View.OnFocusChangeListener listener = this::onBackgroundFocusChange;
        for (int i = 0; i < list.size(); i++) {
            int type = list.get(i);
            // A new bundle for each entry gives each click lambda its own URL.
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_QRTYPE", "1");
            if (type == 0) {
                bundle.putString("EXTRA_URL", ConnectionManager.getMirroringCastUrl());
                homeCards.setOnFunctionClickListener(i, v -> openMirroringCast(bundle, v));
            } else if (type == 1) {
                bundle.putString("EXTRA_URL", ConnectionManager.getVideoCastUrl());
                homeCards.setOnFunctionClickListener(i, v -> openVideoCast(bundle, v));
            } else if (type == 2) {
                bundle.putString("EXTRA_URL", ConnectionManager.getRemoteCastUrl());
                homeCards.setOnFunctionClickListener(i, v -> openRemoteCast(bundle, v));
            }
            homeCards.setOnFunctionOnFocusListener(listener);
        }
        return homeCards;
    }

    /**
     * Shown only when both stored flags are true. The tip flag is cleared before the dialog
     * appears, so later calls skip it unless the flag is set true again.
     */
    private void showFirstJumpDialog() {
        AppLogger.debug(TAG, "isLocalFirstJumpToHomePage = " + NewPcmState.isLocalFirstJumpToHomePage());
        AppLogger.debug(TAG, "isFirstJumpingToHomePageTip = " + NewPcmState.isFirstJumpingToHomePageTip());
        if (NewPcmState.isLocalFirstJumpToHomePage() && NewPcmState.isFirstJumpingToHomePageTip()) {
            NewPcmState.setFirstJumpingToHomePageTip(false);
            final FirstJumpToHomePageDialog dialog = new FirstJumpToHomePageDialog(this);
            dialog.setOnPositiveButtonClickListener(v -> onFirstJumpAllow(dialog, v));
            dialog.setOnNegativeButtonClickListener(v -> onFirstJumpDeny(dialog, v));
            dialog.show();
        }
    }

    /**
     * Stores the allow choice, reports it and closes the dialog.
     */
    private void onFirstJumpAllow(FirstJumpToHomePageDialog dialog, View v) {
        AppLogger.debug(TAG, "FirstJumpToHomePageDialog: allow");
        NewPcmState.setAllowJumpToHomePage(true);
        ReportManager.reportFirstJumpChoice("allow");
        dialog.dismiss();
    }

    /**
     * Stores the deny choice, reports it and closes the dialog.
     */
    private void onFirstJumpDeny(FirstJumpToHomePageDialog dialog, View v) {
        AppLogger.debug(TAG, "FirstJumpToHomePageDialog: deny");
        NewPcmState.setAllowJumpToHomePage(false);
        ReportManager.reportFirstJumpChoice("deny");
        dialog.dismiss();
    }

    /**
     * mCurrentFragment and fragmentData are set before the transaction, and the observer then
     * hides the home container. If a fragment with the same tag exists, the new one replaces it;
     * otherwise it is added. commit() is asynchronous.
     */
    private void addFragment(Fragment fragment) {
        AppLogger.debug(TAG, "addFragment: fragment = " + fragment);
        mCurrentFragment = fragment;
        mViewModel.fragmentData.setValue(fragment);
        if (getSupportFragmentManager().findFragmentByTag(fragment.getClass().getSimpleName()) != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName()).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, fragment.getClass().getSimpleName()).commit();
        }
        mBinding.fragmentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * An ad is shown only if the intent asks for it and AdManager enables the BEHIND type. A quick
     * jump either overlays the ad or shows the home screen directly. Any other action shows the
     * home screen unless an overlay is already open.
     */
    private void handleLaunchIntent(Intent intent) {
        boolean isShowingAd = intent.getBooleanExtra("EXTRA_SHOWN_AD", false);
        String action = intent.getAction();
        AppLogger.debug(TAG, "showAd = " + isShowingAd);
        AppLogger.debug(TAG, "action = " + action);
        if (isShowingAd) {
            isShowingAd = AdManager.isAdEnabled(AdMultiScreenView.AdType.BEHIND);
        }
        if ("com.ralsadex.MultiScreenInteraction_TV.intent.action.ACTION_QUICK_JUMP".equals(action)) {
            if (isShowingAd) {
                // The splash message is dropped so the splash stays up until the ad's onFragmentTerminated
                // hides it.
                mHandler.removeMessages(MSG_UI_SPLASH_DISAPPEAR);
                // An ad fragment already in the manager is reused. Only a newly created one gets
                // the ad type and the termination callback.
                androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag(PresentationAdFragment.class.getSimpleName());
                if (fragment == null) {
                    PresentationAdFragment quickJumpFragment = new PresentationAdFragment();
                    fragment = quickJumpFragment;
                    quickJumpFragment.setAdType(AdMultiScreenView.AdType.BEHIND);
                    quickJumpFragment.setAdCallback(new PresentationCallback() {
                        @Override
                        public void onFragmentTerminated(PresentationFragment presentation, long duration) {
                            // When the ad ends, the overlay is cleared through the view model and
                            // the splash is hidden.
                            mViewModel.clearFragment();
                            mBinding.splashView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSetRequestedOrientation(int orientation) {
                        }
                    });
                }
                addFragment(fragment);
                mBinding.fragmentContainer.setVisibility(View.VISIBLE);
            } else {
                mBinding.fragmentContainer.setVisibility(View.GONE);
                mBinding.container.setVisibility(View.VISIBLE);
            }
            // Posted so that the dialog is created after the current work, above the ad or home
            // screen.
            mHandler.post(this::showFirstJumpDialog);
            AppState.isQuickJump = true;
        } else {
            // An overlay that is already open is left visible; otherwise the home container is
            // shown.
            if (mCurrentFragment == null) {
                mBinding.fragmentContainer.setVisibility(View.GONE);
                mBinding.container.setVisibility(View.VISIBLE);
            }
            // A splash fade that is still pending means the splash should stay visible until it
            // runs.
            if (mHandler.hasMessages(MSG_UI_SPLASH_DISAPPEAR)) {
                mBinding.splashView.setVisibility(View.VISIBLE);
            }
            AppState.isQuickJump = false;
        }
    }

    /**
     * The view model and binding must exist before handleLaunchIntent, which uses both. Feed data
     * is seeded from the cache before the network request, so the list can fill before the
     * response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            AppLogger.debug(TAG, "savedInstanceState = " + savedInstanceState);
        }
        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        mBinding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        handleLaunchIntent(getIntent());
        initView();
        observeData();

        try {
            // Seeds the list from the last stored response. Any failure reading it deletes the
            // entry, so a bad entry cannot fail every start.
            HomeStreamResp cachedHomeStream = NewPcmState.getCache().getObject("HOME_STREAM_RESPONSE", HomeStreamResp.class);
            if (cachedHomeStream != null) {
                mViewModel.getHomeStreamData().setValue(cachedHomeStream);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
            NewPcmState.getCache().remove("HOME_STREAM_RESPONSE");
        }
        // 重试请求有次数限制
        mRequestFromNetworkTimes = 0;
        // 请求信息流
        mViewModel.requestHomeStream(this, new MainActivity.ListRetryCallback(this));
        // Both branches schedule the same 1000 ms splash fade; they differ only in isQuickJump and
        // the startup label reported.
        if ("com.ralsadex.MultiScreenInteraction_TV.intent.action.ACTION_QUICK_JUMP".equals(getIntent().getAction())) {
            isQuickJump = true;
            // 启动page,同时启动延迟
            mHandler.sendEmptyMessageDelayed(MSG_UI_SPLASH_DISAPPEAR, 1000);
            ReportManager.reportStartup("jumping", String.valueOf(System.currentTimeMillis()));
        } else {
            isQuickJump = false;
            mHandler.sendEmptyMessageDelayed(MSG_UI_SPLASH_DISAPPEAR, 1000);
            ReportManager.reportStartup("launching", String.valueOf(System.currentTimeMillis()));
        }
        mStartTime = System.currentTimeMillis();
        // Also creates the network observer through initObserver.
        registerReceivers();
        ReportManager.reportHomeCreated(String.valueOf(System.currentTimeMillis()));

        // 启动服务
        ServiceLauncher.startService(this, "main");


        ConnectionManager.getInstance().update(null);
    }

    /**
     * A finishing activity releases its resources here without waiting for onDestroy. An ad
     * overlay is removed on every pause, so it is not showing on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            releaseResources();
        }
        if (mCurrentFragment instanceof PresentationAdFragment) {
            removeCurrentFragment();
        }
    }

    /**
     * Clears the overlay and drops a pending splash fade once state is saved. With no message
     * pending, onKeyDown stops swallowing keys.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mViewModel.clearFragment();
        if (mHandler.hasMessages(MSG_UI_SPLASH_DISAPPEAR)) {
            mHandler.removeMessages(MSG_UI_SPLASH_DISAPPEAR);
        }
    }

    /**
     * Reports the start time recorded in onCreate, once per instance.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!isReported) {
            isReported = true;
            ReportManager.reportStartTime(String.valueOf(mStartTime));
        }
    }

    /**
     * The process is killed unless both conditions hold: the top activity is a BaseMainActivity,
     * and this class is the name returned by getMainActivityName.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
        if (!(GlobalLifecycleObserver.getTopActivity() instanceof BaseMainActivity)
                || !DeviceSupportChecker.getMainActivityName(this).equals(getClass().getName())) {
            MobclickAgent.onKillProcess(this);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * setIntent makes getIntent return the new intent. A quick jump that arrives while an ad
     * overlay is showing is ignored entirely. Any other overlay is cleared before the intent is
     * handled.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);// 再次更新intent
        final String action = intent.getAction();
        if ("com.ralsadex.MultiScreenInteraction_TV.intent.action.ACTION_QUICK_JUMP".equals(action)) {
            if (mCurrentFragment instanceof PresentationAdFragment) {
                AppLogger.debug(TAG, "正在播放广告，取消广告获取！");
                return;
            } else if (mCurrentFragment != null) {
                mViewModel.clearFragment();
            }
        }
        handleLaunchIntent(intent);

        if ("com.ralsadex.MultiScreenInteraction_TV.intent.action.ACTION_QUICK_JUMP".equals(action)) {
            // Removes the first "U01" feed card and notifies position 1. Breaking right after the
            // removal keeps the for-each iterator from advancing over the changed list.
            List<HomeCardBean> list = mHomeStreamAdapter.getData();
            for (HomeCardBean item : list) {
                if (item instanceof HomeStreamBean) {
                    if (TextUtils.equals(((HomeStreamBean) item).getData().getLocation(), "U01")) {
                        list.remove(item);
                        mHomeStreamAdapter.setData(list);
                        mHomeStreamAdapter.notifyItemRemoved(1);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Keys are handled in this order. A pending splash fade swallows every key. A BaseFragment
     * overlay gets the key, and Back then pops its back stack or clears it. An ad overlay gets the
     * key. Back or Home finishes the activity. D-pad keys save focus and trim the palette cache.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppLogger.debug(TAG, "onKeyDown keyCode: " + keyCode);
        if (mHandler.hasMessages(MSG_UI_SPLASH_DISAPPEAR)) {
            return true;
        }
        if (mCurrentFragment instanceof BaseFragment) {
            boolean result = ((BaseFragment) mCurrentFragment).onKeyDown(keyCode, event);
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    mViewModel.clearFragment();
                }
            }
            return result;
        } else if (mCurrentFragment instanceof PresentationAdFragment) {
            // Back clears the ad overlay only if the ad fragment itself consumed the key.
            boolean result = ((PresentationFragment) mCurrentFragment).onKeyDown(keyCode, event);
            AppLogger.debug(TAG, "onKeyDown result: " + result);
            if (result) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mViewModel.clearFragment();
                }
            }
            return result;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            finish();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() ==
                KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP ||
                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {

            // Posted so that the view recorded is the one focused after this key is handled.
            mBinding.getRoot().post(this::saveFocusedView);
            // D-pad keys are consumed while the list scrolls, so no focus move starts until it
            // settles.
            if (mBinding.list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return true;
            }
            clearOffscreenPalettes();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds the activity weakly so that an outstanding request cannot keep it alive. Example: the
     * first failure raises the count from 0 to 1 and retries, the second from 1 to 2 and retries,
     * and the third shows a toast. That makes at most three requests.
     */
    private static class ListRetryCallback implements MainViewModel.RequestCallback {

        private final WeakReference<MainActivity> mActivityRef;

        public ListRetryCallback(MainActivity mainActivity) {
            mActivityRef = new WeakReference<>(mainActivity);
        }

        @Override
        public void onFailed() {
            MainActivity ref = mActivityRef.get();
            if (ref == null) {
                return;
            }
            // Each retry passes this same callback, so all of them share the activity's counter.
            if (ref.mRequestFromNetworkTimes < 2) {
                ref.mRequestFromNetworkTimes++;
                ref.mViewModel.requestHomeStream(ref, this);

            } else {
                ToastUtils.show(ref, ref.getString(R.string.toast_content_response_failed));
            }
        }
    }

    /**
     * Processes splash and feed-request messages on the main looper. Once the activity has been
     * collected, messages are ignored.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<MainActivity> mActivityRef;

        public MainHandler(MainActivity mainActivity) {
            super(Looper.getMainLooper());
            mActivityRef = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity ref = mActivityRef.get();
            if (ref == null) {
                return;
            }
            switch (msg.what) {
                case MSG_UI_SPLASH_DISAPPEAR:
                    // Posted to the splash view so that the fade starts from that view's own
                    // message queue.
                    ref.mBinding.splashView.post(() -> showSplashDisappear(ref));
                    break;
                case MSG_REQUEST_LIST:
                    AppLogger.info(ref.TAG, "MSG_REQUEST_LIST");
                    if (ref.mListRetryCallback == null) {
                        ref.mListRetryCallback = new MainActivity.ListRetryCallback(ref);
                    }
                    // Uses the shared callback created above, so a reconnect request can still
                    // retry on failure.
                    ref.mViewModel.requestHomeStream(ref, ref.mListRetryCallback);
                default:
            }
        }

        /**
         * Acts only while the splash is visible. It runs a 100 ms accelerating fade-out, then sets
         * the splash to GONE and clears its animation.
         */
        private void showSplashDisappear(MainActivity ref) {
            if (ref.mBinding.splashView.getVisibility() == View.VISIBLE) {
                AppLogger.info(ref.TAG, "MSG_UI_SPLASH_DISAPPEAR");
                Animation splashFadeOut = new AlphaAnimation(1, 0);
                splashFadeOut.setInterpolator(new AccelerateInterpolator());
                splashFadeOut.setDuration(100);
                splashFadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ref.mBinding.splashView.setAnimation(null);
                        ref.mBinding.splashView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                ref.mBinding.splashView.startAnimation(splashFadeOut);
            }
        }
    }
}
