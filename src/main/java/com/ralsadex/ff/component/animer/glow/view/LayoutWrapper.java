/*
 * Adds focus effects to a host ViewGroup, which forwards its init, onMeasure, onLayout,
 * onAttachedToWindow, onDetachedFromWindow and onFocusChanged callbacks here. init fills the
 * fields from a GlowParam preset chosen by glow type, and XML attributes then override them.
 * onAttachedToWindow creates the fill view and the AnimerHelper and computes mPadding. A focus
 * change posts runnables on the host: a scale animation after mScaleAnimerDelaytime, and a shimmer
 * and border-alpha pass after 400 ms that repeats every 6000 ms while shimmer is needed. The
 * border, fill and shimmer children are created lazily and placed by setChildrenLayout around the
 * largest content child or the padded bounds.
 */
package com.ralsadex.ff.component.animer.glow.view;

import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.ff.component.animer.R;
import com.ralsadex.ff.component.animer.glow.view.border.Border;
import com.ralsadex.ff.component.animer.glow.view.border.BorderOval;
import com.ralsadex.ff.component.animer.glow.view.border.BorderRect;
import com.ralsadex.ff.component.animer.glow.view.border.BorderRoundRect;
import com.ralsadex.ff.component.animer.glow.view.fill_content.FillContentOvalView;
import com.ralsadex.ff.component.animer.glow.view.fill_content.FillContentRectView;
import com.ralsadex.ff.component.animer.glow.view.fill_content.FillContentRoundRectView;
import com.ralsadex.ff.component.animer.glow.view.fill_content.FillContentView;
import com.ralsadex.ff.component.animer.glow.view.utils.AnimerHelper;
import com.ralsadex.ff.component.animer.glow.view.utils.EaseCubicInterpolator;
import com.ralsadex.ff.component.animer.glow.view.utils.LogUtil;
import com.ralsadex.ff.component.animer.shimmer.FocusShimmerLayer;

/**
 * The ViewGroup's control class that will handle many affairs such as focusChange or animation or so.
 */
public class LayoutWrapper implements ILayoutInterface {

    public static final String TAG = "LayoutWrapper";

    public ViewGroup mViewGroup;
    /**
     * Created lazily by initBorderView on the first focus; null while mNeedBorder is false.
     */
    public Border mBorder;


    /** the view that hold shimmer effect */
    public FocusShimmerLayer mFocusShimmerLayer;

    /**
     * Selects the GlowParam preset in initValueAsGlowType; TYPE_TAB also makes the scale animation
     * target the fill view instead of the ViewGroup.
     */
    public int mGlowType;
    public boolean mNeedFocus;
    public boolean mNeedGlowAnim;
    public GlowParam mCurrGlowTypeParam;
    public int borderPaddingLeft;
    public int borderPaddingTop;
    public int borderPaddingRight;
    public int borderPaddingBottom;

    /**
     * Index of the content child with the largest width plus height, found in onLayout; stays -1
     * until one is found and keeps its last value across later layouts.
     */
    public int mMaxChildId = -1;
    /**
     * Set after the first onMeasure call, so the padding adjustment there runs at most once per
     * wrapper.
     */
    public boolean mHasMeasured = false;
    public boolean mNeedBorder;
    public boolean mNeedClipChildren;
    public int mGlowRadius;
    public int mStrokeWidth;
    /**
     * Space reserved around the content for the glow, computed in onAttachedToWindow; stays 0
     * before attach.
     */
    public int mPadding;
    public int mGlowColor;
    public int mShape;
    public int mBorderColor;
    public int mBorderCircleRadius;
    public boolean mNeedShimmer;

    public int mFillContentColor;
    public int mFillContentSelectedColor;
    public int mFillContentFocusedColor;
    public FillContentView mFillContentView;
    public float mScaleAnimStartValue;
    public float mScaleAnimEndValue;

    public float mAnimerTension;
    public float mAnimerFriction;
    public EaseCubicInterpolator mInterpolator;

    public boolean mNeedFillContent;
    /**
     * Set on the first focusChange so the border is created and the cached layout is replayed only
     * once.
     */
    public boolean mInitBlurMaskViewFlag = false;

    public AnimerHelper mAnimerHelper;
    public boolean mSelected;
    public boolean mFocused;

    /**
     * Delay in milliseconds before mScaleRunnable runs after focus is gained; setScaleAnimerDelay
     * rejects negative values.
     */
    public int mScaleAnimerDelaytime = 60;

    /**
     * When true, onLayout places the decorations around the largest content child instead of the
     * whole ViewGroup.
     */
    public boolean mNeedChildViewSize;

    /**
     * Last bounds accepted by setChildrenLayout, replayed by focusChange when the border is first
     * created.
     */
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    /**
     * When true, onFocusChanged goes to deployFocusState, which updates the visuals but on focus
     * gain neither sets mFocused nor posts any animation.
     */
    public boolean mEatFocusState = false;
    public boolean mNeedBorderAnimation;

