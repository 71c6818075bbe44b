/*
 * Frame that inflates the screenshot dialog layout and ties its loading animation to the frame's
 * own visibility: showing the frame starts the animation and hiding it stops it.
 */
package com.ralsadex.tcast.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsadex.MultiScreenInteraction_TV.databinding.ScreenshotDialogLayoutBinding;
import com.ralsadex.uicompat.TCLLoading;

public class ScreenshotLoadingView extends FrameLayout {

    private TCLLoading loadingView;

    public ScreenshotLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public ScreenshotLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenshotLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Inflates without a parent, then adds the root to this frame. The loading view is kept for
     * setVisibility(), whose null checks cover any call made before this assignment.
     */
    private void initView(@NonNull Context context) {
        ScreenshotDialogLayoutBinding binding = ScreenshotDialogLayoutBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
        loadingView = binding.loadingView;
    }

    /**
     * Keeps loadingView in step with visibility. playAnimation() runs only while isAnimating() is false and
     * cancelAnimation() only while it is true, so a repeated visibility does nothing more.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any value other than VISIBLE, INVISIBLE as well as GONE, stops the animation.
        if (visibility == VISIBLE){
            if(loadingView != null && !loadingView.isAnimating()){
                loadingView.playAnimation();
            }
        }else{
            if(loadingView != null && loadingView.isAnimating()){
                loadingView.cancelAnimation();
            }
        }
    }
}
