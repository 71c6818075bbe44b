/*
 * Image view that draws fading edges only on sides chosen in a set. The strength getters return
 * full strength for sides in the set and zero for the rest, and the fade length is given in dp.
 */
package com.ralsadex.tcast.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.HashSet;
import java.util.Set;

public class FadingImageView extends AppCompatImageView {

    public enum EdgeSide {
        RIGHT_SIDE,
        LEFT_SIDE,
        TOP_SIDE,
        BOTTOM_SIDE,
    }

    /**
     * The set holds each side at most once, so adding a side twice has no further effect.
     */
    private final Set<EdgeSide> edgeSides = new HashSet<>();

    public FadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFadingEdges();
    }

    public FadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFadingEdges();
    }

    public FadingImageView(Context context) {
        super(context);
        initFadingEdges();
    }

    private int dpToPx(int dp) {
        // Converts using the current display density. For example, 200dp at density 2.0 gives
        // 400px, cast down to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    private void initFadingEdges() {
        // Both directions are enabled, so the strength getters alone decide which sides fade.
        setHorizontalFadingEdgeEnabled(true);
        setVerticalFadingEdgeEnabled(true);
        // The length is in dp, not pixels; setEdgeLength converts it.
        setEdgeLength(200);

        //默认设置左下边缘
        addFadingEdge(EdgeSide.LEFT_SIDE);
        addFadingEdge(EdgeSide.BOTTOM_SIDE);
    }

    public void addFadingEdge(EdgeSide edgeSide) {
        edgeSides.add(edgeSide);
    }

    public void clearFadingEdges() {
        edgeSides.clear();
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        // Strength is either 1 (full fade) or 0 (none), with no partial values.
        return edgeSides.contains(EdgeSide.BOTTOM_SIDE) ? 1 : 0;
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        return edgeSides.contains(EdgeSide.LEFT_SIDE) ? 1 : 0;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        return edgeSides.contains(EdgeSide.RIGHT_SIDE) ? 1 : 0;
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return edgeSides.contains(EdgeSide.TOP_SIDE) ? 1 : 0;
    }

    @Override
    public boolean hasOverlappingRendering() {
        return true;
    }

    public void setEdgeLength(int dpLength) {
        setFadingEdgeLength(dpToPx(dpLength));
    }

    @Override
    public boolean onSetAlpha(int alpha) {
        return false;
    }

}
