/*
 * Animates views for dialogs, notifications, clicks, slides, fades and direction rebounds. Several
 * entry points choose by API level: below 26 they use ObjectAnimator and AnimatorSet with
 * EaseCubicInterpolator curves, and from 26 up they use SpringAnimator. A click runs as two
 * chained steps, press down and then release, and the three static animator fields let
 * showClickAnimation ignore a new click while any step of the previous one is running, on any
 * view. Rebounds push a view 30 px in one direction from a resting translation and bring it back,
 * optionally after a sound.
 */
package com.ralsadex.ff.component.animer.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ralsadex.ff.component.animer.glow.view.utils.EaseCubicInterpolator;

import com.animation.spring.SpringAnimator;
import app.anim.press.PressAnimationListener;
import app.tcl.ui.SoundPlayer;

import java.util.Arrays;

public class AnimerUtils {

    /**
     * Direction codes for the rebound methods: LEFT and UP move toward negative translation, RIGHT
     * and DOWN toward positive; any other value makes those methods return without animating.
     */
    public static final int LEFT = 0;

    public static final int UP = 1;

    public static final int RIGHT = 2;

    public static final int DOWN = 3;

    /**
     * Held statically so showClickAnimation can tell whether the previous click is still
     * animating; each new press overwrites them.
     */
    public static SpringAnimator pressAnimer;
    public static AnimatorSet pressScaleSmallAnimationSet;
    public static AnimatorSet pressScaleBigAnimationSet;

    /**
     * Below API 26, scale and alpha tween together in popWindowV2; otherwise two springs run in
     * popWindow.
     */
    public static void dialogIn(View view) {
        // 弹窗弹出 8.0以内
        if (Build.VERSION.SDK_INT < 26) {
            popWindowV2(view);
        } else {
            popWindow(view);
        }
    }

