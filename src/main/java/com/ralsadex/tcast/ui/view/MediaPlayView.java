/*
 * Shows a music-disc image centred in a frame and spins it with an endless linear rotation
 * animator. pause() and resume() share the rotating flag and a lazily built animator. pause()
 * clears the flag, cancels a running spin and re-aims the animator to start from the angle where
 * it stopped, so the next resume() carries on from there. Because rotating starts true, resume()
 * does nothing until pause() or stopRotating() has cleared it.
 */
package com.ralsadex.tcast.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ralsadex.MultiScreenInteraction_TV.R;

public class MediaPlayView extends FrameLayout {

    private ObjectAnimator rotationAnimator;
    private ImageView discView;
    private boolean rotating = true;

    public MediaPlayView(@NonNull Context context) {
        this(context, null);
    }

    public MediaPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Creates the disc image in code, wrap-sized and centred in the frame, with no background
     * behind the drawable.
     */
    private void initView() {
        discView = new AppCompatImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        discView.setLayoutParams(layoutParams);
        discView.setImageResource(R.drawable.music_disc);
        discView.setBackground(null);
        addView(discView);
    }

    public void pause() {
        stopRotating();
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.cancel();
            // Read after cancel(), the animated value is the angle where the disc stopped. For
            // example, 90 degrees makes the next run go from 90 to 450, so the spin picks up
            // without jumping back to 0.
            float currentAngle = (float) rotationAnimator.getAnimatedValue();
            rotationAnimator.setFloatValues(currentAngle, currentAngle + 360);
        }
    }

    public void resume() {
        if (rotating) return;
        rotating = true;//重新转吧
        // Built once, on the first resume that gets past the flag check: one turn per 20 seconds,
        // a half-second start delay, repeating forever. Later resumes reuse it with whatever range
        // pause() last set.
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(discView, View.ROTATION, 0, 360f);
            rotationAnimator.setDuration(20000);
            rotationAnimator.setStartDelay(500);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            rotationAnimator.setRepeatCount(Animation.INFINITE);
        }

        rotationAnimator.start();
    }

    public void stopRotating() {
        this.rotating = false;
    }
}