    /** {@link #mShimmerOnce} means whether shimmer view show once or not when focused. */
    public boolean mShimmerOnce;
    /**
     * True once the shimmer has started since the last focus loss; with mShimmerOnce this blocks
     * further shimmer runs until focus is lost.
     */
    public boolean shimmered = false;
    /**
     * Set by stopShowAnim and cleared by a focus change or startShowAnim; startShowAnim resumes
     * the animation only while it is true.
     */
    public boolean animStoped = false;
    /**
     * Passed to Border.setIsDrawBorderFlag; setBorderLayerType accepts only 0 to 2.
     */
    public int borderLayerType = 2;

    public LayoutWrapper(ViewGroup viewGroup) {

        mViewGroup = viewGroup;
    }

    /**
     * Posted by focusChange when mAnimerHelper does not exist yet, so the focus change is retried
     * with the then-current mFocused on a later pass of the message loop.
     */
    public Runnable mFocusChangeRunnable = () -> {
        focusChange(mFocused);
    };

    /**
     * Runs 400 ms after focus gain and does nothing once focus is gone. When mShimmerOnce is set
     * and the shimmer has already run, it returns early and so skips the border alpha animation
     * and the repost as well.
     */
    public Runnable mFocusAnimationRunnable = new Runnable() {

        @Override
        public void run() {
            if (mFocused) {
                if (mFocusShimmerLayer == null) {
                    initShimmerView();
                }
                if (mFocusShimmerLayer != null) {
                    if (mShimmerOnce && shimmered) {
                        return;
                    }

                    shimmered = true;
                    mFocusShimmerLayer.startShimmerAnimIgnoreLayoutChanges();
                }
                if (mBorder != null) {
                    // Tells the border whether its alpha animation runs together with a repeating
                    // shimmer.
                    mBorder.startAlphaAnim(mNeedShimmer && !mShimmerOnce);
                }
                if (mNeedShimmer) {
                    // Re-posts itself so the effect repeats every 6000 ms while focused;
                    // setShimmerFocus and stopShowAnim remove it.
                    mViewGroup.postDelayed(this, 6000);
                }
            }
        }
    };

    /**
     * Runs after mScaleAnimerDelaytime and only acts if the view is still focused, so a quick
     * focus loss before the delay cancels both the scale and the border drawing.
     */
    public Runnable mScaleRunnable = () -> {
        if (mFocused) {
            focusedAnim();
            if (mBorder != null) {
                mBorder.setIsDrawBorderFlag(true, borderLayerType);
            }
        }
    };

    /**
     * Eat-focus path. On gain it creates the border and fill views if they are needed and sets the
     * focused fill color but leaves mFocused untouched; on loss it clears mFocused and calls
     * setShimmerFocus(false) to cancel pending work and scale back.
     */
    private void deployFocusState(boolean focused) {
        LogUtil.i(TAG, "deployFocusState : onFocusChanged, gainFocus: "
                + "focused: " + focused + ","
                + "mFocused: " + mFocused + ","
                + "id: " + toString());
        animStoped = false;
        if (focused) {
            if (mBorder == null && mNeedBorder) {
                initBorderView();
            }
            if (mFillContentView == null && mNeedFillContent) {
                initFillContentView();
            }
        }
        if (mBorder != null) {
            mBorder.setIsDrawBorderFlag(focused);
        }
        if (mFillContentView != null) {
            if (focused) {
                mFillContentView.setColor(mFillContentFocusedColor);
            } else {
                mFillContentView.setColor(mSelected ? mFillContentSelectedColor : mFillContentColor);
            }
        }
        if (!focused) {
            mFocused = false;
            setShimmerFocus(false);
        }
    }