    /**
     * Scale shrinks from 1 to 0.8 over 320 ms while alpha reaches 0 in 270 ms, so the view is
     * invisible before the shrink ends. Visibility is left unchanged, so the view stays at alpha
     * 0. The interpolator set on the AnimatorSet replaces each child's.
     */
    public static void dialogOut(View view) {
        // 弹窗消失
        AnimatorSet dialogOutAnimSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.8f);
        scaleXAnimator.setDuration(320);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.8f);
        scaleYAnimator.setDuration(320);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0f);
        alphaAnimator.setDuration(270);
        dialogOutAnimSet.setInterpolator(new EaseCubicInterpolator(0.22f, 1f, 0.36f,
                1f));
        dialogOutAnimSet.playTogether(Arrays.asList(scaleXAnimator, scaleYAnimator, alphaAnimator));
        dialogOutAnimSet.start();
    }

    // 消息通知 弹出
    public static void showMessageInAnimation(View view, float x, float y) {
        if (view == null) {
            return;
        }
        // 通知消息 弹出
        if (Build.VERSION.SDK_INT < 26) {
            notificationV2(view, x, y);
        } else {
            notificationInV1(view, x, y);
        }
    }

    // 消息通知 收起
    public static void showMessageOutAnimation(View view, float x, float y) {
        if (view == null) {
            return;
        }
        // 通知消息 收起
        if (Build.VERSION.SDK_INT < 26) {
            notificationV2(view, x, y);
        } else {
            notificationOutV1(view, x, y);
        }
    }

    /**
     * Uses the view's current scale as the base, so the press shrinks to 94% of it and then
     * returns to it.
     */
    public static void showClickAnimation(View view, PressAnimationCallback callback) {
        showClickAnimation(view, view.getScaleX(), view.getScaleY(), callback);
    }

    /**
     * A click that arrives while the press-down set, the release set or the release spring is
     * still running is dropped entirely, including its callback.
     */
    public static void showClickAnimation(View view, float scaleX, float scaleY, PressAnimationCallback callback) {
        // 如果动画未全部看完，将直接跳过
        if (null != pressScaleSmallAnimationSet && pressScaleSmallAnimationSet.isRunning()) {
            return;
        }

        if (null != pressScaleBigAnimationSet && pressScaleBigAnimationSet.isRunning()) {
            return;
        }

        if (pressAnimer != null && pressAnimer.isRunning()) {
            return;
        }
        // Reached only when no press step is running; the release step and the callback follow
        // from the press-down listener.
        pressDownAnimation(view, scaleX, scaleY, callback);
    }

    /**
     * Shrinks to 94% of the base scale in 50 ms (for example, a base of 2.0 goes to 1.88), then
     * starts the release from onAnimationEnd. AnimatorSet.cancel also calls onAnimationEnd, so a
     * cancelled press still runs the release.
     */
    public static void pressDownAnimation(final View view, final float scaleX, final float scaleY, final PressAnimationCallback callback) {
        pressScaleSmallAnimationSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f * scaleX, 0.94f * scaleX);
        scaleXAnimator.setDuration(50);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f * scaleY, 0.94f * scaleY);
        scaleYAnimator.setDuration(50);
        pressScaleSmallAnimationSet.setInterpolator(new EaseCubicInterpolator(0.83f, 0f, 0.17f, 1f));
        pressScaleSmallAnimationSet.play(scaleXAnimator).with(scaleYAnimator);
        pressScaleSmallAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                pressUpAnimation(view, scaleX, scaleY, callback);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // start returns at once, and the field reports running until the 50 ms press ends.
        pressScaleSmallAnimationSet.start();
    }

    /**
     * Called with the animated view once the release step finishes; the tween release path skips a
     * null callback.
     */
    public interface PressAnimationCallback {
        void onAnimationEnd(View view);
    }

    /**
     * Release step: a 500 ms tween below API 26, otherwise a spring.
     */
    public static void pressUpAnimation(final View view, final float scaleX, final float scaleY, final PressAnimationCallback callback) {
        if (Build.VERSION.SDK_INT < 26) {
            // 动画回弹相关
            playPressScaleBigAnimationByNative(view, scaleX, scaleY, callback);
        } else {
            playPressScaleBigAnimationByAnimer(view, scaleX, scaleY, callback);
        }
    }

    // 按压放大动画
    public static void playPressScaleBigAnimationByNative(final View view, final float scaleX, final float scaleY, final PressAnimationCallback callback) {
        pressScaleBigAnimationSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.94f * scaleX, 1f * scaleX);
        scaleXAnimator.setDuration(500);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.94f * scaleY, 1f * scaleY);
        scaleYAnimator.setDuration(500);
        pressScaleBigAnimationSet.setInterpolator(new EaseCubicInterpolator(0.11f, 1.8f, 0.55f, 1f));
        pressScaleBigAnimationSet.play(scaleXAnimator).with(scaleYAnimator);
        pressScaleBigAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != callback) {
                    callback.onAnimationEnd(view);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        pressScaleBigAnimationSet.start();
    }

    // 按压放大动画
    public static void playPressScaleBigAnimationByAnimer(final View view, final float scaleX, final float scaleY, final PressAnimationCallback callback) {
        SpringAnimator.SpringConfig spring = SpringAnimator.createSpringConfig(300f, 15f);
        pressAnimer = new SpringAnimator();
        pressAnimer.reset();
        pressAnimer.setSpringConfig(spring);
        pressAnimer.setStartValue(0.94f);
        pressAnimer.updateListener = new SpringAnimator.UpdateListener() {
            @Override
            public void onUpdate(float value, float velocity, float progress) {
                view.setScaleX(value * scaleX);
                view.setScaleY(value * scaleY);
            }
        };

        // PressAnimationListener receives the callback and the view for the end of the spring.
        pressAnimer.endListener = new PressAnimationListener(callback, view);
        pressAnimer.start();
    }

    /**
     * Makes the view visible before moving it so the slide can be seen, then tweens translationX
     * from fromX to toX over 800 ms.
     */
    public static void slide(View view, int fromX, int toX) {
        view.setVisibility(View.VISIBLE);
        AnimatorSet slideSet = new AnimatorSet();
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "translationX", fromX, toX);
        translationAnimator.setInterpolator(new EaseCubicInterpolator(0.16f, 1f, 0.3f, 1f));
        translationAnimator.setDuration(800);
        slideSet.play(translationAnimator);
        slideSet.start();
    }

    // 先快后慢
    public static void slidAlpha(View view, boolean isFadeIn) {
        ObjectAnimator alphaAnimator;
        if (isFadeIn) {
            alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        } else {
            alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        }
        alphaAnimator.setDuration(800);
        alphaAnimator.setInterpolator(new EaseCubicInterpolator(0.16f, 1f, 0.3f, 1f));
        alphaAnimator.start();
    }

    // 弹窗弹出(8.0以上)
    public static void popWindow(View view) {
        SpringAnimator scaleAnimator = new SpringAnimator<View>(view, SpringAnimator.createSpringConfig(450f, 3f * 10), SpringAnimator.SCALE, 0.5f, 1f);
        scaleAnimator.start();
        SpringAnimator translationAnimator = new SpringAnimator<View>(view, SpringAnimator.createSpringConfig(750f, 5f * 10), SpringAnimator.ALPHA, 0f, 1f);
        translationAnimator.start();
    }

    // 弹窗弹出(8.0以内)
    public static void popWindowV2(View view) {
        AnimatorSet pressTranslationAnimationSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f);
        scaleXAnimator.setDuration(400);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f);
        scaleYAnimator.setDuration(400);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1f);
        alphaAnimator.setDuration(300);
        pressTranslationAnimationSet.setInterpolator(new EaseCubicInterpolator(0.11f, 1.6f, 0.55f, 1f));
        pressTranslationAnimationSet.playTogether(Arrays.asList(scaleXAnimator, scaleYAnimator, alphaAnimator));
        pressTranslationAnimationSet.start();
    }

    // 通知消息通知-弹出(8.0以上)
    public static void notificationInV1(View view, float fromX, float toX) {
        SpringAnimator notificationInAnimator = new SpringAnimator<View>(view, SpringAnimator.createSpringConfig(300f, 2.5f * 10), SpringAnimator.TRANSLATION_X, fromX, toX);
        notificationInAnimator.start();
    }

    // 通知消息收起(8.0以上)
    public static void notificationOutV1(View view, float fromX, float toX) {
        ObjectAnimator notificationOutAnimator = ObjectAnimator.ofFloat(view, "translationX", fromX, toX);
        notificationOutAnimator.setInterpolator(new EaseCubicInterpolator(0.16f, 1f, 0.3f, 1f));
        notificationOutAnimator.setDuration(510);
        notificationOutAnimator.start();
    }

    // 通知消息弹出/收起(8.0以内)
    public static void notificationV2(View view, float fromX, float toX) {
        ObjectAnimator notificationOutAnimator = ObjectAnimator.ofFloat(view, "translationX", fromX, toX);
        notificationOutAnimator.setInterpolator(new EaseCubicInterpolator(0.11f, 1.2f, 0.55f, 1f));
        notificationOutAnimator.setDuration(450);
        notificationOutAnimator.start();
    }

    /**
     * Rebound from a resting translation of 0.
     */
    public static void reboundWithoutSound(View target, int orient) {
        reboundWithoutSound(target, orient, 0);
    }

    /**
     * displacementOf is the resting translation that the view returns to; below API 26 the rebound
     * is a two-step tween, otherwise a tween followed by a spring.
     */
    public static void reboundWithoutSound(View target, int orient, int displacementOf) {
        if (Build.VERSION.SDK_INT < 26) {
            reboundCube(target, orient, displacementOf);
        } else {
            reboundSpring(target, orient, displacementOf);
        }
    }

    public static void rebound(Context context, View target, int orient) {
        rebound(context, target, orient, 0);
    }

    /**
     * Plays sound 12 through SoundPlayer first; the rebound itself is the same as
     * reboundWithoutSound.
     */
    public static void rebound(Context context, View target, int orient, int displacementOf) {
        // 播放声音
        SoundPlayer.playSound(context, 12);
        reboundWithoutSound(target, orient, displacementOf);
    }

    /**
     * 先线性移出30像素，再用回弹插值器回到原位置。
     */
    public static void reboundCube(View target, int orient, int displacementOf) {
        if (null == target) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator;
        ObjectAnimator animator2;
        //orentation（方向）
        switch (orient) {
            case LEFT:
                animator = ObjectAnimator.ofFloat(target, "translationX", displacementOf, displacementOf - 30);
                animator2 = ObjectAnimator.ofFloat(target, "translationX", displacementOf - 30, displacementOf);
                break;
            case UP:
                animator = ObjectAnimator.ofFloat(target, "translationY", displacementOf, displacementOf - 30);
                animator2 = ObjectAnimator.ofFloat(target, "translationY", displacementOf - 30, displacementOf);
                break;
            case RIGHT:
                animator = ObjectAnimator.ofFloat(target, "translationX", displacementOf, displacementOf + 30);
                animator2 = ObjectAnimator.ofFloat(target, "translationX", displacementOf + 30, displacementOf);
                break;
            case DOWN:
                animator = ObjectAnimator.ofFloat(target, "translationY", displacementOf, displacementOf + 30);
                animator2 = ObjectAnimator.ofFloat(target, "translationY", displacementOf + 30, displacementOf);
                break;
            default:
                return;
        }
        animator.setInterpolator(new LinearInterpolator());
        animator2.setInterpolator(new EaseCubicInterpolator(0.11f, 1.8f, 0.55f, 1f));
        animator.setDuration(100);
        animator2.setDuration(300);
        // before() makes the 300 ms return wait for the 100 ms push, for 400 ms in total.
        animatorSet.play(animator).before(animator2);
        animatorSet.start();
    }

    /**
     * Uses the same 100 ms linear push as reboundCube, but the return is a spring started from
     * onAnimationEnd, which also runs after a cancel.
     */
    public static void reboundSpring(final View target, final int orient, final int displacementOf) {
        if (null == target) {
            return;
        }
        ObjectAnimator animator;
        switch (orient) {
            case LEFT:
                animator = ObjectAnimator.ofFloat(target, "translationX", displacementOf, displacementOf - 30);
                break;
            case UP:
                animator = ObjectAnimator.ofFloat(target, "translationY", displacementOf, displacementOf - 30);
                break;
            case RIGHT:
                animator = ObjectAnimator.ofFloat(target, "translationX", displacementOf, displacementOf + 30);
                break;
            case DOWN:
                animator = ObjectAnimator.ofFloat(target, "translationY", displacementOf, displacementOf + 30);
                break;
            default:
                return;
        }
        animator.setDuration(100);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // displacementOf is passed for both axes, and spring reads only the one that
                // matches orient.
                spring(target, orient, displacementOf, displacementOf);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Starts 30 px away from the resting position in the orient direction and springs back to it;
     * for example, RIGHT with xPosition 10 goes from 40 to 10. Unknown directions return without
     * animating.
     */
    public static void spring(View target, int orient, float xPosition, float yPosition) {
        SpringAnimator scaleAnimator;
        switch (orient) {
            case LEFT:
                scaleAnimator = new SpringAnimator<View>(target, SpringAnimator.createSpringConfig(700f,
                        2.5f * 10), SpringAnimator.TRANSLATION_X, xPosition - 30, xPosition);
                break;
            case UP:
                scaleAnimator = new SpringAnimator<View>(target, SpringAnimator.createSpringConfig(700f,
                        2.5f * 10), SpringAnimator.TRANSLATION_Y, yPosition - 30, yPosition);
                break;
            case RIGHT:
                scaleAnimator = new SpringAnimator<View>(target, SpringAnimator.createSpringConfig(700f,
                        2.5f * 10), SpringAnimator.TRANSLATION_X, xPosition + 30, xPosition);
                break;
            case DOWN:
                scaleAnimator = new SpringAnimator<View>(target, SpringAnimator.createSpringConfig(700f,
                        2.5f * 10), SpringAnimator.TRANSLATION_Y, yPosition + 30, yPosition);
                break;
            default:
                return;
        }
        scaleAnimator.start();
    }
}
