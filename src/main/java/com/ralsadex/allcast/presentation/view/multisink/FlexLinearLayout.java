/*
 * Runs a vertical pop-up menu of alternating title and content children, where only the current
 * content is shown and its title is unfolded while the other titles are folded, scaled down and
 * dimmed. showIndex opens the menu through collectChildren and showMenu, or, if the menu is
 * already shown, steps toward the requested item through chained moveDown or moveUp calls; D-pad
 * keys drive the same steps from dispatchKeyEvent. Every transition animates translationY, alpha
 * and title scale, and the shared animating flag blocks new transitions until the running one
 * ends. Menu texts must be added with addMenuTexts before the first showIndex, because
 * collectChildren looks them up by title order.
 */
package com.ralsadex.allcast.presentation.view.multisink;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.ff.component.animer.glow.view.utils.EaseCubicInterpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlexLinearLayout extends LinearLayout {

    /**
     * Title children in order, taken from even child positions by collectChildren; index i here
     * matches index i in contentViews.
     */
    private ArrayList<View> titleViews;
    private ArrayList<View> contentViews;
    /**
     * Content heights captured when collectChildren runs; moveDown restores a content's layout
     * height from this list after shrinking it.
     */
    private ArrayList<Integer> contentHeights;
    /**
     * One list per title, in title order: element 0 is the unfolded text and element 1 is the
     * folded text.
     */
    private ArrayList<List<Spannable>> menuTexts = new ArrayList<>();
    /**
     * Links each title view to its text list, so transitions can swap texts from the view alone.
     */
    private Map<View, List<Spannable>> textsByView = new HashMap<>();

    /**
     * Position of the unfolded item, set by showIndex and changed only when a step animation ends.
     */
    private int currentIndex;
    /**
     * This value and foldTitleHeight are read from child 0 and child 2 respectively, and are kept
     * once they are nonzero.
     */
    private int unfoldTitleHeight;
    /**
     * True while a show, hide, shake or step animation runs; showIndex, hideMenu, shake, moveDown
     * and moveUp all return early while it is set.
     */
    private boolean animating;
    /**
     * Set on an UP press at the first item, so that both the down and up actions of that key go to
     * the default handling.
     */
    private boolean keyHeldAtTop;
    /**
     * Alpha of the unfolded title versus the folded titles; the step animations interpolate
     * between these two values.
     */
    private float activeAlpha = 0.9f;
    private float inactiveAlpha = 0.4f;
    private float unfoldTextSize = getContext().getResources().getDimension(R.dimen.allcast_topbar_pop_menu_title_unfold);
    private float foldTextSize = getContext().getResources().getDimension(R.dimen.allcast_topbar_pop_menu_title_fold);
    private float bottomMargin = getContext().getResources().getDimension(R.dimen.allcast_play_pop_menu_button_margin);
    private int foldTitleHeight;
    /**
     * Steps still owed by showIndex. Each finished move decrements its counter, and only a
     * positive count starts the next move.
     */
    private int pendingDownSteps;
    private int pendingUpSteps;
    private View backgroundView;
    private OnMenuStateChangeListener stateListener;
    private OnMenuKeyDispatchListener keyDispatchListener;

    public FlexLinearLayout(Context context) {
        this(context, null);
    }

    public FlexLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Bounces the menu 80px up and then, through unshake, back down. The animating flag stays set
     * across both halves.
     */
    private void shake() {
        if (animating) return;
        Log.i("FlexLinearLayout", "start shake!");
        animating = true;
        animate().translationYBy(-80).setDuration(100).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                unshake();
            }
        });
    }

    /**
     * Unfolds a title instantly: full scale, text element 0 and the active alpha. Titles that are
     * not TextViews are left unchanged.
     */
    private void setItemActive(int index) {
        View view = titleViews.get(index);
        if (view instanceof TextView) {
            TextView titleView = (TextView) view;
            titleView.setTextScaleX(1f);
            titleView.setScaleY(1f);
            titleView.setText(textsByView.get(view).get(0));
            view.setAlpha(activeAlpha);
        }
    }

    private void unshake() {
        animate().translationYBy(80).setDuration(100).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
    }

    /**
     * Folds a title instantly by scaling it by the fold-to-unfold size ratio, for example 28px
     * over 40px gives 0.7, then shows text element 1 at the inactive alpha.
     */
    private void setItemInactive(int index) {
        View view = titleViews.get(index);
        if (view instanceof TextView) {
            float scale = foldTextSize / unfoldTextSize;
            TextView titleView = (TextView) view;
            titleView.setTextScaleX(scale);
            titleView.setScaleY(scale);
            titleView.setText(textsByView.get(view).get(1));
            view.setAlpha(inactiveAlpha);
        }
    }

    /**
     * Shows only the current content and gives every title its folded or unfolded look without
     * animation, so the opening slide starts from the final arrangement.
     */
    private void updateItemVisibility() {
        for (int i = 0; i < contentViews.size(); i++) {
            if (currentIndex == i) {
                contentViews.get(currentIndex).setVisibility(VISIBLE);
                setItemActive(currentIndex);
            } else {
                contentViews.get(i).setVisibility(GONE);
                setItemInactive(i);
            }
        }
    }

    /**
     * Places the menu one full height below its resting spot and makes it transparent, then slides
     * it up and fades it in. The background mask fades in alongside it.
     */
    private void showMenu() {
        updateItemVisibility();
        setTranslationY(getHeight());
        setVisibility(View.VISIBLE);
        setAlpha(0);
        Log.i("FlexLinearLayout", "height = " + getHeight());
        Log.i("FlexLinearLayout", "bottom margin  = " + bottomMargin);
        // Slide distance is the bottom margin, plus all content heights, plus the folded titles
        // above the current item, plus the unfolded current title. For example, margin 24,
        // contents 200, 300 and 250, fold 40, unfold 60 and index 1 give 24 + 750 + 40 + 60 = 874.
        int translationY = (int) bottomMargin;
        for (int i = 0; i < contentHeights.size(); i++) {
            translationY += contentHeights.get(i);
        }
        for (int i = 0; i < titleViews.size(); i++) {
            if (i < currentIndex) {
                translationY += foldTitleHeight;
            }
            if (i == currentIndex) {
                translationY += unfoldTitleHeight;
            }
            // Titles further than one below the current item start hidden
            if (i > currentIndex + 1) {
                titleViews.get(i).setAlpha(0);
            }
        }
        Log.i("FlexLinearLayout", "start translationY = " + translationY);
        // Focus moves to the current content only when the slide ends, and this end also clears
        // the flag that showIndex set.
        animate().translationYBy(-translationY).alpha(1f).setDuration(333).setInterpolator(new EaseCubicInterpolator(0.03f, 0.8f, 0.36f, 1f)).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Log.i("FlexLinearLayout", "show anim end!");
                animating = false;
                contentViews.get(currentIndex).requestFocus();
            }
        });
        // Requires setBackgroundView to have been called first. The mask starts transparent and is
        // made visible before it fades in.
        backgroundView.setAlpha(0);
        backgroundView.setVisibility(View.VISIBLE);
        backgroundView.animate().alpha(1f).setDuration(333).setInterpolator(new EaseCubicInterpolator(0.03f, 0.8f, 0.36f, 1f)).setListener(null);
    }

    /**
     * The key listener sees every event, even while the menu is hidden, and a hidden menu then
     * returns false. D-pad up and down are consumed for both actions but act only on the down
     * action, except in the top-edge case.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i("FlexLinearLayout", "dispatch Key Event = " + event.getKeyCode());
        Log.i("FlexLinearLayout", "dispatch Action = " + event.getAction());
        Log.i("FlexLinearLayout", "force index = " + currentIndex + " visiable = " + getVisibility());
        if (null != keyDispatchListener) keyDispatchListener.onKeyEvent(event);
        if (!isShown()) return false;
        // Each new press clears the top flag, so the flag covers only one key's down and up pair.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            keyHeldAtTop = false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            // At the first item, UP is passed on so focus can leave the menu
            if (event.getAction() == KeyEvent.ACTION_DOWN && currentIndex == 0 && !animating) {
                keyHeldAtTop = true;
            }
            // The up action of the same press arrives with the flag still set, so both halves of
            // the key pass through together.
            if (keyHeldAtTop) {
                return super.dispatchKeyEvent(event);
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                moveUp();
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && currentIndex == contentViews.size() - 1) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                shake();
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                moveDown();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Notifies the listener, then slides the menu down by its height and fades it out. This is
     * skipped while any animation runs, so a hide requested during a step is dropped.
     */
    public void hideMenu() {
        Log.i("FlexLinearLayout", "hide allcast_play_focus index = " + currentIndex + " animating = " + animating);
        if (animating) return;
        if (null != stateListener) stateListener.onMenuHide();
        animating = true;
        animate().translationY(getHeight()).alpha(0f).setDuration(333).setInterpolator(new EaseCubicInterpolator(0.42f, 0.0f, 0.14f, 1f)).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                setVisibility(INVISIBLE);
                // Returns every content to VISIBLE while the menu is hidden, which leaves them in
                // place for the heights the next collectChildren reads. contentViews is null if
                // collectChildren has never run.
                int childCount = contentViews != null ? contentViews.size() : 0;
                for (int i = 0; i < childCount; i++) {
                    contentViews.get(i).setVisibility(VISIBLE);
                }
            }
        });
        backgroundView.animate().alpha(0f).setDuration(333).setInterpolator(new EaseCubicInterpolator(0.03f, 0.8f, 0.36f, 1f)).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                backgroundView.setVisibility(INVISIBLE);
            }
        });
    }

    /**
     * Stores the mask view that showMenu and hideMenu fade, and gives it a top-to-bottom linear
     * gradient of the five listed colors.
     */
    public void setBackgroundView(View maskView) {
        this.backgroundView = maskView;
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, 0x4D000000, 0x99000000, 0xF2000000, 0xF2000000});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        maskView.setBackground(gradientDrawable);
    }

    public void setOnMenuKeyDispatchListener(OnMenuKeyDispatchListener keyDispatchListener) {
        this.keyDispatchListener = keyDispatchListener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        this.stateListener = listener;
    }

    // Children alternate: even positions are titles, odd positions are their contents
    public void collectChildren() {
        // Rebuilds all three lists on each call. The title at child position 2k is bound to
        // menuTexts entry k, so menuTexts needs at least as many entries as there are titles, and
        // every title child must be a TextView.
        titleViews = new ArrayList<>();
        contentViews = new ArrayList<>();
        contentHeights = new ArrayList<>();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // Stops at the first null child and keeps the lists collected so far.
            if (childView == null) return;
            // Child 0 is read as the unfolded title height and child 2 as the folded one, which
            // assumes the menu is not showing another item unfolded at this point.
            if (i == 0 && unfoldTitleHeight == 0) {
                unfoldTitleHeight = childView.getHeight();
                Log.i("FlexLinearLayout", "unfold title height = " + unfoldTitleHeight);
            }
            if (i == 2 && foldTitleHeight == 0) {
                foldTitleHeight = childView.getHeight();
                Log.i("FlexLinearLayout", "fold title height = " + foldTitleHeight);
            }
            if (i % 2 == 0) {
                titleViews.add(childView);
                textsByView.put(childView, menuTexts.get(titleViews.size() - 1));
                ((TextView) childView).setText(textsByView.get(childView).get(0));
            } else {
                contentViews.add(childView);
                // Records the laid-out height now; showMenu and the step methods reuse these
                // values instead of measuring again.
                contentHeights.add(childView.getHeight());
                Log.i("FlexLinearLayout", "childView height = " + childView.getHeight());
            }
        }
    }

    /**
     * Folds the current item and unfolds the next one over 333 ms, driving every change from a
     * single progress value that runs from 0 to 100. Does nothing while animating or at the last
     * item.
     */
    public void moveDown() {
        if (animating || currentIndex + 1 >= contentViews.size()) {
            return;
        }
        animating = true;
        View currentContent = contentViews.get(currentIndex);
        TextView currentTitle = (TextView) titleViews.get(currentIndex);
        int currentContentHeight = contentHeights.get(currentIndex);
        ViewGroup.LayoutParams currentContentLayoutParams = currentContent.getLayoutParams();
        View dealtContent = contentViews.get(currentIndex + 1);
        int dealtContentHeight = contentHeights.get(currentIndex + 1);
        TextView dealtTitle = (TextView) titleViews.get(currentIndex + 1);
        TextView lastTitle;
        // The title two below the current item becomes the title just under the new one, so it
        // fades in from 0 to the inactive alpha. It is null near the end of the list.
        if (currentIndex + 2 < titleViews.size()) {
            lastTitle = (TextView) titleViews.get(currentIndex + 2);
        } else {
            lastTitle = null;
        }
        // Per-unit steps: with alphas 0.9 and 0.4, alphaStep is 0.005, so at progress 50 both
        // titles sit at 0.65. lastAlphaStep is 0.004, which reaches 0.4 at progress 100.
        float alphaStep = (activeAlpha - inactiveAlpha) / 100f;
        float lastAlphaStep = inactiveAlpha / 100f;
        // With text sizes 40 and 28, each unit adds 0.12, so the current title's scale goes from 1
        // to 0.7 and the next title's scale goes from 0.7 to 1.
        float textSizeStep = (unfoldTextSize - foldTextSize) / 100f;
        // INVISIBLE keeps the old content's space while the next content appears, so the layout
        // grows by the next content's height, and the translation is pushed down by the same
        // amount to offset it.
        currentContent.setVisibility(INVISIBLE);
        dealtContent.setVisibility(VISIBLE);
        setTranslationY(getTranslationY() + dealtContentHeight);
        Log.i("FlexLinearLayout", "down start translation Y = " + getTranslationY());
        // Total upward travel is one folded title plus the new content. For example, fold 40 and
        // content 300 give 340, or 3.4 px per progress unit.
        float deltaTranslationY = foldTitleHeight + dealtContentHeight;
        float translationStep = deltaTranslationY / 100f;
        final float startTranslationY = getTranslationY();
        Log.i("FlexLinearLayout", "down dealt translation Y = " + deltaTranslationY);
        ValueAnimator progressAnimator = ValueAnimator.ofInt(100);
        progressAnimator.setDuration(333);
        progressAnimator.setInterpolator(new EaseCubicInterpolator(0.26f, 1.0f, 0.48f, 1.0f));
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int progress = (Integer) animation.getAnimatedValue();
                currentTitle.setAlpha(activeAlpha - alphaStep * progress);
                float currentScaleX = (unfoldTextSize - textSizeStep * progress) / unfoldTextSize;
                currentTitle.setTextScaleX(currentScaleX);
                currentTitle.setScaleY(currentScaleX);
                // Shrinks the old content from its recorded height toward 0 as progress reaches
                // 100.
                currentContentLayoutParams.height = (int) (currentContentHeight - currentContentHeight * (progress / 100f));
                dealtTitle.setAlpha(inactiveAlpha + alphaStep * progress);
                float dealtScaleX = (foldTextSize + textSizeStep * progress) / unfoldTextSize;
                dealtTitle.setTextScaleX(dealtScaleX);
                dealtTitle.setScaleY(dealtScaleX);
                setTranslationY(startTranslationY - translationStep * progress);
                if (null != lastTitle) {
                    lastTitle.setAlpha(lastAlphaStep * progress);
                }
            }
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Texts switch at the start so the scaling runs on the final strings, and focus
                // moves to the new content right away.
                dealtContent.requestFocus();
                currentTitle.setText(textsByView.get(currentTitle).get(1));
                dealtTitle.setText(textsByView.get(dealtTitle).get(0));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets every animated value to its end state, then restores the old content's
                // layout height for its next showing.
                currentTitle.setAlpha(inactiveAlpha);
                float scaleX = foldTextSize / unfoldTextSize;
                currentTitle.setTextScaleX(scaleX);
                currentTitle.setScaleY(scaleX);
                currentContent.setVisibility(GONE);
                currentContentLayoutParams.height = currentContentHeight;
                dealtContent.setAlpha(1);
                dealtTitle.setAlpha(activeAlpha);
                dealtTitle.setTextScaleX(1);
                dealtTitle.setScaleY(1);

                setTranslationY(startTranslationY - deltaTranslationY);

                if (null != lastTitle) {
                    lastTitle.setAlpha(inactiveAlpha);
                }
                // Index, counter and flag change only here, so a move requested during the
                // animation is ignored rather than queued. A positive pending count then chains
                // the next step.
                currentIndex++;
                pendingDownSteps--;
                animating = false;

                Log.i("FlexLinearLayout", "down end translation y = " + getTranslationY());

                progressAnimator.removeAllUpdateListeners();
                progressAnimator.removeAllListeners();

                if (pendingDownSteps > 0) {
                    moveDown();
                }
            }
        });
        progressAnimator.start();
    }

    /**
     * The reverse of moveDown: unfolds the item above and folds the current one. The current
     * content is hidden at once with GONE, so only the spacing of the titles is animated.
     */
    public void moveUp() {
        if (animating || currentIndex == 0) {
            return;
        }
        animating = true;
        View currentContent = contentViews.get(currentIndex);
        TextView currentTitle = (TextView) titleViews.get(currentIndex);
        View dealtContent = contentViews.get(currentIndex - 1);
        TextView dealtTitle = (TextView) titleViews.get(currentIndex - 1);
        TextView lastTitle;
        // The title just below the current item fades from the inactive alpha to 0, because it
        // will no longer be next.
        if (currentIndex + 1 < titleViews.size()) {
            lastTitle = (TextView) titleViews.get(currentIndex + 1);
        } else {
            lastTitle = null;
        }
        float lastAlphaStep = inactiveAlpha / 100f;
        float alphaStep = (activeAlpha - inactiveAlpha) / 100f;
        float textSizeStep = (unfoldTextSize - foldTextSize) / 100f;
        currentContent.setVisibility(GONE);
        dealtContent.setVisibility(VISIBLE);
        // The menu moves down by one folded title; for example, a fold height of 40 gives 0.4 px
        // per progress unit.
        float deltaTranslationY = foldTitleHeight;
        float translationStep = deltaTranslationY / 100f;
        final float startTranslationY = getTranslationY();
        Log.i("FlexLinearLayout", "up start translation Y = " + getTranslationY());
        Log.i("FlexLinearLayout", "up delta translation Y = " + deltaTranslationY);
        ValueAnimator progressAnimator = ValueAnimator.ofInt(100);
        progressAnimator.setDuration(333);
        progressAnimator.setInterpolator(new EaseCubicInterpolator(0.26f, 1.0f, 0.48f, 1.0f));
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int progress = (Integer) animation.getAnimatedValue();
                currentTitle.setAlpha(activeAlpha - alphaStep * progress);
                float scaleX = (unfoldTextSize - textSizeStep * progress) / unfoldTextSize;
                currentTitle.setTextScaleX(scaleX);
                currentTitle.setScaleY(scaleX);
                dealtTitle.setAlpha(inactiveAlpha + alphaStep * progress);
                float dealtScaleX = (foldTextSize + textSizeStep * progress) / unfoldTextSize;
                dealtTitle.setTextScaleX(dealtScaleX);
                dealtTitle.setScaleY(dealtScaleX);
                if (null != lastTitle) {
                    lastTitle.setAlpha(inactiveAlpha - lastAlphaStep * progress);
                }
                setTranslationY(startTranslationY + translationStep * progress);
            }
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dealtContent.requestFocus();
                currentTitle.setText(textsByView.get(currentTitle).get(1));
                dealtTitle.setText(textsByView.get(dealtTitle).get(0));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                currentTitle.setAlpha(inactiveAlpha);
                float scaleX = foldTextSize / unfoldTextSize;
                currentTitle.setTextScaleX(scaleX);
                currentTitle.setScaleY(scaleX);
                dealtTitle.setAlpha(activeAlpha);
                dealtTitle.setTextScaleX(1);
                dealtTitle.setScaleY(1);
                if (null != lastTitle) {
                    lastTitle.setAlpha(0);
                }
                // Applies the same end-state setting and chaining as moveDown, counting
                // pendingUpSteps instead.
                setTranslationY(startTranslationY + deltaTranslationY);
                currentIndex--;
                pendingUpSteps--;
                animating = false;
                progressAnimator.removeAllUpdateListeners();
                progressAnimator.removeAllListeners();
                Log.i("FlexLinearLayout", "up end translation y = " + getTranslationY());
                if (pendingUpSteps > 0) {
                    moveUp();
                }
            }
        });
        progressAnimator.start();
    }

    /**
     * Inserts with List.add semantics: later entries shift up, and an index outside the range 0 to
     * size throws IndexOutOfBoundsException.
     */
    public void addMenuTexts(int index, List<Spannable> menuText) {
        this.menuTexts.add(index, menuText);
    }

    /**
     * When the menu is shown, turns the target into a count of single steps; for example, going
     * from 1 to 3 sets pendingDownSteps to 2 and chains two moveDown calls. When it is hidden,
     * re-collects the children, falls back to 0 for an index at or past the content count, and
     * opens the menu with animating set until showMenu finishes.
     */
    public void showIndex(int forceIndex) {
        Log.i("FlexLinearLayout", "show index = " + forceIndex + " animating = " + animating + " current index = " + currentIndex);
        if (animating) return;
        if (isShown()) {
            if (currentIndex == forceIndex) return;
            if (currentIndex < forceIndex) {
                pendingDownSteps = forceIndex - currentIndex;
                moveDown();
            }
            if (currentIndex > forceIndex) {
                pendingUpSteps = currentIndex - forceIndex;
                moveUp();
            }
            return;
        }
        animating = true;
        collectChildren();
        if (forceIndex >= contentViews.size()) {
            currentIndex = 0;
        } else {
            currentIndex = forceIndex;
        }
        if (null != stateListener) stateListener.onMenuShow();
        showMenu();
    }

    /**
     * Receives every key event this layout dispatches, before the hidden check.
     */
    public interface OnMenuKeyDispatchListener {
        void onKeyEvent(KeyEvent keyEvent);
    }

    /**
     * onMenuShow fires from showIndex when the menu opens, and onMenuHide fires from hideMenu
     * before its slide starts.
     */
    public interface OnMenuStateChangeListener {

        void onMenuShow();

        void onMenuHide();
    }

}
