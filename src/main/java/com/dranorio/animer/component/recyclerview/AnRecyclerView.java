/*
 * Extends RecyclerView with two springs and a scroll and a touch listener. init turns off the
 * platform overscroll effect, attaches a scroll listener and an item touch listener, and builds a
 * start and an end SpringAnimator, each given an update listener built on this view. Every
 * listener receives the view itself, and the public fields hold the touch, fling and spring state
 * they work with. setLayoutManager records which manager kind is in use, so isVertical can read
 * the orientation through the right cast.
 */
package com.dranorio.animer.component.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import lib.animer.core.SpringAnimator;
import lib.animer.core.component.recyclerview.EndSpringListener;
import lib.animer.core.component.recyclerview.RecyclerScrollListener;
import lib.animer.core.component.recyclerview.RecyclerTouchListener;
import lib.animer.core.component.recyclerview.StartSpringListener;

public class AnRecyclerView extends RecyclerView {

    /**
     * Fields are public, and each listener created in init receives this view, so they form state
     * shared outside this class.
     */
    public float overScrollOffset;
    public boolean isTouchActive = false;
    public float downX, downY, lastTouchX, lastTouchY;
    public RecyclerView recyclerView;
    public float flingOffset;
    public VelocityTracker velocityTracker;
    public int touchSlop;
    public int minFlingVelocity;

    public boolean canScrollStart = true; // 禁止下拉条件（是否可以下拉）
    public boolean canScrollEnd = true; // 禁止上拉条件（是否可以上拉）

    public SpringAnimator startSpring, endSpring;
    public RecyclerView.LayoutManager layoutManager;

    public int type = 0; // 0 linear，1 grid，2 staggered
    public AnRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public static boolean isVerticalLayout(AnRecyclerView view) {
        return view.isVertical();
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(@Nullable RecyclerView.LayoutManager layout) {
        // GridLayoutManager is a subclass of LinearLayoutManager, so a grid first sets 0 and then
        // 1; the checks must keep this order. A null manager, or a manager of another kind, leaves
        // type at its previous value.
        if (layout instanceof LinearLayoutManager){
            type = 0;
        }
        if (layout instanceof GridLayoutManager){
            type = 1;
        }
        if (layout instanceof StaggeredGridLayoutManager){
            type = 2;
        }
        // Kept so isVertical can cast it directly.
        layoutManager = layout;
        super.setLayoutManager(layout);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
    }

    public final void init(Context context) {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Self-reference through which the listeners below are attached.
        recyclerView = this;
        // Both thresholds are scaled to the device's density by ViewConfiguration.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();

        //初始化
        scrollToPosition(0);

        // 给recyclerView添加滚动监听
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));

        // 监听touch事件
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this));

        // 下面是spring和其监听器的实现
        startSpring = new SpringAnimator<>();

        SpringAnimator.Config startConfig = SpringAnimator.frictionConfig(0f, 0.5f);
        // Each spring is cancelled, configured and set to a current value of 1 before its update
        // listener is attached.
        startSpring.cancel();
        startSpring.setConfig(startConfig);
        startSpring.setCurrentValue(1f);

        startSpring.updateListener = new StartSpringListener(this);

        endSpring = new SpringAnimator<>();
        SpringAnimator.Config endConfig = SpringAnimator.springConfig(150f, 0.99f);
        endSpring.cancel();
        endSpring.setConfig(endConfig);
        endSpring.setCurrentValue(1f);

        endSpring.updateListener = new EndSpringListener(this);
    }

    public AnRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Requires a layout manager set through setLayoutManager, since each case casts the stored
     * manager; any type other than 0, 1 or 2 counts as vertical.
     */
    public final boolean isVertical() {
        switch (type){
            case 0: {
                return ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL;
            }
            case 1: {
                return ((GridLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL;
            }
            case 2: {
                // Reads the staggered manager's field e and compares it with
                // RecyclerView.VERTICAL.
                return ((StaggeredGridLayoutManager) layoutManager).e == RecyclerView.VERTICAL;
            }
            default:{
                return true;
            }
        }
    }
}
