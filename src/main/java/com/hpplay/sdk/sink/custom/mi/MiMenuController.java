/*
 * Builds and animates a side menu for the player: a vertical list of items loaded from the menu
 * config, plus detail layouts for certain item ids that slide in when an item gets focus.
 * setMenuType must run first, because buildMenu creates the panel, mask, title and detail views
 * that show, hide and the back-key handling all use. A Handler carries three delayed messages: one
 * clears the animating flag after a transition, one moves focus to the first item after show, and
 * one hides the menu after eight seconds without a key. currentLayout tracks which layout is in
 * front; the back key goes from option 302 to list 301, from any detail layout to the main panel,
 * and from the panel to the listener's dismiss.
 */
package com.hpplay.sdk.sink.custom.mi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.business.controller.AbsMenuController;
import com.hpplay.sdk.sink.business.view.MenuListLayout;
import com.hpplay.sdk.sink.business.view.MenuListener;
import com.hpplay.sdk.sink.business.view.SetMenuView;
import com.hpplay.sdk.sink.business.view.SetOptionLayout;
import com.hpplay.sdk.sink.business.view.model.MenuItem2;
import com.hpplay.sdk.sink.business.view.model.OptionItem;
import com.hpplay.sdk.sink.custom.CustomConfigFactory;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiMenuController extends AbsMenuController {
    private final String tag = "MI_MenuController";

    /**
     * Message sent 400 ms after a transition starts; handling it clears the animating flag.
     */
    private final int msgAnimate = 1;

    /**
     * Message sent 300 ms after show so the first item is focused once the mask has slid in.
     */
    private final int msgShow = 2;

    /**
     * Auto-hide message; each key press and each show pushes it back by timeoutMillis.
     */
    private final int msgTimeout = 3;

    private final int timeoutMillis = 8 * 1000;

    /** A row of the panel: as wide as the menu panel, as high as the base's item size. */
    private static final int ITEM_WIDTH = PANEL_WIDTH;

    /**
     * Height of one item row; the panel background, the dividers and the item layout params are
     * all computed from it.
     */
    private static final int ITEM_HEIGHT = Utils.getRelativeWidth(96);

    private int menuType;

    private Context context;

    /**
     * Items from the menu config, in display order; buildMenu creates one SetMenuView per entry.
     */
    private List<MenuItem2> menuItems = new ArrayList<>();

    RelativeLayout menuPanel;

    /**
     * Detail layouts keyed by item id: 300 and 302 map to option layouts, 301 to a list layout
     * holding item 302. They are created in buildMenu but only added to this view the first time
     * they are shown.
     */
    Map<Integer, RelativeLayout> detailViews = new HashMap<>();

    /**
     * Layout currently in front: the main panel or one of the detail views; null only before
     * buildMenu has run.
     */
    RelativeLayout currentLayout;

    private boolean shown = false;

    private final int panelWidth = Utils.getRelativeWidth(610);

    /**
     * X position that places the 454-wide panel and the detail views just off the left edge.
     */
    private int hiddenOffset = -Utils.getRelativeWidth(454);

    /**
     * X position of a layout while it is on screen.
     */
    private int marginOffset = Utils.getRelativeWidth(63);

    private View maskView;

    private TextView titleView;

    /**
     * True from the start of a transition until msgAnimate arrives; while it is set and the menu
     * is shown, dispatchKeyEvent swallows keys other than back.
     */
    boolean animating = false;

    private Handler handler;

    protected MenuListener listener;

    MenuListener detailListener = new MenuListener() {
        @Override
        public void onDismiss() {
            hide();
        }

        @Override
        public void onItemSelected(View v, int out) {
            // The item id, as a decimal string, becomes the title text; ids without an entry in
            // detailViews produce a null view, so only the title changes.
            showDetailView(new Integer(out).toString(), detailViews.get(out), menuPanel);
        }

        @Override
        public void onShow() {

        }

        @Override
        public void onHide() {

        }
    };

    private View defaultFocusView;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SinkLog.i(tag, "onClick1 ");
        }
    };

    /**
     * Marks the focused item with the rounded accent background and opens its detail view, which
     * means moving focus alone switches the detail layout; losing focus clears the background.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v instanceof SetMenuView) {
                Object itemTag = v.getTag();
                if (hasFocus && (itemTag != null)) {
                    MenuItem2 item = (MenuItem2) itemTag;
                    ((SetMenuView)v).setBackgroundDrawable(background);
                    detailListener.onItemSelected(v, item.id);
                } else {
                    ((SetMenuView)v).setBackgroundDrawable(null);
                }
            }
        }
    };

    public MiMenuController(Context context) {
        super(context);
        this.context = context;
        // Rounded accent drawable shared by every item as its focus highlight.
        background = DrawableUtils.createRoundDrawable(Utils.getRelativeWidth(6), AbsMenuController.ACCENT_COLOR);
        // Runs on the constructing thread's looper; every delayed message in this class is posted
        // through this handler.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == msgAnimate) {
                    animating = false;
                } else if (msg.what == msgShow) {
                    SinkLog.i(tag, "handle menu msgShow");
                    focusDefaultView();
                } else if (msg.what == msgTimeout) {
                    hide();
                }

                return false;
            }
        });
    }

    GradientDrawable background;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // any key press restarts the auto-hide timer
        if (handler != null) {
            handler.removeMessages(msgTimeout);
            handler.sendEmptyMessageDelayed(msgTimeout, timeoutMillis);
        }
        // Back goes to handleBackKey even while animating, and falls through to super only when
        // the menu is not shown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (handleBackKey(event)) {
                return true;
            }
        } else if (isMenuShown() && animating) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Set on every item: back is routed to handleBackKey, and left is consumed so focus cannot
     * leave the panel sideways.
     */
    private View.OnKeyListener menuItemKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return handleBackKey(event);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                SinkLog.i(tag, "menu onKey " + keyCode + ",");
                return true;
            }
            return false;
        }
    };

    /**
     * Builds the mask, title, panel, item rows and detail layouts in that order, all starting off
     * screen, and leaves the panel as currentLayout.
     */
    private void buildMenu(int contentId) {
        loadMenuItems(contentId);

        maskView = new View(context);
        // The mask starts a full panelWidth to the left, and show slides it to 0; its gradient
        // darkens the left side behind the menu.
        maskView.setX(-panelWidth);
        RelativeLayout.LayoutParams maskPararms = new RelativeLayout.LayoutParams(panelWidth, Utils.SCREEN_HEIGHT);
        addView(maskView, maskPararms);
        GradientDrawable d =
                new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#000000"),
                        Color.parseColor("#00000000")});
        Utils.setBackgroundDrawable(maskView, d);

        titleView = new TextView(context);
        titleView.setId(Utils.generateViewId());
        titleView.setText(Resource.getString("player_menu_txt"));
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(46));
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tlp.topMargin = Utils.getRelativeWidth(91);
        tlp.leftMargin = Utils.getRelativeWidth(86);
        addView(titleView, tlp);

        menuPanel = new RelativeLayout(context);
        menuPanel.setId(Utils.generateViewId());
        RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(Utils.getRelativeWidth(454),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        cp.topMargin = Utils.getRelativeWidth(354);
        menuPanel.setX(hiddenOffset);
        addView(menuPanel, cp);

        // One background block covers all rows plus 1 pixel per row for the dividers, and is
        // centred in the panel.
        RelativeLayout.LayoutParams ivparams = new RelativeLayout.LayoutParams(ITEM_WIDTH,
                (ITEM_HEIGHT + 1) * menuItems.size());
        ivparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        View panelbg = new View(context);
        panelbg.setBackgroundColor(Color.parseColor("#1affffff"));
        menuPanel.addView(panelbg, ivparams);

        // Dividers sit between rows, so n items get n - 1 dividers, each offset by the 25 top
        // margin of the first row; with 3 items they are at ITEM_HEIGHT + 25 and 2 * ITEM_HEIGHT +
        // 25.
        for (int i = 1; i < menuItems.size(); i++) {
            ivparams = new RelativeLayout.LayoutParams(ITEM_WIDTH, 1);
            View divider = new View(context);
            divider.setBackgroundColor(Color.BLACK);
            ivparams.topMargin = i * ITEM_HEIGHT + Utils.getRelativeWidth(25);
            ivparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            menuPanel.addView(divider, ivparams);
        }

        int[] ids = new int[menuItems.size()];
        for (int i = 0; i < menuItems.size(); i++) {
            ids[i] = Utils.generateViewId();
            MenuItem2 item = menuItems.get(i);
            SetMenuView mt = new SetMenuView(context);
            mt.setId(ids[i]);
            // Left and right point back to the item itself, so horizontal moves keep focus in
            // place.
            mt.setNextFocusLeftId(ids[i]);
            mt.setNextFocusRightId(ids[i]);

            mt.setFocusable(true);
            mt.setFocusableInTouchMode(true);
            mt.setClickable(true);
            mt.setOnFocusChangeListener(focusListener);
            mt.setItem(item);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Each row after the first is placed below the previous one by id, which is why every
            // id is generated before its row is added.
            if (i > 0) {
                lp.addRule(RelativeLayout.BELOW, ids[i - 1]);
                // The last row points its next focus down at itself, so focus stops at the bottom
                // of the list; with a single item this branch never runs.
                if (i == menuItems.size() - 1) {
                    lp.bottomMargin = Utils.getRelativeWidth(25);
                    mt.setNextFocusDownId(ids[i]);
                    mt.lockArrow();
                }
            } else {
                // The first row takes focus and becomes the target of focusDefaultView and of the
                // back key's return to the panel.
                mt.requestFocus();
                defaultFocusView = mt;
                lp.topMargin = Utils.getRelativeWidth(25);
            }
            menuPanel.addView(mt, lp);
            mt.setOnClickListener(clickListener);
            mt.setOnKeyListener(menuItemKeyListener);

            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = Utils.getRelativeWidth(354);
            RelativeLayout detailView = null;
            OptionItem optionItem;
            // Only ids 300 and 301 get detail layouts here; id 301 also registers a second option
            // layout under 302 for its single sub-item, and that layout gets its own layout
            // params.
            switch (item.id) {
                case 300:
                    optionItem = new OptionItem();
                    optionItem.id = item.id;
                    optionItem.title = item.title;
                    detailView = new SetOptionLayout(context, optionItem);
                    detailView.setX(hiddenOffset);
                    detailView.setLayoutParams(lp);
                    detailViews.put(item.id, detailView);
                    break;
                case 301:
                    List<MenuItem2> subMenuItems = new ArrayList<>();
                    MenuItem2 subMenu = new MenuItem2();
                    subMenu.id = 302;
                    subMenu.title = Resource.getString("mi_show_progress");
                    subMenu.icon = Resource.getDrawable("mi_menu_progress_normal");
                    subMenuItems.add(subMenu);
                    detailView = new MenuListLayout(context, subMenuItems);
                    detailView.setX(hiddenOffset);
                    detailView.setLayoutParams(lp);
                    detailViews.put(item.id, detailView);
                    optionItem = new OptionItem();
                    optionItem.id = subMenu.id;
                    optionItem.title = subMenu.title;
                    detailView = new SetOptionLayout(context, optionItem);
                    lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.topMargin = Utils.getRelativeWidth(354);
                    detailView.setLayoutParams(lp);
                    detailView.setX(hiddenOffset);
                    detailViews.put(subMenu.id, detailView);
                    break;
                default:
                    break;
            }
        }
        currentLayout = menuPanel;
    }

    /**
     * Fills menuItems only for type 1; any other type leaves the list empty and builds a panel
     * with no rows. The loop runs over values, so keys and subValues must have at least as many
     * entries; icons come from the values and titles from subValues.
     */
    private void loadMenuItems(int param) {
        menuItems.clear();
        List<Integer> keys = new ArrayList<>();
        List<String> values = new ArrayList<>();
        List<String> subValues = new ArrayList<>();
        if (param == 1) {
            CustomConfigFactory.loadMenuConfig(keys, values, subValues, null);
            Integer[] kys = new Integer[keys.size()];
            keys.toArray(kys);
            String[] vls = new String[values.size()];
            values.toArray(vls);
            String[] svs = new String[subValues.size()];
            subValues.toArray(svs);
            for (int i = 0; i < vls.length; i++) {
                MenuItem2 item = new MenuItem2();
                item.id = kys[i];
                item.icon = Resource.getDrawable(vls[i]);
                item.title = svs[i];
                menuItems.add(item);
            }
        }
    }

    /**
     * Focuses the first item unless it already has focus; a no-op before buildMenu.
     */
    final void focusDefaultView() {
        if (defaultFocusView != null && !defaultFocusView.hasFocus()) {
            defaultFocusView.requestFocus();
        }
    }

    public boolean isMenuShown() {
        return shown;
    }

    /**
     * Shrinks and fades the previous layout to zero in place, then fades in the new one and slides
     * it to marginOffset.
     */
    private void showDetailView(String title, RelativeLayout view, View preView) {
        SinkLog.i(tag, "showDetailView " + view + " / " + preView);
        if (titleView != null) {
            titleView.setText(title);
        }
        if (view != null) {
            if (view.getParent() == null) {
                addView(view);
            }
            animateScaleAndAlpha(preView, 0f, 0f);
            view.setVisibility(VISIBLE);
            view.setAlpha(1f);
            animateX(view, marginOffset);
            currentLayout = view;
            animateLayout(preView);
        }
    }

    /**
     * Slides the previous layout off to the left instead of fading it, then scales and fades the
     * new one in. The target X uses the main panel's width and position: a panel 454 wide at X 63
     * gives -517.
     */
    private void showDetailFromSide(String title, RelativeLayout view, View preView) {
        SinkLog.i(tag, "showDetailView " + view + " / " + preView);
        if (titleView != null) {
            titleView.setText(title);
        }
        if (view != null) {
            if (view.getParent() == null) {
                SinkLog.i(tag, "showDetailView add view");
                addView(view);
            }
            animateX(preView, -menuPanel.getWidth() - menuPanel.getX());
            view.setVisibility(VISIBLE);
            SinkLog.i(tag, "showDetailView " + view.getChildCount());
            animateScaleAndAlpha(view, 1f, 1f);
            currentLayout = view;
            animateLayout(preView);
        }
    }

    @Override
    public void show() {
        SinkLog.i(tag, "show");
        // The panel and mask slide in together, and the title fades in.
        shown = true;
        animateX(menuPanel, marginOffset);
        animateX(maskView, 0f, 300, new LinearInterpolator());
        animateAlpha(titleView, 1f);
        animateLayout(null);
        if (handler != null) {
            handler.removeMessages(msgTimeout);
            handler.sendEmptyMessageDelayed(msgTimeout, timeoutMillis);
            // Focus is requested only after the 300 ms mask slide.
            handler.sendMessageDelayed(handler.obtainMessage(msgShow), 300);
        }
    }

    /**
     * Cancels pending show and timeout messages, so neither fires after release.
     */
    @Override
    public void release() {
        SinkLog.i(tag, "release");
        if (handler != null) {
            handler.removeMessages(msgShow);
            handler.removeMessages(msgTimeout);
        }
    }

    private void animateLayout(View preView) {
        SinkLog.i(tag, "calculateAnimation");
        animating = true;
        if (handler != null) {
            // A new transition replaces any pending end message, so the 400 ms window restarts
            // from the latest transition.
            if (handler.hasMessages(msgAnimate)) {
                handler.removeMessages(msgAnimate);
            }
            handler.sendMessageDelayed(handler.obtainMessage(msgAnimate, preView), 400);
        }
    }

    @Override
    public void setMenuType(int type) {
        menuType = type;
        buildMenu(type);
    }

    /** Builds the panel again for the same menu type. */
    @Override
    public void refresh() {
        // The old views and detail layouts must go before buildMenu, or a second set would be
        // stacked on top of them.
        removeAllViews();
        detailViews.clear();
        buildMenu(menuType);
    }

    /** Focuses the panel's item at index. */
    @Override
    public void select(int index) {
        int i = 0;
        // Counts only SetMenuView children, skipping the background block and dividers; index 1
        // focuses the second item row, and an index past the end does nothing.
        for (int c = 0; menuPanel != null && c < menuPanel.getChildCount(); c++) {
            View child = menuPanel.getChildAt(c);
            if (child instanceof SetMenuView && i++ == index) {
                child.requestFocus();
                return;
            }
        }
    }

    /** Keys reach the menu through dispatchKeyEvent; this hook takes none. */
    @Override
    public boolean onKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    /**
     * While the menu is shown both the down and the up event are consumed, but only the up event
     * acts. When the menu is hidden it returns false, so back reaches other handlers.
     */
    private boolean handleBackKey(KeyEvent event) {
        boolean consumed = false;
        if (isMenuShown()) {
            boolean actionUp = event.getAction() == KeyEvent.ACTION_UP;
            if (actionUp) {
                if (currentLayout instanceof SetOptionLayout) {
                    OptionItem item =
                            ((SetOptionLayout) currentLayout).getOptionItem();
                    if (item != null) {
                        // From option 302, back returns to the list under 301 rather than to the
                        // main panel; the list is refreshed before it slides in.
                        if (item.id == 302) {
                            MenuListLayout preListLayout =
                                    ((MenuListLayout) detailViews.get(301));
                            preListLayout.refresh();
                            showDetailFromSide(Resource.getString("mi_player_set"), preListLayout, currentLayout);
                            return true;
                        }
                    }
                }
                // From any other detail layout, the panel is made visible at alpha 0 and faded in,
                // while the detail slides back to hiddenOffset. Focus then returns to the first
                // item.
                if (currentLayout != null && currentLayout != menuPanel) {
                    titleView.setText(Resource.getString("player_menu_txt"));
                    menuPanel.setVisibility(VISIBLE);
                    menuPanel.setAlpha(0f);
                    animateScaleAndAlpha(menuPanel, 1f, 1f);
                    animateX(currentLayout, hiddenOffset);
                    animateAlpha(currentLayout, 1f);
                    animateLayout(currentLayout);
                    currentLayout = menuPanel;
                    if (defaultFocusView != null) {
                        defaultFocusView.requestFocus();
                    }
                } else if (listener != null) {
                    listener.onDismiss();
                }
            }
            consumed = true;
        }
        return consumed;
    }

    @Override
    public void hide() {
        if (handler != null) {
            handler.removeMessages(msgShow);
            handler.removeMessages(msgTimeout);
        }
        // Null means buildMenu has not run, so there are no views to move.
        if (currentLayout == null) {
            SinkLog.i(tag, "dismiss ignore");
            return;
        }
        SinkLog.i(tag, "dismiss " + menuPanel.getX());
        shown = false;
        // Slides the front layout off to the left; if a detail was in front, the panel also slides
        // off and its scale and alpha are restored, so the next show finds it ready as
        // currentLayout.
        animateX(currentLayout, -menuPanel.getWidth() - menuPanel.getX());
        if (currentLayout != menuPanel) {
            animateX(menuPanel, -menuPanel.getWidth() - menuPanel.getX());
            animateScaleAndAlpha(menuPanel, 1f, 1f);
            currentLayout = menuPanel;
        }
        // The mask slides back to its starting X over 300 ms, and the title fades out.
        animateX(maskView, -panelWidth, 300, new LinearInterpolator());
        animateAlpha(titleView, 0f);
    }
}
