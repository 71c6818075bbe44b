/*
 * A RecyclerView that moves its own selected adapter position on D-pad keys, with child focus
 * blocked, and draws the selection as a separate highlight view placed in its parent. A key press
 * changes selectedAdapterPosition, then refreshSelection calls fireOnSelected. That goes through
 * updateSelectedRect, which throttles repeats, and then computeSelectedRect, which flies the
 * highlight to the item's target spot and scrolls the list through RecyclerView's internal flinger
 * so the item lands there. Optional shade views at the two ends fade in or out depending on
 * whether content lies beyond them. Posted Runnables that hold only weak references retry the
 * selection, recompute it after animations, update focusability and restore the highlight after
 * focus is gained.
 */
package com.ralsadex.allcast.presentation.view.multisink;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.GridLayoutAnimationController;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class TclRecyclerView extends RecyclerView
{
    /**
     * Static, so one key-repeat timestamp is shared by every instance; a key press in one list
     * also throttles the others under pressGapTime.
     */
    private static long lastKeyDownTime;
    /**
     * Highlight drawn over the selected item. onFocusChanged moves it into this view's parent, and
     * its position is set only through translationX/translationY.
     */
    private View selectedRectView;
    /**
     * When set, its width and height size the highlight and its left/top are added as an offset to
     * every target position in selectRectFlyTo.
     */
    private Rect selectedRectSize;
    /**
     * Set while the highlight's fly animation runs; playOverOutAnimator does nothing while it is
     * true.
     */
    private boolean isAnimating=false;
    /**
     * Position requested before the current one, or -1. computeSelectedRect uses it in
     * scrollInteger mode to tell a backward move from a forward one.
     */
    private int lastPosition;
    /**
     * Uptime in ms when attached; onFocusChanged holds back the highlight until 150 ms after this.
     */
    private long attachedTime;
    /**
     * Minimum ms between accepted key downs; 0 disables throttling because the gap test needs gap
     * < pressGapTime.
     */
    private int pressGapTime=0;
    /**
     * Baseline Y of the top item in scrollInteger mode, recorded only while it is still 0.
     */
    private float firstItemY;
    private RecyclerViewListeners.OnItemClickListener onItemClickListener;
    /**
     * Uptime in ms of the last selection update that was not throttled; the first call sees a gap
     * from 0, which is large.
     */
    private long lastTime=0;
    private View bottomShadeView;
    /**
     * In a horizontal list, DPAD_LEFT on the first group is consumed without leaving the list or
     * bouncing.
     */
    private boolean singleLine=false;
    private SpacingItemDecoration tclSpacingItemDecoration;
    private Interpolator selectedFlyInterpolator = new DecelerateInterpolator();
    private RecyclerViewListeners.OnItemSelectedListener onItemSelectedListener;
    /**
     * When true, each animated scroll also makes the visible children lag and spring back.
     */
    private boolean isRollWithElastic=false;
    /**
     * Set on focus gain so the next highlight placement jumps and fades in rather than flying from
     * its old spot; cleared after use.
     */
    private boolean isOnFocusShow;
    /**
     * Vertical lists only: rounds each centring scroll toward zero to a whole number of item
     * steps.
     */
    private boolean scrollInteger=false;
    /**
     * Stays false until both shade views exist, so initShadeView is tried again on every selection
     * computation until then.
     */
    private boolean shadeInitialized=false;
    /**
     * Selection index kept by this view itself, not by child focus; negative values make
     * fireOnSelected report nothing selected.
     */
    private int selectedAdapterPosition = 0;
    private View topShadeView;
    /**
     * Shade thickness as a fraction of the item step: with a 200 px step and 0.5 the shades are
     * 100 px.
     */
    private float shadeScale=0.5f;
    /**
     * Duration of the highlight fly, the list scroll and the shade fades; it also sets the
     * repeat-throttle window in updateSelectedRect.
     */
    private int selectedFlyTime = 500;
    /**
     * Duration of the edge bounce in playOverOutAnimator.
     */
    private int outViewAnimTime = 500;
    /**
     * Last rectangle from computeSelectedRect, in the parent's coordinates; moveFocusFromRect
     * searches for the next focus from it.
     */
    private Rect lastSelectedRect;
    /**
     * Position of the last selection request; onFocusChanged resets it to -1 on focus loss so that
     * the first request after refocusing is not treated as a repeat.
     */
    private long lastRequestedPosition = -1;
    /**
     * Switches isBeyondHalf to one-third thresholds and places the centred item one step above the
     * middle rather than at it.
     */
    private boolean aboveTheAverage=false;
    /**
     * The hashCode suffix keeps log lines of several instances apart.
     */
    private final String logTag = TclRecyclerView.class.getSimpleName()+hashCode();
    private RecyclerView.AdapterDataObserver adapterDataObserver;
    private Runnable focusableUpdater;
    private Runnable focusRestorer;

    /**
     * Retries fireOnSelected 10 ms later when the item was not measurable yet or the request was
     * throttled.
     */
    private Runnable selectionNotifier = new SelectionNotifier(this);

    public TclRecyclerView(Context context)
    {
        this(context, null);
    }

    public TclRecyclerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TclRecyclerView(Context context, AttributeSet attrs, int defStyle)
    {
        // The data observer is built here but registered only in setAdapter, one adapter at a
        // time.
        super(context, attrs, defStyle);
        adapterDataObserver = new RecyclerView.AdapterDataObserver()
        {
            @Override
            public void onChanged()
            {
                super.onChanged();
                // Only full-change notifications reach this override, and they re-evaluate
                // focusability on the next frame.
                postFocusableUpdate();
            }
        };
        // The helpers take this view only through weak references, so a pending post does nothing
        // once the view has been collected.
        focusableUpdater = new FocusableUpdater(this);
        focusRestorer = new FocusRestorer(this);
        positionUpdater = new PositionUpdater(this);
        // The list itself takes focus; updateFocusable later blocks its descendants so keys always
        // arrive in onKeyDown.
        setFocusable(true);
        Log.i(logTag, "TclRecyclerView(Context context, AttributeSet attrs, int defStyle)");
    }

    /**
     * Single entry point for re-applying the selection after any change of
     * selectedAdapterPosition.
     */
    private void refreshSelection() {
        fireOnSelected();
    }

    /**
     * Posted by updateSelectedRect to place the highlight again once a fly or bounce has finished.
     */
    Runnable positionUpdater;

    /**
     * Runs recomputeSelectedRect, which bypasses the throttle and notifies no listener.
     */
    private static class PositionUpdater implements Runnable {
        private WeakReference<TclRecyclerView> viewRef;

        private PositionUpdater(TclRecyclerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            TclRecyclerView view = viewRef.get();
            if (view != null) {
                view.recomputeSelectedRect();
            }
        }
    }
    /**
     * Leaves the list in the given direction: first a next-focus target set on this view, then a
     * FocusFinder search from a rectangle built from the last selection. Returns true once some
     * view was asked to take focus, whatever requestFocus returns.
     */
    private boolean moveFocusFromRect(int direction) {
        Log.i(logTag, "findNextFocusFromSelectedRect(int direction),findNextFocusFromSelectedRect(int direction),direction=" + direction);

        // Global visible rectangle of the list; its top-left is added to lastSelectedRect to build
        // the search origin.
        Rect oldFocusViewRect_new = new Rect();
        this.getGlobalVisibleRect(oldFocusViewRect_new);

        // Before any selection has been computed, the origin is the list's own top-left corner.
        if (lastSelectedRect == null) {
            lastSelectedRect = new Rect(0, 0, 0, 0);
        }
        // Example: global top 100 and lastSelectedRect top 40, bottom 140 give an origin spanning
        // 140 to 240 vertically.
        Rect oldFocusViewRect = new Rect();
        oldFocusViewRect.top = oldFocusViewRect_new.top + lastSelectedRect.top;
        oldFocusViewRect.bottom = oldFocusViewRect_new.top + lastSelectedRect.bottom;
        oldFocusViewRect.left = oldFocusViewRect_new.left + lastSelectedRect.left;
        oldFocusViewRect.right = oldFocusViewRect_new.left + lastSelectedRect.right;

        // Through reflection this calls View's hidden findUserSetNextFocus, which resolves the
        // nextFocus ids set on this view; any failure yields null.
        View newFocusView = findUserNextFocus(TclRecyclerView.this, TclRecyclerView.this.getRootView(), direction);
        Log.i(logTag, "! viewHolder!=null&&viewHolder.itemView!=null");

        // With no explicit target, the edge facing the move is pushed out to the list's own edge,
        // less any bounce translation, so the search starts beyond the list rather than inside it.
        if (newFocusView == null) {
            Log.i(logTag, "newFocusView==null");
            switch (direction) {
                case View.FOCUS_UP: {
                    // Example: global top 100 and translationY 0 make the origin's top 100, so
                    // FocusFinder looks above the list, not above the item.
                    oldFocusViewRect.top = oldFocusViewRect_new.top - Math.round(TclRecyclerView.this.getTranslationY());
                    break;
                }
                case View.FOCUS_DOWN: {
                    oldFocusViewRect.bottom = oldFocusViewRect_new.bottom - Math.round(TclRecyclerView.this.getTranslationY());
                    break;
                }
                case View.FOCUS_LEFT: {
                    oldFocusViewRect.left = oldFocusViewRect_new.left - Math.round(TclRecyclerView.this.getTranslationX());
                    break;
                }
                case View.FOCUS_RIGHT: {
                    oldFocusViewRect.right = oldFocusViewRect_new.right - Math.round(TclRecyclerView.this.getTranslationX());
                    break;
                }
            }

            Log.i(logTag, "findNextFocusFromRect,oldFocusViewRect=" + oldFocusViewRect);
            FocusFinder focusFinder = FocusFinder.getInstance();
            if (focusFinder != null) {
                // The search covers the whole window from the root, so any focusable view in the
                // window is a candidate.
                newFocusView = focusFinder.findNextFocusFromRect((ViewGroup) (TclRecyclerView.this.getRootView()), oldFocusViewRect, direction);
            }
        }

        if (newFocusView != null) {
            Log.i(logTag, "newFocusView!=null,newFocusView=" + newFocusView);
            // The origin is passed as the previously focused rect so the target can choose the
            // child nearest to it.
            newFocusView.requestFocus(direction, oldFocusViewRect);
            if(newFocusView instanceof TextView) {
                Log.i(logTag, "newFocusView.requestFocus(View.FOCUS_UP, rect):" + (((TextView) newFocusView).getText()));
            }
            return true;
        }

        Log.i(logTag, "newFocusView==null");
        return false;
    }

    /**
     * Returns null when reflection fails, and also when the hidden method finds no target.
     */
    private static View findUserNextFocus(View currentFocusView, View root, int direction) {
        View next = null;
        try {
            Method userNextFocusMethod = View.class.getDeclaredMethod("findUserSetNextFocus", View.class, int.class);
            userNextFocusMethod.setAccessible(true);
            // Invoked on currentFocusView, with the root as the scope for resolving the id.
            next = (View) userNextFocusMethod.invoke(currentFocusView, root, direction);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return next;
    }

    /**
     * The null view makes computeSelectedRect measure a visible item of the selected column, since
     * the laid-out item may have changed since the last request.
     */
    private void recomputeSelectedRect() {
        computeSelectedRect(null, selectedAdapterPosition, lastPosition);
    }

    /**
     * Calls fireOnSelected from a post; several paths reschedule it until the listener can get a
     * laid-out ViewHolder.
     */
    private static class SelectionNotifier implements Runnable {
        private WeakReference<TclRecyclerView> viewRef;

        private SelectionNotifier(TclRecyclerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            TclRecyclerView view = viewRef.get();
            if (view != null) {
                view.fireOnSelected();
            }
        }
    }

    public RecyclerView.AdapterDataObserver getAdapterDataObserver() {
        return this.adapterDataObserver;
    }

    public RecyclerViewListeners.OnItemClickListener getOnItemClickListener() {
        return this.onItemClickListener;
    }

    public RecyclerViewListeners.OnItemSelectedListener getOnItemSelectedListener() {
        return this.onItemSelectedListener;
    }

    public int getSelectedAdapterPosition() {
        return this.selectedAdapterPosition;
    }

    public Interpolator getSelectedFlyInterpolator() {
        return this.selectedFlyInterpolator;
    }

    public int getSelectedFlyTime() {
        return this.selectedFlyTime;
    }

    public Rect getSelectedRectSize() {
        return this.selectedRectSize;
    }

    public View getSelectedRectView() {
        return this.selectedRectView;
    }

    public float getShadeScale() {
        return this.shadeScale;
    }

    public SpacingItemDecoration getTclSpacingItemDecoration() {
        return this.tclSpacingItemDecoration;
    }

    /**
     * Applies selectedAdapterPosition and tells the listener. It retries through selectionNotifier
     * whenever no rectangle could be produced, and also when the item has no ViewHolder yet.
     */
    private void fireOnSelected() {
        int pos = getSelectedAdapterPosition();
        // An empty or missing adapter, or a negative position, goes straight to onNothingSelected.
        if ((getAdapter() != null) && (getAdapter().getItemCount() > 0) && (pos >= 0)) {
            // Null here means either a throttled repeat or that no item could be measured; both
            // are retried 10 ms later.
            Rect itemRect = updateSelectedRect(null, pos);
            if (itemRect == null) {
                removeCallbacks(selectionNotifier);
                postDelayed(selectionNotifier, 10L);
            } else if (onItemSelectedListener != null) {
                // Lookup uses the field; it holds the same value as pos.
                RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(selectedAdapterPosition);
                Log.d(logTag, "fireOnSelected >> currentSelectPosition=" + pos);
                // On success, pending retries are cancelled so the listener is not called twice
                // for one move.
                if (viewHolder != null) {
                    Log.i(logTag, "fireOnSelected() viewHolder!=null");
                    removeCallbacks(selectionNotifier);
                    onItemSelectedListener.onItemSelected(this, viewHolder, pos, getAdapter().getItemId(pos), itemRect);
                } else {
                    // The item is still off screen while the scroll runs: the listener gets a null
                    // holder and id 0 now, and the retry delivers the real holder later.
                    Log.e(logTag, "fireOnSelected() viewHolder==null");
                    onItemSelectedListener.onItemSelected(this, null, pos, 0L, itemRect);

                    removeCallbacks(selectionNotifier);
                    postDelayed(selectionNotifier, 10L);
                }
            }
        } else if (onItemSelectedListener != null) {
            // Also reached when the list is not focused and the adapter is empty, since
            // fireOnSelected does not check focus.
            onItemSelectedListener.onNothingSelected(this);
        }
    }


    /**
     * True when the item's centre is more than half the viewport (a third with aboveTheAverage)
     * from both content ends, so it can be scrolled to a fixed spot inside the viewport.
     */
    private boolean isBeyondHalf(float itemCenterfromTop, int recyclerViewLength, float focusCenterToListBottom)
    {
        // Example: viewport 1000, step 200, 10 rows, row 3: 700 from the top and 1300 to the
        // bottom both exceed 500, so the item is centred.
        if(aboveTheAverage)
            return (itemCenterfromTop>(recyclerViewLength/3)) && (focusCenterToListBottom>(recyclerViewLength/3));
        else
            return (itemCenterfromTop>(recyclerViewLength/2)) && (focusCenterToListBottom>(recyclerViewLength/2));
    }

    /**
     * 方法: fadeOutView
     * 描述: 实现view的渐变消失动画.
     * @param view
     */
    private void fadeOutView(View view)
    {
        // A shade that becomes invisible stays VISIBLE with alpha 0; visibility is forced because
        // initShadeView leaves both shades INVISIBLE.
        if(view!=null)
        {
            view.animate().alpha(0.0f).setDuration(selectedFlyTime).start();
            view.setVisibility(VISIBLE);
        }
    }
    /**
     * The argument is the shade thickness. Both shades are re-parented into this view's parent as
     * FrameLayout children lying over the list's two ends along the scroll axis.
     */
    private void initShadeView(int itemHeight) {
        // With either shade missing, nothing is added and shadeInitialized stays false.
        if ((this.topShadeView == null) || (this.bottomShadeView == null)) {
            Log.i(this.logTag, " ! (mTopShadeView!=null && mBottomShadeView!=null)");
        } else {
            Log.i(this.logTag, "initShadeView(),mTopShadeView!=null && mBottomShadeView!=null,span=" + itemHeight);
            // Casting to LinearLayoutManager also covers GridLayoutManager, which extends it;
            // other layout managers would fail here.
            int orientation = ((LinearLayoutManager)getLayoutManager()).getOrientation();
            // A shade attached to some other parent is detached first, because a view can have
            // only one parent.
            if ((this.topShadeView.getParent() != null) && (this.topShadeView.getParent() != getParent())) {
                ((ViewGroup)this.topShadeView.getParent()).removeView(this.topShadeView);
            }
            if (this.topShadeView.getParent() == null) {
                FrameLayout.LayoutParams params;
                if (orientation == RecyclerView.VERTICAL) {
                    // -1 is MATCH_PARENT; 48 and 80 are Gravity.TOP and Gravity.BOTTOM, and 3 and
                    // 5 are LEFT and RIGHT for horizontal lists.
                    params = new FrameLayout.LayoutParams(-1, itemHeight, 48);
                } else {
                    params = new FrameLayout.LayoutParams(itemHeight, -1, 3);
                }
                this.topShadeView.setLayoutParams(params);
                ((ViewGroup)getParent()).addView(this.topShadeView);
            }
            // Shades start hidden and are shown by the first fadeInView.
            this.topShadeView.setVisibility(INVISIBLE);

            if ((this.bottomShadeView.getParent() != null) && (this.bottomShadeView.getParent() != getParent())) {
                ((ViewGroup)this.bottomShadeView.getParent()).removeView(this.bottomShadeView);
            }
            if (this.bottomShadeView.getParent() == null) {
                FrameLayout.LayoutParams params;
                if (orientation == RecyclerView.VERTICAL) {
                    params = new FrameLayout.LayoutParams(-1, itemHeight, 80);
                } else {
                    params = new FrameLayout.LayoutParams(itemHeight, -1, 5);
                }
                this.bottomShadeView.setLayoutParams(params);
                ((ViewGroup)getParent()).addView(this.bottomShadeView);
            }
            this.bottomShadeView.setVisibility(INVISIBLE);
            this.shadeInitialized = true;
        }
    }
    /**
     * Runs after focus gain through focusRestorer; with isOnFocusShow set, the refresh jumps the
     * highlight to its target and fades it in.
     */
    private void showSelectedRect()
    {
        refreshSelection();
        if (selectedRectView != null) {
            selectedRectView.setVisibility(View.VISIBLE);
            Log.i(logTag, "onFocusChanged(),mSelectedRectView!=null,mSelectedRectView.setVisibility(View.VISIBLE);");
        }
    }
    /**
     * Works out where the item at position should appear, scrolls the list and flies the highlight
     * there, and returns that target in parent coordinates. Null means no adapter, no measurable
     * item, or no matching case.
     */
    private Rect computeSelectedRect(View view, int position, int lastPosition)
    {
        Log.i(logTag, "onItemSelected()");
        Log.d(logTag, "onItemSelected, position= " + position);
        // Every later step needs the item count.
        if(getAdapter()==null)
            return null;

        RecyclerView.ViewHolder viewHolder;
        int count = getAdapter().getItemCount();
        // Grids advance one row per step along the scroll axis, and a row holds columnsNum
        // positions.
        int columnsNum = 1;
        if (getLayoutManager() instanceof GridLayoutManager)
            columnsNum = ((GridLayoutManager)getLayoutManager()).getSpanCount();
        int orientation = ((LinearLayoutManager)getLayoutManager()).getOrientation();
        View exampleView;
        int exampleViewPosition;
        // Without a usable view, it measures the visible item in the selected column of the first
        // visible row, e.g. 4 columns, first visible 8, selection 13 gives 9.
        if((view==null)||(view.getWidth()==0))
        {
            Log.i(logTag, "view==null||view.getWidth()==0");
            int firstPosition = ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
            Log.i(logTag, "firstPosition="+firstPosition);
            // This column is taken from selectedAdapterPosition, not from the position argument.
            exampleViewPosition = firstPosition+selectedAdapterPosition%columnsNum;
            Log.i(logTag, "examplePosition="+exampleViewPosition);
            viewHolder = findViewHolderForAdapterPosition(exampleViewPosition);
            // Nothing is laid out for that position yet, so the caller retries.
            if(viewHolder==null)
            {
                Log.e(logTag, "viewHolder==null,examplePosition="+exampleViewPosition);
                return null;
            }
            else
            {
                exampleView = viewHolder.itemView;
            }
            if(exampleView==null)
            {
                Log.e(logTag, "exampleView==null");
                return null;
            }
        }
        else {
            // The given view is measured directly and its position serves as the scroll reference.
            exampleView = view;
            exampleViewPosition = position;
        }
        Log.i(logTag, "onItemSelected(View v),view.getX()="+exampleView.getY());
        int itemHeight;
        int verticalSpacing = 0;
        int recyclerViewLength;
        Rect selectedRect = null;
        // setRight/setBottom size the highlight only while its left and top stay 0, since it is
        // moved by translation rather than by layout.
        if(selectedRectView!=null)
        {
            if(selectedRectSize!=null)
            {
                selectedRectView.setRight(selectedRectSize.width());
                selectedRectView.setBottom(selectedRectSize.height());
            }
            else
            {
                // With no explicit size, the highlight matches the measured item.
                selectedRectView.setRight(exampleView.getWidth());
                selectedRectView.setBottom(exampleView.getHeight());
            }

            Log.i(logTag, "onItemSelected,mSelectedRectView.getRight()="+selectedRectView.getRight());
            Log.i(logTag, "onItemSelected,mSelectedRectView.getBottom()="+selectedRectView.getBottom());

            // A highlight that arrives before focus stays hidden; onFocusChanged and
            // showSelectedRect reveal it.
            if(isFocused())
                selectedRectView.setVisibility(VISIBLE);
        }
        // itemHeight is the step along the scroll axis: the item's size plus the decoration's
        // spacing on that axis.
        if(orientation==LinearLayoutManager.VERTICAL)
        {
            if(getTclSpacingItemDecoration()!=null)
            {
                verticalSpacing = getTclSpacingItemDecoration().verticalSpacing;
                Log.i(logTag, "verticalSpacing ="+verticalSpacing);
            }
            itemHeight = exampleView.getHeight()+verticalSpacing;
            recyclerViewLength = this.getHeight();
        }
        else
        {
            if(getTclSpacingItemDecoration()!=null)
            {
                // In horizontal lists the local named verticalSpacing holds the horizontal
                // spacing.
                verticalSpacing = getTclSpacingItemDecoration().horizontalSpacing;
                Log.i(logTag, "verticalSpacing ="+verticalSpacing);
            }
            itemHeight = exampleView.getWidth()+verticalSpacing;
            recyclerViewLength = this.getWidth();
        }
        if(!shadeInitialized)
        {
            // Example: step 200 and shadeScale 0.5 give shades 100 px thick.
            int span = (int)(itemHeight*shadeScale);
            initShadeView(span);
        }
        // Distance from the content start to the centre of the item's row: step × (row + 0.5).
        float itemCenterfromTop = itemHeight * (0.5f + (float) (position / columnsNum));
        // Distance from that centre to the content end. Example: 10 items, 3 columns, position 4,
        // step 100 give 150 and 250, and their sum, 400, is the content length.
        float focusCenterToListBottom = itemHeight * ((float) (((count - 1) / columnsNum) - (position / columnsNum)) + 0.5f);

        Log.i(logTag, "itemHeight="+itemHeight);
        Log.i(logTag, "columnsNum="+columnsNum);
        Log.i(logTag, "count="+count);
        Log.i(logTag, "focusCenterToListTop="+itemCenterfromTop);
        Log.i(logTag, "focusCenterToListBottom="+focusCenterToListBottom);

        // All content fits in the viewport, so the item keeps its natural place, no scroll is
        // issued and both shades fade out.
        if(itemCenterfromTop + focusCenterToListBottom<=recyclerViewLength)
        {
            Log.i(logTag, "focusCenterToListTop+focusCenterToListBottom<=recyclerViewLength");
            if(orientation==VERTICAL)
            {
                // The natural place is row × step from the list's origin in the parent.
                float focusY = (itemHeight * (float) (position / columnsNum))+this.getY()-this.getScrollY();
                float focusX = this.getX()+exampleView.getX();
                selectRectFlyTo(focusX, focusY, selectedFlyTime, selectedFlyInterpolator);
                selectedRect = new Rect((int) focusX, (int) focusY, (int) focusX + exampleView.getWidth(), (int) focusY + exampleView.getHeight());
            }
            else
            {
                float focusY = this.getY()+exampleView.getY();
                float focusX = (itemHeight * (float) (position / columnsNum))+this.getX()-this.getScrollX();
                selectRectFlyTo(focusX, focusY, selectedFlyTime, selectedFlyInterpolator);
                selectedRect = new Rect((int)focusX, (int)focusY, (int)focusX+exampleView.getWidth(), (int)focusY+exampleView.getHeight());
            }
            // Neither end has hidden content, so both shades fade out.
            fadeOutView(topShadeView);
            fadeOutView(bottomShadeView);
        }
        else if(isBeyondHalf(itemCenterfromTop, recyclerViewLength, focusCenterToListBottom))
        {
            Log.i(logTag, "itemCenterfromTop>recyclerView.getHeight()/2&&itemCenterfromTop<recyclerView.getHeight()/2");
            float topItemPosition, topItemOffset;
            // offset is where the item's leading edge should end up; topItemPosition is the first
            // position of the row that will sit at the viewport start, and topItemOffset is how
            // far that row is pushed in.
            if(aboveTheAverage) {
                // aboveTheAverage example: viewport 1000, step 200 gives offset 300, one step
                // above the middle.
                int offset = (recyclerViewLength / 2) - itemHeight;
                topItemPosition = (position / columnsNum - offset / itemHeight) * columnsNum;
                topItemOffset = offset % itemHeight;
            }
            else
            {
                // Centring example: viewport 1000, step 200, spacing 20 give offset 500-100+10 =
                // 410, so 2 rows and 10 px above the item.
                int offset = (recyclerViewLength / 2) - (itemHeight / 2)+(verticalSpacing/2);
                topItemPosition = (position / columnsNum - offset / itemHeight) * columnsNum;
                topItemOffset = offset % itemHeight;
            }
            Log.i(logTag, "topItemOffset="+topItemOffset);

            Log.i(logTag, "scrollToPositionWithOffset,topItemPosition=" + topItemPosition + ",topItemOffset=" + topItemOffset);
            if(orientation==VERTICAL)
            {
                // This reduces to the list origin plus offset: 200 × 2 + 10 = 410 in the centring
                // example.
                float focusY = itemHeight * ((float) (position/columnsNum) - topItemPosition / columnsNum)+topItemOffset+this.getY()-this.getScrollY();
                float focusX = this.getX()+exampleView.getX();
                selectRectFlyTo(focusX, focusY, selectedFlyTime, selectedFlyInterpolator);
                selectedRect = new Rect((int)focusX, (int)focusY, (int)focusX+exampleView.getWidth(), (int)focusY+exampleView.getHeight());

                // Scroll amount is the item's current place, taken from the measured item plus
                // whole row steps, minus its target. A positive value moves content toward the
                // start.
                float recyclerViewDy = -(focusY - (float)(exampleView.getY() + this.getY() +(itemHeight * ((float)( position/columnsNum) - (float)(exampleViewPosition/columnsNum)))));
                // Rounds the scroll toward zero to whole steps; when moving back and the top item
                // has drifted from its recorded baseline, the drift is subtracted as well.
                if(scrollInteger)
                {
                    try
                    {
                        RecyclerView.ViewHolder firstViewHolder = findViewHolderForAdapterPosition((int) topItemPosition);
                        if (firstViewHolder != null) {
                            View firstView = firstViewHolder.itemView;
                            // The baseline is taken the first time the top row is laid out.
                            if (firstItemY == 0) {
                                firstItemY = firstView.getY();
                                Log.i(logTag, "firstItemY = " + firstItemY);
                            }
                            // Java's remainder keeps the sign, e.g. 450 with step 200 becomes 400
                            // and -450 becomes -400.
                            recyclerViewDy -= recyclerViewDy % itemHeight;
                            int currentFirstItemY = (int) firstView.getY();
                            Log.i(logTag, "scrollToPositionWithOffset recyclerViewDy " + recyclerViewDy+"currentFirstItemY = "+currentFirstItemY);
                            if ((currentFirstItemY != firstItemY) && (position < lastPosition)) {
                                recyclerViewDy -= Math.abs(firstItemY - currentFirstItemY);
                            }
                        }
                    }
                    catch(Exception e)
                    {
                        Log.e(logTag, "scrollInteger error = "+scrollInteger);
                    }
                }
                Log.i(logTag, "scrollToPositionWithOffset recyclerViewDy " + recyclerViewDy);
                // The scroll runs together with the highlight fly, with the same duration and
                // interpolator.
                this.smoothScrollByWithAnimation(this, 0, (int)recyclerViewDy,  selectedFlyTime, selectedFlyInterpolator);
            }
            else
            {
                float focusX = itemHeight * ((float) (position/columnsNum) - topItemPosition / columnsNum)+topItemOffset+this.getX()-this.getScrollX();
                float focusY = this.getY()+exampleView.getY();
                selectRectFlyTo(focusX, focusY, selectedFlyTime, selectedFlyInterpolator);
                selectedRect = new Rect((int)focusX, (int)focusY, (int)focusX+exampleView.getWidth(), (int)focusY+exampleView.getHeight());

                float recyclerViewDx = -(focusX - (float)(exampleView.getX() + this.getX() +(itemHeight * ((float)( position/columnsNum) - (float)(exampleViewPosition/columnsNum)))));
                Log.i(logTag, "focusX="+focusX+",recyclerViewDx="+recyclerViewDx);
                this.smoothScrollByWithAnimation(this, (int)recyclerViewDx, 0, selectedFlyTime, selectedFlyInterpolator);
            }
            // There is content beyond both ends, so both shades fade in.
            fadeInView(topShadeView);
            fadeInView(bottomShadeView);
        }
        else if(itemCenterfromTop<(recyclerViewLength/2))
        {
            Log.i(logTag, "itemCenterfromTop<recyclerViewHeight/2");
            // Near the start the list is scrolled fully back, so the item sits at row × step.
            int topItemPosition = 0, topItemOffset = 0;
            Log.i(logTag, "scrollToPositionWithOffset,topItemPosition=" + topItemPosition + ",topItemOffset=" + topItemOffset);
            if(orientation==VERTICAL)
            {
                float focusY = itemHeight * ((float) (position/columnsNum) - topItemPosition / columnsNum)+this.getY()-this.getScrollY();
                float focusX = this.getX()+exampleView.getX();
                selectRectFlyTo(focusX, focusY, selectedFlyTime, selectedFlyInterpolator);
                selectedRect = new Rect((int)focusX, (int)focusY, (int)focusX+exampleView.getWidth(), (int)focusY+exampleView.getHeight());

                // Same current-minus-target formula as the centring case, with the target now
                // counted from the content start.
                float recyclerViewDy = -(focusY - (float)(exampleView.getY() + this.getY() +(itemHeight * ((float)( position/columnsNum) - (float)(exampleViewPosition/columnsNum)))));
                this.smoothScrollByWithAnimation(this, 0, (int)recyclerViewDy,  selectedFlyTime, selectedFlyInterpolator);
            }
            else
            {
                float focusX = itemHeight * ((float) (position/columnsNum) - topItemPosition / columnsNum)+this.getX()-this.getScrollX();
                float focusY = this.getY()+exampleView.getY();
                selectRectFlyTo(focusX, focusY, selectedFlyTime, selectedFlyInterpolator);
                selectedRect = new Rect((int)focusX, (int)focusY, (int)focusX+exampleView.getWidth(), (int)focusY+exampleView.getHeight());

                float recyclerViewDx = -(focusX - (float)(exampleView.getX() + this.getX() +(itemHeight * ((float)( position/columnsNum) - (float)(exampleViewPosition/columnsNum)))));
                this.smoothScrollByWithAnimation(this, (int)recyclerViewDx, 0, selectedFlyTime, selectedFlyInterpolator);
            }
            // Nothing lies before the first row, but more content follows.
            fadeOutView(topShadeView);
            fadeInView(bottomShadeView);
        }
        else if(focusCenterToListBottom<(recyclerViewLength/2))
        {
            Log.i(logTag, "itemCentertoBottom</2");
            // Chooses the top row so the last row ends at the viewport end. Example: viewport
            // 1000, step 300, last row 9: 1000/300 = 3, so the top row is 9-2 = 7.
            float topItemPosition = ((count-1)/columnsNum - (recyclerViewLength / itemHeight - 1))*columnsNum;
            // Example continued with spacing 20: offset 100+20 puts row 8 at 420 and row 9 at 720,
            // so a 280 px item ends exactly at 1000.
            float topItemOffset = (recyclerViewLength % itemHeight) + verticalSpacing;
            Log.i(logTag, "scrollToPositionWithOffset,topItemPosition=" + topItemPosition + ",topItemOffset=" + topItemOffset);
            if(orientation==VERTICAL)
            {
                // Same current-minus-target scroll as the other cases, toward the end-aligned
                // layout.
                float focusY = itemHeight * ((float)(position/columnsNum) - topItemPosition / columnsNum)+topItemOffset+this.getY()-this.getScrollY();
                float focusX = this.getX()+exampleView.getX();
                selectRectFlyTo(focusX, focusY, selectedFlyTime, selectedFlyInterpolator);
                selectedRect = new Rect((int)focusX, (int)focusY, (int)focusX+exampleView.getWidth(), (int)focusY+exampleView.getHeight());

                float recyclerViewDy = -(focusY - (float)(exampleView.getY() + this.getY() +(itemHeight * ((float)( position/columnsNum) - (float)(exampleViewPosition/columnsNum)))));
                this.smoothScrollByWithAnimation(this, 0, (int)recyclerViewDy, selectedFlyTime, selectedFlyInterpolator);
            }
            else
            {
                float focusX = itemHeight * ((float)(position/columnsNum) - topItemPosition / columnsNum)+topItemOffset+this.getX()-this.getScrollX();
                float focusY = this.getY()+exampleView.getY();
                selectRectFlyTo(focusX, focusY, selectedFlyTime, selectedFlyInterpolator);
                selectedRect = new Rect((int)focusX, (int)focusY, (int)focusX+exampleView.getWidth(), (int)focusY+exampleView.getHeight());

                float recyclerViewDx = -(focusX - (float)(exampleView.getX() + this.getX() +(itemHeight * ((float)( position/columnsNum) - (float)(exampleViewPosition/columnsNum)))));
                this.smoothScrollByWithAnimation(this, (int)recyclerViewDx, 0, selectedFlyTime, selectedFlyInterpolator);
            }
            // Content is hidden only before the viewport.
            fadeInView(topShadeView);
            fadeOutView(bottomShadeView);
        }
        // Null when no case matched, e.g. a centre exactly at half the viewport; fireOnSelected
        // then retries.
        return selectedRect;
    }

    /**
     * Throttles selection requests by time. A repeated request for the same position within
     * selectedFlyTime-20 ms returns null. With 500 ms, that window is 480 ms. A repeat therefore
     * polls every 10 ms through fireOnSelected and is served once the window has passed.
     */
    private Rect updateSelectedRect(View view, int position) {
        // Both clocks are monotonic; dividing by 1,000,000 turns nanoseconds into milliseconds.
        long currentTimeMillis;
        if (Build.VERSION.SDK_INT >=17) {
            currentTimeMillis = SystemClock.elapsedRealtimeNanos() / 1000000;
        } else {
            currentTimeMillis = System.nanoTime() / 1000000;
        }
        // A non-positive gap disables both time tests below.
        long gapTime = currentTimeMillis - lastTime;
        if ((lastRequestedPosition == position) && (gapTime > 0) && (gapTime < (selectedFlyTime - 20))) {
            return null;
        }
        // A request inside the fly window, or while the list is displaced by a bounce, also
        // schedules a recompute 10 ms after the fly ends so the highlight matches the final
        // layout.
        if (((gapTime > 0) && (gapTime < selectedFlyTime)) || (Math.abs(getTranslationX() - 0.0F) > 0.0010F) || (Math.abs(getTranslationY() - 0.0F) > 0.0010F)) {
            removeCallbacks(positionUpdater);
            postDelayed(positionUpdater, selectedFlyTime + 10);
        }
        // Recorded only after the repeat check passes, so throttled repeats do not extend the
        // window.
        lastTime = currentTimeMillis;
        // Holds the previous request, which is -1 after focus loss, for the direction test in
        // scrollInteger mode.
        lastPosition = (int)lastRequestedPosition;
        lastRequestedPosition = position;
        // The result is kept for moveFocusFromRect even when it is null.
        lastSelectedRect = computeSelectedRect(view, position, lastPosition);
        return lastSelectedRect;
    }
    private void playOverOutAnimator(RecyclerView recyclerView, int dxMotion, int dyMotion, int duration, Interpolator interpolator)
    {
        Log.i(logTag, "overOutAnimator(),dxSign"+dxMotion+",dySign="+dyMotion);
        // A bounce is not started while the highlight is flying.
        if (isAnimating)
            return;

        // The bounce size comes from the first visible item; with none laid out, nothing happens.
        int firstVisibleChildPosition = ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
        Log.i(logTag, "firstPosition="+firstVisibleChildPosition);
        RecyclerView.ViewHolder firstShownViewHolder = recyclerView.findViewHolderForAdapterPosition(firstVisibleChildPosition);
        if (firstShownViewHolder == null) {
            return;
        }

        ObjectAnimator animator = null;
        if (dxMotion!=0) {
            int itemViewWidth = firstShownViewHolder.itemView.getWidth();
            Log.i(logTag, "itemViewWidth="+itemViewWidth);
            // Example: item width 300 and dxMotion -1 move the list to -100 px and back to 0,
            // starting from any translation still in progress.
            animator = ObjectAnimator.ofFloat(recyclerView, "translationX", new float[] { recyclerView.getTranslationX(), itemViewWidth * (float)(dxMotion) / 3.0F, 0 });
        }

        if (dyMotion != 0) {
            int itemViewHeight = firstShownViewHolder.itemView.getHeight();
            Log.i(logTag, "itemViewHeight="+itemViewHeight);
            // When both motions are non-zero this Y animator replaces the X one; callers pass only
            // one.
            animator = ObjectAnimator.ofFloat(recyclerView, "translationY", new float[] { recyclerView.getTranslationY(), itemViewHeight * (float)dyMotion / 3.0F, 0 });
        }
        if (animator != null) {
            animator.setInterpolator(interpolator);
            animator.setDuration(duration);
            animator.start();
        }
    }

    private void selectRectFlyTo(float x, float y, int duration, Interpolator interpolator)
    {
        // With no highlight, or while the list is shifted by a positive bounce translation,
        // positioning is skipped; positionUpdater places it later.
        if((selectedRectView == null)||(this.getTranslationX() - 0.0F> 0.001F)||(this.getTranslationY() - 0.0F> 0.001F))
        {
            Log.i(logTag, "selectRectFlyTo(),mSelectedRectView==null||!TclRecyclerView.this.isFocused()||");
            return ;
        }

        // The size rect's left/top act as an inset, e.g. left -8 moves the highlight 8 px before
        // the item.
        if(selectedRectSize!=null)
        {
            x+=selectedRectSize.left;
            y+=selectedRectSize.top;
        }
        // Unfocused lists move the highlight instantly so it is already in place when focus comes
        // back.
        if(!this.isFocused()) {
            Log.i(logTag, "selectRectFlyTo(),!TclRecyclerView.this.isFocused()");
            selectedRectView.setTranslationX(x);
            selectedRectView.setTranslationY(y);
        }
        else if(isOnFocusShow)
        {
            Log.i(logTag, "focusFlyTo,isOnFocusShow="+isOnFocusShow);
            selectedRectView.setTranslationX(x);
            selectedRectView.setTranslationY(y);
            // The first placement after focus gain jumps to the target and fades in instead of
            // flying from the old spot.
            ObjectAnimator animator = ObjectAnimator.ofFloat(selectedRectView, "alpha", new float[]{0.0F, 1.0F});
            animator.setInterpolator(interpolator);
            animator.setDuration(duration);
            animator.start();
            isOnFocusShow=false;
        }
        else
        {
            // Translation X and Y animate together from the highlight's current place, so a new
            // move starting mid-flight continues from where it is.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(interpolator);
            animatorSet.setDuration(duration);
            animatorSet.playTogether(ObjectAnimator.ofFloat(selectedRectView, "translationX", new float[]{selectedRectView.getTranslationX(), x}),
            ObjectAnimator.ofFloat(selectedRectView, "translationY", new float[]{selectedRectView.getTranslationY(), y}));
            animatorSet.start();
            // isAnimating is cleared on both end and cancel.
            animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                isAnimating = true;
                            }
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                isAnimating = false;
                            }
                            @Override
                            public void onAnimationCancel(Animator animation) {
                                isAnimating = false;
                            }
                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
        }
    }

    private void postFocusableUpdate() {
        // Posted so focusability is re-evaluated after the adapter change has been applied.
        post(focusableUpdater);
    }

    private static class FocusableUpdater implements Runnable {
        private WeakReference<TclRecyclerView> viewRef;

        private FocusableUpdater(TclRecyclerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            TclRecyclerView view = viewRef.get();
            if (view != null) {
                view.updateFocusable();
            }
        }
    }

    private static class FocusRestorer implements Runnable {
        private WeakReference<TclRecyclerView> viewRef;

        private FocusRestorer(TclRecyclerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            TclRecyclerView view = viewRef.get();
            if (view != null) {
                view.showSelectedRect();
            }
        }
    }

    /**
     * An empty list cannot take focus, so focus search passes over it. Otherwise children are
     * blocked from focus, so keys reach this view.
     */
    private void updateFocusable() {
        if ((this.getAdapter() == null) || (this.getAdapter().getItemCount() == 0))
            setFocusable(false);
         else {
            setFocusable(true);
            setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    /**
     * Counterpart of fadeOutView: the view is made VISIBLE and its alpha is animated to 1 over
     * selectedFlyTime.
     */
    private void fadeInView(View view)
    {
        if(view!=null)
        {
            view.animate().alpha(1.0f).setDuration(selectedFlyTime).start();
            view.setVisibility(VISIBLE);
        }
    }

    /**
     * 方法: smoothScrollByWithAnimation
     * 描述: 原生控件增加动画.
     */
    private void smoothScrollByWithAnimation(RecyclerView recyclerView, int dx, int dy, int duration, Interpolator interpolator)
    {
        // RecyclerView's public smoothScrollBy does not take this duration, so its private flinger
        // is called through reflection. On failure the stack trace is printed and no scroll
        // happens, though the elastic effect may still run.
        Log.i(logTag, "smoothScrollByViewFlinger(),dx="+dx+",dy="+dy);
        // A zero move skips both the scroll and the elastic effect.
        if ((dx == 0) && (dy == 0)) {
            return;
        }

        try
        {
            // Depends on the private field name mViewFlinger and its method smoothScrollBy(int,
            // int, int, Interpolator) in the RecyclerView library in use.
            Field mViewFlingerField = RecyclerView.class.getDeclaredField("mViewFlinger");
            mViewFlingerField.setAccessible(true);
            Object mViewFlingerObj = mViewFlingerField.get(recyclerView);
            Class viewFlingerClazz = mViewFlingerObj.getClass();
            Method smoothScrollBy = viewFlingerClazz.getDeclaredMethod("smoothScrollBy",
                    new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE, Interpolator.class });
            smoothScrollBy.setAccessible(true);
            smoothScrollBy.invoke(mViewFlingerObj, dx, dy, duration, interpolator);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // The elastic effect is opt-in through setIsRollWithElastic.
        if(!isRollWithElastic)
        {
            return;
        }

        int columnsNum = 1;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager)
            columnsNum = ((GridLayoutManager)recyclerView.getLayoutManager()).getSpanCount();
        ((LinearLayoutManager)recyclerView.getLayoutManager()).getOrientation();
        // Children are treated as row-major, so row = index / columns and column = index %
        // columns.
        int childCount = recyclerView.getChildCount();
        // showRow is the index of the last visible row; a single visible row gets no elastic
        // effect.
        int showRow = (childCount-1) / columnsNum;
        if(showRow==0)
        {
            Log.i(logTag, "showRow==0");
            return;
        }
        List<Animator> animators = new ArrayList<>();

        Log.i(logTag, "jjj dy="+dy);
        for(int i=0;i<childCount;i++)
        {
            View view = recyclerView.getChildAt(i);
            ObjectAnimator animator = null;
            // Each child is shifted against the scroll and springs back, with rows lagging by
            // their distance from the leading edge.
            int currentRow=i/columnsNum,currentColumn=i%columnsNum;
            if(dy!=0)
            {
                float transY = 0f;
                // Example: 3 rows (showRow 2), dy 300: 60 px per fifth gives row 0 -60, row 1 -40
                // and row 2 -20.
                if(dy>0) {
                    transY = -((showRow - currentRow) + 1) / (float)(showRow + 1) * (dy / 5F);
                }
                else if(dy<0){
                    // Example: dy -300 gives row 0 +20, row 1 +40 and row 2 +60, so the trailing
                    // rows move most.
                    transY = -(currentRow + 1) / (float)(showRow + 1) * (dy / 5F);
                }
                Log.i(logTag, "jjj spaceDy="+transY);

                animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{view.getTranslationY(), transY, 0});
                animators.add(animator);
            }
            if(dx!=0)
            {
                float transX = 0f;
                if(dx>0){
                    transX = -((showRow - currentRow) + 1) / (float)(showRow + 1) * (dx / 5F);
                }
                else if(dx<0) {
                    transX = -(currentRow + 1) / (float)(showRow + 1) * (dx / 5F);
                }
                animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{view.getTranslationX(), transX, 0});
                animators.add(animator);
            }
        }

        // The lag uses selectedFlyTime and selectedFlyInterpolator rather than the duration and
        // interpolator arguments.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setInterpolator(selectedFlyInterpolator);
        animatorSet.setDuration(selectedFlyTime);
        animatorSet.start();
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index,
                                                   int count)
    {
        // Grid adapters get grid animation parameters so a GridLayoutAnimationController can
        // stagger by row and column; other cases use the default per-index parameters.
        if ((getAdapter() != null) && ((getLayoutManager() instanceof GridLayoutManager)))
        {

            // Layout params without parameters get a new set, which is then stored on them.
            GridLayoutAnimationController.AnimationParameters lp = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;

            if (lp == null)
            {
                lp = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = lp;
            }
            int columnsNum = ((GridLayoutManager) this.getLayoutManager()).getSpanCount();
            int itemsNumForAnim=count;
            // The count is rounded up to whole rows, e.g. 10 items in 4 columns become 12, giving
            // 3 rows.
            if(itemsNumForAnim%columnsNum!=0)
                itemsNumForAnim=(itemsNumForAnim/columnsNum+1)*columnsNum;

            lp.count = itemsNumForAnim;
            lp.index = index;
            lp.columnsCount = columnsNum;
            lp.rowsCount = itemsNumForAnim / columnsNum;

            // Items are laid out from the end, so count rows and columns from the last item
            final int invertedIndex = itemsNumForAnim - 1 - index;
            // Example with 12 slots and 4 columns: index 9 gives inverted 2, column 3-2 = 1 and
            // row 2-0 = 2.
            lp.column = lp.columnsCount - 1 - invertedIndex
                    % lp.columnsCount;
            lp.row = lp.rowsCount - 1 - invertedIndex / lp.columnsCount;
        }
        else
        {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }

    /**
     * 方法: dispatchTouchEvent
     * 描述: 屏蔽滑动事件.
     * @param ev
     * @return
     */
    @Override  
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Moves are consumed here, so finger drags never scroll the list or reach its children;
        // down and up still pass, so taps work.
        if (ev.getAction() == MotionEvent.ACTION_MOVE)
        {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow()
    {
        // Attach time is recorded for the 150 ms delay applied on focus gain.
        super.onAttachedToWindow();
        long currentTimeMillis;
        if (Build.VERSION.SDK_INT >=17) {
            currentTimeMillis = SystemClock.elapsedRealtimeNanos()/1000000;
        } else {
            currentTimeMillis = System.nanoTime()/1000000;
        }
        attachedTime = currentTimeMillis;

    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect)
    {
        // Focus changes only reach this view itself, since its descendants are blocked from focus.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        Log.i(logTag, "onFocusChanged(),gainFocus="+gainFocus);
        // On gain the highlight is re-parented next to the list and hidden; a delayed
        // focusRestorer then places it and shows it.
        if (gainFocus)
        {
            if(selectedRectView!=null)
            {
                Log.i(logTag, "onFocusChanged(),mSelectedRectView!=null");

                // A highlight owned by another parent is detached first, as with the shade views.
                if((selectedRectView.getParent() != null)&&(selectedRectView.getParent()!=getParent()))
                    ((ViewGroup) (selectedRectView.getParent())).removeView(selectedRectView);
                if(selectedRectView.getParent() == null)
                    ((ViewGroup) (getParent())).addView(selectedRectView);

                selectedRectView.setVisibility(View.INVISIBLE);
            }
            else
            {
                Log.i(logTag, "mSelectedRectView==null");
            }
            // The next selectRectFlyTo will fade the highlight in at its target rather than fly
            // it.
            isOnFocusShow=true;
            long currentTimeMillis;
            if (Build.VERSION.SDK_INT >=17) {
                currentTimeMillis = SystemClock.elapsedRealtimeNanos()/1000000;
            } else {
                currentTimeMillis = System.nanoTime()/1000000;
            }
            // Example: focus 40 ms after attach gives a delay of 110 ms; otherwise the delay is 10
            // ms.
            long timeGap = currentTimeMillis - attachedTime;
            long delay = 10;
            if ((timeGap < 150) && (timeGap >= 0))
                delay = 150 - timeGap;
            Log.i(logTag, "delayTime="+delay);
            postDelayed(focusRestorer, delay);
        }
        else
        {
            if(selectedRectView!=null)
            {
                Log.i(logTag, "mSelectedRectView.getWidth()"+selectedRectView.getWidth());

                // On loss the highlight fades out, and the listener is told nothing is selected.
                ObjectAnimator animator = ObjectAnimator.ofFloat(selectedRectView, "alpha", new float[]{1.0F, 0.0F});
                animator.setInterpolator(selectedFlyInterpolator);
                animator.setDuration(selectedFlyTime);
                animator.start();
                // The reset happens only when a highlight view exists.
                lastRequestedPosition=-1;
            }
            if(onItemSelectedListener!=null)
                onItemSelectedListener.onNothingSelected(this);
        }
    }


    /**
     * 方法: onGenericMotionEvent
     * 描述: 实现鼠标等输入设备事件.
     * @param event
     * @return
     */
    @Override
    public boolean onGenericMotionEvent( MotionEvent event)
    {
        Log.i(logTag, "onGenericMotionEvent(MotionEvent event)="+event);
        // Wheel scrolling from a pointing device becomes one D-pad step per event through
        // onKeyDown, so pressGapTime throttles it too.
        if (((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) && (event.getAction() == MotionEvent.ACTION_SCROLL))
        {
            // A negative vertical axis value maps to DOWN; any other value, zero included, maps to
            // UP.
            if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0F)
                onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
            else
                onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
            return true;
        }
        else if (event.getButtonState() == MotionEvent.BUTTON_PRIMARY)
        {
            // With the primary button pressed, the item under the pointer is clicked even though
            // the selection does not move there; the event is consumed even when no item is hit.
            View child = findChildViewUnder(event.getX(), event.getY());
            if (child != null)
                showSelected(getChildViewHolder(child), getChildAdapterPosition(child), getChildItemId(child));
            return true;
        }
        return super.onGenericMotionEvent(event);
    }

    /**
     * 方法: onKeyDown
     * 描述: 用以接收Key Event.
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Moves the selection one step per D-pad key, clamping it to the list. At an edge it tries
        // to leave through moveFocusFromRect and, along the scroll axis only, bounces when no
        // target exists. Returns true when handled.
        Log.i(logTag, "onKeyDown(int keyCode, KeyEvent event),keyCode="+keyCode+",KeyEvent="+event.toString());

        long currentTimeMillis;
        if (Build.VERSION.SDK_INT >=17) {
            currentTimeMillis = SystemClock.elapsedRealtimeNanos()/1000000;
        } else {
            currentTimeMillis = System.nanoTime()/1000000;
        }
        // Any key, including ones not handled below, is swallowed while inside pressGapTime of the
        // last D-pad or enter press.
        long timeGap = currentTimeMillis-lastKeyDownTime;
        if(timeGap>0&&timeGap<pressGapTime)
        {
            Log.i(logTag, "onKeyDown(),currentTimeMillis-mLastOnKeyDownTime<mPressGapTime="+pressGapTime);
            return true;
        }
        // Only navigation and confirm keys start a new gap.
        if((keyCode==KeyEvent.KEYCODE_DPAD_DOWN)||(keyCode==KeyEvent.KEYCODE_DPAD_UP)
                ||(keyCode==KeyEvent.KEYCODE_DPAD_LEFT)||(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT)||(keyCode==KeyEvent.KEYCODE_DPAD_CENTER)||(keyCode==KeyEvent.KEYCODE_ENTER))
        {
            if (Build.VERSION.SDK_INT >=17) {
                currentTimeMillis = SystemClock.elapsedRealtimeNanos()/1000000;
            } else {
                currentTimeMillis = System.nanoTime()/1000000;
            }
            lastKeyDownTime = currentTimeMillis;
            Log.i(logTag, "onKeyDown(),if(keyCode==,mLastOnKeyDownTime="+lastKeyDownTime);
        }

        boolean handled = false;
        // With no adapter or no items, every key goes to the default handling.
        if (getAdapter() == null)
            return super.onKeyDown(keyCode, event);

        int count = getAdapter().getItemCount();
        if (count == 0)
            return super.onKeyDown(keyCode, event);

        // "Columns" are spans: in a vertical grid a span is a column, and in a horizontal grid it
        // is a row, so the key cases swap / and % by orientation.
        int columnsNum = 1;
        if (getLayoutManager() instanceof GridLayoutManager)
            columnsNum = ((GridLayoutManager)getLayoutManager()).getSpanCount();
        int orientation = ((LinearLayoutManager)getLayoutManager()).getOrientation();

        Log.i(logTag, "count="+count);
        Log.i(logTag, "columnsNum="+columnsNum);
        Log.i(logTag, "mSelectedAdapterPosition="+selectedAdapterPosition);
        Log.i(logTag, "orientation="+orientation);

        switch (keyCode)
        {

            // Select an item in the RecyclerView.
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            {
                // Confirm works only when the selected item is laid out; otherwise it falls
                // through to the default handling.
                RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(selectedAdapterPosition);

                if (viewHolder != null) {
                    View view = viewHolder.itemView;
                    showSelected(viewHolder, selectedAdapterPosition, getChildItemId(view));
                    handled = true;
                } else {
                    Log.e(logTag, "dispatchKeyEvent(KeyEvent event), viewHolder==null");
                }
                break;
            }
            // Show the item at the right side.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            {
                // In a horizontal list RIGHT moves along the scroll axis by one group of spans.
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    if (selectedAdapterPosition / columnsNum >= (count - 1) / columnsNum)// 如果是最后一列
                    {
                        handled = moveFocusFromRect(View.FOCUS_RIGHT);
                        if (!handled) {
                            playOverOutAnimator(TclRecyclerView.this, -1, 0, outViewAnimTime, selectedFlyInterpolator);
                        }
                    } else {
                        handled = true;
                        // Example: 10 items, 3 spans, position 7: 7+3 = 10 is not below 10, so the
                        // selection goes to item 9.
                        if (selectedAdapterPosition + columnsNum < count) {
                            selectedAdapterPosition = selectedAdapterPosition + columnsNum;
                        } else {
                            selectedAdapterPosition = count - 1;// 加上列数值后超过最后一列，移动到最后一个ITEM
                        }
                    }
                } else {

                    // In a vertical list RIGHT moves across. With a single column every position
                    // is the last column, so RIGHT always tries to leave the list.
                    if (selectedAdapterPosition % columnsNum >= columnsNum - 1) {
                        handled = moveFocusFromRect(View.FOCUS_RIGHT);
                    } else {

                        if (selectedAdapterPosition + 1 < count)// 是否超过最后一个
                        {
                            handled = true;
                            selectedAdapterPosition = selectedAdapterPosition + 1;
                        } else {
                            // Example: 4 columns, 10 items, position 9: no item follows, and 9-4+1
                            // = 6 is positive, so the selection moves to 6. At position 3 or below
                            // nothing happens.
                            if (selectedAdapterPosition - columnsNum + 1 > 0)// 是否在最后一个所在列的第一个位置
                            {
                                handled = true;
                                selectedAdapterPosition = selectedAdapterPosition - columnsNum + 1;
                            }
                        }

                    }
                }

                Log.i(logTag, "key new mSelectedAdapterPosition=" + selectedAdapterPosition);
                // The refresh runs even when the position is unchanged, e.g. when focus left the
                // list.
                if (handled) {
                    refreshSelection();
                }
                break;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                // DOWN mirrors RIGHT with the orientations swapped: in a vertical list it moves a
                // row along the scroll axis, clamping to the last item.
                if (orientation == LinearLayoutManager.VERTICAL) {
                    if (selectedAdapterPosition / columnsNum >= (count - 1) / columnsNum) {
                        handled = moveFocusFromRect(View.FOCUS_DOWN);
                        if (!handled)
                            playOverOutAnimator(TclRecyclerView.this, 0, -1, outViewAnimTime, selectedFlyInterpolator);
                    } else {
                        handled = true;
                        if (selectedAdapterPosition + columnsNum < count) {
                            selectedAdapterPosition = selectedAdapterPosition + columnsNum;
                        } else {
                            selectedAdapterPosition = count - 1;// 加上列数值后超过最后一列，移动到最后一个ITEM
                        }
                    }
                } else {
                    // In a horizontal grid DOWN steps within a group of spans, leaving the list
                    // from the last span.
                    if (selectedAdapterPosition % columnsNum >= columnsNum - 1) {
                        handled = moveFocusFromRect(View.FOCUS_DOWN);
                    } else {
                        if (selectedAdapterPosition + 1 < count) {
                            selectedAdapterPosition = selectedAdapterPosition + 1;
                            handled = true;
                        } else if (selectedAdapterPosition - columnsNum + 1 > 0) {
                            selectedAdapterPosition = selectedAdapterPosition - columnsNum + 1;
                            handled = true;
                        }
                    }
                }

                Log.i(logTag, "key new mSelectedAdapterPosition=" + selectedAdapterPosition);
                if (handled)
                    refreshSelection();

                break;
            }
            case KeyEvent.KEYCODE_DPAD_UP: {
                if (orientation == LinearLayoutManager.VERTICAL) {
                    // UP on the first row of a vertical list tries to leave, and bounces when no
                    // target is found.
                    if ((selectedAdapterPosition / columnsNum) <= 0) {
                        handled = moveFocusFromRect(View.FOCUS_UP);
                        if (!handled)
                            playOverOutAnimator(TclRecyclerView.this, 0, 1, outViewAnimTime, selectedFlyInterpolator);
                    } else {
                        handled = true;
                        selectedAdapterPosition -= columnsNum;
                    }
                } else {
                    // In a horizontal list UP steps back within a group and leaves from the first
                    // span without a bounce.
                    if (selectedAdapterPosition % columnsNum <= 0) {
                        handled = moveFocusFromRect(View.FOCUS_UP);
                    } else {
                        selectedAdapterPosition -= 1;
                        handled = true;
                    }
                }
                Log.i(logTag, "key new mSelectedAdapterPosition=" + selectedAdapterPosition);
                if (handled)
                    refreshSelection();

                break;
            }

            case KeyEvent.KEYCODE_DPAD_LEFT: {
                Log.i(logTag, "KeyEvent.KEYCODE_DPAD_LEFT");
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    // LEFT on the first group of a horizontal list leaves, bounces, or with
                    // singleLine does neither and only consumes the key.
                    if ((selectedAdapterPosition / columnsNum) <= 0) {
                        Log.i(logTag, "KeyEvent.KEYCODE_DPAD_LEFT HORIZONTAL handled=false;");
                        // singleLine keeps focus in the list at its start.
                        handled = singleLine ? true : moveFocusFromRect(View.FOCUS_LEFT);
                        if (!handled)
                            playOverOutAnimator(TclRecyclerView.this, 1, 0, outViewAnimTime, selectedFlyInterpolator);
                    } else {
                        Log.i(logTag, "KeyEvent.KEYCODE_DPAD_LEFT HORIZONTAL handled=true;");
                        handled = true;
                        selectedAdapterPosition -= columnsNum;
                    }
                } else {
                    if (selectedAdapterPosition % columnsNum <= 0) {
                        Log.i(logTag, "KeyEvent.KEYCODE_DPAD_LEFT V handled=false;");
                        handled = moveFocusFromRect(View.FOCUS_LEFT);
                    } else {
                        Log.i(logTag, "KeyEvent.KEYCODE_DPAD_LEFT V handled=true;");
                        selectedAdapterPosition -= 1;
                        handled = true;
                    }
                }
                Log.i(logTag, "key new mSelectedAdapterPosition=" + selectedAdapterPosition);
                if (handled)
                    refreshSelection();

                break;
            }
            default:
                break;
        }

        // Unhandled keys, such as an edge with no target on the cross axis, go to the default
        // handling.
        if (handled)//能处理返回true
        {
            return true;
        }
        else // 不能处理交给父类
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        Log.i(logTag, "onSizeChanged(int w, int h, int oldw, int oldh),w="+w+",h="+h+",oldw="+oldw+",oldh="+oldh);
    }

    public boolean showSelected( RecyclerView.ViewHolder viewHolder, int position, long id)
    {
        boolean showed = false;
        // The click sound plays only when a click listener is set, and the method returns true
        // only then.
        if (onItemClickListener != null)
        {
            playSoundEffect(SoundEffectConstants.CLICK);
            onItemClickListener.onItemClick(this, viewHolder, position, id);
            showed = true;
        }
        if ((viewHolder != null) && (viewHolder.itemView != null)) {
            // 1 is AccessibilityEvent.TYPE_VIEW_CLICKED; it is sent even without a listener.
            viewHolder.itemView.sendAccessibilityEvent(1);
        }
        return showed;
    }

    public void setAboveTheAverage(boolean aboveTheAverage)
    {
        this.aboveTheAverage = aboveTheAverage;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        // Focusability follows the new adapter on the next frame, null adapters included.
        postFocusableUpdate();
        if (adapter == null) {
            return;
        }
        try {
            // The observer is registered on each new adapter. Registering it twice on the same
            // adapter throws, which is caught and logged here.
            adapter.registerAdapterDataObserver(this.adapterDataObserver);
        } catch (Exception dataObserverEx) {
            Log.i(logTag, "registerAdapterDataObserver = " + dataObserverEx);
        }
    }

    /**
     * 方法: setIsRollWithElastic
     * 描述: 是否用弹性滚动.
     * @param isRoll
     */
    public void setIsRollWithElastic(boolean isRoll)
    {
        // Read on every animated scroll, so it can be switched at any time.
        isRollWithElastic = isRoll;
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout)
    {
        super.setLayoutManager(layout);
        // For grids of 5 or more spans, the recycled pool for view type 0 is raised to one row
        // plus one, e.g. 6 spans allow 7 views, so a full row leaving the screen can be recycled.
        if(layout instanceof GridLayoutManager)
        {
            int spanCount = ((GridLayoutManager)layout).getSpanCount();
            if((getRecycledViewPool()!=null)&&(spanCount>=5))
            {
                Log.i(logTag, "mRecyclerView.getRecycledViewPool()!=null");
                getRecycledViewPool().setMaxRecycledViews(0, spanCount+1);
            }
        }
    }

    public void setOnItemClickListener(RecyclerViewListeners.OnItemClickListener listener)
    {
        this.onItemClickListener = listener;
    }

    public void setOnItemSelectedListener(RecyclerViewListeners.OnItemSelectedListener onItemSelectedListener)
    {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setOutViewAnimTime(int animTime)
    {
        outViewAnimTime=animTime;
    }

    public void setPressGapTime(int gapTime)
    {
        // The gap is compared against the static lastKeyDownTime, so it counts presses made in any
        // instance.
        pressGapTime = gapTime;
    }

    /**
     * 方法: setScrollInteger
     * 描述: 设置是否为整数行拉动.
     * @param scrollInteger
     */
    public void setScrollInteger(boolean scrollInteger)
    {
        // Only the vertical centring case reads this flag.
        this.scrollInteger = scrollInteger;
    }

    public void setSelectedAdapterPosition(int position) {
        Log.i(logTag, "setSelectedAdapterPosition(int mSelectedAdapterPosition),mSelectedAdapterPosition="+position);
        // No range check: a negative value reports nothing selected, and the highlight and scroll
        // follow on the refresh.
        selectedAdapterPosition = position;
        refreshSelection();
    }

    /**
     * 方法: setSelectedFlyInterpolator
     * 描述: 设置动画插值器(移动的方式和速度)
     * @param flyInterpolator
     */
    public void setSelectedFlyInterpolator(Interpolator flyInterpolator)
    {
        // Also used for the bounce, the elastic lag and the focus fades.
        this.selectedFlyInterpolator = flyInterpolator;
    }

    /**
     * 方法: setSelectedFlyTime
     * 描述: 设置动画时间
     * @param time
     */
    public void setSelectedFlyTime(int time)
    {
        // Also widens or narrows the repeat-throttle and recompute windows in updateSelectedRect.
        this.selectedFlyTime = time;
        // Overwrites any earlier setOutViewAnimTime, so call that afterwards if the bounce should
        // differ.
        this.outViewAnimTime = time;
    }

    public void setSelectedRectSize(Rect rect)
    {
        // Read on every placement, so a change applies from the next move.
        this.selectedRectSize=rect;
    }

    public void setSelectedRectView(View rectView)
    {
        // The view must not be null; it is hidden until the list gains focus and shows it.
        this.selectedRectView = rectView;
        // It stays hidden until focus gain re-parents it and showSelectedRect reveals it.
        rectView.setVisibility(View.INVISIBLE);
        Log.i(logTag, "setSelectedRectView(),this.mSelectedRectView.setVisibility(View.INVISIBLE);");
    }

    public void setShadeScale(float shackFaceScale)
    {
        // Applied only until the shades are created; later changes do not resize them.
        this.shadeScale=shackFaceScale;
    }

    public void setSingleLine(boolean singleLine)
    {
        // Affects only DPAD_LEFT in horizontal lists.
        this.singleLine = singleLine;
    }

    public void setTclSpacingItemDecoration(SpacingItemDecoration itemDecoration)
    {
        // The previous decoration is removed first, so replacing it does not stack spacing.
        removeItemDecoration(tclSpacingItemDecoration);
        // computeSelectedRect reads its spacing on the scroll axis to get the item step.
        addItemDecoration(itemDecoration);
        tclSpacingItemDecoration = itemDecoration;
    }



}
