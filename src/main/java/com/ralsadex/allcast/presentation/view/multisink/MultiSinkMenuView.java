/*
 * Builds a two-page drop-down menu: page 0 lists screen-audio choices and page 1 major-screen
 * choices, each in a horizontal recycler backed by its own MenuItemAdapter. For each page it hands
 * the drop-down two spanned titles: the title with a dimmer, smaller tip appended, then the title
 * alone. A click flips the item's checked flag in the adapter list and passes a fresh MenuItem2
 * copy to OnMenuClickListener. The audio page lets any number of items stay checked, while the
 * major-screen page clears every other item. Separately, updateIndexIndicators places numbered
 * badges over mirror views inside the menu background frame.
 */
package com.ralsadex.allcast.presentation.view.multisink;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.MultiScreenInteraction_TV.R;

import java.util.ArrayList;
import java.util.List;

public class MultiSinkMenuView extends FrameLayout {

    /**
     * Kept for building the title strings and adapters after construction.
     */
    private Context context;

    private FlexLinearLayout dropDownMenu;
    private FrameLayout bgMenu;
    private TclRecyclerView screenAudioView;
    private TclRecyclerView majorScreenView;


    private MenuItemAdapter screenAudioAdapter;
    private MenuItemAdapter majorScreenAdapter;
    /**
     * Shared by both lists: it holds the holder last reported by either list's selection listener,
     * or null.
     */
    private MenuItemAdapter.MenuItemHolder selectedItem;
    /**
     * Badges currently added to bgMenu, kept so the next update can remove them.
     */
    private List<IndexIndicatorView> indicators = new ArrayList<>();

    private MultiSinkMenuView.OnMenuClickListener menuClickListener;
    /**
     * Changed only by showMenu and hideMenu.
     */
    private boolean isShown = false;


    public MultiSinkMenuView(Context context) {
        super(context);
        init(context);
    }

