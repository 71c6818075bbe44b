/*
 * A vertical leanback grid built on BaseGridView that adds remote-control behaviour. It drops
 * repeated key presses and refreshes the visible items once scrolling stops. It reports which item
 * positions are fully on screen, bounces focus at the edges and can move focus into a short last
 * row. It also pages up and down, reports reaching the top, forwards voice commands to its
 * children and numbers hands-free labels. A weakly bound DelayHandler debounces the refresh and
 * exposure work: each request drops the pending message of the same kind and posts it again, so
 * only the last request in a burst runs. Attach registers a global focus listener on the root
 * view's observer, and detach removes it and clears all pending messages.
 */
package com.ralsadex.ff.component.leanbackrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.ff.component.animer.utils.AnimerUtils;
import com.ralsadex.ff.component.leanbackrecyclerview.utils.HandFreeUtils;
import com.ralsadex.ff.component.leanbackrecyclerview.utils.IBoundAnim;
import com.ralsadex.ff.component.leanbackrecyclerview.utils.LeanbackUtils;
import com.ralsadex.ff.component.leanbackrecyclerview.utils.NotifyChangeUtils;
import com.ralsadex.ff.component.leanbackrecyclerview.voice.IHandFree;
import com.ralsadex.ff.component.leanbackrecyclerview.voice.IVoiceCommand;
import com.ralsadex.ff.component.leanbackrecyclerview.voice.IgnoreHandFree;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A vertical scrolling widget that displays items in a grid.
 */
public class VerticalGridView extends BaseGridView implements IVoiceCommand {
    /**
     * Log tag; every log call here is gated by the inherited sDebug flag.
     */
    public static final String TAG = VerticalGridView.class.getSimpleName();

    /**
     * Sentinel for "not found", returned by getFocusedChildIndex and used for unset exposure
     * bounds.
     */
    public static final int INVALID_INDEX = -1;
    /**
     * Message codes handled by DelayHandler; each is removed before it is posted again, so at most
     * one of each kind is queued.
     */
    public static final int MSG_STOP_LONG_CLICK = 1;
    public static final int MSG_EXPOSURE = 2;

    /**
     * 焦点是否在列表内
     */
    public boolean mFocusViewInLeanback;
    /**
     * 是否边界动画
     */
    public boolean mOpenBoundAnim = false;
    /**
     * 当前是否是长按状态
     */
    public boolean mLongClick;
    /**
     * 开启长按检测
     */
    public boolean mListenLongScroll;
    /**
     * Uptime of the last ACTION_DOWN that dispatchKeyEvent let through; together with
     * mLastActionKeyCode it drives the 60 ms drop of repeated presses.
     */
    public long mLastActionDownTime;
    public int mLastActionKeyCode;
    /**
     * Number of ACTION_DOWN events since the last ACTION_UP; a value above 1 means the key is held
     * and auto-repeating, which sets mLongClick.
     */
    public int mActionDownCount;

    /**
     * 是否聆听焦点变化
     */
    public boolean mListenFocusViewChange;

    /**
     * 是否允许滑入尾行，可用于产生滑入下一个VeticalGridView的效果
     */
    public boolean mIsAllowMoveEnjambment = false;

    /**
     * Running counter that numbers IHandFree views during showHandFree; it is reset to 0 on each
     * pass, so the first label gets 1.
     */
    public int mHandFreeIndex;
    /**
     * Set by showHandFree and checked after scrolling stops to decide whether labels must be
     * hidden when hands-free mode is off.
     */
    public boolean mShowHandFree;
    public boolean mOpenHandFree;

    /**
     * Created lazily by setLevelTopListener, then removed and nulled by clearLevelTopListener.
     */
    public RecyclerView.OnScrollListener mOnScrollListener;
    /**
     * Copy of the count passed to the layout manager, used by moveEndLine and by the single-column
     * check in focusViewNotChange.
     */
    public int mNumColumns = 1;
    public Handler mHandler;
    /**
     * Holds the grid only weakly, so a queued delayed message does not keep the view alive; if the
     * view was collected, the message is ignored. The no-argument Handler constructor binds it to
     * the looper of the thread that runs the grid's constructor.
     */
    public static class DelayHandler extends Handler {
        public final WeakReference<VerticalGridView> mWeakReference;

