/*
 * Builds and shows a bottom-anchored player menu whose items come from a custom config list chosen
 * by menu type, extended with episode and resolution entries taken from the current playback info.
 * setMenuType or refresh runs buildData to fill menuItems and then buildView to rebuild the child
 * views around a MenuListView. show and hide toggle visibility. A main-looper handler holds a
 * delayed MSG_AUTO_HIDE message that is restarted on show and on every dispatched key event, and
 * dropped on hide and release. The listener given to setListener is kept in menuCallback so it
 * survives each rebuild, and showFeedback layers a full-size FeedbackLayout over the menu.
 */
package com.hpplay.sdk.sink.business.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.adapter.Feature;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.business.view.FeedbackLayout;
import com.hpplay.sdk.sink.business.view.MenuListener;
import com.hpplay.sdk.sink.business.view.model.MenuItem2;
import com.hpplay.sdk.sink.cloud.ApiUrls;
import com.hpplay.sdk.sink.custom.CustomConfigFactory;
import com.hpplay.sdk.sink.protocol.DramaInfo;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.util.MenuOptions;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;
import com.hpplay.sdk.sink.util.anim.ViewAnimator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerMenuController extends AbsMenuController {
    private static final String TAG = "PlayerMenuController";
    /**
     * Message code for the delayed auto-hide; each path removes it before re-posting, so these
     * paths leave at most one pending.
     */
    private final int MSG_AUTO_HIDE = 1;
    /**
     * Delay in milliseconds handed to sendEmptyMessageDelayed, so the timer runs 8 seconds from
     * the last show or key event.
     */
    private final int AUTO_HIDE_DELAY = 8000;
    /**
     * Duration passed to the slide-in animation in showMenu.
     */
    private final int ANIMATION_DURATION = 300;
    /**
     * Opaque colour at the bottom of the container gradient; it fades to TRANSPARENT_COLOR toward
     * the top.
     */
    private final static int BACKGROUND_COLOR = Color.parseColor("#FF1F2226");
    private final static int TRANSPARENT_COLOR = Color.parseColor("#00000000");
    private Context context;
    private boolean supportAnimation;
    /**
     * Loop index of the item the list selects after each rebuild; set by the 104 item or, while
     * still 0, by the 105 item, and kept between builds because buildData does not reset it.
     */
    private int selectedPosition = 0;

    private List<MenuItem2> menuItems = new ArrayList<MenuItem2>();

    private Handler handler;
    private RelativeLayout container;
    private MenuListView menuListView;
    private FeedbackLayout feedbackLayout;
    /**
     * Kept so each newly built MenuListView gets the same listener, even when setListener ran
     * before the first build.
     */
    MenuListener menuCallback;
    /**
     * 1 loads the primary menu config, 2 the secondary one; any other value leaves the menu empty.
     */
    private int menuType;

    public PlayerMenuController(Context context) {
        super(context);
        // The handler is bound to the main looper, so delayed messages reach MenuHandlerCallback
        // on the UI thread whichever thread creates the controller.
        handler = new android.os.Handler(Looper.getMainLooper(), new MenuHandlerCallback(this));
        this.context = context;
        supportAnimation = Feature.isSupportMenuAnimation();
    }

    /**
     * Makes the menu visible, sliding the container up from one container-height below its place
     * when animation is supported, then restarts the auto-hide timer.
     */
    private void showMenu() {
        if (supportAnimation && container != null) {
            setVisibility(View.VISIBLE);
            ViewAnimator.create().target(container).translateY(container.getHeight(), 0.0F).duration(ANIMATION_DURATION).start();
        } else {
            setVisibility(View.VISIBLE);
        }
        if (handler != null) {
            handler.removeMessages(MSG_AUTO_HIDE);
            handler.sendEmptyMessageDelayed(MSG_AUTO_HIDE, AUTO_HIDE_DELAY);
        }
    }

    /**
     * Cancels any pending auto-hide before hiding so no delayed message is left queued after the
     * menu is gone.
     */
    private void hideMenu() {
        if (handler != null) {
            handler.removeMessages(MSG_AUTO_HIDE);
        }
        setVisibility(View.GONE);
    }

    /**
     * Refills menuItems from the config chosen by menuType; the loaders fill the four lists in
     * parallel, so index i of keys, titles, values and remarks describes one item.
     */
    private void buildData() {
        // Cleared first, so an unknown menuType leaves an empty list rather than the previous
        // items.
        menuItems.clear();
        List<Integer> keys = new ArrayList<Integer>();
        List<String> values = new ArrayList<String>();
        List<String> titles = new ArrayList<String>();
        List<String> remarks = new ArrayList<String>();
        Integer[] intKeysList;
        String[] valuesList;
        String[] titlesList;
        String[] remarksList;

        if (menuType == 1) {
            CustomConfigFactory.loadPrimaryMenu(context, keys, titles, values, remarks);
            intKeysList = new Integer[keys.size()];
            keys.toArray(intKeysList);

            valuesList = new String[values.size()];
            values.toArray(valuesList);

            titlesList = new String[titles.size()];
            titles.toArray(titlesList);

            remarksList = new String[remarks.size()];
            remarks.toArray(remarksList);
        } else if (menuType == 2) {
            CustomConfigFactory.loadSecondaryMenu(context, keys, titles, values, remarks);
            intKeysList = new Integer[keys.size()];
            keys.toArray(intKeysList);

            titlesList = new String[titles.size()];
            titles.toArray(titlesList);

            remarksList = new String[remarks.size()];
            remarks.toArray(remarksList);

            valuesList = new String[values.size()];
            values.toArray(valuesList);
        } else {
            return;
        }
        // Iterates over values, so keys and titles must be at least as long; a shorter remarks
        // list only leaves remark unset for the missing items.
        for (int i = 0; i < valuesList.length; i++) {
            MenuItem2 item = new MenuItem2();
            item.id = intKeysList[i];
            // The titles entry names the icon drawable and the values entry names the title string
            // resource.
            item.icon = Resource.getDrawable(titlesList[i]);
            item.title = Resource.getString(valuesList[i]);
            if (remarksList.length > i) {
                item.remark = remarksList[i];
            }
            List<String> options = new ArrayList<String>();
            List urls = new ArrayList();
            // 104：剧集菜单，选项取自当前播放信息
            if (item.id == 104) {
                // Set before the empty-urls check below, so this index is kept even when the
                // episode item is then skipped.
                selectedPosition = i;
                OutParameters playerInfo = BusinessManager.getInstance().getPlayerInfo();
                SinkLog.i(TAG, "initData playerInfo urls:" + Arrays.toString(playerInfo.urls));
                DramaInfo[] urlValues = playerInfo.urls;
                // Without episode data the item is dropped and no resolution item is added.
                if (urlValues == null || urlValues.length == 0) {
                    SinkLog.i(TAG, "initData ignore playerInfo urls");
                    continue;
                }
                // Null entries are skipped, so options and urls stay aligned with each other but
                // may be shorter than urlValues.
                for (DramaInfo dramaInfo : urlValues) {
                    if (dramaInfo == null) {
                        SinkLog.w(TAG, "initData ignore null dramaInfo");
                        continue;
                    }
                    options.add(dramaInfo.getName());
                    urls.add(dramaInfo.urls);
                }
                item.urls = urls;
                item.options = options;
                menuItems.add(item);
                // Called after the episode item is added, so a resolution item (106), if any,
                // directly follows it in menuItems.
                addResolutionOptions(urlValues);
            } else {
                // 尚未有选中项时，默认选中105菜单
                if (selectedPosition == 0 && item.id == 105) {
                    selectedPosition = i;
                }
                ArrayList<String> keysOptions = new ArrayList<String>();
                // Other ids take their options from MenuOptions, which fills display texts and
                // their keys side by side.
                MenuOptions.loadOptions(item.id, options, keysOptions);
                item.optionKeys = keysOptions;
                item.options = options;
                menuItems.add(item);
            }
        }
    }

    /**
     * Replaces all child views with a fresh bottom-aligned container holding a new MenuListView
     * built from menuItems.
     */
    private void buildView() {
        this.removeAllViews();
        // removeAllViews also detached any feedback layout, so the reference is cleared and
        // showFeedback will create a new one.
        feedbackLayout = null;
        container = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int[] colors = {BACKGROUND_COLOR, TRANSPARENT_COLOR};
        // BOTTOM_TOP puts the first colour at the bottom, so the panel is opaque at its lower edge
        // and fades out upward.
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        Utils.setBackgroundDrawable(container, background);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(container, containerParams);
        MenuListView listView = new MenuListView(context);
        listView.setItems(menuItems);
        SinkLog.i(TAG, "mFirstSelectPos:" + selectedPosition);
        listView.selectItem(selectedPosition);
        // List height (350) and bottom margin (40) are scaled through Utils.getRelativeWidth.
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRelativeWidth(350));
        listParams.bottomMargin = Utils.getRelativeWidth(40);
        container.addView(listView, listParams);
        menuListView = listView;
        listView.setListener(menuCallback);
    }

    @Override
    public void hide() {
        hideMenu();
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // Returns false, so key handling is left to the normal view dispatch below.
        return false;
    }

    @Override
    public void release() {
        // Drops the pending auto-hide and the feedback reference; the views themselves stay
        // attached.
        if (handler != null) {
            handler.removeMessages(MSG_AUTO_HIDE);
        }
        feedbackLayout = null;
    }

    public void showFeedback() {
        SinkLog.i(TAG, "MENU_PLAYER_FEEDBACK showFeedback");
        // Created once and reused until buildView or release clears the reference; added after the
        // container, so it is drawn over the menu.
        if (feedbackLayout == null) {
            feedbackLayout = new FeedbackLayout(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.addView(feedbackLayout, layoutParams);
        }
        feedbackLayout.showWebView(ApiUrls.FEEDBACK_URL, menuType);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key that reaches this view restarts the 8-second auto-hide countdown before normal
        // dispatch, so the menu stays up while the user is navigating.
        if (handler != null) {
            handler.removeMessages(MSG_AUTO_HIDE);
            handler.sendEmptyMessageDelayed(MSG_AUTO_HIDE, AUTO_HIDE_DELAY);
        }
        return super.dispatchKeyEvent(event);
    }

    public void refresh() {
        buildData();
        buildView();
    }

    @Override
    public void setMenuType(int type) {
        // Storing the type and rebuilding at once keeps the menu content in step with the latest
        // type without a separate refresh call.
        menuType = type;
        buildData();
        buildView();
    }

    @Override
    public void show() {
        showMenu();
    }

    @Override
    public void select(int index) {
        // Before the first build there is no list, so the call has no effect.
        if (menuListView != null) {
            menuListView.selectItem(index);
        }
    }

    @Override
    public void setListener(MenuListener callback) {
        this.menuCallback = callback;
        if (menuListView != null) {
            menuListView.setListener(callback);
        }
    }

    /**
     * 分别统计std、high、super清晰度，只保留所有剧集都支持的清晰度，多于一种时添加清晰度菜单
     *
     * @param dramaInfosArray 剧集列表
     */
    private void addResolutionOptions(DramaInfo[] dramaInfosArray) {
        // Counts every UrlBean by category over all episodes; a resolution is offered when its
        // count equals the episode count, e.g. three episodes each listing std and high give
        // stdCount 3 and highCount 3, two options, so item 106 is added, while superCount 0 leaves
        // super out.
        int stdCount = 0, highCount = 0, superCount = 0;
        for (DramaInfo dramaInfo : dramaInfosArray) {
            if (dramaInfo == null) {
                continue;
            }
            DramaInfo.UrlBean[] urlBeansArray = dramaInfo.urls;
            if (urlBeansArray == null) {
                // An episode without urls ends counting for it and for every later episode.
                break;
            }
            for (DramaInfo.UrlBean urlBean : urlBeansArray) {
                if ("std".equals(urlBean.category)) {
                    stdCount++;
                } else if ("high".equals(urlBean.category)) {
                    highCount++;
                } else if ("super".equals(urlBean.category)) {
                    superCount++;
                }
            }
        }
        List<String> valueOptions = new ArrayList<String>();
        List<String> keyOptions = new ArrayList<String>();
        // size includes the null episodes that the loop skipped.
        int size = dramaInfosArray.length;
        if (stdCount == size) {
            valueOptions.add(Resource.getString("mirror_fenbianlv_sd"));
            keyOptions.add("std");
            SinkLog.i(TAG, "getVideoResolution 标清");
        }
        if (highCount == size) {
            valueOptions.add(Resource.getString("mirror_fenbianlv_hd"));
            keyOptions.add("high");
            SinkLog.i(TAG, "getVideoResolution 高清");
        }
        if (superCount == size) {
            valueOptions.add(Resource.getString("mirror_fenbianlv_fhd"));
            keyOptions.add("super");
            SinkLog.i(TAG, "getVideoResolution 超清");
        }
        // One common resolution leaves nothing to choose, so the item is only added for two or
        // three.
        if (valueOptions.size() > 1) {
            MenuItem2 menu = new MenuItem2();
            // 106：清晰度菜单
            menu.id = 106;
            menu.title = Resource.getString("KEY_video_player_resolution");
            menu.options = valueOptions;
            menu.optionKeys = keyOptions;
            menuItems.add(menu);
        }
    }
}
