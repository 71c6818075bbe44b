/*
 * Hosts the cast playback screen, showing one or more fragments handed over by PresentationManager
 * or WFDSinkManager and found by the hash code in the launching intent. Items live in itemList and
 * are guarded by lock. Each item's container view is positioned by margins, either in a
 * two-per-row grid or in a layout with one large item. ActivityHandler moves view removal,
 * relayout, orientation, menu clicks, top-bar hiding and finishing onto the main thread through
 * deferred messages. In multi-sink mode up to four items can share the screen, with a menu to mute
 * items or enlarge one. A bound CastService receives a media-session controller that maps remote
 * play, pause and seek onto the current fragment. Session length and peak item count are reported
 * once, when a session that had two or more items ends.
 */
package com.ralsadex.allcast.presentation.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cast.core.player.base.PresentationManager;
import cast.core.player.base.presentation.DefaultPresentationListenerContainer;
import cast.core.player.base.presentation.IPresentationListenerContainer;
import cast.core.player.base.presentation.OnPlayerInfoListener;
import cast.core.player.base.presentation.PresentationFragment;
import cast.core.player.base.presentation.fragment.video.MultiSinkPlayerFragment;
import cast.remote.aidl.IRemoteService;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.adsdk.ui.adview.AdMultiScreenView;
import com.ralsadex.allcast.presentation.view.multisink.EqualDividerView;
import com.ralsadex.allcast.presentation.view.multisink.FlexLinearLayout;
import com.ralsadex.allcast.presentation.view.multisink.MenuItem2;
import com.ralsadex.allcast.presentation.view.multisink.MultiSinkMenuView;
import com.ralsadex.allcast.presentation.view.multisink.PlaceholderView;
import com.ralsadex.allcast.presentation.view.multisink.ScaledDividerView;
import com.ralsadex.allcast.sdk.api.IPresentationListener;
import com.ralsadex.allcast.sdk.utils.ConstantUtil;
import com.ralsadex.allcast.sdk.utils.LogUtil;
import com.ralsadex.component.middleware.base.BaseActivity;
import com.ralsadex.component.middleware.media.IMediaSessionController;
import com.ralsadex.component.middleware.media.IMediaSessionCallback;
import com.ralsadex.component.middleware.media.MediaInfo;
import com.ralsadex.component.middleware.util.AudioFocusHelper;
import com.ralsadex.component.middleware.util.CastUtils;
import com.ralsadex.component.middleware.util.DeviceHelper;
import com.ralsadex.component.middleware.util.DeviceInfo2;
import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.component.middleware.util.NewPcmState;
import com.ralsadex.component.middleware.util.CastReporter;
import com.ralsadex.component.middleware.util.TimeUtils;
import com.ralsadex.component.middleware.util.ToastUtils;
import com.ralsadex.miracast.IWFDSinkFragmentListener;
import com.ralsadex.miracast.WFDSinkFragment;
import com.ralsadex.miracast.WFDSinkManager;
import com.ralsadex.tcast.biz.manager.AdManager;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.tcast.service.CastService;
import com.ralsadex.tcast.ui.ad.PresentationAdFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PresentationActivity extends BaseActivity implements PresentationCallback {
    /**
     * Message codes read by ActivityHandler.handleMessage; each one picks a main-thread action
     * such as deferred view removal, delayed finish, orientation, relayout, menu click, top-bar
     * hide or menu auto-hide.
     */
    private static final int COMMAND_MESSAGE_FRAGMENT_TERMINATED = 1;
    private static final int COMMAND_FINISH_ACTIVITY_WHEN_FRAGMENT_TERMINATED = 2;
    private static final int COMMAND_ADJUST_ORIENTATION = 3;
    private static final int COMMAND_REFRESH_LAYOUT_OF_PRESENTATION_ITEMS = 4;
    private static final int COMMAND_HANDLE_MENU_ITEM_CLICK = 5;
    private static final int COMMAND_CHECK_HIDE_TOP_BAR = 6;
    private static final int COMMAND_AUTO_HIDE_MENU = 7;

    /**
     * Items shown on screen, in order; index 0 is the item that gets key events in single mode.
     * The synchronized wrapper makes each single call atomic, but iteration is not covered, so the
     * create, new-intent, key and back paths also hold lock.
     */
    private final List<PresentationItem> itemList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Empty tiles that fill unused slots in the scale-up layout; layoutItems detaches and clears
     * them before every pass, and layoutWithScaleUp builds them again as needed.
     */
    private final List<PlaceholderView> placeholders = Collections.synchronizedList(new ArrayList<>());
    /**
     * Guards compound reads and changes of itemList made from lifecycle, key and handler code.
     */
    private final Object lock = new Object();
    /**
     * Listener container of the most recently added fragment; addItemView replaces it on every
     * add, and the media-session code reads the player through it, so remote controls act on the
     * last fragment added.
     */
    private IPresentationListenerContainer fragmentListener;
    /**
     * Remote media-session callback set by registerMediaSessionCallback; PlayerInfoListener
     * forwards nothing until it is set, and onPause clears it when finishing.
     */
    private IMediaSessionCallback mediaSessionCallbackTarget;
    private ViewGroup container;
    /**
     * Divider overlay added at index 0 by the last layout pass; removeDivider detaches it before
     * the next pass so only one is attached.
     */
    private View dividerView;

    /**
     * Main-looper handler created in onCreate and set to null in onDestroy or in a finishing
     * onPause; most callers check for null because messages sent after teardown have nowhere to
     * go.
     */
    private ActivityHandler mHandler;

    private MultiSinkMenuView menuView;
    /**
     * Item picked through a type-1 menu entry to take the large left area; it is cleared when its
     * item is removed, when all fragments are removed, or when a layout pass finds it no longer
     * applies.
     */
    private PresentationItem scaleUpItem;
    /**
     * Ad item shown in front of the real item. It is never put in itemList, but while it is set,
     * key dispatch and back presses go to it instead of item 0.
     */
    private PresentationItem adFragmentItem;
    /**
     * Highest number of items allowed: 4 in multi-sink mode, otherwise 1. It is read again on
     * every new intent.
     */
    private int maxItems = 1;
    private final PlayerInfoListener playerInfoListener = new PlayerInfoListener(this);
    /**
     * Session statistics: startTime is set and reported is reset when the count reaches two in
     * onNewIntent; peakItemCount keeps the highest count, and reportSession sends them only once.
     */
    private long startTime = 0L;
    private boolean reported = false;
    private int peakItemCount = 0;
    /**
     * Hex identity hash of this instance, put in front of log lines so that overlapping activity
     * instances can be told apart.
     */
    private final String logPrefix = Integer.toHexString(hashCode()) + "@";
    private final MediaSessionCallback mediaCallback = new MediaSessionCallback(this);
    private IRemoteService castService;
    /**
     * Time of the last first back press in multi-item mode; a second press within 2000 of it
     * exits.
     */
    private long lastBackPressTime;
    private PopupWindow popupWindow;
    private FrameLayout topBar;


    /** Shows the cast's fragment as a new item and updates the menu. */
    private void addPresentationItem(Fragment fragment, int type) {
        // Anything that is not a WFDSinkFragment is cast to PresentationFragment. The view is
        // added before the item joins the list so that addItemView sees the list still empty for
        // the first item and makes it non-focusable.
        PresentationItem presentationItem = fragment instanceof WFDSinkFragment ? new PresentationItem(getApplicationContext(),
                (WFDSinkFragment) fragment, type) : new PresentationItem(getApplicationContext(),
                (PresentationFragment) fragment, type);
        addItemView(presentationItem);
        addItem(presentationItem);
        updateMenu();
    }

    /**
     * Appends the item and then updates the single-mode flags of the players, because that flag
     * depends on the new count.
     */
    private void addItem(PresentationItem item) {
        itemList.add(item);
        updateItemFocus();
    }

    /**
     * With exactly one item, its MultiSinkPlayerFragment is put in single mode. With more than
     * one, every such fragment leaves single mode. An empty list changes nothing, and fragments of
     * other types are skipped.
     */
    private void updateItemFocus() {
        // single mode only when exactly one item is shown
        if (itemList.size() == 1) {
            if (itemList.get(0) != null) {
                if (itemList.get(0).getFragment() != null) {
                    if (itemList.get(0).getFragment() instanceof MultiSinkPlayerFragment)
                        ((MultiSinkPlayerFragment) itemList.get(0).getFragment()).setSingleMode(true);
                }
            }
        } else if (itemList.size() > 1) {
            for (PresentationItem item : itemList) {
                if (item != null) {
                    if (item.getFragment() != null) {
                        if (item.getFragment() instanceof MultiSinkPlayerFragment)
                            ((MultiSinkPlayerFragment) item.getFragment()).setSingleMode(false);
                    }
                }
            }
        }
    }

    /**
     * Runs the task at once on the main thread; from another thread it is posted through mHandler.
     * If the handler is already gone after teardown, the task is dropped.
     */
    private void postToMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else if (mHandler != null) {
            if (mHandler != null)
                mHandler.post(runnable);
        }
    }

    private String getLogPrefix() {
        return logPrefix;
    }

    /**
     * Turns menu mode off on every item's status view, hides the menu if it is shown, and lets the
     * items take focus again, undoing showMenu.
     */
    private void exitMenuMode() {
        Iterator iterator = itemList.iterator();
        while (iterator.hasNext()) {
            ((PresentationItem) iterator.next()).getStatusView().setMenuMode(false);
        }
        if (menuView.isShown()) {
            menuView.hideMenu();
        }
        // Decendants can get focus
        container.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    /**
     * Hides the status and navigation bars with the immersive layout flags. It is called from
     * onResume and onConfigurationChanged so the flags are set again after those events.
     */
    private void hideSystemUi() {
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    private void hideTopBar() {
        // Slides the bar up by exactly its own height so it sits off screen; showTopBar moves it
        // back to zero.
        topBar.animate().translationY(-getResources().getDimensionPixelSize(R.dimen.allcast_multi_sink_top_bar_height)).start();
    }

    /**
     * Clears the divider and every child view, then commits one remove transaction per item. It
     * does not empty itemList, so callers clear the list afterwards. The ad item is not in
     * itemList and is not removed here.
     */
    private void removeAllFragments(boolean allowStateLoss) {
        removeDivider();
        container.removeAllViews();
        if (!itemList.isEmpty()) {
            Fragment fragment;
            Iterator iterator = itemList.iterator();
            while (iterator.hasNext()) {
                PresentationItem item = (PresentationItem) iterator.next();
                // Type 3 items keep their fragment in getWfdFragment; every other type keeps it in
                // getFragment.
                if (item.getType() != 3) {
                    fragment = item.getFragment();
                } else {
                    fragment = item.getWfdFragment();
                }
                // With allowStateLoss set, or while finishing, the commit tolerates state already
                // being saved, as happens in onPause and onDestroy.
                if (!allowStateLoss && !isFinishing()) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
        }
        // The scaled item's view is gone, so the reference is dropped as well.
        scaleUpItem = null;
    }

    /**
     * Removes the placeholder from whatever parent holds it; a detached placeholder is left alone.
     */
    private void detachPlaceholder(PlaceholderView placeholderView) {
        if (placeholderView.getParent() != null) {
            ((ViewGroup) placeholderView.getParent()).removeView(placeholderView);
        }
    }

    /**
     * Removes the item's container and fragment but leaves itemList alone; callers remove the list
     * entry first with removeItemFromList and then post this through the handler.
     */
    private void removeItemView(PresentationItem item) {
        Fragment fragment;
        container.removeView(item.getContainer());
        if (item.getType() != 3) {
            fragment = item.getFragment();
        } else {
            fragment = item.getWfdFragment();
        }
        // Once the activity is finishing, state may already be saved, so the commit allows state
        // loss.
        if (!isFinishing()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        if (item == scaleUpItem) {
            scaleUpItem = null;
        }
    }

    /**
     * Only MultiSinkPlayerFragment and WFD fragments report a mute state; other fragments count as
     * unmuted, so their menu entries start checked.
     */
    private boolean isItemMuted(PresentationItem item) {
        if (item.getType() != 3) {
            PresentationFragment fragment = item.getFragment();
            if (fragment instanceof MultiSinkPlayerFragment) {
                return ((MultiSinkPlayerFragment) fragment).isMute();
            }
            return false;
        }
        return item.getWfdFragment().isMute();
    }

    /**
     * Mutes through the same type split as isItemMuted; fragments that are not
     * MultiSinkPlayerFragment are silently left as they are.
     */
    private void muteItem(PresentationItem item) {
        LogUtil.d(TAG, getLogPrefix() + "mutePresentationItem");
        if (item.getType() != 3) {
            PresentationFragment fragment = item.getFragment();
            if (fragment instanceof MultiSinkPlayerFragment) {
                ((MultiSinkPlayerFragment) fragment).mute();
            }
        } else {
            item.getWfdFragment().mute();
        }
    }

    /**
     * Drops any queued refresh first so at most one is pending. On the main thread the layout runs
     * at once; from another thread it is queued as COMMAND_REFRESH_LAYOUT_OF_PRESENTATION_ITEMS.
     */
    private void scheduleLayoutRefresh() {
        if (mHandler != null) {
            if (mHandler.hasMessages(COMMAND_REFRESH_LAYOUT_OF_PRESENTATION_ITEMS)) {
                mHandler.removeMessages(COMMAND_REFRESH_LAYOUT_OF_PRESENTATION_ITEMS);
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper())
            layoutItems();
        else if (mHandler != null) {
            mHandler.sendEmptyMessage(COMMAND_REFRESH_LAYOUT_OF_PRESENTATION_ITEMS);
        }
    }

    /**
     * Posted on the container so it runs after the margin changes just made have been laid out. It
     * hands the menu every item container in list order, plus the scaled container or null.
     */
    private void notifyMenuItems() {
        container.post(new Runnable() {

            @Override
            public void run() {
                ViewGroup scaleView = null;
                List<View> viewList = new ArrayList<>();
                for (PresentationItem presentationItem : itemList) {
                    viewList.add(presentationItem.getContainer());
                    if (presentationItem == scaleUpItem) {
                        scaleView = presentationItem.getContainer();
                    }
                }
                menuView.updateIndexIndicators(viewList, scaleView);
            }
        });
    }

    // two items per row; with an odd count the first item fills the top row
    private void layoutItems() {
        LogUtil.d(TAG, getLogPrefix() + "refreshLayoutOfPresentationItems: PresentationItem: "
                + itemList.size() + ", Placeholder = " + placeholders.size());
        removeDivider();
        if (!placeholders.isEmpty()) {
            for (PlaceholderView placeholderView : placeholders) {
                detachPlaceholder(placeholderView);
            }
            placeholders.clear();
        }
        // The scale-up layout is used only while the chosen item is still listed and at least two
        // items exist; otherwise the grid below runs and the choice is cleared.
        if (scaleUpItem != null && itemList.contains(scaleUpItem) && itemList.size() > 1) {
            layoutWithScaleUp(scaleUpItem);
            return;
        }
        scaleUpItem = null;
        // With one item or none there is nothing to choose between, so an open menu is hidden.
        if (itemList.size() <= 1) {
            if (menuView.isShown()) {
                menuView.hideMenu();
            }
        }
        int size = itemList.size();
        // With no items left, any stray child views are removed and no grid is computed.
        if (size == 0) {
            container.removeAllViews();
            return;
        }

        // left is 1 for an odd count and 0 for an even one; horizontalItems is the number of rows.
        // For size 3: halfSize 1, left 1, two rows; for size 4: two rows, no odd item.
        int halfSize = size / 2;
        int left = size % 2;
        int horizontalItems = halfSize + (left != 0 ? 1 : 0);
        // Measured sizes are zero before the first measure pass, which is why onCreate defers the
        // first refresh by posting it on the item container.
        int containerWidth = container.getMeasuredWidth();
        int containerHeight = container.getMeasuredHeight();
        int containerLeft = container.getPaddingLeft();
        int containerTop = container.getPaddingTop();
        int containerRight = container.getPaddingRight();
        int containerBottom = container.getPaddingBottom();
        int availableWidth = containerWidth - containerLeft - containerRight;
        int availableHeight = containerHeight - containerTop - containerBottom;
        // Gap in pixels left between neighbouring tiles, both across and down.
        int gap = getResources()
                .getDimensionPixelSize(R.dimen.allcast_multi_sink_internal_padding);
        int leftMargin = 0;
        int topMargin = 0;
        int itemCounter = 0;

        // Walks the items once, placing each at (leftMargin, topMargin) and moving the cursor
        // right or down to the next slot.
        while (itemCounter < size) {
            itemCounter++;
            boolean endOfRow = (itemCounter % 2 == 0);
            boolean noVerticalMargin;
            // When true, the next item starts a new row at the left edge. With size 3 the first
            // item wraps at once because it fills its row; after that, items wrap after every
            // second one counted from the odd item.
            if (itemCounter - 1 < left) {
                noVerticalMargin = (itemCounter % left == 0);
            } else {
                noVerticalMargin = (itemCounter - left) % 2 == 0;
            }
            PresentationItem item = itemList.get(itemCounter - 1);
            ViewGroup itemView = item.getContainer();
            // A lone item is always unmuted, so audio comes back when the other casts end.
            if (itemList.size() == 1) {
                unmuteItem(item);
                item.getStatusView().setMuted(false);
            }
            int itemWidth;
            // The odd item spans the full width; others take half of the width less one gap. With
            // width 1900 and gap 20: 1900 for the odd item, 940 for each other one.
            if (left != 0 && itemCounter - 1 < left) {
                itemWidth = (availableWidth - gap * (left - 1)) / left;
            } else {
                itemWidth = (availableWidth - gap * (2 - 1)) / 2;
            }
            // Rows share the height. With height 1060, gap 20 and two rows, each tile is 520 high
            // and the second row starts at 540.
            int itemHeight = (availableHeight - gap * (horizontalItems - 1)) / horizontalItems;
            // The view's size is MATCH_PARENT, so its right and bottom margins are what shrink it
            // to itemWidth by itemHeight.
            int marginRight = availableWidth - itemWidth - leftMargin;
            int marginBottom = availableHeight - itemHeight - topMargin;
            int newLeft;
            int newTop;
            if (noVerticalMargin) {
                newLeft = 0;
                newTop = topMargin + itemHeight + gap;
            } else {
                newLeft = leftMargin + itemWidth + gap;
                newTop = topMargin;
            }
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Items whose layout params have no margins keep their old placement.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) layoutParams;
                margin.width = ViewGroup.LayoutParams.MATCH_PARENT;
                margin.height = ViewGroup.LayoutParams.MATCH_PARENT;
                margin.setMargins(leftMargin, topMargin, marginRight, marginBottom);
                itemView.setLayoutParams(margin);
            }
            item.getStatusView().setLargeMode(true);
            topMargin = newTop;
            leftMargin = newLeft;
        }
        // The divider goes in at index 0 so it is drawn beneath the item views. The menu
        // indicators are refreshed only when there are several tiles.
        if (itemList.size() > 1) {
            dividerView = new EqualDividerView(this);
            dividerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(dividerView, 0);
            notifyMenuItems();
        }
    }

    // the scaled item takes 2/3 of the width on the left, the others are stacked on the right
    private void layoutWithScaleUp(PresentationItem scaledPresentationItem) {
        LogUtil.d(TAG, getLogPrefix() + "refreshLayoutOfPresentationItems with scaleUpItem");
        // Checks again so a direct call with a stale item falls back to clearing the choice.
        if (!itemList.contains(scaledPresentationItem) || itemList.size() <= 1) {
            scaleUpItem = null;
            return;
        }
        // Adds placeholders until item plus placeholder count equals maxItems, so the right column
        // always has maxItems - 1 slots; with maxItems 4 and 2 items, two placeholders are added.
        for (int i = itemList.size(); i < maxItems; i++) {
            PlaceholderView placeholderView = new PlaceholderView(this);
            placeholders.add(placeholderView);
            addPlaceholder(placeholderView);
        }
        // Number of tiles stacked on the right, which is every item and placeholder except the
        // scaled one.
        int remainSize = itemList.size() + placeholders.size() - 1;
        int containerWidth = container.getMeasuredWidth();
        int containerHeight = container.getMeasuredHeight();
        int containerLeft = container.getPaddingLeft();
        int containerTop = container.getPaddingTop();
        int containerRight = container.getPaddingRight();
        int containerBottom = container.getPaddingBottom();
        int availableWidth = containerWidth - containerLeft - containerRight;
        int availableHeight = containerHeight - containerTop - containerBottom;
        int gap = getResources().getDimensionPixelSize(R.dimen.allcast_multi_sink_internal_padding);
        // Worked example with width 1900, gap 20: scaled = 1880 * 2 / 3 = 1253 and remain = 1900 -
        // 1253 - 20 = 627.
        int scaledItemWidth = (availableWidth - gap) * 2 / 3;
        int remainItemWidth = availableWidth - scaledItemWidth - gap;
        int totalSeries = itemList.size() + placeholders.size();
        int scaledItemWidthLeftOffset = 0;
        int scaledItemHeightTopOffset = 0;
        ViewGroup scaledItemView = scaledPresentationItem.getContainer();
        ViewGroup.LayoutParams layoutParams = scaledItemView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) layoutParams;
            margin.width = ViewGroup.LayoutParams.MATCH_PARENT;
            margin.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Zero left, top and bottom margins with a right margin of remain + gap give the
            // scaled item the full height and the left 1253 pixels of the example.
            margin.setMargins(scaledItemWidthLeftOffset,
                    scaledItemHeightTopOffset,
                    remainItemWidth + gap,
                    0);
            scaledItemView.setLayoutParams(margin);
            scaledPresentationItem.getStatusView().setLargeMode(true);
        }
        int remainItemWidthLeftOffset = scaledItemWidth + gap;
        int remainItemHeightTopOffset = 0;

        // Items come first in list order, then placeholders; the scaled item is skipped and every
        // other tile is stacked in the right column.
        for (int i = 0; i < totalSeries; i++) {
            PresentationItem item;
            ViewGroup itemView;
            if (i < itemList.size()) {
                item = itemList.get(i);
                itemView = item.getContainer();
            } else {
                item = null;
                itemView = placeholders.get(i - itemList.size());
            }
            if (scaledPresentationItem != item) {
                // With height 1060, gap 20 and three right tiles, each is (1060 - 40) / 3 = 340
                // high, at tops 0, 360 and 720.
                int remainItemHeight = (availableHeight - gap * (remainSize - 1)) / remainSize;
                int remainItemWidthRightMargin = availableWidth - remainItemWidth - remainItemWidthLeftOffset;
                int remainItemHeightBottomMargin = availableHeight - remainItemHeight - remainItemHeightTopOffset;
                int nextTopOffset = remainItemHeightTopOffset + (remainItemHeight + gap);
                ViewGroup.LayoutParams itemLayoutParams = itemView.getLayoutParams();
                if (itemLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) itemLayoutParams;
                    margin.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    margin.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    margin.setMargins(remainItemWidthLeftOffset, remainItemHeightTopOffset, remainItemWidthRightMargin, remainItemHeightBottomMargin);
                    itemView.setLayoutParams(margin);
                    // Placeholders have no status view; real items in the right column show the
                    // small status style.
                    if (item != null) {
                        item.getStatusView().setLargeMode(false);
                    }
                }
                remainItemHeightTopOffset = nextTopOffset;
            }
        }
        if (itemList.size() > 1) {
            dividerView = new ScaledDividerView(this);
            dividerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(dividerView, 0);
            notifyMenuItems();
        }
    }

    /**
     * Attaches the placeholder only when it has no parent, because adding a view that already has
     * a parent throws.
     */
    private void addPlaceholder(PlaceholderView placeholderView) {
        if (placeholderView.getParent() == null) {
            container.addView(placeholderView);
        }
    }

    /**
     * Adds the item's container to the screen and places its fragment into that container by view
     * id. The fragment then becomes fragmentListener, the source for the media-session controls.
     */
    private void addItemView(PresentationItem item) {
        Fragment fragment;
        int dimension = item.getType();
        ViewGroup itemView = item.getContainer();
        // The first item's container is made non-focusable; items added later keep their default
        // focusability.
        if (itemList.isEmpty()) {
            itemView.setFocusable(false);
        }
        container.addView(itemView);
        if (dimension != 3) {
            fragment = item.getFragment();
        } else {
            fragment = item.getWfdFragment();
        }
        // replace() targets the container's id, which is why the container was attached just
        // above, before the transaction runs.
        if (!isFinishing()) {
            getSupportFragmentManager().beginTransaction().replace(itemView.getId(), fragment, null).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(itemView.getId(), fragment, null).commitAllowingStateLoss();
        }
        // The newest fragment's listener takes over; fragments without the interface get a default
        // container, so remote controls then reach no player.
        if (fragment instanceof IPresentationListenerContainer) {
            fragmentListener = (IPresentationListenerContainer) fragment;
            fragmentListener.setOnPlayerInfoListener(playerInfoListener);
        } else {
            LogUtil.d(TAG, getLogPrefix() + "fragment is not IPresentationListenerContainer");
            fragmentListener = new DefaultPresentationListenerContainer();
        }
    }

    /**
     * Wires the menu and top bar found in the layout; it must run after setContentView and before
     * any item is added, because later code uses menuView and topBar without checks.
     */
    private void initView() {
        menuView = findViewById(R.id.multi_sink_menu);
        menuView.setOnMenuClickListener(new MultiSinkMenuView.OnMenuClickListener() {
            @Override
            public void onMenuClick(MenuItem2 menuItem) {
                if (menuItem == null) {
                    return;
                }
                // Type 1 (enlarge) clicks are held 250 before handling and a pending one is
                // dropped, so rapid toggling applies only the last click; other clicks are handled
                // at once.
                if (menuItem.getType() == 1) {
                    if (mHandler != null) {
                        if (mHandler.hasMessages(COMMAND_HANDLE_MENU_ITEM_CLICK)) {
                            mHandler.removeMessages(COMMAND_HANDLE_MENU_ITEM_CLICK);
                        }
                        Message message = new Message();
                        message.what = COMMAND_HANDLE_MENU_ITEM_CLICK;
                        message.obj = menuItem;
                        mHandler.sendMessageDelayed(message, 250);
                    }
                } else {
                    if (mHandler != null) {
                        Message message = new Message();
                        message.what = COMMAND_HANDLE_MENU_ITEM_CLICK;
                        message.obj = menuItem;
                        mHandler.sendMessage(message);
                    }
                }
            }
        });

        // Each key in the menu restarts the 3000 auto-hide timer, but only while a hide is
        // pending; keys after the menu closed schedule nothing.
        menuView.setOnMenuKeyDispatchListener(new FlexLinearLayout.OnMenuKeyDispatchListener() {
            @Override
            public void onKeyEvent(KeyEvent event) {
                // reset menu hide counter
                if (mHandler.hasMessages(COMMAND_AUTO_HIDE_MENU)) {
                    mHandler.removeMessages(COMMAND_AUTO_HIDE_MENU);
                    mHandler.sendEmptyMessageDelayed(COMMAND_AUTO_HIDE_MENU, 3000);
                }
            }
        });


        // The bar starts slid off screen; key presses in multi-item mode show it for a while.
        topBar = findViewById(R.id.top_bar);
        hideTopBar();
    }

    @Override
    public void onFragmentTerminated(PresentationFragment fragment, long delayTime) {
        LogUtil.i(TAG, getLogPrefix() + "onFragmentTerminated");
        if (fragment != null && !itemList.isEmpty()) {
            Iterator iterator = itemList.iterator();
            while (iterator.hasNext()) {
                PresentationItem item = (PresentationItem) iterator.next();
                // Only non-WFD items are compared here; WFD items end through
                // MiracastFragmentListener.
                if (item.getType() != 3 && item.getFragment() == fragment) {
                    removeItemFromList(item);
                    updateMenu();
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage();
                        message.what = COMMAND_MESSAGE_FRAGMENT_TERMINATED;
                        message.obj = item;
                        mHandler.sendMessage(message);
                    }
                    LogUtil.i(TAG, getLogPrefix() + "onFragmentTerminated remove shown fragment " + Integer.toHexString(fragment.hashCode()));
                    // The same conditions are checked again when the finish message is handled, so
                    // a fragment that arrives during the delay keeps the activity open.
                    if (!isFinishing() && itemList.isEmpty() && !PresentationManager.getInstance().hasNotShownFragment() && !WFDSinkManager.getInstance(getApplicationContext()).hasNotShownFragment() && mHandler != null) {
                        Message message = mHandler.obtainMessage();
                        message.what = COMMAND_FINISH_ACTIVITY_WHEN_FRAGMENT_TERMINATED;
                        mHandler.removeMessages(COMMAND_FINISH_ACTIVITY_WHEN_FRAGMENT_TERMINATED);
                        mHandler.sendMessageDelayed(message, delayTime);
                    }
                    // The list was changed inside the loop, so it must stop here; calling next()
                    // after a removal would throw ConcurrentModificationException.
                    break;
                }
            }
        }
        // Dropping to one item ends a multi-item session; reportSession sends the stats at most
        // once per session.
        if (itemList.size() == 1) {
            reportSession();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In single mode, or with one item, the fragment (or the ad, when shown) sees the key
        // before the activity; with several items keys go straight to the default handling.
        synchronized (lock) {
            if (!itemList.isEmpty()) {
                if (maxItems == 1 || itemList.size() == 1) {
                    PresentationItem item = itemList.get(0);
                    if (adFragmentItem != null) {
                        item = adFragmentItem;
                    }
                    if (item.getType() != 3) {
                        if (item.getFragment().dispatchKeyEvent(event)) {
                            return true;
                        }
                    } else if (item.getWfdFragment().dispatchKeyEvent(event)) {
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        LogUtil.i(TAG, getLogPrefix() + "onAttachedToWindow");
        super.onAttachedToWindow();
    }

    /**
     * With several items, the first press shows a hint and only a second press within 2000 exits,
     * telling every item with onBackPressed(false). With one item, that item or the ad must
     * confirm with onBackPressed(true) or the press is ignored.
     */
    @Override
    public void onBackPressed() {
        LogUtil.i(TAG, getLogPrefix() + "onBackPressed");

        synchronized (lock) {
            AppLogger.log(TAG, "mMultiSinkPresentationItemList=" + Arrays.toString(itemList.toArray()));
            if (maxItems > 1 && itemList.size() > 1) {
                long backPressTime = TimeUtils.now();
                // lastBackPressTime starts at 0, so the first press always shows the hint.
                // Example: press at 10000, then at 11500: 1500 is not above 2000, so the second
                // press exits.
                if (backPressTime - lastBackPressTime > 2000L) {
                    ToastUtils.show(this, R.string.video_exit_tips, Toast.LENGTH_SHORT);
                    lastBackPressTime = backPressTime;
                    return;
                }
                Iterator iterator = itemList.iterator();
                while (iterator.hasNext()) {
                    PresentationItem item = (PresentationItem) iterator.next();
                    if (item.getType() != 3) {
                        item.getFragment().onBackPressed(false);
                    } else {
                        item.getWfdFragment().onBackPressed(false);
                    }
                }


            } else if (!itemList.isEmpty()) {
                PresentationItem item = itemList.get(0);

                if (adFragmentItem != null) {
                    AppLogger.log(TAG, "onBackPressed mAdFragmentItem != null");
                    item = adFragmentItem;
                }
                boolean confirmed;
                if (item.getType() != 3) {
                    confirmed = item.getFragment().onBackPressed(true);
                } else {
                    confirmed = item.getWfdFragment().onBackPressed(true);
                }
                if (!confirmed) {
                    AppLogger.log(TAG, "onBackPressed !confirmed");
                    return;
                }
            }
            // Fragments are removed and the list cleared before the default back handling finishes
            // the activity.
            if (!itemList.isEmpty()) {
                removeAllFragments(false);
                itemList.clear();
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.i(TAG, getLogPrefix() + "onConfigurationChanged newConfig: " + newConfig);
        super.onConfigurationChanged(newConfig);
        // Immersive flags are set again and, if items exist, the tiles are recomputed for the new
        // container size.
        hideSystemUi();
        synchronized(lock) {
            if (!itemList.isEmpty()) {
                scheduleLayoutRefresh();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // recreated from saved state: finish
        if (savedInstanceState != null) {
            if (!isFinishing())
                finish();
            return;
        }

        // The handler must exist before any item is added, since those paths send messages to it.
        if (mHandler == null) {
            mHandler = new ActivityHandler(this, Looper.getMainLooper());
        }

        // The screen stays on while casting; box devices do not get the fullscreen window flags.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!DeviceInfo2.isBox()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        }
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
            }
        });
        Intent intent = getIntent();
        // Only intents that name this app's package are accepted; an intent with no package is
        // refused as well.
        if (intent == null || (!getPackageName().equals(intent.getPackage()))) {
            LogUtil.w(TAG, getLogPrefix() + "onCreate called from "
                    + (intent != null ? intent.getPackage() : null));
            // not called from this package, return
            if (!isFinishing())
                finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().disallowAddToBackStack();
        setContentView(R.layout.activity_presentation);
        container = findViewById(R.id.activity_container);
        // Without the container the items have nowhere to go, so the activity ends.
        if (container == null) {
            if (!isFinishing())
                finish();
            return;
        }

        initView();

        // Multi-sink mode allows up to four items on screen; otherwise new casts replace the
        // current one.
        boolean multiSinkMode = PresentationManager.getInstance().isMultiSinkMode();
        LogUtil.d(TAG, getLogPrefix() + "MultiSinkMode=" + multiSinkMode);
        if (multiSinkMode) {
            maxItems = 4;
        } else {
            maxItems = 1;
        }
        // getIntExtra returns 0 when the extra is missing, so 0 is treated as no fragment to show.
        int fragmentHashCode = intent.getIntExtra("Fragment_HashCode",
                0);
        if (fragmentHashCode == 0) {
            if (!isFinishing())
                finish();
            return;
        }
        String fragmentType = intent.getStringExtra("Fragment_Type");
        // Fragment_Type maps to the item type: the VideoFrame value gives 2, the WFD value gives
        // 3, and anything else, including null, gives 4.
        int type;
        if (TextUtils.equals(fragmentType, "AirPlay_VideoFrame")) {
            type = 2;
        } else if (TextUtils.equals(fragmentType, "Miracast")) {
            type = 3;
        } else {
            type = 4;
        }
        synchronized (lock) {
            if (type != 3) {

                // Takes the fragment the manager holds for this hash code. If it is not found, the
                // activity finishes only when neither manager has anything waiting, so a later
                // intent can still fill it.
                PresentationFragment f = PresentationManager.getInstance()
                        .queryNotShownFragment(fragmentHashCode);
                if (f == null) {
                    LogUtil.w(TAG, getLogPrefix() + "onCreate queryNotShownFragment failed");
                    if (!PresentationManager.getInstance().hasNotShownFragment() && !WFDSinkManager.getInstance(getApplicationContext())
                            .hasNotShownFragment()) {
                        LogUtil.w(TAG,
                                getLogPrefix() + "onCreate queryNotShownFragment failed, finish activity");
                        if (!isFinishing())
                            finish();
                    }
                    return;
                }
                boolean isAdFree = CastUtils.isAdFree(f.getSource());
                AdMultiScreenView.AdType adType = AdMultiScreenView.AdType.FRONT;
                boolean isCastAdAvailable = AdManager.isAdEnabled(adType);
                // An ad is put first only for the two video Fragment_Type values, when the front
                // ad is enabled, the source is not ad-free and NewPcmState allows ads.
                if ((TextUtils.equals(fragmentType, "AirPlay_Video") || TextUtils.equals(fragmentType, "DMR_Video"))
                        && isCastAdAvailable && !isAdFree
                        && NewPcmState.isAdEnabled()) {
                    PresentationAdFragment mPresentationAdFragment = new PresentationAdFragment();
                    mPresentationAdFragment.setAdType(adType);
                    mPresentationAdFragment.setAdCallback(new AdFragmentListener(this));
                    PresentationItem adItem = new PresentationItem(getApplicationContext(), mPresentationAdFragment,
                            1);
                    // Only the ad gets a view now. The real item joins itemList without a view,
                    // and AdFragmentListener adds that view when the ad ends; the menu is not
                    // updated on this path.
                    adFragmentItem = adItem;
                    addItemView(adItem);
                    f.setArguments(intent.getExtras());
                    f.setPresentationCallback(this);
                    // Tells the real fragment that an ad is in front of it.
                    f.setAdShowing(true);
                    addItem(new PresentationItem(getApplicationContext(), f, type));
                } else {
                    f.setArguments(intent.getExtras());
                    f.setPresentationCallback(this);
                    PresentationItem item = new PresentationItem(getApplicationContext(), f, type);
                    addItemView(item);
                    addItem(item);
                    updateMenu();
                }

            } else {
                WFDSinkFragment f = WFDSinkManager.getInstance(getApplicationContext())
                        .queryNotShownFragment(fragmentHashCode);
                if (f == null) {
                    LogUtil.w(TAG, getLogPrefix() + "onCreate queryNotShownFragment failed");
                    if (!PresentationManager.getInstance().hasNotShownFragment() && !WFDSinkManager.getInstance(getApplicationContext())
                            .hasNotShownFragment()) {
                        LogUtil.w(TAG,
                                getLogPrefix() + "onCreate queryNotShownFragment failed, finish activity");
                        if (!isFinishing())
                            finish();
                    }
                    return;
                }
                // WFD fragments report orientation and termination through
                // MiracastFragmentListener, not through PresentationCallback.
                f.setFragmentListener(new MiracastFragmentListener(this));
                f.setArguments(intent.getExtras());
                PresentationItem item = new PresentationItem(getApplicationContext(), f, type);
                addItemView(item);
                addItem(item);
                updateMenu();
            }
            // The first layout is posted on the first item's container so it runs after the views
            // have been measured; it is skipped if the list empties in between.
            if (!itemList.isEmpty()) {
                itemList.get(0).getContainer().post(new Runnable() {

                    @Override
                    public void run() {
                        LogUtil.i(TAG,
                                getLogPrefix() + "refresh layout of first presentation item");
                        synchronized (lock) {
                            if (!itemList.isEmpty()) {
                                scheduleLayoutRefresh();
                            }
                        }
                    }
                });
            }
        }
        // Binds CastService once per instance; castService is set later, in onServiceConnected.
        if (castService == null) {
            bindCastService();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.i(TAG, getLogPrefix() + "onDestroy");
        super.onDestroy();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }

        synchronized(lock) {
            if (!itemList.isEmpty()) {
                removeAllFragments(true);
                itemList.clear();
            }
            reportSession();
        }
        if (castService != null) {
            try {
                castService.unregisterController(mediaCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            unbindService(serviceConnection);
            castService = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        LogUtil.i(TAG, getLogPrefix() + "onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the menu open only closes the menu. Home and back are otherwise logged and
        // passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            LogUtil.d(TAG, getLogPrefix() + "onKeyDown keyCode: " + KeyEvent.keyCodeToString(keyCode)
                            + ", " + event.toString());
            if (keyCode == KeyEvent.KEYCODE_BACK && menuView.isShown()) {
                exitMenuMode();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU && maxItems > 1 && itemList.size() > 1
                && !menuView.isShown()) {
            showMenu();
            // auto hide menu after 3s
            if (!mHandler.hasMessages(COMMAND_AUTO_HIDE_MENU)) {
                mHandler.sendEmptyMessageDelayed(COMMAND_AUTO_HIDE_MENU, 3000);
            }
            return true;
        } else if (maxItems > 1 && itemList.size() > 1 && !menuView.isShown()) {
            showTopBar();
            if (mHandler != null) {
                if (mHandler.hasMessages(COMMAND_CHECK_HIDE_TOP_BAR)) {
                    mHandler.removeMessages(COMMAND_CHECK_HIDE_TOP_BAR);
                }
                mHandler.sendEmptyMessageDelayed(COMMAND_CHECK_HIDE_TOP_BAR, 2000);
            }
        }
        synchronized(lock) {
            // In single mode only item 0 gets the key here, even while an ad is shown; unhandled
            // keys reach the default handler.
            if (!itemList.isEmpty() && (maxItems == 1 || itemList.size() == 1)) {
                PresentationItem item = itemList.get(0);
                if (item.getType() != 3) {
                    if (item.getFragment().onKeyDown(keyCode, event)) {

                        return true;
                    }
                } else if (item.getWfdFragment().onKeyDown(keyCode, event)) {
                    return true;
                }
            }
            // Home removes every fragment and clears the list before the default handling.
            if (keyCode == KeyEvent.KEYCODE_HOME && !itemList.isEmpty()) {
                removeAllFragments(false);
                itemList.clear();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        synchronized (lock) {
            // Mirrors onKeyDown: in single mode, or with one item, item 0 sees the key release
            // first.
            if (!itemList.isEmpty() && (maxItems == 1 || itemList.size() == 1)) {
                PresentationItem item = itemList.get(0);
                if (item.getType() != 3) {
                    if (item.getFragment().onKeyUp(keyCode, event)) {
                        return true;
                    }
                } else if (item.getWfdFragment().onKeyUp(keyCode, event)) {
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_MENU && maxItems > 1) {
                if (itemList.size() > 1) {

                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.i(TAG, getLogPrefix() + "onNewIntent");
        super.onNewIntent(intent);
        // maxItems is refreshed even for an intent that is later rejected.
        boolean multiSinkMode = PresentationManager.getInstance().isMultiSinkMode();
        LogUtil.d(TAG, getLogPrefix() + "MultiSinkMode=" + multiSinkMode);
        if (multiSinkMode) {
            maxItems = 4;
        } else {
            maxItems = 1;
        }
        if (isFinishing()) {
            LogUtil.w(TAG, getLogPrefix() + "onNewIntent called in finishing");
            return;
        }
        if (intent == null || (!getPackageName().equals(intent.getPackage()))) {
            LogUtil.w(TAG, getLogPrefix() + "onNewIntent called from "
                    + (intent != null ? intent.getPackage() : null));
            // not called from this package, return
            return;
        }
        // The accepted intent becomes the activity's intent, so later getIntent calls see the
        // newest cast.
        setIntent(intent);
        int fragmentHashCode = intent.getIntExtra("Fragment_HashCode",
                0);
        if (fragmentHashCode == 0) {
            if (!isFinishing())
                finish();
            return;
        }
        String fragmentType = intent.getStringExtra("Fragment_Type");
        int type;
        if (TextUtils.equals(fragmentType, "AirPlay_VideoFrame")) {
            type = 2;
        } else if (TextUtils.equals(fragmentType, "Miracast")) {
            type = 3;
        } else {
            type = 4;
        }
        synchronized(lock) {
            // Size before this intent, used below to decide between replacing, adding or refusing.
            int lastSize = itemList.size();
            Fragment fragment;
            WFDSinkFragment notShownFragment;
            if (type != 3) {
                fragment = PresentationManager.getInstance().queryNotShownFragment(fragmentHashCode);
            } else {
                notShownFragment = WFDSinkManager.getInstance(getApplicationContext())
                        .queryNotShownFragment(fragmentHashCode);

                fragment = notShownFragment;
            }

            // Same lookup rule as onCreate: when not found, finish only when neither manager has
            // anything waiting.
            if (fragment == null) {
                LogUtil.w(TAG, getLogPrefix() + "onNewIntent queryNotShownFragment failed");
                if (!PresentationManager.getInstance().hasNotShownFragment() && !WFDSinkManager.getInstance(getApplicationContext())
                        .hasNotShownFragment()) {
                    LogUtil.w(TAG,
                            getLogPrefix() + "onNewIntent queryNotShownFragment failed, finish activity");
                    if (!isFinishing())
                        finish();
                }
                return;
            }
            fragment.setArguments(intent.getExtras());

            // While an ad is still showing, the ad and every listed item are dropped and told they
            // were replaced, and the new fragment starts over, with a new ad when the conditions
            // allow.
            if (adFragmentItem != null) {
                AppLogger.log(TAG, "onNewIntent() mAdFragmentItem != null");
                PresentationAdFragment adFragment = (PresentationAdFragment) adFragmentItem.getFragment();
                if (adFragment != null) {
                    adFragment.onFragmentReplaced();
                }
                removeItemView(adFragmentItem);
                adFragmentItem = null;

                for (PresentationItem item : itemList) {
                    if (item.getType() != 3) {
                        item.getFragment().onFragmentReplaced();
                    } else {
                        item.getWfdFragment().onFragmentReplaced();
                    }
                }
                itemList.clear();

                boolean isAliveAd = false;
                if (fragment instanceof PresentationFragment) {
                    PresentationFragment f = (PresentationFragment) fragment;
                    // Holds the ad-free result for the source; the ad is shown only when it is
                    // false.
                    isAliveAd = CastUtils.isAdFree(f.getSource());
                }
                if ((TextUtils.equals(fragmentType, "AirPlay_Video") || TextUtils.equals(fragmentType, "DMR_Video")) && !isAliveAd && NewPcmState.isAdEnabled()) {
                    PresentationAdFragment mPresentationAdFragment = new PresentationAdFragment();
                    mPresentationAdFragment.setAdType(AdMultiScreenView.AdType.FRONT);
                    mPresentationAdFragment.setAdCallback(new AdFragmentListener(this));
                    PresentationItem adItem = new PresentationItem(getApplicationContext(), mPresentationAdFragment,
                            1);
                    adFragmentItem = adItem;
                    addItemView(adItem);
                    fragment.setArguments(intent.getExtras());
                    if (fragment instanceof PresentationFragment) {
                        PresentationFragment f = (PresentationFragment) fragment;
                        f.setAdShowing(true);
                    }
                    // As in onCreate, the real item is listed without a view until the ad ends.
                    addItem(fragment instanceof WFDSinkFragment ? new PresentationItem(getApplicationContext(), (WFDSinkFragment) fragment, type)
                            : new PresentationItem(getApplicationContext(), (PresentationFragment) fragment, type));
                } else {
                    addPresentationItem(fragment, type);
                }
            } else {
                // With one item shown, it is replaced when either the old or the new type is 4 or
                // when only one item is allowed; two items of types 2 or 3 can share the screen in
                // multi-sink mode.
                if (lastSize == 1) {
                    PresentationItem lastPresentationItem = itemList.get(0);
                    int lastType = lastPresentationItem.getType();
                    if (lastType == 4
                            || type == 4 || maxItems == 1) {
                        if (lastType != 3) {
                            lastPresentationItem.getFragment().onFragmentReplaced();
                        } else {
                            lastPresentationItem.getWfdFragment().onFragmentReplaced();
                        }
                        removeAllFragments(false);
                        itemList.clear();
                    }
                } else if (lastSize > 1 && lastSize < maxItems) {
                    if (type == 4) {
                        LogUtil.i(TAG,
                                getLogPrefix() + "onNewIntent multi presentation mode ignore other playback");
                        ToastUtils.show(this, R.string.multi_sink_device_ignore_tip,
                                Toast.LENGTH_LONG);
                        ((PresentationFragment) fragment).onFragmentReplaced();
                        return;
                    }
                } else if (lastSize >= maxItems && maxItems > 1) {
                    LogUtil.w(TAG,
                            getLogPrefix() + "onNewIntent multi presentation mode only support max playback count "
                                    + maxItems);
                    ToastUtils.show(this, R.string.multi_sink_devices_limitation_tip,
                            Toast.LENGTH_LONG);
                    if (fragment instanceof WFDSinkFragment) {
                        ((WFDSinkFragment) fragment).onFragmentReplaced();
                    } else {
                        ((PresentationFragment) fragment).onFragmentReplaced();
                    }
                    return;
                }

                // An empty list, or a list just emptied above, also ends up here.
                addPresentationItem(fragment, type);
            }
            // Callbacks are set only after the item is accepted, so refused fragments never report
            // back here.
            if (fragment instanceof WFDSinkFragment) {
                ((WFDSinkFragment) fragment).setFragmentListener(new MiracastFragmentListener(this));
            } else {
                ((PresentationFragment) fragment).setPresentationCallback(this);
            }
            scheduleLayoutRefresh();
            // Reaching two items starts a new multi-item session. Example: counts 2, 3, then 1
            // give a report with peak 3 and the time since the count reached 2.
            if (itemList.size() == 2) {
                startTime = TimeUtils.now();
                reported = false;
                peakItemCount = 0;
            }
            peakItemCount = Math.max(itemList.size(), peakItemCount);
        }
        CastUtils.notifyCastStarted(this, null);
    }

    @Override
    protected void onPause() {
        LogUtil.i(TAG, getLogPrefix() + "onPause");
        super.onPause();
        // Cleanup runs only when the pause is part of finishing; a normal pause keeps everything.
        if (!isFinishing())
            return;


        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }

        synchronized (lock) {
            if (!itemList.isEmpty()) {
                removeAllFragments(true);
                itemList.clear();
            }
            // Guarded by the reported flag, so the later call from onDestroy sends nothing more.
            reportSession();
        }

        if (castService != null) {
            try {
                castService.unregisterController(mediaCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            unbindService(serviceConnection);
            // Cleared so that player events stop reaching the remote callback.
            mediaSessionCallbackTarget = null;
            castService = null;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        LogUtil.i(TAG, getLogPrefix() + "onPostCreate");
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        LogUtil.i(TAG, getLogPrefix() + "onPostResume");
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        LogUtil.i(TAG, getLogPrefix() + "onRestart");
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.i(TAG, getLogPrefix() + "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        LogUtil.i(TAG, getLogPrefix() + "onResume");
        super.onResume();
        // ask the player that holds the mediaCodec to release it
        if (DeviceHelper.supportsMediaCodecRelease() && !DeviceHelper.isMediaCodecFree(this)) {
            LogUtil.d(TAG, "send mediaCodec release request");
            Intent intent = new Intent(
                    "com.ralsadex.MultiScreenInteraction_TV.mediaCodec.release.request");
            intent.setPackage(getPackageName());
            IntentLauncher.sendBroadcast(this, intent);
        }
        hideSystemUi();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.i(TAG, getLogPrefix() + "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSetRequestedOrientation(int requestedOrientation) {
        LogUtil.i(TAG, getLogPrefix() + "onSetRequestedOrientation: " + requestedOrientation);
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = COMMAND_ADJUST_ORIENTATION;
            msg.arg1 = requestedOrientation;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onStart() {
        LogUtil.i(TAG, getLogPrefix() + "onStart");
        super.onStart();

        // AudioFocusListener only logs changes, so losing focus does not pause or mute playback.
        AudioFocusHelper.requestAudioFocus(new AudioFocusListener());
    }

    @Override
    protected void onStop() {
        LogUtil.i(TAG, getLogPrefix() + "onStop");
        super.onStop();
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        // The activity finishes whenever it stops without already finishing, so it never stays
        // alive in the background.
        if (!isFinishing())
            finish();

        AudioFocusHelper.abandonAudioFocus();

    }

    /**
     * The reference is cleared only when the divider was attached; a detached one stays referenced
     * until the next attached one replaces it.
     */
    private void removeDivider() {
        if (dividerView != null) {
            if (dividerView.getParent() != null) {
                ((ViewGroup) dividerView.getParent()).removeView(dividerView);
                dividerView = null;
            }
        }
    }

    /**
     * Removes only the list entry; the view and fragment are removed later by removeItemView.
     */
    private void removeItemFromList(PresentationItem item) {
        itemList.remove(item);
        if (item == scaleUpItem) {
            scaleUpItem = null;
        }
        updateItemFocus();
    }

    /**
     * Sends whole seconds: a difference of 95400 divided by 1000 gives 95. Nothing is sent when
     * the peak never passed one.
     */
    private void reportSession() {
        if (!reported && peakItemCount > 1) {
            reported = true;
            CastReporter.reportPresentation((int) ((TimeUtils.now() - startTime) / 1000), peakItemCount);
        }
    }

    /**
     * A null or dead binder is ignored. Otherwise mediaCallback is registered so the service can
     * drive playback here; a disconnect only drops the reference.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            if (service == null || !service.pingBinder()) {
                return;
            }
            castService = IRemoteService.RemoteCastService.asInterface(service);
            try {
                castService.registerController(mediaCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            castService = null;
        }

    };

    /**
     * Binds with an explicit component and package; failures are only logged, and castService then
     * stays null.
     */
    private void bindCastService() {
        Intent intent = new Intent(this, CastService.class);
        intent.setPackage(getPackageName());
        try {
            boolean b = IntentLauncher.bindService(this, intent, serviceConnection, BIND_AUTO_CREATE);
            LogUtil.d(TAG, getLogPrefix() + "bindCastService result: " + b);
        } catch (Exception e) {
            LogUtil.d(TAG, getLogPrefix() + "bindCastService: " + e);
        }
    }

    /**
     * Opens the first menu page, marks every status view as in menu mode, and blocks focus on the
     * items so keys stay in the menu until exitMenuMode.
     */
    private void showMenu() {
        if (!menuView.isShown()) {
            menuView.showMenu(0);
        }
        for (PresentationItem item : itemList) {
            item.getStatusView().setMenuMode(true);
        }
        // block focus on the items while the menu is shown
        container.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a destroyed
     * activity alive; a collected activity makes every message a no-op.
     */
    private static class ActivityHandler extends Handler {

        private final WeakReference<PresentationActivity> activityWeakReference;
        private final String logTag;

        public ActivityHandler(PresentationActivity parent, Looper looper) {
            super(looper);
            this.activityWeakReference = new WeakReference<>(parent);
            this.logTag = parent.TAG;
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                return;
            }
            PresentationActivity mActivity = activityWeakReference.get();
            switch (msg.what) {
                // Second step of termination: the list entry is already gone, so the view and
                // fragment are removed and the remaining tiles laid out again.
                case COMMAND_MESSAGE_FRAGMENT_TERMINATED: {

                    PresentationItem item = (PresentationItem) msg.obj;
                    if (item != null) {
                        mActivity.removeItemView(item);
                        mActivity.scheduleLayoutRefresh();
                    }
                    break;
                }
                case COMMAND_FINISH_ACTIVITY_WHEN_FRAGMENT_TERMINATED: {
                    LogUtil.i(logTag,
                            mActivity.getLogPrefix() + "COMMAND_FINISH_ACTIVITY_WHEN_FRAGMENT_TERMINATED, activity is finishing "
                                    + mActivity.isFinishing());
                    synchronized (mActivity.lock) {
                        // Finishes only if no newer finish message is queued and the screen is
                        // still empty with nothing pending, so a cast that arrived during the
                        // delay keeps the activity.
                        if (!hasMessages(COMMAND_FINISH_ACTIVITY_WHEN_FRAGMENT_TERMINATED)
                                && !mActivity.isFinishing() && mActivity.itemList.isEmpty()
                                && !PresentationManager.getInstance().hasNotShownFragment()
                                && !WFDSinkManager.getInstance(mActivity.getApplicationContext())
                                .hasNotShownFragment()) {
                            mActivity.finish();
                        }
                    }
                    LogUtil.i(logTag,
                            mActivity.getLogPrefix() + "COMMAND_FINISH_ACTIVITY_WHEN_FRAGMENT_TERMINATED done, activity is finishing "
                                    + mActivity.isFinishing());
                    break;
                }
                case COMMAND_ADJUST_ORIENTATION: {
                    int requestedOrientation = msg.arg1;
                    synchronized (mActivity.lock) {
                        // Orientation follows the fragment only in single-item mode; with several
                        // tiles the request is ignored.
                        if (!mActivity.itemList.isEmpty() && (mActivity.maxItems == 1
                                || mActivity.itemList.size() == 1)) {
                            if (mActivity.getRequestedOrientation() != requestedOrientation) {
                                mActivity.setRequestedOrientation(requestedOrientation);
                            }
                        }
                    }
                    break;
                }
                case COMMAND_REFRESH_LAYOUT_OF_PRESENTATION_ITEMS: {
                    mActivity.layoutItems();
                    break;
                }
                case COMMAND_HANDLE_MENU_ITEM_CLICK: {
                    MenuItem2 menuItem = (MenuItem2) msg.obj;
                    if (menuItem != null) {
                        PresentationItem item = menuItem.getPresentationItem();
                        // Menu entries can outlive their item, so clicks for items no longer
                        // listed are ignored.
                        if (item != null && mActivity.itemList.contains(item)) {
                            // Type 0 toggles sound: checked means unmuted. A muted item's status
                            // view also shows the large style only if it is the scaled one.
                            if (menuItem.getType() == 0) {
                                if (menuItem.isChecked()) {
                                    mActivity.unmuteItem(item);
                                    item.getStatusView().setMuted(false);
                                } else {
                                    mActivity.muteItem(item);
                                    item.getStatusView().setMuted(true);
                                    item.getStatusView().setLargeMode(item == mActivity.scaleUpItem);
                                }
                            } else if (menuItem.getType() == 1) {
                                if (menuItem.isChecked()) {
                                    mActivity.scaleUpItem = item;
                                } else {
                                    mActivity.scaleUpItem = null;
                                }
                                LogUtil.d(logTag,
                                        mActivity.getLogPrefix() + "TYPE_MAJOR_SCREEN mScaleUpMultiSinkPresentationItem "
                                                + (mActivity.scaleUpItem != null));
                                mActivity.scheduleLayoutRefresh();
                            }
                        }
                    }
                    break;
                }
                case COMMAND_CHECK_HIDE_TOP_BAR: {
                    mActivity.hideTopBar();
                    break;
                }
                case COMMAND_AUTO_HIDE_MENU: {
                    mActivity.exitMenuMode();
                    break;
                }
            }
        }
    }

    /**
     * Forwards player events from the current fragment to the remote media-session callback,
     * reading duration or position through fragmentListener for the prepare and seek-complete
     * events. Nothing is sent before a callback is registered or after the activity is collected.
     */
    private static class PlayerInfoListener implements OnPlayerInfoListener {

        private final WeakReference<PresentationActivity> presentationActivityWeakReference;

        public PlayerInfoListener(PresentationActivity mActivity) {
            presentationActivityWeakReference = new WeakReference<>(mActivity);
        }

        private IPresentationListener getPresentationListener() {
            return presentationActivityWeakReference.get().fragmentListener.getPresentationListener();
        }

        @Override
        public void onPlayerInfo(int type, String[] keyValueList) {

            if (presentationActivityWeakReference.get() == null) {
                return;
            }
            if (presentationActivityWeakReference.get().mediaSessionCallbackTarget == null) {
                return;
            }
            if (presentationActivityWeakReference.get().fragmentListener == null) {
                return;
            }

            switch (type) {
                case ConstantUtil.PlayerType.TERMINATED:
                    try {
                        presentationActivityWeakReference.get().mediaSessionCallbackTarget.onStop();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case ConstantUtil.PlayerType.PAUSE:
                    try {
                        presentationActivityWeakReference.get().mediaSessionCallbackTarget.onPause();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case ConstantUtil.PlayerType.RESUME:
                    try {
                        presentationActivityWeakReference.get().mediaSessionCallbackTarget.onStart();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case ConstantUtil.PlayerType.PREPARE: {

                    try {
                        presentationActivityWeakReference.get().mediaSessionCallbackTarget.onMediaPrepared(0, null,
                                getPresentationListener().getPlayerInfoIntValue(
                                        ConstantUtil.PresentationType.DURATION, null));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case ConstantUtil.PlayerType.SEEK_COMPLETE: {

                    try {
                        presentationActivityWeakReference.get().mediaSessionCallbackTarget
                                .onSeekTo(getPresentationListener().getPlayerInfoIntValue(
                                        ConstantUtil.PresentationType.CURRENT_POSITION, null));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }

        }

    }

    /**
     * Binder stub handed to CastService, so its methods are called by the remote side; each call
     * goes through fragmentListener, which belongs to the most recently added fragment.
     */
    private static class MediaSessionCallback extends IMediaSessionController.Stub {

        private final WeakReference<PresentationActivity> presentationActivityWeakReference;

        public MediaSessionCallback(PresentationActivity mActivity) {
            presentationActivityWeakReference = new WeakReference<>(mActivity);
        }

        private IPresentationListener getPresentationListener() {
            return presentationActivityWeakReference.get().fragmentListener.getPresentationListener();
        }

        /**
         * Every control needs the activity, its listener container and that container's
         * presentation listener; without them, calls do nothing or return 0.
         */
        private boolean checkAvailable() {
            return presentationActivityWeakReference.get() != null
                    && presentationActivityWeakReference.get().fragmentListener != null
                    && presentationActivityWeakReference.get().fragmentListener.getPresentationListener() != null;
        }

        private void toastNotSupport() {
            if (presentationActivityWeakReference.get() != null) {
                ToastUtils.show(presentationActivityWeakReference.get(),
                        R.string.toast_voice_control_not_support);
            }
        }

        @Override
        public void registerMediaSessionCallback(IMediaSessionCallback callback)
                throws RemoteException {
            if (presentationActivityWeakReference.get() != null) {
                presentationActivityWeakReference.get().mediaSessionCallbackTarget = callback;
            }
        }

        @Override
        public void start() throws RemoteException {
            if (checkAvailable()) {

                // Remote start resumes the current fragment.
                presentationActivityWeakReference.get().fragmentListener.resume();
            }
        }

        @Override
        public void stop() throws RemoteException {
            if (checkAvailable()) {

                // Remote stop is passed on as onViewInfo(0, null) on the presentation listener.
                getPresentationListener().onViewInfo(0, null);
            }
        }

        @Override
        public void pause() throws RemoteException {
            if (checkAvailable()) {

                presentationActivityWeakReference.get().fragmentListener.pause();
            }

        }

        @Override
        public void seekTo(int pos) throws RemoteException {
            if (checkAvailable()) {
                int duration = getPresentationListener().getPlayerInfoIntValue(
                        ConstantUtil.PresentationType.DURATION, null);
                // A duration of zero or less makes seeking unsupported; a toast is shown and
                // nothing moves.
                if (duration <= 0) {
                    toastNotSupport();
                    return;
                }

                presentationActivityWeakReference.get().fragmentListener.pause();
                int deviceDuration = getPresentationListener().getPlayerInfoIntValue(
                        ConstantUtil.PresentationType.DURATION, null);
                int deviceCurrentPosition = getPresentationListener()
                        .getPlayerInfoIntValue(ConstantUtil.PresentationType.CURRENT_POSITION, null);
                // A seek at or past the end of media longer than 10000 is pulled back 5000 before
                // the end, unless playback is already past that point. Example: duration 120000,
                // pos 125000, position 30000 seeks to 115000.
                if (getPresentationListener() != null && pos >= deviceDuration
                        && deviceDuration > 10000) {
                    deviceDuration -= 5000;
                    if (deviceCurrentPosition < deviceDuration) {
                        pos = deviceDuration;
                    }
                }

                presentationActivityWeakReference.get().fragmentListener.seekTo(pos);
            }
        }

        @Override
        public MediaInfo getMediaInfo() throws RemoteException {
            // No media info is offered to the remote side.
            return null;
        }

        @Override
        public void playNext() throws RemoteException {
            // There is no playlist here, so next and previous only show the unsupported toast.
            toastNotSupport();
        }

        @Override
        public void playPrevious() throws RemoteException {
            toastNotSupport();
        }

        @Override
        public int getCurrentPosition() throws RemoteException {
            // Reports 0 when no player is reachable.
            if (checkAvailable()) {

                return getPresentationListener().getPlayerInfoIntValue(
                        ConstantUtil.PresentationType.CURRENT_POSITION, null);
            }
            return 0;
        }

        @Override
        public int getDuration() throws RemoteException {
            if (checkAvailable()) {

                return getPresentationListener()
                        .getPlayerInfoIntValue(ConstantUtil.PresentationType.DURATION, null);
            }
            return 0;
        }

        @Override
        public int getPlayerState() throws RemoteException {
            if (checkAvailable()) {

                // Returns 3 when the player reports flag 16 as true and 0 otherwise, including
                // when no player is reachable.
                boolean isPlaying = getPresentationListener().getPlayerInfoBoolValue(16, null);
                if (isPlaying) {
                    return 3;
                } else {
                    return 0;
                }
            }
            return 0;
        }
    }

    /**
     * Unmutes through the same type split as muteItem; fragments that are not
     * MultiSinkPlayerFragment are left as they are.
     */
    private void unmuteItem(PresentationItem item) {
        LogUtil.d(TAG, getLogPrefix() + "unMutePresentationItem");
        if (item.getType() != 3) {
            PresentationFragment fragment = item.getFragment();
            if (fragment instanceof MultiSinkPlayerFragment) {
                ((MultiSinkPlayerFragment) fragment).unMute();
            }
        } else {
            item.getWfdFragment().unMute();
        }
    }

    /**
     * Logs gains and losses of audio focus without acting on them.
     */
    private static class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            LogUtil.d("AudioFocusChangeListener", "onAudioFocusChange " + focusChange);

            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                    LogUtil.i("AudioFocusChangeListener", "onAudioFocusChange AUDIOFOCUS_GAIN");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    LogUtil.i("AudioFocusChangeListener", "onAudioFocusChange AUDIOFOCUS_LOSS");
                    break;

            }
        }
    }

    /**
     * Callback given to the ad fragment. When the ad ends, its view is removed and the held-back
     * view of item 0 is added, followed by a posted relayout; orientation requests go to the same
     * handler message as the activity's.
     */
    private static class AdFragmentListener implements PresentationCallback {

        private final WeakReference<PresentationActivity> presentationActivityWeakReference;
        private final String logTag;

        public AdFragmentListener(PresentationActivity mActivity) {
            presentationActivityWeakReference = new WeakReference<>(mActivity);
            logTag = mActivity.TAG;
        }

        @Override
        public void onFragmentTerminated(PresentationFragment fragment, long delayTime) {
            if (presentationActivityWeakReference.get() == null) {
                return;
            }
            PresentationActivity mActivity = presentationActivityWeakReference.get();
            LogUtil.i(logTag,
                    mActivity.getLogPrefix() + "onFragmentTerminated Ad");
            // Only the ad that is currently shown is removed; a termination from another fragment
            // leaves the ad in place.
            if (fragment != null && mActivity.adFragmentItem.getFragment() == fragment) {
                mActivity.removeItemView(mActivity.adFragmentItem);
                mActivity.adFragmentItem = null;
            }
            if (!mActivity.itemList.isEmpty()) {

                PresentationItem item = mActivity.itemList.get(0);
                // The real item was listed without a view while the ad ran; it gets its view and
                // fragment here.
                mActivity.addItemView(item);
                item.getContainer().post(new Runnable() {

                    @Override
                    public void run() {
                        LogUtil.i(logTag,
                                mActivity.getLogPrefix() + "refresh layout of first presentation item");
                        synchronized (mActivity.lock) {
                            if (!mActivity.itemList.isEmpty()) {
                                mActivity.scheduleLayoutRefresh();
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onSetRequestedOrientation(int requestedOrientation) {
            if (presentationActivityWeakReference.get() == null) {
                return;
            }
            PresentationActivity mActivity = presentationActivityWeakReference.get();
            LogUtil.i(logTag,
                    mActivity.getLogPrefix() + "onSetRequestedOrientation Ad: " + requestedOrientation);
            if (mActivity.mHandler != null) {
                Message msg = mActivity.mHandler.obtainMessage();
                msg.what = COMMAND_ADJUST_ORIENTATION;
                msg.arg1 = requestedOrientation;
                mActivity.mHandler.sendMessage(msg);
            }
        }


    }

    /**
     * WFD counterpart of the activity's own callbacks: it matches only type 3 items and follows
     * the same remove, deferred view removal, delayed finish and report steps.
     */
    private static class MiracastFragmentListener implements IWFDSinkFragmentListener {

        private final WeakReference<PresentationActivity> presentationActivityWeakReference;
        private final String logTag;

        public MiracastFragmentListener(PresentationActivity mActivity) {
            presentationActivityWeakReference = new WeakReference<>(mActivity);
            logTag = mActivity.TAG;
        }

        @Override
        public void onSetRequestedOrientation(int requestedOrientation) {
            if (presentationActivityWeakReference.get() == null) {
                return;
            }
            PresentationActivity mActivity = presentationActivityWeakReference.get();
            LogUtil.i(logTag,
                    mActivity.getLogPrefix() + "onSetRequestedOrientation Miracast: " + requestedOrientation);
            if (mActivity.mHandler != null) {
                Message msg = mActivity.mHandler.obtainMessage();
                msg.what = COMMAND_ADJUST_ORIENTATION;
                msg.arg1 = requestedOrientation;
                mActivity.mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onFragmentTerminated(WFDSinkFragment fragment, long delayTime) {
            if (presentationActivityWeakReference.get() == null) {
                return;
            }
            PresentationActivity mActivity = presentationActivityWeakReference.get();
            LogUtil.i(logTag,
                    mActivity.getLogPrefix() + "onFragmentTerminated Miracast");
            if (fragment != null && !mActivity.itemList.isEmpty()) {
                Iterator iterator = mActivity.itemList.iterator();
                while (iterator.hasNext()) {
                    PresentationItem item = (PresentationItem) iterator.next();
                    if (item.getType() == 3 && item.getWfdFragment() == fragment) {
                        mActivity.removeItemFromList(item);
                        mActivity.updateMenu();
                        if (mActivity.mHandler != null) {
                            Message message = mActivity.mHandler.obtainMessage();
                            message.what = COMMAND_MESSAGE_FRAGMENT_TERMINATED;
                            message.obj = item;
                            mActivity.mHandler.sendMessage(message);
                        }
                        LogUtil.i(logTag,
                                mActivity.getLogPrefix() + "onFragmentTerminated Miracast remove shown fragment " + Integer.toHexString(fragment.hashCode()));
                        if (!mActivity.isFinishing() && mActivity.itemList.isEmpty() && !PresentationManager.getInstance().hasNotShownFragment() && !WFDSinkManager.getInstance(mActivity.getApplicationContext()).hasNotShownFragment() && mActivity.mHandler != null) {
                            Message message = mActivity.mHandler.obtainMessage();
                            message.what = COMMAND_FINISH_ACTIVITY_WHEN_FRAGMENT_TERMINATED;
                            mActivity.mHandler.removeMessages(message.what);
                            mActivity.mHandler.sendMessageDelayed(message, delayTime);
                        }
                        // The list was changed during iteration, so the loop must end here.
                        break;
                    }
                }
            }
            if (mActivity.itemList.size() == 1) {
                mActivity.reportSession();
            }
        }
    }

    /**
     * Rebuilds both menu pages on the main thread from the current list: page 0 has one mute entry
     * per item, checked when it is unmuted, and page 1 has one enlarge entry per item, checked for
     * the scaled item.
     */
    private void updateMenu() {
        postToMainThread(new Runnable() {

            @Override
            public void run() {
                notifyMenuItems();
                List<MenuItem2> menuItemList = new ArrayList<>();
                int itemSize = itemList.size();
                for (int i = 0; i < itemSize; i++) {
                    MenuItem2 menuItem = new MenuItem2();
                    menuItem.setType(0);
                    menuItem.setPresentationItem(itemList.get(i));
                    menuItem.setChecked(!isItemMuted(itemList.get(i)));
                    menuItemList.add(menuItem);
                }
                menuView.updateData(0, menuItemList);


                List<MenuItem2> scaleItemList = new ArrayList<>();

                for (int i = 0; i < itemSize; i++) {
                    MenuItem2 menuItem = new MenuItem2();
                    menuItem.setType(1);
                    menuItem.setPresentationItem(itemList.get(i));
                    // equals with a null scaleUpItem simply gives false, so no entry is checked
                    // when nothing is enlarged.
                    menuItem.setChecked(itemList.get(i).equals(scaleUpItem));
                    scaleItemList.add(menuItem);
                }
                menuView.updateData(1, scaleItemList);
            }
        });
    }

    private void showTopBar() {
        // Moves the bar back to its laid-out position; COMMAND_CHECK_HIDE_TOP_BAR slides it away
        // again.
        topBar.animate().translationY(0f).start();
    }
}