        private DelayHandler(VerticalGridView view) {
            mWeakReference = new WeakReference<>(view);
        }
        @Override
        public void handleMessage(Message msg) {
            VerticalGridView gridView = mWeakReference.get();
            if (gridView == null) {
                return;
            }
            switch (msg.what) {
                case MSG_STOP_LONG_CLICK:
                    gridView.notifyStopLongClickScrollReal();
                    break;
                case MSG_EXPOSURE:
                    gridView.notifyExposureReal();
                    break;
                default:break;
            }
        }
    }

    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The orientation is set before the attributes are read, so the column count and width are
     * applied to a layout manager that is already vertical; the handler is created last.
     */
    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutManager.setOrientation(VERTICAL);
        initAttributes(context, attrs);
        mHandler = new DelayHandler(this);
    }

    /**
     * Reads the base attributes first, then this view's styleable; the column count defaults to 1
     * when the attribute is absent, and the TypedArray is recycled once both values are read.
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        initBaseGridViewAttributes(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.lbrvVerticalGridView);
        setColumnWidth(a);
        setNumColumns(a.getInt(R.styleable.lbrvVerticalGridView_numberOfColumns, 1));
        a.recycle();
    }

    public void setColumnWidth(TypedArray attrs) {
        // With peekValue, a missing attribute leaves the layout manager's current size untouched;
        // getLayoutDimension accepts a pixel dimension as well as the match_parent or wrap_content
        // constants.
        if (attrs.peekValue(R.styleable.lbrvVerticalGridView_tcl_lb_columnWidth) != null) {
            setColumnWidth(attrs.getLayoutDimension(R.styleable.lbrvVerticalGridView_tcl_lb_columnWidth, 0));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens only when mListenFocusViewChange is set; it is done here because
        // the listener goes on the root view's observer, which needs the view to be in its window.
        setLeanbackFocusChangeListener();
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        // Every child that attaches pushes the exposure report back to one second later, so during
        // a fast scroll the report runs only once children stop attaching for a full second.
        notifyExposure(1000);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearLeanbackFocusChangeListener();
        // Dropping all messages keeps the delayed refresh and the exposure report from running on
        // a detached grid.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (sDebug) Log.i(TAG, "onScrollStateChanged = " + state);
        // Only a change to the idle state counts, and only while long-scroll listening is on;
        // dragging and settling changes are ignored.
        if (!mListenLongScroll || state != RecyclerView.SCROLL_STATE_IDLE) return;
        // While a key is still held, the refresh waits 500 ms instead of 100 ms; if a repeated key
        // starts a new scroll in that time, notifyStopLongClickScrollReal sees a non-idle state
        // and returns early.
        int delayMillis = mLongClick ? 500 : 100;
        notifyStopLongClickScroll(delayMillis);
        notifyExposure(500);
    }

    /**
     * Debounced: a later call replaces the pending refresh, so only the last delay counts.
     */
    public void notifyStopLongClickScroll(int delayMillis) {
        mHandler.removeMessages(MSG_STOP_LONG_CLICK);
        mHandler.sendEmptyMessageDelayed(MSG_STOP_LONG_CLICK, delayMillis);
    }

    /**
     * 滚动停止时，刷新可见范围内的View
     */
    private void notifyStopLongClickScrollReal() {
        // The refresh is skipped while the focused row's horizontal list or this grid is still
        // moving; the next idle state schedules it again.
        if (isCurrentHorizontalGridViewScrolling()) return;
        if (getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return;

        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) {
            int firstVisiblePosition = LeanbackUtils.findFirstVisibleViewPosition(this);
            int lastVisiblePosition = LeanbackUtils.findLastVisibleViewPosition(this);
            // Example: first visible 3, last visible 7 gives count 5, so positions 3 to 7 are
            // re-notified; a negative first position or an inverted range skips the refresh.
            int count = lastVisiblePosition - firstVisiblePosition + 1;
            if (firstVisiblePosition >= 0 && lastVisiblePosition >= firstVisiblePosition && count > 0) {
                if (sDebug) Log.i(TAG, "notifyStopLongClickScrollReal first = " + firstVisiblePosition + " last = " + lastVisiblePosition);
                mHandler.removeMessages(MSG_STOP_LONG_CLICK);
                // The payload string is passed through NotifyChangeUtils along with the range.
                NotifyChangeUtils.notifyItemRangeChanged(adapter, firstVisiblePosition, count, "stopLongClickScroll");
            }
        }
        // Hands-free labels are handled only when enabled on this grid; the global HandFreeUtils
        // state decides between numbering them again and hiding labels that are showing.
        if (mOpenHandFree) {
            if (HandFreeUtils.isOpenHandFree()) {
                showHandFree();
            } else if (mShowHandFree) {
                hideHandFree();
            }
        }
    }

    private void notifyExposure(int delayMillis) {
        // Nothing is scheduled when there is no exposure listener.
        if (mOnExposureListener == null) return;
        mHandler.removeMessages(MSG_EXPOSURE);
        mHandler.sendEmptyMessageDelayed(MSG_EXPOSURE, delayMillis);
    }

    /**
     * Walks the children in order: the start is the first child whose top is at or below the
     * grid's top, and the end is the child just before the first one whose bottom passes the
     * grid's height. Example: height 1000, children 300 high at y -50, 100, 500, 900 give a start
     * at the second child and an end at the third, since 900 + 300 > 1000. The positions between
     * start and end are then reported as a contiguous range.
     */
    private void notifyExposureReal() {
        if (mOnExposureListener == null) return;
        if (getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return;
        int childCount = getChildCount();
        int exposureStartIndex = INVALID_INDEX;
        int exposureEndIndex = INVALID_INDEX;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // The children belong to this grid, so parentHeight is the grid's own visible height;
            // the walk stops at a child that has no parent.
            if (child.getParent() == null) break;
            int parentHeight = ((View) child.getParent()).getHeight();
            float childY = child.getY();
            float childHeight = child.getHeight();

            if (childY < 0) {
                continue;
            } else if (exposureStartIndex == INVALID_INDEX) {
                exposureStartIndex = LeanbackUtils.getViewPosition(this, child);
            }

            // For a child of non-negative height the second test covers the first; a child cut off
            // at the bottom counts as not exposed.
            if (childY > parentHeight || childY + childHeight > parentHeight) {
                // If the very first child already overflows, no end is taken here and the
                // fallbacks below decide.
                if (i > 0) exposureEndIndex = LeanbackUtils.getViewPosition(this, getChildAt(i - 1));
                break;
            }
        }
        // No child whose top is on screen means nothing is reported; if no overflowing child was
        // found, the last child's position is used when there is more than one child, and
        // otherwise the range is the single start position.
        if (exposureStartIndex == INVALID_INDEX) return;
        if (exposureEndIndex == INVALID_INDEX && childCount > 1) {
            exposureEndIndex = LeanbackUtils.getViewPosition(this, getChildAt(childCount - 1));
        }
        if (exposureEndIndex == INVALID_INDEX) exposureEndIndex = exposureStartIndex;
        if (sDebug) Log.i(TAG, "onExposure start = " + exposureStartIndex + " end = " + exposureEndIndex);
        ArrayList<Integer> exposureIndexes = new ArrayList<>();
        for (int index = exposureStartIndex; index <= exposureEndIndex; index++) {
            exposureIndexes.add(index);
        }
        // With filtering on, positions already in mRepetitionIndexList are dropped and the new
        // ones are added to it, so the listener may receive an empty list.
        if (mFilterRepetition) {
            exposureIndexes.removeAll(mRepetitionIndexList);
            mRepetitionIndexList.addAll(exposureIndexes);
        }
        mOnExposureListener.onExposure(exposureIndexes);
    }

    /**
     * Counts downs of any key. Example: holding a key gives DOWN (count 1), then a repeat DOWN
     * (count 2, long click on), then UP, which resets both the count and the flag.
     */
    private void recordLongClick(KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            mActionDownCount ++;
        }
        if (mActionDownCount > 1) {
            mLongClick = true;
        }
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            mActionDownCount = 0;
            mLongClick = false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (!mListenLongScroll) {
            return super.dispatchKeyEvent(keyEvent);
        }
        if (sDebug) Log.i(TAG, "-> dispatchKeyEvent code: " + keyEvent.getKeyCode());
        // This runs before the drop check, so dropped repeats still count toward the long-click
        // state.
        recordLongClick(keyEvent);
        // A DOWN of the same key within 60 ms of the last accepted DOWN is consumed. Dropped
        // events do not update the reference time. Example: downs at 0, 40 and 70 ms mean 40 is
        // dropped and 70 is accepted as the new reference.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == mLastActionKeyCode) {
            long actionDownSpace = SystemClock.elapsedRealtime() - mLastActionDownTime;
            if (actionDownSpace <= 60) {
                //按下按钮间隔时间太短，拦截时间
                if (sDebug) Log.i(TAG, "intercept long click");
                return true;
            }
        }
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            mLastActionKeyCode = keyEvent.getKeyCode();
            mLastActionDownTime = SystemClock.elapsedRealtime();
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * 当前HorizontalGridView是否在滚动
     */
    private boolean isCurrentHorizontalGridViewScrolling() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) return false;
        View childView = getFocusedChild();
        if (childView == null) return false;
        View itemView = layoutManager.findContainingItemView(childView);

        if (itemView instanceof HorizontalGridView) {
            if (((HorizontalGridView) itemView).getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Casts to this package's GridLayoutManager; the argument picks the first fully or the first
     * partly visible position, and only position 0 returns true.
     */
    private boolean isFirstItemVisible(boolean completelyVisible) {
        GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
        if (layoutManager == null) return false;
        int firstVisibleItemPosition = completelyVisible ?
                layoutManager.findFirstCompletelyVisibleItemPosition() :
                layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View view = null;
        if (mIsAllowMoveEnjambment) {
            view = moveEnjambmentView(direction);
        }
        if (view != null) {
            return view;
        }

        view = super.focusSearch(focused, direction);

        if (mOpenBoundAnim) {
            if (view == focused) {
                // 表示获取焦点的View无变化
                focusViewNotChange(view, direction);
            }
        }

        return view;
    }

    /**
     * Items that are HorizontalGridView or IBoundAnim get no bounce here. In a single-column list,
     * pressing down on an item that is not the last also scrolls one position down before the
     * rebound plays; any direction other than the four arrows bounces as up.
     */
    private void focusViewNotChange(View view, int direction) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || view == null) return;

        View itemView = layoutManager.findContainingItemView(view);
        if (itemView == null || itemView instanceof HorizontalGridView) return;
        if (itemView instanceof IBoundAnim) return;

        // 焦点移动到底部
        int position = layoutManager.getPosition(itemView);
        int count = layoutManager.getItemCount();
        if (position < count - 1 && direction == View.FOCUS_DOWN && mNumColumns == 1) {
            smoothScrollToPosition(position + 1);
        }

        // 回弹方向: 0 左, 1 上, 2 右, 3 下
        direction = switch (direction) {
            case View.FOCUS_LEFT -> 0;
            case View.FOCUS_UP -> 1;
            case View.FOCUS_RIGHT -> 2;
            case View.FOCUS_DOWN -> 3;
            default -> 1;
        };
        AnimerUtils.rebound(getContext(), view, direction);
    }

    /**
     * 允许滑入下一个VerticalGridView
     */
    private View moveEnjambmentView(int direction) {
        int index = getFocusedChildIndex();
        if (index == INVALID_INDEX) {
            if (sDebug) Log.d(TAG, "focusSearch: No child view has focus ");
            return null;
        }
        switch (direction) {
            // 向左移动
            case View.FOCUS_LEFT:
                View leftView;
                if (ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
                    leftView = getNextFocusView(index + 1);
                } else {
                    leftView = getNextFocusView(index - 1);
                }
                if (leftView != null) {
                    return leftView;
                }
                break;

            case View.FOCUS_RIGHT:
                View rightView;
                if (ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
                    rightView = getNextFocusView(index - 1);
                } else {
                    rightView = getNextFocusView(index + 1);
                }
                // 向右移动
                if (rightView != null) {
                    return rightView;
                }
                break;

            case View.FOCUS_DOWN:
                // 向下移动
                View view = moveEndLine(index);
                if (view != null) return view;
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * 移动尾行元素
     */
    private View moveEndLine(int index) {
        int currentNum = getChildCount();
        if (sDebug) Log.d(TAG, "focusSearch: currentNum " + currentNum);
        // 移动至尾行
        if (index + mNumColumns >= currentNum) {
            // 获取尾行数量
            int lastColumnNum =  currentNum % mNumColumns;
            if (sDebug) Log.d(TAG, "focusSearch: lastColumnNum = " + lastColumnNum);
            // 有尾行, 当前行不是尾行
            if (lastColumnNum != 0 && index < currentNum - lastColumnNum) {
                int nextChildIndex = currentNum - 1;
                if (sDebug) Log.d(TAG, "focusSearch: nextChildIndex =" + nextChildIndex);
                return getNextFocusView(nextChildIndex);
            }
        }
        return null;
    }

    /**
     * Returns the child at that index only when the index is in range and the selected position
     * lies inside the adapter's item count; whether the child can take focus is not checked.
     */
    private View getNextFocusView(int nextChildIndex) {
        if (sDebug) Log.d(TAG, "getNextFocusView: ");
        if (nextChildIndex >= 0 && nextChildIndex < getChildCount()) {
            Adapter adapter = getAdapter();
            if (adapter == null || getSelectedPosition() < 0 || getSelectedPosition() >= adapter.getItemCount()) {
                return null;
            }
            View nextChild = getChildAt(nextChildIndex);
            return nextChild;
        }
        return null;
    }

    /**
     * 获取拥有焦点的View 的下标
     * @return 如果没有拥有焦点的View, 返回无效下标
     */
    private int getFocusedChildIndex() {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child.hasFocus()) {
                if (sDebug) Log.d(TAG, "getFocusedChildIndex: FocusedChildIndex = " +  index);
                return index;
            }
        }
        return INVALID_INDEX;
    }

    public void setListenLongClickScroll(boolean listen) {
        mListenLongScroll = listen;
    }

    public boolean isListenerLongScroll() {
        return mListenLongScroll;
    }

    public boolean isLongClickScrolling() {
        return mLongClick;
    }

    /**
     * Registers or unregisters at once; registering is repeated in onAttachedToWindow, so a flag
     * set before attach still takes effect.
     */
    public void setListenFocusViewChange(boolean listen) {
        mListenFocusViewChange = listen;
        if (mListenFocusViewChange) {
            setLeanbackFocusChangeListener();
        } else {
            clearLeanbackFocusChangeListener();
        }
    }

    public void setMoveEnjambment (boolean isAllowMoveEnjambment) {
        mIsAllowMoveEnjambment = isAllowMoveEnjambment;
    }

    public void setOpenBoundAnim(boolean open) {
        mOpenBoundAnim = open;
    }

    public void setOpenHandFree(boolean openHandFree) {
        this.mOpenHandFree = openHandFree;
    }

    public boolean getMoveEnjambment() {
        return mIsAllowMoveEnjambment;
    }

    public boolean isFocusViewInLeanback() {
        return mFocusViewInLeanback;
    }

    /**
     * Callbacks for the list reaching its top (enterTop) and leaving it (leaveTop), driven by the
     * scroll listener below.
     */
    public interface OnLevelTopListener {
        void enterTop();
        void leaveTop();
    }
    /**
     * Starts false, so the first scroll that reaches the top fires enterTop.
     */
    public boolean mEnterTop;
    /**
     * True means the top is reached only when item 0 is fully visible; false means partly visible
     * is enough.
     */
    public boolean mEnterTopItemCompletelyShow = true;

    public void setEnterTopItemCompletelyShow(boolean enterTopItemCompletelyShow) {
        mEnterTopItemCompletelyShow = enterTopItemCompletelyShow;
    }

    public void setLevelTopListener(OnLevelTopListener onLevelTopListener) {
        if (mOnScrollListener == null) {
            mOnScrollListener = new OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Moving down or not at all while the list can still scroll up means it left
                    // the top.
                    if (dy >= 0 && mEnterTop && canScrollVertically(-1)) {
                        mEnterTop = false;
                        onLevelTopListener.leaveTop();
                    } else if (dy <= 0 && !mEnterTop) {
                        if (canScrollVertically(-1) && !isFirstItemVisible(mEnterTopItemCompletelyShow)) {
                            return;
                        }
                        mEnterTop = true;
                        onLevelTopListener.enterTop();
                    }
                }
            };
        }
        addOnScrollListener(mOnScrollListener);
    }

    /**
     * Removes and nulls the listener, so the next setLevelTopListener builds a new one around the
     * new callback.
     */
    public void clearLevelTopListener() {
        if (mOnScrollListener != null) {
            removeOnScrollListener(mOnScrollListener);
            mOnScrollListener = null;
        }
    }

    public boolean isEnterTop() {
        return mEnterTop;
    }

    /**
     * set width of  column
     *
     * @param columnWidth in pixel
     */
    public void setColumnWidth(int columnWidth) {
        mLayoutManager.setRowHeight(columnWidth);
        requestLayout();
    }

    /**
     * Set number of columns.
     *
     * @param numColumns Number of columns.
     */
    public void setNumColumns(int numColumns) {
        mLayoutManager.setNumRows(numColumns);
        this.mNumColumns = numColumns;
        requestLayout();
    }

    /**
     * 设置垂直列表头部视图个数
     */
    public void setVerticalHeadItemNum(int itemNum) {
        mLayoutManager.setVerticalHeadItemNum(itemNum);
    }

    /**
     * Scans children in order, skipping the focused item, for the first child that reaches past
     * the bottom of this grid's parent and has focusable content, then smooth-scrolls to it.
     * Example: parent height 1080, item at y 900 and 300 high gives 180 < 300, so it is chosen.
     * Otherwise it searches the adapter after the last child's position for an item whose
     * presenter reports focusable content. The adapter must be an ItemBridgeAdapter.
     */
    public boolean nextPage() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) return false;
        View focusedView = getFocusedChild();
        View focusedItem = focusedView != null ? layoutManager.findContainingItemView(focusedView) : null;

        View targetItem;
        int lastAvailablePosition = -1;
        for (int index = 0; index < getChildCount(); index ++) {
            targetItem = getChildAt(index);
            lastAvailablePosition = layoutManager.getPosition(targetItem);
            if (targetItem == focusedItem) {
                continue;
            }
            int parentHeight = ((View) getParent()).getHeight();
            float targetAxisY = targetItem.getY();
            float targetItemHeight = targetItem.getHeight();
            if (targetAxisY > parentHeight || parentHeight - targetAxisY < targetItemHeight) {
                if (!targetItem.hasFocusable()) {
                    continue;
                }
                smoothScrollToPosition(lastAvailablePosition);
                return true;
            }
        }
        ItemBridgeAdapter baseAdapter = (ItemBridgeAdapter) getAdapter();
        if (baseAdapter == null) return false;
        ObjectAdapter objectAdapter = baseAdapter.getObjectAdapter();
        if (objectAdapter == null) return false;
        for (int index = lastAvailablePosition + 1; index < objectAdapter.size(); index++) {
            if (objectAdapter.getPresenter(objectAdapter.get(index)).hasFocusable()) {
                smoothScrollToPosition(index);
                return true;
            }
        }
        return false;
    }

    /**
     * The mirror of nextPage: it scans children from last to first for the first child with its
     * top above the grid that has focusable content. Otherwise it searches the adapter backward
     * from the position before the first child's.
     */
    public boolean previousPage() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) return false;
        View focusedView = getFocusedChild();
        View focusedItem = focusedView != null ? layoutManager.findContainingItemView(focusedView) : null;

        View targetItem;
        int firstAvailablePosition = -1;
        for (int index = getChildCount() - 1; index >= 0; index --) {
            targetItem = getChildAt(index);
            firstAvailablePosition = layoutManager.getPosition(targetItem);
            if (targetItem == focusedItem) {
                continue;
            }
            float targetAxisY = targetItem.getY();
            if (targetAxisY < 0) {
                if (!targetItem.hasFocusable()) {
                    continue;
                }
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    // Example: with 2 head items, a target at position 1 scrolls to 0 so the whole
                    // header shows.
                    if (firstAvailablePosition < gridLayoutManager.getVerticalHeadItemNum()) {
                        smoothScrollToPosition(0);
                        return true;
                    }
                }
                smoothScrollToPosition(firstAvailablePosition);
                return true;
            }
        }
        ItemBridgeAdapter baseAdapter = (ItemBridgeAdapter) getAdapter();
        if (baseAdapter == null) return false;
        ObjectAdapter objectAdapter = baseAdapter.getObjectAdapter();
        if (objectAdapter == null) return false;
        for (int index = firstAvailablePosition - 1; index >= 0; index--) {
            if (objectAdapter.getPresenter(objectAdapter.get(index)).hasFocusable()) {
                smoothScrollToPosition(index);
                return true;
            }
        }
        return false;
    }

    @Override
    public void addVoiceCommand(HashMap<String, String[]> keyMap) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) return;
        int childNum = layoutManager.getChildCount();
        for (int index = 0; index < childNum; index++) {
            IVoiceCommand childView = getChildVoiceCommand(layoutManager.getChildAt(index));
            if (childView != null) {
                childView.addVoiceCommand(keyMap);
            }
        }
    }

    @Override
    public boolean dispatchCommand(String key) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) return false;
        int childNum = layoutManager.getChildCount();
        for (int index = 0; index < childNum; index++) {
            IVoiceCommand childView = getChildVoiceCommand(layoutManager.getChildAt(index));
            if (childView != null && childView.dispatchCommand(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A child must be a ViewGroup as well as an IVoiceCommand; a plain View that implements the
     * interface is ignored.
     */
    private IVoiceCommand getChildVoiceCommand(View child) {
        if (!(child instanceof ViewGroup)) {
            return null;
        } else if (child instanceof IVoiceCommand) {
            return (IVoiceCommand) child;
        }
        return null;
    }


    /**
     * 设置聆听焦点的listener
     */
    private void setLeanbackFocusChangeListener() {
        // Clearing first removes any earlier registration and nulls the field, so a fresh listener
        // is built and registered on each call.
        if (!mListenFocusViewChange) return;
        clearLeanbackFocusChangeListener();
        if (mGlobFocusChangeListener == null) {
            mGlobFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    LayoutManager layoutManager = getLayoutManager();
                    if (layoutManager == null) return;
                    View oldItemView = oldFocus != null ? layoutManager.findContainingItemView(oldFocus) : null;
                    View newItemView = newFocus != null ? layoutManager.findContainingItemView(newFocus) : null;
                    // Only crossings of the list boundary notify: focus entering from outside sets
                    // the flag true and focus leaving sets it false, while moves inside or wholly
                    // outside the list are ignored.
                    if (oldItemView == null && newItemView != null) {// -> true 获取列表焦点
                        mFocusViewInLeanback = true;
                        notifyLeanbackFocusChange();
                    }
                    if (oldItemView != null && newItemView == null) {// -> false 失去列表焦点
                        mFocusViewInLeanback = false;
                        notifyLeanbackFocusChange();
                    }
                }
            };
        }
        getRootView().getViewTreeObserver().addOnGlobalFocusChangeListener(mGlobFocusChangeListener);
    }
    public ViewTreeObserver.OnGlobalFocusChangeListener mGlobFocusChangeListener;
    private void clearLeanbackFocusChangeListener() {
        if (mGlobFocusChangeListener != null) {
            getRootView().getViewTreeObserver().removeOnGlobalFocusChangeListener(mGlobFocusChangeListener);
            mGlobFocusChangeListener = null;
        }
    }
    /**
     * Every adapter item is notified with the "focusViewChange" payload; the current state is read
     * through isFocusViewInLeanback.
     */
    private void notifyLeanbackFocusChange() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) {
            NotifyChangeUtils.notifyItemRangeChanged(adapter, 0, adapter.getItemCount(), "focusViewChange");
        }
    }

    /**
     * Resets the counter and walks each child depth-first, so labels are numbered in child order,
     * starting at 1.
     */
    public void showHandFree() {
        if (sDebug) Log.i(TAG, "showHandFree");
        mShowHandFree = true;
        mHandFreeIndex = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View childView =getChildAt(index);
            showHandFree(childView);
        }
    }

    public void hideHandFree() {
        if (sDebug) Log.i(TAG, "showHandFree");
        for (int index = 0; index < getChildCount(); index++) {
            View childView = getChildAt(index);
            hideHandFree(childView, false);
        }
    }

    /**
     * An IHandFree view hides its own label and its children are not visited; IgnoreHandFree
     * subtrees are skipped, and other ViewGroups are searched recursively.
     */
    private void hideHandFree(View view, boolean forceHidden) {
        if (view instanceof IHandFree) {
            ((IHandFree) view).hideHandFree(forceHidden);
        } else if (view instanceof IgnoreHandFree) {
            return;
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int index = 0; index < viewGroup.getChildCount(); index++) {
                View childView = viewGroup.getChildAt(index);
                hideHandFree(childView, forceHidden);
            }
        }
    }

    /**
     * Each view is checked against its own direct parent. It is hidden if its top is below the
     * parent or more than 20% of its height is cut off at the top or bottom. It is also hidden if
     * any part sticks out on the left, or more than 80% of its width on the right. Example: height
     * 200 in a parent 1000 high, at y 850, gives 150 < 160, so it is hidden.
     */
    private void showHandFree(View view) {
        // 标注不显示序号
        if (view instanceof IgnoreHandFree) return;
        // 列表项超出屏幕外隐藏序号
        if (view.getParent() != null) {
            View parentView = (View) view.getParent();
            int parentHeight = parentView.getHeight();
            int parentWidth = parentView.getWidth();
            float childX = view.getX();
            float childY = view.getY();
            float childWidth = view.getWidth();
            float childHeight = view.getHeight();
            if (childY > parentHeight) {
                hideHandFree(view, true);
                return;
            } else if (childY + childHeight < childHeight * 0.8f || parentHeight - childY < childHeight * 0.8f) {
                hideHandFree(view, true);
                return;
            } else if (childX < 0 || childX + childWidth - parentWidth > childWidth * 0.8f) {
                hideHandFree(view, true);
                return;
            }
        }
        // 控件为手势功能控件触发更新序号
        if (view instanceof IHandFree) {
            ++mHandFreeIndex;
            ((IHandFree) view).showHandFree(mHandFreeIndex);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int index = 0; index < viewGroup.getChildCount(); index++) {
                View childView = viewGroup.getChildAt(index);
                showHandFree(childView);
            }
        }
    }

}