    public MultiSinkMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiSinkMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // attachToRoot is true, so the inflated children become direct children of this view
        // before initViews looks them up.
        LayoutInflater.from(context).inflate(R.layout.layout_multisink_menu, this, true);
        initViews();
    }

    private void initViews() {
        bgMenu = findViewById(R.id.bg_menu);
        dropDownMenu = findViewById(R.id.linear_menu_drop_down);
        dropDownMenu.setBackgroundView(bgMenu);
        // Showing and hiding the menu only logs for now, through the two mirror-indicator methods.
        dropDownMenu.setOnMenuStateChangeListener(new FlexLinearLayout.OnMenuStateChangeListener() {
            @Override
            public void onMenuShow() {
                showMirrorIndicator();
            }

            @Override
            public void onMenuHide() {
                hideMirrorIndicator();
            }
        });


        // Each page gets two variants in this order: title plus tip at 0, plain title at 1.
        List<Spannable> bAudioTitles = new ArrayList<>(2);
        String audioTitle = context.getString(R.string.multi_sink_menu_screen_audio_title);
        String audioTip = context.getString(R.string.multi_sink_menu_screen_audio_title_tip);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(audioTitle);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
        // The white span is end-inclusive, so it stretches over the tip appended below; the size
        // span is end-exclusive and stays on the title.
        spannableStringBuilder.setSpan(colorSpan, 0, audioTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.allcast_topbar_pop_menu_title_unfold));
        spannableStringBuilder.setSpan(sizeSpan, 0, audioTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(audioTip);

        ForegroundColorSpan colorTipSpan = new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context, R.color.white_60p));
        // The tip range starts where the title ends; with a 5-character title and a 4-character
        // tip it covers 5 to 9, with the white_60p color and the smaller tip size.
        spannableStringBuilder.setSpan(colorTipSpan, audioTitle.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan sizeTipSpan = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.allcast_topbar_pop_menu_title_tip_unfold));
        spannableStringBuilder.setSpan(sizeTipSpan, audioTitle.length(), spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        bAudioTitles.add(0, spannableStringBuilder);

        // Built fresh rather than reused, because the first builder now contains the tip and a
        // span object attaches to only one text.
        SpannableStringBuilder builder2 = new SpannableStringBuilder(audioTitle);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.WHITE);
        builder2.setSpan(colorSpan2, 0, audioTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.allcast_topbar_pop_menu_title_unfold));
        builder2.setSpan(sizeSpan2, 0, audioTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        bAudioTitles.add(1, builder2);

        dropDownMenu.addMenuTexts(0, bAudioTitles);
        List<Spannable> bScreenTitles = new ArrayList<>(2);
        String screenTitle = context.getString(R.string.multi_sink_menu_major_screen_title);
        String screeTip = context.getString(R.string.multi_sink_menu_major_screen_title_tip);
        SpannableStringBuilder spacScreenBuilder = new SpannableStringBuilder(screenTitle);
        ForegroundColorSpan screenSpan = new ForegroundColorSpan(Color.WHITE);
        spacScreenBuilder.setSpan(screenSpan, 0, screenTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan screenSize = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.allcast_topbar_pop_menu_title_unfold));
        spacScreenBuilder.setSpan(screenSize, 0, screenTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spacScreenBuilder.append(screeTip);

        ForegroundColorSpan screenTipSpan = new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context, R.color.white_60p));
        spacScreenBuilder.setSpan(screenTipSpan, screenTitle.length(), spacScreenBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan screenTipSize = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.allcast_topbar_pop_menu_title_tip_unfold));
        spacScreenBuilder.setSpan(screenTipSize, screenTitle.length(), spacScreenBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        bScreenTitles.add(0, spacScreenBuilder);

        SpannableStringBuilder screenTitleBuilder = new SpannableStringBuilder(screenTitle);
        ForegroundColorSpan screenSpan2 = new ForegroundColorSpan(Color.WHITE);
        screenTitleBuilder.setSpan(screenSpan2, 0, screenTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan screenSize2 = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.allcast_topbar_pop_menu_title_unfold));
        screenTitleBuilder.setSpan(screenSize2, 0, screenTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        bScreenTitles.add(1, screenTitleBuilder);
        dropDownMenu.addMenuTexts(1, bScreenTitles);

        screenAudioView = findViewById(R.id.recycler_view_screen_audio);
        majorScreenView = findViewById(R.id.recycler_view_major_screen);

        screenAudioAdapter = new MenuItemAdapter(context);
        // Both lists share one setup: horizontal, single line, fixed size, a 150 ms decelerating
        // selection move, no elastic scrolling and 20 between items.
        LinearLayoutManager audioLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        screenAudioView.setAdapter(screenAudioAdapter);
        screenAudioView.setSelectedFlyTime(150);
        screenAudioView.setIsRollWithElastic(false);
        screenAudioView.setHasFixedSize(true);
        screenAudioView.setSingleLine(true);
        screenAudioView.setSelectedFlyInterpolator(new DecelerateInterpolator());
        screenAudioView.setLayoutManager(audioLayoutManager);
        screenAudioView.setTclSpacingItemDecoration(new SpacingItemDecoration(20, 0));

        screenAudioView.setOnItemSelectedListener(new RecyclerViewListeners.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(TclRecyclerView parent) {
                Log.d("MultiSinkMenuView", "mRvScreenAudio: onNothingSelected");
                // The adapter tracks one selected item view per list, and clearing it here keeps
                // the next onItemSelected from deselecting a stale view.
                if (screenAudioAdapter.getSelectedView() != null) {
                    screenAudioAdapter.getSelectedView().setSelected(false);
                    screenAudioAdapter.setSelectedView(null);
                }
            }

            @Override
            public void onItemSelected(TclRecyclerView parent, RecyclerView.ViewHolder itemViewHolder, int position, long id, Rect rect) {
                Log.d("MultiSinkMenuView", "mRvScreenAudio: onItemSelected: " + position);
                // Deselects the previous view before selecting the new one; setSelected on an item
                // view also reaches its children, so the item's MenuButton runs its own selection
                // logic.
                if (screenAudioAdapter.getSelectedView() != null) {
                    screenAudioAdapter.getSelectedView().setSelected(false);
                }
                if (itemViewHolder != null) {
                    screenAudioAdapter.setSelectedView(itemViewHolder.itemView);
                    screenAudioAdapter.getSelectedView().setSelected(true);
                } else {
                    screenAudioAdapter.setSelectedView(null);
                }
                // A null holder stores null here, so the audio click below then skips its icon
                // update.
                selectedItem = (MenuItemAdapter.MenuItemHolder)itemViewHolder;
            }
        });

        screenAudioView.setOnItemClickListener(new RecyclerViewListeners.OnItemClickListener() {
            @Override
            public void onItemClick(TclRecyclerView parent, RecyclerView.ViewHolder itemViewHolder, int position, long id) {

                List<MenuItem2> menuItems = screenAudioAdapter.getItems();
                // The item is toggled in place and the other items are not touched: if item 2 is
                // unchecked and items 0 and 1 are checked, a click on 2 leaves all three checked.
                boolean isChecked = menuItems.get(position).isChecked();
                // 点击时反选
                // 视频音频模式可能为多选
                menuItems.get(position).setChecked(!isChecked);

                // The listener gets a new object holding type, presentation item and the new
                // checked flag, so changes it makes do not touch the adapter list.
                MenuItem2 clickItem = new MenuItem2();
                clickItem.setType(menuItems.get(position).getType());
                clickItem.setPresentationItem(menuItems.get(position).getPresentationItem());
                clickItem.setChecked(!isChecked);
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(clickItem);
                }

                // The raw cast requires getItems to return an ArrayList; the same list goes back,
                // now carrying the toggled flag.
                screenAudioAdapter.setItems((ArrayList)menuItems);
                // The prefix image's enabled state mirrors the new checked flag, but only on the
                // holder last selected in either list.
                if (selectedItem != null)
                    selectedItem.menuButton.getPrefixImage().setEnabled(!isChecked);

            }
        });

        majorScreenAdapter = new MenuItemAdapter(context);
        LinearLayoutManager screenLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        majorScreenView.setAdapter(majorScreenAdapter);
        majorScreenView.setSelectedFlyTime(150);
        majorScreenView.setIsRollWithElastic(false);
        majorScreenView.setHasFixedSize(true);
        majorScreenView.setSingleLine(true);
        majorScreenView.setSelectedFlyInterpolator(new DecelerateInterpolator());
        majorScreenView.setLayoutManager(screenLayoutManager);
        majorScreenView.setTclSpacingItemDecoration(new SpacingItemDecoration(20, 0));

        majorScreenView.setOnItemSelectedListener(new RecyclerViewListeners.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(TclRecyclerView parent) {
                Log.d("MultiSinkMenuView", "mRvMajorScreen: onNothingSelected");
                if (majorScreenAdapter.getSelectedView() != null) {
                    majorScreenAdapter.getSelectedView().setSelected(false);
                    majorScreenAdapter.setSelectedView(null);
                }
            }

            @Override
            public void onItemSelected(TclRecyclerView parent, RecyclerView.ViewHolder itemViewHolder, int position, long id, Rect rect) {
                Log.d("MultiSinkMenuView", "mRvMajorScreen: onItemSelected: " + position);
                if (majorScreenAdapter.getSelectedView() != null) {
                    majorScreenAdapter.getSelectedView().setSelected(false);
                }
                if (itemViewHolder != null) {
                    majorScreenAdapter.setSelectedView(itemViewHolder.itemView);
                    majorScreenAdapter.getSelectedView().setSelected(true);
                }
                selectedItem = (MenuItemAdapter.MenuItemHolder)itemViewHolder;
            }
        });
        majorScreenView.setOnItemClickListener(new RecyclerViewListeners.OnItemClickListener() {
            @Override
            public void onItemClick(TclRecyclerView parent, RecyclerView.ViewHolder itemViewHolder, int position, long id) {

                List<MenuItem2> menuItems = majorScreenAdapter.getItems();
                boolean isChecked = menuItems.get(position).isChecked();
                // 点击时反选
                // 主屏只能单选
                int size = menuItems.size();
                // Each position is visited: the clicked one toggles and the rest become unchecked.
                // With three items where 1 is checked, clicking 2 checks 2 and unchecks 0 and 1;
                // clicking 2 again unchecks all three, so none checked is allowed.
                for (int i = 0; i < size; i++) {
                    // findViewByPosition returns null for items not laid out, so their icons are
                    // left to the data alone.
                    View childAt = screenLayoutManager.findViewByPosition(i);
                    if (i == position) {
                        menuItems.get(i).setChecked(!isChecked);
                        if (childAt != null) {
                            // R.id.button is looked up inside the item view to reach its
                            // MenuButton and enable its prefix image only when that item ends up
                            // checked.
                            MenuButton view = childAt.findViewById(R.id.button);
                            if (view != null)
                                view.getPrefixImage().setEnabled(!isChecked);
                        }
                    } else {
                        menuItems.get(i).setChecked(false);
                        if (childAt != null) {
                            MenuButton view = childAt.findViewById(R.id.button);
                            if (view != null)
                                view.getPrefixImage().setEnabled(false);
                        }
                    }
                }

                MenuItem2 clickItem = new MenuItem2();
                clickItem.setType(menuItems.get(position).getType());
                clickItem.setPresentationItem(menuItems.get(position).getPresentationItem());
                clickItem.setChecked(!isChecked);
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(clickItem);
                }

                majorScreenAdapter.setItems((ArrayList)menuItems);

            }
        });

    }

    private void showMirrorIndicator() {
        Log.d("MultiSinkMenuView", "showMirrorIndicator");
    }

    private void hideMirrorIndicator() {
        Log.d("MultiSinkMenuView", "hideMirrorIndicator");
    }

    public void hideMenu() {
        dropDownMenu.hideMenu();
        isShown = false;
    }

    @Override
    public boolean isShown() {
        return isShown;
    }

    public void updateIndexIndicators(List<View> mirrorViews, View mirrorSelectedView) {
        // Old badges are removed before new ones are built, so repeated calls do not stack them.
        for (View indicator : indicators) {
            if (indicator.getParent() != null)
                bgMenu.removeView(indicator);
        }
        indicators.clear();
        int selectedOffset = 64;
        int otherOffset = 32;
        // Each badge is a 104 by 104 pixel view pinned by top and left margins; the selected
        // mirror, or every mirror when none is selected, gets a 64 offset and the others 32. A
        // selected mirror at left 100 and top 50 gets margins 164 and 114.
        for (int i = 0; i < mirrorViews.size(); i++) {
            View mirrorView = mirrorViews.get(i);
            int offset;
            if (mirrorSelectedView != null) {
                offset = mirrorView == mirrorSelectedView ? selectedOffset : otherOffset;
            } else {
                offset = selectedOffset;
            }
            // getLeft and getTop are relative to the mirror's own parent and are used as bgMenu
            // coordinates as they are, so this needs laid-out views and a shared origin; before
            // layout both are 0.
            int left = mirrorView.getLeft() + offset;
            int top = mirrorView.getTop() + offset;

            IndexIndicatorView indicator = new IndexIndicatorView(getContext());
            LayoutParams layoutParams = new LayoutParams(104, 104);
            layoutParams.setMargins(left, top, 0, 0);
            indicator.setLayoutParams(layoutParams);
            // Badge numbers start at 1 and follow list order.
            indicator.setIndex(i + 1);

            bgMenu.addView(indicator);
            indicators.add(indicator);
        }
    }

    public void updateData(int index, List<MenuItem2> menuItems) {
        // Only 0 (audio) and 1 (major screen) are handled; any other index is ignored.
        if (index == 0) {
            screenAudioAdapter.setItems((ArrayList)menuItems);
            screenAudioAdapter.notifyDataSetChanged();
            // A selection past the new end is reset to 0: selected 4 with a new list of 3 moves to
            // 0. With an empty list, any position of 0 or more also becomes 0.
            if (screenAudioView.getSelectedAdapterPosition() >= menuItems.size()) {
                screenAudioView.setSelectedAdapterPosition(0);
            }
        } else if (index == 1) {
            majorScreenAdapter.setItems((ArrayList)menuItems);
            majorScreenAdapter.notifyDataSetChanged();
            if (majorScreenView.getSelectedAdapterPosition() >= menuItems.size()) {
                majorScreenView.setSelectedAdapterPosition(0);
            }
        }
    }


    /**
     * The index is passed to the drop-down to choose which page to show; isShown flips regardless
     * of what the drop-down does.
     */
    public void showMenu(int focusIndex) {
        dropDownMenu.showIndex(focusIndex);
        isShown = true;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    public void setOnMenuKeyDispatchListener(FlexLinearLayout.OnMenuKeyDispatchListener listener) {
        dropDownMenu.setOnMenuKeyDispatchListener(listener);
    }

    /**
     * Receives a copy of the clicked item carrying its new checked flag, never the adapter's own
     * object.
     */
    public interface OnMenuClickListener {
        void onMenuClick(MenuItem2 menuItem);
    }
}