    /**
     * The tab type scales the fill view, since initTabAnim bound the helper to it, and does
     * nothing without one; other types scale the ViewGroup. On O and later the animer jumps to the
     * start value and runs toward the end value; earlier versions use the animator, starting from
     * the ViewGroup's current scaleX for non-tab types.
     */
    private void focusedAnim() {
        if (mGlowType == GlowParamValue.TYPE_TAB) {
            if (mFillContentView != null) {
                mFillContentView.setColor(mFillContentFocusedColor);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    mAnimerHelper.setAnimerCurrentValue(mScaleAnimStartValue);
                    mAnimerHelper.setAnimerEndValue(mScaleAnimEndValue);
                } else {
                    mAnimerHelper.startFocusAnim(mScaleAnimStartValue, mScaleAnimEndValue);
                }
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                mAnimerHelper.cancelAnimer();
                mAnimerHelper.updateAnimerParam(mAnimerTension, mAnimerFriction);
                mAnimerHelper.setAnimerCurrentValue(mScaleAnimStartValue);
                mAnimerHelper.setAnimerEndValue(mScaleAnimEndValue);
            } else {
                mAnimerHelper.startFocusAnim(mViewGroup.getScaleX(), mScaleAnimEndValue);
            }
            if (mFillContentView != null) {
                mFillContentView.setColor(mFillContentFocusedColor);
            }
        }
    }

    /**
     * Replaces any previous helper on every call. For tabs the animation needs the fill view, so
     * callers run initFillContentView first; the animator path below O uses a 400 ms duration.
     */
    private void initAnim() {
        mAnimerHelper = new AnimerHelper();
        if (mGlowType == GlowParamValue.TYPE_TAB) {
            initTabAnim();
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                mAnimerHelper.initAnimer(mViewGroup, mAnimerTension, mAnimerFriction, null);
            } else {
                mAnimerHelper.initAnimator(mViewGroup, mScaleAnimStartValue, mScaleAnimEndValue, mInterpolator, 400, null);
            }
        }
    }

    /**
     * Removes any existing border before building a new one. The 0x0 layout params do not matter
     * because setChildrenLayout calls layout() on the border directly, and adding it last draws it
     * above the content.
     */
    private void initBorderView() {
        if (mBorder != null) {
            mViewGroup.removeView(mBorder);
            mBorder = null;
        }
        if (mNeedBorder) {
            if (mShape == GlowParamValue.SHAPE_ROUND_RECT) {
                mBorder = new BorderRoundRect(mViewGroup.getContext());
            } else if (mShape == GlowParamValue.SHAPE_OVAL) {
                mBorder = new BorderOval(mViewGroup.getContext());
            } else {
                mBorder = new BorderRect(mViewGroup.getContext());
            }

            mBorder.setBorderRadius(mBorderCircleRadius);
            mBorder.setBorderColor(mBorderColor);
            mBorder.setNeedBorderAnimation(mNeedBorderAnimation);

            mBorder.setBorderWidth(mStrokeWidth);

            mBorder.setBorderPadding(borderPaddingLeft,borderPaddingTop,borderPaddingRight,borderPaddingBottom);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, 0);
            mViewGroup.addView(mBorder, layoutParams);
        }
    }

    /**
     * Oval and round-rect shapes get matching views and any other shape value falls back to a
     * rectangle; index 0 draws the fill behind every content child.
     */
    private void initFillContentView() {
        if (mFillContentView != null) {
            mViewGroup.removeView(mFillContentView);
            mFillContentView = null;
        }
        if (mNeedFillContent) {
            switch (mShape){
                case GlowParamValue.SHAPE_OVAL:
                    mFillContentView = new FillContentOvalView(mViewGroup.getContext());
                    break;
                case GlowParamValue.SHAPE_ROUND_RECT:
                    mFillContentView = new FillContentRoundRectView(mViewGroup.getContext());
                    break;
                default:
                    mFillContentView = new FillContentRectView(mViewGroup.getContext());
                    break;
            }

            mFillContentView.setBorderCircleRadius(mBorderCircleRadius);
            mFillContentView.setColor(mFillContentColor);
            mViewGroup.addView(mFillContentView, 0);
        }

    }

    /**
     * Recreates the shimmer layer only when mNeedShimmer is true; otherwise the field is left
     * null. Its 0x0 size is replaced by the next setChildrenLayout.
     */
    private void initShimmerView() {

        if (mFocusShimmerLayer != null) {
            mViewGroup.removeView(mFocusShimmerLayer);
            mFocusShimmerLayer = null;
        }

        if (mNeedShimmer) {
            mFocusShimmerLayer = new FocusShimmerLayer(mViewGroup.getContext());
            mFocusShimmerLayer.setBorderRadius(mBorderCircleRadius);
            mFocusShimmerLayer.setShimmerShape(mShape);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, 0);
            mViewGroup.addView(mFocusShimmerLayer, layoutParams);
        }
    }

    private void initTabAnim() {
        if (mFillContentView != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                mAnimerHelper.initAnimer(mFillContentView, mAnimerTension, mAnimerFriction, () -> { });
            } else {
                mAnimerHelper.initAnimator(mFillContentView, mScaleAnimStartValue, mScaleAnimEndValue, mInterpolator,
                        400, () -> { });
            }
        }
    }

    /**
     * Unknown glow types fall back to the Round_Border preset; init then overrides single fields
     * from XML attributes.
     */
    private void initValueAsGlowType() {
        switch (mGlowType) {
            case GlowParamValue.TYPE_BUTTON:
                setGlowParam(GlowParam.Button);
                break;

            case GlowParamValue.TYPE_Icon:
                setGlowParam(GlowParam.Icon);
                break;

            case GlowParamValue.TYPE_Setting_Icon:
                setGlowParam(GlowParam.Setting_Icon);
                break;

            case GlowParamValue.TYPE_TAB:
                setGlowParam(GlowParam.Tab);
                break;
            case GlowParamValue.TYPE_List_Item:
                setGlowParam(GlowParam.List_Item);
                break;
            case GlowParamValue.TYPE_Poster:
                setGlowParam(GlowParam.Poster);
                break;

            default:
                setGlowParam(GlowParam.Round_Border);
                break;
        }
    }

    /**
     * Places all decoration children. A non-positive right or bottom means the bounds are not
     * usable yet, so nothing happens.
     */
    private void setChildrenLayout(int l, int t, int r, int b) {
        if (r <= 0 || b <= 0) {
            return;
        }
        // The cache is only replaced when right or bottom differ, so a move that changes left or
        // top alone keeps the old cached left and top.
        if (r != mRight || b != mBottom) {
            mLeft = l;
            mTop = t;
            mRight = r;
            mBottom = b;
        }
        LogUtil.i(TAG, "setChildredLayout, left" + l + ", top: " + t + ", r: "
                + r + ", b: " + b + ", mRight:" + mRight + ", layout: " + toString());
        if (mBorder != null) {
            int width = mBorder.getWidth();
            LogUtil.i(TAG, "width: " + width + ", left: " + l + ", right: " + r + ", mBorder: " + mBorder.toString());
            // Expands the border by mPadding minus mGlowRadius on each side; for example
            // glowRadius 10 and stroke 3 with a border give mPadding 15, so the border extends 5
            // px beyond the content.
            int glowRadius = mPadding - mGlowRadius;
            mBorder.layout(l - glowRadius, t - glowRadius, r + glowRadius, b + glowRadius);
        }
        if (mFillContentView != null) {
            mFillContentView.layout(l, t, r, b);
        }

        if (mFocusShimmerLayer != null) {
            LogUtil.i(TAG, "mFocusShimmerLayer.layout, left, layout: " + toString()
                    + ", mShimmer: " + mFocusShimmerLayer.toString());
            mFocusShimmerLayer.layout(l, t, r, b);
        }
    }

    /**
     * Copies every preset field, overwriting any value set earlier through the setters.
     */
    private void setGlowParam(GlowParam glowParam) {
        mCurrGlowTypeParam = glowParam;
        mGlowRadius = mCurrGlowTypeParam.mGlowRadius;
        mGlowColor = mCurrGlowTypeParam.mGlowColor;
        mShape = mCurrGlowTypeParam.mShape;
        mBorderCircleRadius = mCurrGlowTypeParam.mBorderCircleRadius;
        mNeedBorder = mCurrGlowTypeParam.mNeedBorder;
        mBorderColor = mCurrGlowTypeParam.mBorderColor;
        mStrokeWidth = mCurrGlowTypeParam.mStrokeWidth;
        mNeedShimmer = mCurrGlowTypeParam.mNeedShimmer;
        mNeedFillContent = mCurrGlowTypeParam.mNeedFillContent;
        mFillContentFocusedColor = mCurrGlowTypeParam.mFillContentFocusedColor;
        mFillContentColor = mCurrGlowTypeParam.mFillContentColor;
        mFillContentSelectedColor = mCurrGlowTypeParam.mFillContentSelectedColor;
        mScaleAnimStartValue = mCurrGlowTypeParam.mScaleAnimStartValue;
        mScaleAnimEndValue = mCurrGlowTypeParam.mScaleAnimEndValue;
        mAnimerTension = mCurrGlowTypeParam.mAnimerTension;
        mAnimerFriction = mCurrGlowTypeParam.mAnimerFriction;
        mInterpolator = mCurrGlowTypeParam.mInterpolator;
    }

    /**
     * Cancels all three pending runnables first so rapid focus toggles never leave stale ones
     * queued. On gain it schedules the border and shimmer pass only if either is needed, plus the
     * scale. On loss it resets shimmered, stops the shimmer, hides the border, scales back to 1
     * and restores the fill color.
     */
    private void setShimmerFocus(boolean focused) {
        mViewGroup.removeCallbacks(mFocusAnimationRunnable);
        mViewGroup.removeCallbacks(mScaleRunnable);
        mViewGroup.removeCallbacks(mFocusChangeRunnable);
        if (focused) {
            if (mNeedShimmer || mNeedBorder) {
                mViewGroup.postDelayed(mFocusAnimationRunnable, 400);
            }
            mViewGroup.postDelayed(mScaleRunnable, mScaleAnimerDelaytime);
        } else {
            shimmered = false;
            if (mFocusShimmerLayer != null) {
                mFocusShimmerLayer.stopShimmeranim();
            }
            if (mBorder != null) {
                mBorder.setIsDrawBorderFlag(false, borderLayerType);
            }

            // the tab glow type animates the fill content, not the ViewGroup
            if (mGlowType != GlowParamValue.TYPE_TAB) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    mAnimerHelper.cancelAnimer();
                    // Uses fixed tension and friction for the return to scale 1, independent of
                    // the preset's values.
                    mAnimerHelper.updateAnimerParam(650f, 50f);
                    mAnimerHelper.setAnimerEndValue(1f);
                } else {
                    mAnimerHelper.startUnfocusAnim(mViewGroup.getScaleX(), 1);
                }
            }
            if (mFillContentView != null) {
                // A selected view falls back to the selected color and any other view to the
                // normal color.
                mFillContentView.setColor(mSelected ? mFillContentSelectedColor : mFillContentColor);
            }
        }
    }

    /**
     * Wrapper for {@link ViewGroup#onFocusChanged(boolean, int, Rect)}
     */
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {

        // Eat-focus mode skips focusChange, so mFocused is not set on gain and no runnables are
        // posted.
        if (!isEatFocusState()) {
            focusChange(focused);
        } else {
            deployFocusState(focused);
        }
    }

    /**
     * It is a wrapper for the onLayout() of view, must be called in onLayout().
     *
     * @param changed Same as changed in onLayout().
     * @param left    Same as left in onLayout().
     * @param top     Same as top in onLayout().
     * @param right   Same as right in onLayout().
     * @param bottom  Same as bottom in onLayout().
     */
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        LogUtil.i(TAG, "onLayout--l: " + left + ", t: " + top + ", r: " + right + ", b: " + bottom);
        // Uses the largest content child's current bounds instead of the container's bounds.
        if (mNeedChildViewSize) {
            // find the child with the largest width + height.
            int maxWH = 0;
            final int count = mViewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = mViewGroup.getChildAt(i);
                // Skips the decoration views so they can never become the reference child.
                if (child instanceof Border || child instanceof FocusShimmerLayer
                        || child instanceof FillContentView) {
                    continue;
                }
                // Compares width plus height and keeps the first child on a tie; for example
                // 100x50 (150) loses to 80x80 (160).
                if (maxWH < (child.getMeasuredHeight() + child.getMeasuredWidth())) {
                    mMaxChildId = i;
                    maxWH = child.getMeasuredWidth() + child.getMeasuredHeight();
                }
            }
            // The count check protects against a stale index after children were removed.
            if (mMaxChildId > -1 && count > mMaxChildId) {
                final View child = mViewGroup.getChildAt(mMaxChildId);

                setChildrenLayout(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());

                return;
            }
        }

        // In clip mode the decorations are inset by mPadding; for a 200x100 view with mPadding 15
        // this gives (15, 15, 185, 85).
        if (mNeedClipChildren) {
            // subtract padding pixels
            setChildrenLayout(mPadding + 0, mPadding + 0, right - left - mPadding, bottom - top - mPadding);
        } else {
            // Coordinates are relative to the ViewGroup, so the origin is 0,0 and not left and
            // top.
            setChildrenLayout(0, 0, right - left, bottom - top);
        }
    }

    /**
     * Wrapper for {@link ViewGroup#onMeasure(int, int)}
     *
     * @param widthMeasureSpec  Horizontal space requirements as imposed by the parent. The
     *                          requirements are encoded with
     *                          {@link android.view.View.MeasureSpec}.
     * @param heightMeasureSpec Vertical space requirements as imposed by the parent. The
     *                          requirements are encoded with
     *                          {@link android.view.View.MeasureSpec}.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogUtil.i(TAG, "onMeasure--widthMeasureSpec: " + widthMeasureSpec + ", heightMeasureSpec: " + heightMeasureSpec);
        // Only the first measure pass changes padding; later passes only log.
        if (mHasMeasured) {
            return;
        }

        if (mNeedClipChildren) {
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

            LogUtil.i(TAG, "widthMode: " + widthMode + ", heightMode: " + heightMode);
            // Any side that is not EXACTLY gets mPadding so the glow has room, and exact sides get
            // 0. For example, width EXACTLY and height AT_MOST with mPadding 12 gives padding (0,
            // 12, 0, 12).
            if (widthMode != View.MeasureSpec.EXACTLY || heightMode != View.MeasureSpec.EXACTLY) {
                int padding = mPadding;
                int l = widthMode == View.MeasureSpec.EXACTLY ? 0 : padding;
                int t = heightMode == View.MeasureSpec.EXACTLY ? 0 : padding;
                int r = l;
                int b = t;
                mViewGroup.setPadding(l, t, r, b);
            }
        }

        mHasMeasured = true;
    }

    /**
     * It is a wrapper for the onAttachedToWindow of view, must be called in onAttachedToWindow().
     */
    public void onAttachedToWindow() {
        LogUtil.i(TAG, "onAttachedToWindow: ");

        // Without clipping, the parent stops clipping children so the scaled view and the glow can
        // draw outside this view's bounds.
        if (!mNeedClipChildren) {
            ViewGroup parent = (ViewGroup) mViewGroup.getParent();
            if (parent != null) {
                parent.setClipChildren(false);
            }
        }
        // The fill view must exist before initAnim because the tab animation targets it.
        initFillContentView();
        initAnim();

        if (mNeedFocus) {
            mViewGroup.setFocusable(true);
            mViewGroup.setFocusableInTouchMode(true);
        }

        // A border adds its stroke width plus 2 px; for example glowRadius 10 and stroke 3 give
        // 15, and without a border the value is 10.
        mPadding = mGlowRadius;
        if (mNeedBorder) {
            mPadding = mGlowRadius + mStrokeWidth + 2;
        }
    }

    /**
     * It is a wrapper for the onDetachedFromWindow of view, must be called in onDetachedFromWindow().
     */
    public void onDetachedFromWindow() {
        // Releases the helper's animation; cancelling the runnables afterwards keeps queued focus
        // work from running on a detached view.
        if (mAnimerHelper != null) {
            mAnimerHelper.destroyInterpolatorAnim();
            mAnimerHelper = null;
        }

        mViewGroup.removeCallbacks(mFocusAnimationRunnable);
        mViewGroup.removeCallbacks(mScaleRunnable);
        mViewGroup.removeCallbacks(mFocusChangeRunnable);
    }

    /**
     * To change the focus state of ViewGroup.
     *
     * @param focused <b>true</b> if ViewGroup gain focus; <b>false</b> otherwise.
     */
    @Override
    public boolean focusChange(boolean focused) {
        // Records the new focus state first so the runnables see it. The first call creates the
        // border and, if a layout was cached (mLeft differs from mRight), places it at once. If
        // the helper is not ready, the change is retried from mFocusChangeRunnable and false is
        // returned.
        LogUtil.i(TAG, "focusChange: " + focused + " mInitBlurMaskViewFlag: " + mInitBlurMaskViewFlag);
        animStoped = false;
        this.mFocused = focused;
        if (!mInitBlurMaskViewFlag) {
            if (mBorder == null) {
                initBorderView();
            }
            mInitBlurMaskViewFlag = true;
            int l = mLeft, r = mRight;
            if (l != r) {
                setChildrenLayout(l, mTop, r, mBottom);
            }
        }
        if (mAnimerHelper == null) {
            LogUtil.e(TAG, "mAnimerUtil hasn't initialed!");
            mViewGroup.post(mFocusChangeRunnable);
            return false;
        }
        setShimmerFocus(focused);

        return true;
    }

    @Override
    public int getBorderRadius() {
        return mBorderCircleRadius;
    }

    @Override
    public GlowParam getGlowTypeParam() {
        return mCurrGlowTypeParam;
    }

    @Override
    public float getScaleEndValue() {
        return mScaleAnimEndValue;
    }

    /** Initialize the ViewGroup's parameter. */
    public void init(AttributeSet attrs, int defStyleAttr) {
        LogUtil.i(TAG, "init, attributeSet: " + attrs + ", def: " + defStyleAttr);
        // Lets the decorations draw into the padding area that onMeasure may add.
        mViewGroup.setClipToPadding(false);
        TypedArray ta = mViewGroup.getContext().obtainStyledAttributes(attrs, R.styleable.AllCellsGlowLayout, defStyleAttr, 0);
        if (ta == null) {
            return;
        }
        // The preset picked from glow_type supplies the defaults for every attribute read below.
        mGlowType = ta.getInt(R.styleable.AllCellsGlowLayout_glow_type, GlowParamValue.TYPE_Round_Border);
        LogUtil.i(TAG, "mGlowType: " + mGlowType);
        initValueAsGlowType();
        mGlowRadius = ta.getDimensionPixelSize(R.styleable.AllCellsGlowLayout_glow_radius, mGlowRadius);
        mStrokeWidth = ta.getDimensionPixelSize(R.styleable.AllCellsGlowLayout_border_stroke_width, mStrokeWidth);
        mGlowColor = ta.getColor(R.styleable.AllCellsGlowLayout_glow_color, mGlowColor);
        mShape = ta.getInt(R.styleable.AllCellsGlowLayout_blur_shape, mShape);
        mNeedBorder = ta.getBoolean(R.styleable.AllCellsGlowLayout_need_border, mNeedBorder);
        mBorderColor = ta.getColor(R.styleable.AllCellsGlowLayout_border_color, mBorderColor);
        mBorderCircleRadius = ta.getDimensionPixelSize(R.styleable.AllCellsGlowLayout_border_circle_radius,
                mBorderCircleRadius);

        mNeedFillContent = ta.getBoolean(R.styleable.AllCellsGlowLayout_need_fill_content,
                mNeedFillContent);
        mFillContentColor = ta.getColor(R.styleable.AllCellsGlowLayout_fill_content_color,
                mFillContentColor);
        mFillContentFocusedColor = ta.getColor(R.styleable.AllCellsGlowLayout_fill_content_focused_color,
                mFillContentFocusedColor);
        mFillContentSelectedColor = ta.getColor(R.styleable.AllCellsGlowLayout_fill_content_selected_color,
                mFillContentSelectedColor);

        mNeedShimmer = ta.getBoolean(R.styleable.AllCellsGlowLayout_need_shimmer, mNeedShimmer);

        mScaleAnimStartValue = ta.getFloat(R.styleable.AllCellsGlowLayout_scale_anim_start_value,
                mScaleAnimStartValue);
        mScaleAnimEndValue = ta.getFloat(R.styleable.AllCellsGlowLayout_scale_anim_end_value,
                mScaleAnimEndValue);

        // These flags default to fixed values rather than to preset values.
        mNeedFocus = ta.getBoolean(R.styleable.AllCellsGlowLayout_need_focus, true);
        mNeedGlowAnim = ta.getBoolean(R.styleable.AllCellsGlowLayout_need_glow_anim, true);

        mNeedClipChildren = ta.getBoolean(R.styleable.AllCellsGlowLayout_need_clip_children, false);
        mNeedChildViewSize = ta.getBoolean(R.styleable.AllCellsGlowLayout_need_child_view_size, true);

        mShimmerOnce = ta.getBoolean(R.styleable.AllCellsGlowLayout_need_once_shimmer,
                false);
        // By default the border animation is on only when the border color is white, with either
        // zero or full alpha.
        mNeedBorderAnimation = ta.getBoolean(R.styleable.AllCellsGlowLayout_need_border_animation,
                isWhite(mBorderColor));
        ta.recycle();
    }

    @Override
    public boolean isEatFocusState() {
        return mEatFocusState;
    }

    @Override
    public boolean isFocusedState() {
        return mFocused;
    }

    /**
     * To select or de-select a ViewGroup.
     *
     * @param selected <b>true</b> for select, <b>false</b> for de-select.
     */
    @Override
    public void selected(boolean selected) {
        // Repeated values are ignored. The fill color changes only while the ViewGroup is
        // unfocused, because the focused color takes precedence; on focus loss the stored
        // mSelected chooses the color.
        if (selected == mSelected) {
            return;
        }
        mSelected = selected;
        if (!mViewGroup.isFocused() && mFillContentView != null) {
            mFillContentView.setColor(mSelected ? mFillContentSelectedColor : mFillContentColor);
        }
    }

    /**
     * Callback the state for animator.
     *
     * @param callback {@link AnimerHelper.AnimUpdateCallback}
     */
    @Override
    public void setAnimUpdateListener(AnimerHelper.AnimUpdateCallback callback) {
        if (mAnimerHelper != null) {
            mAnimerHelper.setOnUpdateCallback(callback);
        }
    }

    @Override
    public void setBlurShape(int shape) {
        // Only the fill view is rebuilt with the new shape; an existing border or shimmer layer
        // keeps its old shape until it is recreated.
        if (mShape != shape) {
            mShape = shape;
            initFillContentView();
        }
    }

    /**
     * Set the border's radius
     *
     * @param radius radius for border corner.
     */
    @Override
    public void setBorderCircleRadius(int radius) {
        // Negative or unchanged radii are ignored. Only the border is updated now; the fill and
        // shimmer views take the radius when they are recreated.
        if (radius != mBorderCircleRadius && radius >= 0) {
            mBorderCircleRadius = radius;
            if (mBorder != null) {
                mBorder.setBorderRadius(mBorderCircleRadius);
            }
        }
    }

    /**
     * Set border color
     *
     * @param color border color
     */
    @Override
    public void setBorderColor(int color) {
        if (mBorderColor != color) {
            mBorderColor = color;
            if (mBorder != null) {
                mBorder.setBorderColor(mBorderColor);
                // Reapplies the stored animation flag and does not recompute it from the new color
                // as init does.
                mBorder.setNeedBorderAnimation(mNeedBorderAnimation);
            }
        }
    }

    @Override
    public void setBorderLayerType(int type) {
        // Out-of-range types are ignored.
        if (type >= 0 && type <= 2) {
            Log.i("Border","setBorderLayerType: " + type);
            borderLayerType = type;
        }
    }


    @Override
    public void setBorderPadding(int left, int top, int right, int bottom) {
        borderPaddingLeft = left;
        borderPaddingTop = top;
        borderPaddingRight = right;
        borderPaddingBottom = bottom;
        // Stores the padding for future borders and applies it to the current one. The shimmer
        // layer is then rebuilt, which needs mNeedShimmer, so the padding is set on a fresh layer
        // whose size comes from the next setChildrenLayout.
        if (mBorder != null) {
            mBorder.setBorderPadding(left,top,right,bottom);
        }
        if (mFocusShimmerLayer != null) {
            mFocusShimmerLayer.stopShimmeranim();
        }
        initShimmerView();
        if (mFocusShimmerLayer != null) {
            mFocusShimmerLayer.setBorderPadding(left,top,right,bottom);
        }
    }

    /**
     * Set border stroke width
     *
     * @param strokeWidth stroke width
     */
    @Override
    public void setBorderStrokeWidth(int strokeWidth) {
        if (mStrokeWidth != strokeWidth) {
            mStrokeWidth = strokeWidth;
            if (mBorder != null) {
                mBorder.setBorderWidth(mStrokeWidth);
            }
        }
    }

    @Override
    public void setEatFocusState(boolean eatState) {
        mEatFocusState = eatState;
    }

    /**
     * Set the color of fill content
     *
     * @param color fill content color
     */
    @Override
    public void setFillContentColor(int color) {
        // The new color is shown at once only in the matching state, here unfocused and
        // unselected; otherwise it is stored for the next state change.
        mFillContentColor = color;
        if (mFillContentView != null
                && !mViewGroup.isFocused()
                && !mSelected) {
            mFillContentView.setColor(mFillContentColor);
        }
    }

    /**
     * Set the fill content focus color.
     *
     * @param color fill content color.
     */
    @Override
    public void setFillContentFocusedColor(int color) {
        mFillContentFocusedColor = color;
        // Shown at once only while the ViewGroup holds focus.
        if (mFillContentView != null && mViewGroup.isFocused()) {
            mFillContentView.setColor(mFillContentFocusedColor);
        }
    }

    /**
     * Set the fill content selected color.
     *
     * @param color fill content color.
     */
    @Override
    public void setFillContentSelectedColor(int color) {
        mFillContentSelectedColor = color;
        if (mFillContentView != null
                && !mViewGroup.isFocused()
                && mSelected) {
            mFillContentView.setColor(mFillContentSelectedColor);
        }
    }

    @Override
    public void setGlowRadius(int radius) {
        // Negative or unchanged values are ignored. mPadding is not recomputed; that happens only
        // in onAttachedToWindow.
        if (radius == mGlowRadius || radius < 0) {
            return;
        }
        mGlowRadius = radius;
    }

    @Override
    public void setGlowTypeParam(GlowParam glowParam) {
        // Compares by reference. Applying a different preset resets every preset field and
        // rebuilds the fill view and the animation helper in that order.
        if (mCurrGlowTypeParam == null || mCurrGlowTypeParam != glowParam) {
            setGlowParam(glowParam);
            initFillContentView();
            initAnim();
        }
    }

    @Override
    public void setNeedBorder(boolean needBorder) {
        // Only stores the flag; it takes effect when the border is next created.
        if (mNeedBorder != needBorder) {
            mNeedBorder = needBorder;
        }
    }

    @Override
    public void setNeedBorderAnimation(boolean needAnim)
    {
        mNeedBorderAnimation = needAnim;
        if (mBorder != null) {
            mBorder.setNeedBorderAnimation(mNeedBorderAnimation);
        }
    }

    @Override
    public void setNeedChildViewSize(boolean needSize) {
        mNeedChildViewSize = needSize;
    }

    @Override
    public void setNeedFillContent(boolean needFillContent) {

        if (mNeedFillContent != needFillContent) {
            mNeedFillContent = needFillContent;
            initFillContentView();
        }
    }

    @Override
    public void setNeedFocus(boolean needFocus) {
        // Applies focusability immediately, while onAttachedToWindow only turns it on.
        mNeedFocus = needFocus;
        mViewGroup.setFocusable(needFocus);
        mViewGroup.setFocusableInTouchMode(needFocus);
    }

    @Override
    public void setNeedGlowAnim(boolean needGlowAnim) {
        if (needGlowAnim != mNeedGlowAnim) {
            mNeedGlowAnim = needGlowAnim;
        }
    }
    @Override
    public void setNeedShimmerView(boolean needShimmer) {
        if (mNeedShimmer != needShimmer) {
            // Read when the shimmer layer is next created and when focus runnables are scheduled.
            mNeedShimmer = needShimmer;
        }
    }


    @Override
    public void setScaleAnimStartValue(float startValue) {
        mScaleAnimStartValue = startValue;
    }

    @Override
    public void setScaleAnimerDelay(int delaytime) {
        if (delaytime >= 0) {
            mScaleAnimerDelaytime = delaytime;
        }
    }

    @Override
    public void setScaleValue(float scaleValue) {
        mScaleAnimEndValue = scaleValue;
    }

    @Override
    public void setShimmerOnce(boolean shimmerOnce) {
        mShimmerOnce = shimmerOnce;
    }

    @Override
    public void setSize(int width, int height) {
        // Writes into the existing layout params and sets them again so the host requests a new
        // layout.
        ViewGroup.LayoutParams params = mViewGroup.getLayoutParams();
        params.width = width;
        params.height = height;
        mViewGroup.setLayoutParams(params);
    }

    /**
     * Start show the light animation continue or shimmer animation once
     */
    @Override
    public void startShowAnim() {
        // Resumes only after stopShowAnim was called while focused, and with the same 400 ms delay
        // as a focus gain.
        if (mFocused && animStoped) {
            mViewGroup.postDelayed(mFocusAnimationRunnable, 400);
            animStoped = false;
        }
    }

    /**
     * Stop show the light animation or shimmer animation
     */
    @Override
    public void stopShowAnim() {
        // Stops only the shimmer and border animation; the scale and the focus state stay
        // unchanged.
        if (mFocused) {
            mViewGroup.removeCallbacks(mFocusAnimationRunnable);
            if (mFocusShimmerLayer != null) {
                mFocusShimmerLayer.stopShimmeranim();
            }
            if (mBorder != null) {
                mBorder.stopShowAnim();
            }
            animStoped = true;
        }
    }

    @Override
    public void setBorderPadding(int padding) {
        setBorderPadding(padding,padding,padding,padding);
    }

    private boolean isWhite(int color) {
        // Matches the two color ints whose RGB bits are all set, one with zero alpha and one with
        // full alpha.
        return color == 0x00FFFFFF || color == 0xFFFFFFFF;
    }
}
