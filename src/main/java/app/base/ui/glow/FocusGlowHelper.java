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

/**
 * Static helpers that put a view inside an AllCellsGlowLayout and drive its focus scale, either
 * through that layout or, below API 21, through plain scale animators on the view.
 */
public class FocusGlowHelper
{
    /**
     * When paramBoolean1 is true the glow layout handles scale and focus, and nothing happens if
     * it is null. When false, the view is animated directly only below API 21; from 21 up this
     * branch does nothing. paramBoolean2 picks enter (scale to paramFloat) or exit (scale back to
     * 1.0).
     */
    public static void applyGlowState(AllCellsGlowLayout paramAllCellsGlowLayout, View paramView, boolean paramBoolean1, boolean paramBoolean2, float paramFloat)
    {
        if (!paramBoolean1)
        {
            // 低于 Lollipop 时直接用属性动画缩放视图
            if (Build.VERSION.SDK_INT < 21)
            {
                if (paramBoolean2)
                {
                    // The set is static and shared by every view. Ending the previous one first
                    // jumps it to its end values, so two enter sets never drive scale at once.
                    if (AppUtils.enterAnimatorSet != null) {
                        AppUtils.enterAnimatorSet.end();
                    }
                    AppUtils.enterAnimatorSet = new AnimatorSet();
                    ObjectAnimator localObjectAnimator1 = new ObjectAnimator();
                    ObjectAnimator localObjectAnimator2 = new ObjectAnimator();
                    if (paramView != null)
                    {
                        localObjectAnimator1.setPropertyName("ScaleX");
                        localObjectAnimator2.setPropertyName("ScaleY");
                        localObjectAnimator1.setTarget(paramView);
                        localObjectAnimator2.setTarget(paramView);
                        // Starting from the current scale rather than 1.0 keeps the motion
                        // continuous when focus changes mid-animation.
                        localObjectAnimator1.setFloatValues(new float[] { paramView.getScaleX(), paramFloat });
                        localObjectAnimator2.setFloatValues(new float[] { paramView.getScaleY(), paramFloat });
                        AppUtils.enterAnimatorSet.setDuration(233L);
                        AppUtils.enterAnimatorSet.setInterpolator(new EaseCubicInterpolator(0.05F, 0.21F, 0.32F, 1.35F));
                        AppUtils.enterAnimatorSet.play(localObjectAnimator1).with(localObjectAnimator2);
                        AppUtils.enterAnimatorSet.start();
                    }
                }
                else
                {
                    if (AppUtils.exitAnimatorSet != null) {
                        AppUtils.exitAnimatorSet.end();
                    }
                    AppUtils.exitAnimatorSet = new AnimatorSet();
                    ObjectAnimator localObjectAnimator3 = new ObjectAnimator();
                    ObjectAnimator localObjectAnimator4 = new ObjectAnimator();
                    if (paramView != null)
                    {
                        localObjectAnimator3.setPropertyName("ScaleX");
                        localObjectAnimator4.setPropertyName("ScaleY");
                        localObjectAnimator3.setTarget(paramView);
                        localObjectAnimator4.setTarget(paramView);
                        localObjectAnimator3.setFloatValues(new float[] { paramView.getScaleX(), 1.0F });
                        localObjectAnimator4.setFloatValues(new float[] { paramView.getScaleY(), 1.0F });
                        // Exit (133 ms) runs shorter than enter (233 ms) with the same easing
                        // curve.
                        AppUtils.exitAnimatorSet.setDuration(133L);
                        AppUtils.exitAnimatorSet.setInterpolator(new EaseCubicInterpolator(0.05F, 0.21F, 0.32F, 1.35F));
                        AppUtils.exitAnimatorSet.play(localObjectAnimator3).with(localObjectAnimator4);
                        AppUtils.exitAnimatorSet.start();
                    }
                }
            }
        }
        else if (paramAllCellsGlowLayout != null)
        {
            paramAllCellsGlowLayout.setScaleValue(paramFloat);
            paramAllCellsGlowLayout.focusChange(paramBoolean2);
        }
    }
    
    public static AllCellsGlowLayout wrapWithGlow(Context paramContext, View paramView, boolean paramBoolean, float paramFloat)
    {
        return wrapWithGlow(paramContext, paramView, R.layout.element_layout_mask_button, paramBoolean, paramFloat);
    }
    
    public static AllCellsGlowLayout wrapWithGlow(Context paramContext, View paramView, int paramInt, boolean paramBoolean, float paramFloat)
    {
        // Unless the theme attribute ElementTCLBreathingLight resolves to true, nothing is wrapped
        // and null is returned; callers must handle null.
        if (!AppUtils.resolveBooleanAttr(paramContext, R.attr.ElementTCLBreathingLight, false)) {
            return null;
        }
        if (paramView == null) {
            return null;
        }
        ViewParent localViewParent = paramView.getParent();
        // A detached view, or one whose parent is not a ViewGroup, cannot be swapped in place.
        if (!(localViewParent instanceof ViewGroup)) {
            return null;
        }
        ViewGroup localViewGroup = (ViewGroup)localViewParent;
        // 已被包裹过时直接返回外层布局
        if ((localViewGroup.getTag() instanceof String) && "TCLFocusGlowLayout".equals(localViewGroup.getTag()))
        {
            if ((localViewGroup instanceof AllCellsGlowLayout)) {
                return (AllCellsGlowLayout)localViewGroup;
            }
            return null;
        }
        LayoutInflater localLayoutInflater = LayoutInflater.from(paramContext);
        AllCellsGlowLayout localObject = (AllCellsGlowLayout)localLayoutInflater.inflate(paramInt, null);
        // Clipping is off so the scaled child and its glow can draw past the layout bounds.
        localObject.setClipChildren(false);
        localObject.setClipToPadding(false);
        localObject.setScaleValue(paramFloat);
        localObject.setTag("TCLFocusGlowLayout");
        // 用光效布局替换原视图的位置，再把原视图放进去
        ViewGroup.LayoutParams localLayoutParams = paramView.getLayoutParams();
        // Adding at the view's index before removing it keeps sibling order: the wrapper takes the
        // view's slot and reuses its LayoutParams object.
        localViewGroup.addView(localObject, localViewGroup.indexOfChild(paramView), localLayoutParams);
        localViewGroup.removeView(paramView);
        // The inner view gets fresh params with width and height only, so margins and other fields
        // are not carried inside.
        localObject.addView(paramView, new ViewGroup.LayoutParams(localLayoutParams.width, localLayoutParams.height));
        // A GONE view (8) leaves its wrapper GONE too, so the wrapper takes no space.
        if (paramView.getVisibility() == 8)
        {
            localObject.setVisibility(8);
        }
        if (paramBoolean)
        {
            // Asks for initial focus and shows the focused glow at once.
            paramView.requestFocus();
            localObject.focusChange(true);
        }
        return localObject;
    }
}
