/*
 * Builds a full-screen, centred device-manager panel that sorts preempt devices into allow,
 * no-allow and reject columns, with arrow buttons between the columns and delete and cancel
 * buttons on each cell. loadDevices is the entry point: it fetches the devices for one type from
 * PreemptSaver, splits them by listType, and rebuilds every child view, so the other layout and
 * lookup methods depend on it having run first. Columns and cells are found again later through
 * string tags and fixed child indexes. Their clicks, keys and focus changes go to separate
 * listener and task classes that receive this view. The removal and drop animations share dragView
 * and the dragging and dropping flags.
 */
package com.hpplay.sdk.sink.business.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hpplay.sdk.sink.preempt.PreemptSaver;
import com.hpplay.sdk.sink.preempt.model.PreemptDevice;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PreemptDeviceManagerView extends RelativeLayout {
    Context context;
    private final String TAG = "PT_PreemptDeviceManagerView";
    public static final int MODE_COLLAPSED = 0;
    public static final int MODE_EXPANDED = 1;
    private TextView titleView;
    /**
     * Tab ids used throughout: 1 is the allow column, 3 the no-allow column and 2 the reject
     * column. Starting at 1 makes onAttachedToWindow look for the allow title.
     */
    private int selectedTab = 1; //1 allow
    private int deviceType;
    int cellIndex = 0;
    private int selectedIndex = 0;
    boolean editing = false;
    /**
     * Only toggleMode flips this between the two MODE constants.
     */
    int mode = MODE_COLLAPSED;
    boolean busy = false;
    View focusedView = null;
    TextView switchListTitle;
    View arrowRow;
    ImageView leftArrowView;
    ImageView rightArrowView;
    LinearLayout allowList;
    LinearLayout noAllowList;
    LinearLayout rejectList;
    private List<PreemptDevice> allowDevices = new ArrayList<>();
    private List<PreemptDevice> noAllowDevices = new ArrayList<>();
    private List<PreemptDevice> rejectDevices = new ArrayList<>();
    /**
     * Starting width for columns and cells. loadDevices may lower it to fit the screen but never
     * raises it, so a later call keeps the smaller value.
     */
    private int cellWidth = Utils.getRelativeWidth(430);
    int cellHeight = Utils.getRelativeWidth(74);
    /**
     * Snapshot image laid over this view while a cell is removed or moved. animateCellRemoval
     * creates and clears it, and animateDropTo moves it.
     */
    View dragView = null;
    boolean dragging = false;
    boolean dropping = false;
    int animDuration = 400;
    private final int backgroundColor = Color.parseColor("#fa000000");
    private final int dividerColor = Color.parseColor("#4cffffff");
    private final int panelColor = Color.parseColor("#29ffffff");
    private final int borderColor = Color.parseColor("#3d3d3d");
    private final int shadowColor = Color.parseColor("#4c000000");
    private final int strokeColor = Color.parseColor("#4cffffff");
    private final int lineColor = Color.parseColor("#33ffffff");
    private final int focusColor = Color.parseColor("#3300bbff");
    private final int focusStrokeColor = Color.parseColor("#00bbff");
    /**
     * A single listener instance shared by every tab title and every device cell.
     */
    View.OnFocusChangeListener focusListener = new FocusChangeHandler(this);

    // 100 is the cloud device type; every other type also shows the allow list
    final boolean isLocal() {
        return deviceType != 100;
    }

    public PreemptDeviceManagerView(Context context) {
        this(context, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // addTabList tags each title "title" plus the tab id. If loadDevices has not run yet, or
        // the selected tab has no column (tab 1 on the cloud type), nothing is found and no focus
        // task is posted.
        View view = findViewWithTag("title" + selectedTab);
        if (view != null) {
            // The 100 ms delay makes the focus request run after the attach pass rather than
            // inside it.
            view.postDelayed(new TitleFocusTask(this, view), 100);
        }
    }

    public PreemptDeviceManagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void toggleMode() {
        SinkLog.i(TAG, "changeMode = " + mode);
        View firstArrow;
        View secondArrow;
        TextView label;
        // When arrowRow is set, it must hold the two arrows at children 0 and 1 and a TextView
        // label at child 2.
        if (mode == MODE_COLLAPSED) {
            if (arrowRow != null && arrowRow instanceof ViewGroup) {
                firstArrow = ((ViewGroup) arrowRow).getChildAt(0);
                secondArrow = ((ViewGroup) arrowRow).getChildAt(1);
                label = (TextView) ((ViewGroup) arrowRow).getChildAt(2);
                // Both arrows are made unfocusable while the label slides for 200 ms, and
                // ArrowRestoreTask is posted with that same delay.
                setFocusableAll(new View[]{firstArrow, secondArrow}, false);
                // The label ends just left of the second arrow: its new x is secondArrow's x minus
                // the label's own width minus a gap of 30 relative units.
                label.animate().x(secondArrow.getX() - label.getWidth() - Utils.getRelativeWidth(30)).setDuration(200).start();
                arrowRow.postDelayed(new ArrowRestoreTask(this, firstArrow, secondArrow), 200);
                secondArrow.requestFocus();
            }
            mode = MODE_EXPANDED;
        } else if (mode == MODE_EXPANDED) {
            if (arrowRow != null && arrowRow instanceof ViewGroup) {
                firstArrow = ((ViewGroup) arrowRow).getChildAt(0);
                secondArrow = ((ViewGroup) arrowRow).getChildAt(1);
                label = (TextView) ((ViewGroup) arrowRow).getChildAt(2);
                setFocusableAll(new View[]{firstArrow, secondArrow}, false);
                // Centres the label with integer maths: for a 600 px row and a 100 px label, x
                // becomes 300 − 50 = 250.
                label.animate().x(arrowRow.getWidth() / 2 - label.getWidth() / 2).setDuration(200).start();
                firstArrow.setVisibility(View.INVISIBLE);
                secondArrow.setVisibility(View.INVISIBLE);
                // Focus moves to the row itself because both arrows are now hidden and
                // unfocusable.
                arrowRow.requestFocus();
            }
            mode = MODE_COLLAPSED;
        }
    }

    public PreemptDeviceManagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public int getMode() {
        return mode;
    }

    /**
     * Returns the first non-empty value of alias, name and id. An empty result makes createCell
     * return null, so a device with none of the three gets no cell.
     */
    private String getDeviceLabel(PreemptDevice dev) {
        if (dev == null) {
            return "";
        }
        String value = dev.alias;
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        value = dev.name;
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        value = dev.getId();
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        SinkLog.i(TAG, "getValidName has no valid name:" + dev);
        return "";
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Shows the highlight box for tab i, hides the other two, then sets the arrows for that tab.
     * It must run after loadDevices, because bgfocus2, bgfocus3 and rightArrowView are used
     * without checks. Any i other than 1, 2 or 3 hides every highlight and leaves the arrows
     * unchanged.
     */
    final void updateBgFocus(int i) {
        // bgfocus1 exists only for the local type, which is the only type that builds the allow
        // column.
        View v1 = findViewWithTag("bgfocus1");
        if(v1 != null)
            v1.setVisibility((i == 1) ? VISIBLE : INVISIBLE);
        View v3 = findViewWithTag("bgfocus3");
        v3.setVisibility((i == 3) ? VISIBLE : INVISIBLE);
        View v2 = findViewWithTag("bgfocus2");
        v2.setVisibility((i == 2) ? VISIBLE : INVISIBLE);
        switch (i) {
            case 1:
                // leftArrowView is created only for the local type, hence the null check on it in
                // each case.
                if (leftArrowView != null) {
                    leftArrowView.setVisibility(VISIBLE);
                    // Both arrows load the same image, so rotation alone sets the direction each
                    // one points: 180 degrees flips it, 0 leaves it as loaded.
                    leftArrowView.setRotation(180f);
                }
                rightArrowView.setVisibility(INVISIBLE);
                break;
            case 2:
                if (leftArrowView != null) {
                    leftArrowView.setVisibility(INVISIBLE);
                }
                rightArrowView.setVisibility(VISIBLE);
                rightArrowView.setRotation(0);
                break;
            case 3:
                if (leftArrowView != null) {
                    leftArrowView.setVisibility(VISIBLE);
                    leftArrowView.setRotation(0);
                }
                rightArrowView.setVisibility(VISIBLE);
                rightArrowView.setRotation(180);
                break;
        }
    }

    /**
     * Rebuilds the whole view for one device type. removeAllViews and the three clears make a
     * repeated call start from scratch instead of adding to the old columns.
     */
    public void loadDevices(int type) {
        this.deviceType = type;
        SinkLog.i(TAG, "init " + type);
        removeAllViews();
        allowDevices.clear();
        noAllowDevices.clear();
        rejectDevices.clear();
        // The context field is set only here. addTabSection, addTabList and the one-argument
        // createCell read it, so none of them can be used before this call.
        List<PreemptDevice> list = PreemptSaver.getInstance(context = getContext()).getDevices(type);
        PreemptDevice dev = null;
        for (int i = 0; i < list.size(); i++) {
            dev = list.get(i);
            // Null entries are skipped. Any listType other than 1, 2 or 3 falls to default and
            // appears in no column.
            if (dev == null) {
                continue;
            }
            switch (dev.listType) {
                case 1: {
                    allowDevices.add(dev);
                    break;
                }
                case 2: {
                    rejectDevices.add(dev);
                    break;
                }
                case 3: {
                    noAllowDevices.add(dev);
                    break;
                }
                default:
                    break;
            }
        }

        this.setBackgroundColor(backgroundColor);
        LinearLayout panel = new LinearLayout(context);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        panel.setOrientation(LinearLayout.VERTICAL);
        Utils.setBackgroundDrawable(panel, DrawableUtils.createStrokeDrawable(24,
                panelColor,
                1, borderColor));
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(panel, lp);
        titleView = new TextView(context);
        if (type == 100) {
            titleView.setText(Resource.getString("cloud_device_manager"));
        } else {
            titleView.setText(Resource.getString("local_device_manager"));
        }
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(40));
        LinearLayout.LayoutParams lp_title = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_title.topMargin = (Utils.getRelativeWidth(29));
        panel.addView(titleView, lp_title);
        View dividerLine = new View(context);
        dividerLine.setBackgroundColor(dividerColor);
        LinearLayout.LayoutParams lp_divider = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp_divider.topMargin = (Utils.getRelativeWidth(30));
        lp_divider.leftMargin = lp_divider.rightMargin = (Utils.getRelativeWidth(50));
        panel.addView(dividerLine, lp_divider);

        switchListTitle = new TextView(context);
        switchListTitle.setTextColor(Color.parseColor("#ffffff"));
        switchListTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(30));
        switchListTitle.setText(Resource.getString("switch_list"));
        switchListTitle.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams ll_switch_txt = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_switch_txt.leftMargin = (Utils.getRelativeWidth(18));
        ll_switch_txt.topMargin = (Utils.getRelativeWidth(40));
        panel.addView(switchListTitle, ll_switch_txt);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.leftMargin = containerParams.rightMargin = Utils.getRelativeWidth(25);
        panel.addView(container, containerParams);

        // The column width must be settled here, before any addTabSection call, because sections,
        // highlight boxes, title rows and cells all read cellWidth when they are created.
        int cellWidthTemp = Utils.getScreenWidth(context);
        // The compound division truncates back to int. On a 1920 px screen this gives 1920 / 3.8 ≈
        // 505.3 → 505 for the local type (three columns) and 1920 / 2.8 ≈ 685.7 → 685 for the
        // cloud type (two columns).
        cellWidthTemp /= (isLocal() ? 3.8 : 2.8);
        // This can only shrink cellWidth, and a non-positive screen width leaves it unchanged.
        if (cellWidthTemp > 0 && cellWidth > cellWidthTemp) {
            cellWidth = cellWidthTemp;
        }
        // The row holds allow, left arrow, no-allow, right arrow, reject for the local type, and
        // no-allow, right arrow, reject otherwise.
        if (isLocal()) {
            addTabSection(1, container);
            leftArrowView = new ImageView(context);
            leftArrowView.setColorFilter(Color.WHITE);
            leftArrowView.setVisibility(INVISIBLE);
            ImageLoader.with(context).load(
                    Resource.getImage("left_arrow")
            ).into(leftArrowView);
            LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(
                    Utils.getRelativeWidth(20),
                    Utils.getRelativeWidth(37)
            );
            ll_lp.leftMargin = ll_lp.rightMargin = Utils.getRelativeWidth(15);
            container.addView(leftArrowView, ll_lp);
            leftArrowView.setOnClickListener(new LeftArrowClickListener(this));
        }
        // Every type gets the no-allow column, the right arrow and the reject column.
        addTabSection(3, container);
        {
            rightArrowView = new ImageView(context);
            rightArrowView.setColorFilter(Color.WHITE);
            rightArrowView.setVisibility(INVISIBLE);
            ImageLoader.with(context).load(
                    Resource.getImage("left_arrow")
            ).into(rightArrowView);
            LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(
                    Utils.getRelativeWidth(20),
                    Utils.getRelativeWidth(37)
            );
            ll_lp.leftMargin = ll_lp.rightMargin = Utils.getRelativeWidth(15);
            container.addView(rightArrowView, ll_lp);
        }
        addTabSection(2, container);
        // rightArrowView is created for every type, which updateBgFocus relies on when it uses it
        // unchecked.
        rightArrowView.setOnClickListener(new RightArrowClickListener(this));
    }

    /**
     * Expected values are the tab ids 1, 2 or 3. For any other value, see updateBgFocus.
     */
    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
        updateBgFocus(selectedTab);
    }

    public boolean isEditing() {
        return editing;
    }

    public int getCellIndex() {
        return cellIndex;
    }

    /**
     * Builds one column as a vertical section. It holds a bordered box, cellWidth wide and 368
     * relative units tall, for the list, followed by a tip text chosen by tab id. addTabList fills
     * the box.
     */
    private void addTabSection(int type, LinearLayout container) {
        LinearLayout section = new LinearLayout(context);
        section.setOrientation(LinearLayout.VERTICAL);
        section.setGravity(Gravity.CENTER_HORIZONTAL);
        container.addView(section, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout rl = new RelativeLayout(context);
        Utils.setBackgroundDrawable(rl, DrawableUtils.createStrokeDrawable(6,
                shadowColor,
                2, strokeColor));
        LinearLayout.LayoutParams rl_lp = new LinearLayout.LayoutParams(
                cellWidth, Utils.getRelativeWidth(368));
        rl_lp.topMargin = (Utils.getRelativeWidth(35));
        section.addView(rl, rl_lp);

        TextView text = new TextView(context);
        text.setTextColor(Color.parseColor("#99ffffff"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(22));
        LinearLayout.LayoutParams ll_text = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_text.topMargin = (Utils.getRelativeWidth(24));
        ll_text.bottomMargin = (Utils.getRelativeWidth(48));
        section.addView(text, ll_text);
        if (type == 1) {
            text.setText(Resource.getString("list_no_tip"));
        } else if (type == 3) {
            text.setText(Resource.getString("list_tip"));
        } else if (type == 2) {
            text.setText(Resource.getString("list_reject"));
        }
        addTabList(type, rl);
    }

    /**
     * Fills a column box with three layers: a hidden, cell-sized highlight tagged "bgfocus" plus
     * the tab id, a ScrollView on top of it, and inside that a vertical LinearLayout with a title
     * row followed by one cell per device. That LinearLayout is kept in allowList, noAllowList or
     * rejectList so cells can be reached later.
     */
    private void addTabList(int type, RelativeLayout container) {
        View bgFocus = new View(context);
        Utils.setBackgroundDrawable(bgFocus,
                DrawableUtils.createStrokeDrawable(Utils.getRelativeWidth(4), focusColor, 2, focusStrokeColor));
        bgFocus.setVisibility(View.INVISIBLE);
        bgFocus.setTag("bgfocus" + type);
        // The highlight is added before the ScrollView, so it is drawn beneath the rows. It uses
        // the same 74-unit height as cellHeight, so it covers exactly one row.
        container.addView(bgFocus, new RelativeLayout.LayoutParams(cellWidth, Utils.getRelativeWidth(74)));
        ScrollView sv = new ScrollView(context);
        sv.setFillViewport(true);
        sv.setVerticalScrollBarEnabled(false);
        // The ScrollView itself never takes focus, so D-pad moves go straight to the focusable
        // title and cells inside it.
        sv.setFocusable(false);
        sv.setFocusableInTouchMode(false);
        container.addView(sv, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        sv.addView(ll, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        {
            RelativeLayout title = new RelativeLayout(context);
            // onAttachedToWindow searches for this tag to put focus on the selected tab.
            title.setTag("title" + type);
            // The title row is cellHeight tall, like a device cell, so the first device cell
            // starts exactly cellHeight below the top of the list.
            ll.addView(title, new LinearLayout.LayoutParams(cellWidth, cellHeight));
            TextView txtTitle = new TextView(context);
            txtTitle.setTextColor(Color.WHITE);
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(30));
            txtTitle.setGravity(Gravity.CENTER);
            title.addView(txtTitle, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            View splitter = new View(context);
            splitter.setBackgroundColor(lineColor);
            RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            title.addView(splitter, rll);


            if (type == 1) {
                txtTitle.setText(Resource.getString("allow_devices"));
            } else if (type == 3) {
                txtTitle.setText(Resource.getString("no_allow_devices"));
            } else if (type == 2) {
                txtTitle.setText(Resource.getString("reject_devices"));
            }
            title.setFocusable(true);
            title.setFocusableInTouchMode(true);
            title.setOnFocusChangeListener(focusListener);
            title.setOnClickListener(new TabTitleClickListener(this));
            // The key listener receives the tab id and this column's list, so key handling acts on
            // the right column.
            title.setOnKeyListener(new TabKeyListener(this, type, ll));
        }
        List<PreemptDevice> source;

        switch (type) {
            case 1:
                source = allowDevices;
                break;
            case 3:
                source = noAllowDevices;
                break;
            case 2:
                source = rejectDevices;
                break;
            default:
                // An unknown tab id gives a column with only its title row.
                source = new ArrayList<PreemptDevice>();
                break;
        }

        for (int j = 0; j < source.size(); j++) {
            final RelativeLayout cell = createCell(source.get(j));
            // createCell returns null for devices without any label, so those are left out of the
            // list.
            if (cell != null) {
                ll.addView(cell);
            }
        }
        switch (type) {
            case 1:
                allowList = ll;
                break;
            case 3:
                noAllowList = ll;
                break;
            case 2:
                rejectList = ll;
                break;
            default:
                break;
        }
    }

    /**
     * Reads the device back from a cell built by createCell. Children are added in the order
     * delete (0), cancel (1), label (2), splitter (3), and the device is stored as the label's
     * tag. Any exception, such as a failed cast on a view of another shape, is logged and gives
     * null.
     */
    final PreemptDevice getDeviceFromCell(RelativeLayout cellView) {
        try {
            TextView cellTextView = (TextView) cellView.getChildAt(2);//txt view
            if (cellTextView != null) {
                return (PreemptDevice) cellTextView.getTag();
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return null;
    }

    final RelativeLayout createCell(PreemptDevice device) {
        return createCell(device, cellHeight);
    }

    /**
     * Builds one focusable row, cellWidth by cellHeight, with the device label centred, a splitter
     * at the bottom, and hidden, unfocusable delete and cancel buttons at the right edge. The
     * child order matters, because getDeviceFromCell reads the label at index 2.
     */
    private RelativeLayout createCell(PreemptDevice dev, final int cellHeight) {
        String txtSrc = getDeviceLabel(dev);
        if (TextUtils.isEmpty(txtSrc)) {
            SinkLog.w(TAG, "getCellRL,value is invalid");
            return null;
        }
        final RelativeLayout rl = new RelativeLayout(context);
        rl.setFocusable(true);
        rl.setFocusableInTouchMode(true);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cellWidth, cellHeight);
        rl.setLayoutParams(lp);
        TextView txtDel = new TextView(context);
        txtDel.setText(Resource.getString("delete"));
        txtDel.setVisibility(View.INVISIBLE);
        txtDel.setTextColor(Color.WHITE);
        txtDel.setGravity(Gravity.CENTER);
        txtDel.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(24));
        Utils.setBackgroundDrawable(txtDel,
                DrawableUtils.createRoundDrawable(4, "#80ffffff"));
        LayoutParams txtLP = new LayoutParams(
                Utils.getRelativeWidth(80), Utils.getRelativeWidth(36));
        txtLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        txtLP.addRule(RelativeLayout.CENTER_VERTICAL);
        txtLP.rightMargin = Utils.getRelativeWidth(28);
        rl.addView(txtDel, txtLP);
        TextView txtCancel = new TextView(context);
        txtCancel.setText(Resource.getString("cancel"));
        txtCancel.setVisibility(View.INVISIBLE);
        txtCancel.setGravity(Gravity.CENTER);
        txtCancel.setTextColor(Color.WHITE);
        txtCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(24));
        txtCancel.setIncludeFontPadding(false);
        Utils.setBackgroundDrawable(txtCancel,
                DrawableUtils.createRoundDrawable(4, "#80ffffff"));
        LayoutParams txtCancelLP = new LayoutParams(Utils.getRelativeWidth(80), Utils.getRelativeWidth(36));
        txtCancelLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        txtCancelLP.addRule(RelativeLayout.CENTER_VERTICAL);
        // Cancel sits left of delete. Delete spans 28 to 108 relative units from the right edge,
        // so a 120-unit margin leaves a 12-unit gap between them.
        txtCancelLP.rightMargin = Utils.getRelativeWidth(120);
        rl.addView(txtCancel, txtCancelLP);
        // Neither button can take focus, so D-pad focus stays on the row. Their focus and click
        // listeners are still attached below.
        txtCancel.setFocusable(false);
        txtCancel.setFocusableInTouchMode(false);
        txtDel.setFocusable(false);
        txtDel.setFocusableInTouchMode(false);
        TextView txtValue = new TextView(context);
        txtValue.setTextColor(Color.WHITE);
        txtValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(28));
        txtValue.setGravity(Gravity.CENTER);
        // The device travels with the cell as the label's tag, which is the link getDeviceFromCell
        // follows.
        txtValue.setTag(dev);
        txtValue.setText(txtSrc);
        LayoutParams lpl = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lpl.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(txtValue, lpl);

        View splitter = new View(context);
        splitter.setBackgroundColor(lineColor);
        RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addView(splitter, rll);
        txtCancel.setOnFocusChangeListener(new CellCancelFocusListener(this));
        txtCancel.setOnClickListener(new CellCancelClickListener(this));
        // The delete button's focus listener is a VsyncCallback instance. Its click listener
        // receives the row, so it knows which cell to act on.
        txtDel.setOnFocusChangeListener(new VsyncCallback(this));
        txtDel.setOnClickListener(new CellDeleteClickListener(this, rl));
        rl.setOnClickListener(new CellClickListener(this));
        rl.setOnFocusChangeListener(focusListener);
        rl.setOnKeyListener(new CellKeyListener(this));
        return rl;
    }

    /**
     * Removes a cell from listView with one of two animations. Any snapshot left from an earlier
     * call is first taken out of its parent, so at most one is on screen.
     */
    final void animateCellRemoval(View cellView, ViewGroup listView, boolean animateHeight) {
        if (dragView != null) {
            if (dragView.getParent() != null) {
                ViewGroup group = (ViewGroup) (dragView.getParent());
                group.removeView(dragView);
            }
            dragView = null;
        }
        // Without height animation, a snapshot is laid over the cell and the cell fades out over
        // animDuration + 20 = 420 ms. CellRemoveTask is posted with the same delay, so it runs
        // when the fade ends. The snapshot stays in dragView, where animateDropTo can move it.
        if (!animateHeight) {
            dragView = createSnapshot(cellView);
            cellView.animate().alpha(0f).setDuration(animDuration + 20).start();
            cellView.postDelayed(new CellRemoveTask(this, listView, cellView), animDuration + 20);
            return;
        }
        final ViewGroup.LayoutParams lp = cellView.getLayoutParams();
        // With height animation, the row shrinks from its current height to 1 px over 200 ms
        // through its layout params. DragEndTask and CellCollapseTask are both posted at that same
        // 200 ms.
        final ValueAnimator va = ValueAnimator.ofInt(cellView.getHeight(), 1);
        final long drt = 200;
        va.addUpdateListener(new CellShrinkUpdateListener(this, lp, cellView));
        va.setDuration(drt);
        va.start();
        dragging = true;
        cellView.postDelayed(new DragEndTask(this), drt);
        cellView.postDelayed(new CellCollapseTask(this, listView, cellView), drt);
    }

    /**
     * Posts DropPostTask on the target list. When a snapshot exists, it also moves the snapshot to
     * that list over animDuration (400 ms) with an overshoot curve.
     */
    final void animateDropTo(PreemptDevice device, ViewGroup list) {
        list.post(new DropPostTask(this, device, list));
        dragging = true;
        if (dragView != null) {
            //animate
            int[] loc = new int[2];
            list.getLocationOnScreen(loc);
            dropping = true;
            // The target is one cellHeight below the list's top on screen, where the first device
            // cell sits under the title row. Screen coordinates are used directly as x and y in
            // this view, the same way createSnapshot places the snapshot.
            dragView.animate().x(loc[0]).y(loc[1] + cellHeight).setDuration(animDuration)
                    .setInterpolator(new AnticipateOvershootInterpolator(1.0f)).start();
        }
    }

    /**
     * Sets both focus flags together, so neither normal nor touch-mode focus can reach the views
     * while focus is false.
     */
    private void setFocusableAll(View views[], boolean focus) {
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            v.setFocusable(focus);
            v.setFocusableInTouchMode(focus);
        }
    }

    /**
     * Captures the view through its drawing cache, which is turned off again right after the
     * bitmap is made. It then adds an ImageView of the same size to this layout, at the view's
     * screen position, with a translucent dark background.
     */
    private View createSnapshot(View v) {
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(context);
        iv.setImageBitmap(bitmap);
        iv.setLayoutParams(new ViewGroup.LayoutParams(v.getWidth(), v.getHeight()));
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        this.addView(iv);
        iv.setX(xy[0]);
        iv.setY(xy[1]);
        iv.setBackgroundColor(Color.parseColor("#66000000"));
        return iv;
    }
}
