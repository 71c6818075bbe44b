/*
 * Adds a focus glow to views in two ways. wrapWithGlow swaps a view in its parent for an inflated
 * AllCellsGlowLayout that holds the view, and applyGlowState then drives the focus effect, either
 * through that layout or, below API 21 without breathing light, by scaling the view itself.
 * Wrapping happens only when the theme's ElementTCLBreathingLight attribute is true, and the
 * wrapper is tagged so that wrapping twice returns the same layout. The direct scale path keeps
 * one enter set and one exit set in static AppUtils fields that every view shares, and it ends the
 * previous set of the same kind before starting a new one.
 */
package app.base.ui.glow;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;
import com.ralsadex.ff.component.animer.glow.view.utils.EaseCubicInterpolator;
import com.ralsadex.uicompat.R;

import app.util.AppUtils;

public class FocusGlowHelper
{
    /**
     * When breathingLight is true the glow layout handles scale and focus, and nothing happens if
     * it is null. When false, the view is animated directly only below API 21; from 21 up this
     * branch does nothing. focused picks enter (scale to the given scale) or exit (scale back to
     * 1.0).
     */
    public static void applyGlowState(AllCellsGlowLayout glowLayout, View view, boolean breathingLight, boolean focused, float scale)
    {
        if (!breathingLight)
        {
            // 低于 Lollipop 时直接用属性动画缩放视图
            if (Build.VERSION.SDK_INT < 21)
            {
                if (focused)
                {
                    // end() jumps any running enter animation to its final scale, so getScaleX
                    // below reads the settled value, and only one enter set runs at a time across
                    // all views.
                    if (AppUtils.enterAnimatorSet != null) {
                        AppUtils.enterAnimatorSet.end();
                    }
                    AppUtils.enterAnimatorSet = new AnimatorSet();
                    ObjectAnimator scaleXAnimator = new ObjectAnimator();
                    ObjectAnimator scaleYAnimator = new ObjectAnimator();
                    if (view != null)
                    {
                        scaleXAnimator.setPropertyName("ScaleX");
                        scaleYAnimator.setPropertyName("ScaleY");
                        scaleXAnimator.setTarget(view);
                        scaleYAnimator.setTarget(view);
                        // Starting from the current scale rather than 1.0 keeps an interrupted
                        // exit from snapping: a view left at 1.03 runs from 1.03 to scale.
                        scaleXAnimator.setFloatValues(new float[] { view.getScaleX(), scale });
                        scaleYAnimator.setFloatValues(new float[] { view.getScaleY(), scale });
                        // Duration and interpolator are set on the set, so both child animators
                        // share them and X and Y stay in step.
                        AppUtils.enterAnimatorSet.setDuration(233L);
                        AppUtils.enterAnimatorSet.setInterpolator(new EaseCubicInterpolator(0.05F, 0.21F, 0.32F, 1.35F));
                        AppUtils.enterAnimatorSet.play(scaleXAnimator).with(scaleYAnimator);
                        AppUtils.enterAnimatorSet.start();
                    }
                }
                else
                {
                    if (AppUtils.exitAnimatorSet != null) {
                        AppUtils.exitAnimatorSet.end();
                    }
                    AppUtils.exitAnimatorSet = new AnimatorSet();
                    ObjectAnimator scaleXAnimator = new ObjectAnimator();
                    ObjectAnimator scaleYAnimator = new ObjectAnimator();
                    if (view != null)
                    {
                        scaleXAnimator.setPropertyName("ScaleX");
                        scaleYAnimator.setPropertyName("ScaleY");
                        scaleXAnimator.setTarget(view);
                        scaleYAnimator.setTarget(view);
                        scaleXAnimator.setFloatValues(new float[] { view.getScaleX(), 1.0F });
                        scaleYAnimator.setFloatValues(new float[] { view.getScaleY(), 1.0F });
                        // Exit is shorter, 133 ms against 233 ms, and always ends at 1.0 whatever
                        // scale was passed.
                        AppUtils.exitAnimatorSet.setDuration(133L);
                        AppUtils.exitAnimatorSet.setInterpolator(new EaseCubicInterpolator(0.05F, 0.21F, 0.32F, 1.35F));
                        AppUtils.exitAnimatorSet.play(scaleXAnimator).with(scaleYAnimator);
                        AppUtils.exitAnimatorSet.start();
                    }
                }
            }
        }
        else if (glowLayout != null)
        {
            // The scale is handed over before focusChange, so the layout holds this call's scale
            // when the focus change runs, not only the one set at wrapping.
            glowLayout.setScaleValue(scale);
            glowLayout.focusChange(focused);
        }
    }
    
    public static AllCellsGlowLayout wrapWithGlow(Context context, View view, boolean focused, float scale)
    {
        return wrapWithGlow(context, view, R.layout.element_layout_mask_button, focused, scale);
    }
    
    public static AllCellsGlowLayout wrapWithGlow(Context context, View view, int layoutId, boolean focused, float scale)
    {
        // An unset attribute counts as false, so no wrapper is made unless the theme turns the
        // breathing light on.
        if (!AppUtils.resolveBooleanAttr(context, R.attr.ElementTCLBreathingLight, false)) {
            return null;
        }
        if (view == null) {
            return null;
        }
        ViewParent parent = view.getParent();
        // A view without a ViewGroup parent, such as one not yet attached, has no slot to swap and
        // gets null.
        if (!(parent instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parentGroup = (ViewGroup)parent;
        // 已被包裹过时直接返回外层布局
        if ((parentGroup.getTag() instanceof String) && "TCLFocusGlowLayout".equals(parentGroup.getTag()))
        {
            if ((parentGroup instanceof AllCellsGlowLayout)) {
                return (AllCellsGlowLayout)parentGroup;
            }
            // A tagged parent that is not an AllCellsGlowLayout yields null instead of a second
            // wrapper.
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a root so it can take the view's layout params below. Its
        // root must be an AllCellsGlowLayout or this cast throws.
        AllCellsGlowLayout glowLayout = (AllCellsGlowLayout)inflater.inflate(layoutId, null);
        // Clipping is off so the child, once scaled, may draw past the wrapper's bounds.
        glowLayout.setClipChildren(false);
        glowLayout.setClipToPadding(false);
        glowLayout.setScaleValue(scale);
        glowLayout.setTag("TCLFocusGlowLayout");
        // 用光效布局替换原视图的位置，再把原视图放进去
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Adding at the view's index before removing the view puts the wrapper exactly in its
        // slot, with the view's own params and margins. The view shifts one place and is then
        // removed.
        parentGroup.addView(glowLayout, parentGroup.indexOfChild(view), layoutParams);
        parentGroup.removeView(view);
        // The view gets plain params with only its width and height, so margins and weights stay
        // on the wrapper. layoutParams must be non-null here.
        glowLayout.addView(view, new ViewGroup.LayoutParams(layoutParams.width, layoutParams.height));
        // A GONE view leaves its wrapper GONE too, so the wrapper takes no space.
        if (view.getVisibility() == View.GONE)
        {
            glowLayout.setVisibility(View.GONE);
        }
        if (focused)
        {
            // Focus is requested after the move, so it lands on the view inside the wrapper, and
            // the glow is switched on directly.
            view.requestFocus();
            glowLayout.focusChange(true);
        }
        return glowLayout;
    }
}
