/*
 * A Lottie animation view that loads and loops a loading spinner chosen by an integer type, read
 * from the ElementLoadingType attribute with a default of 3, or set later through setElementType.
 */
package com.ralsadex.uicompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

public class TCLLoading extends LottieAnimationView {

    public TCLLoading(Context context) {
        super(context);
        initAttributes(null);
    }

    public TCLLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public TCLLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Cancels the running animation before loading and starting the new one.
     */
    public void setElementType(int value) {
        cancelAnimation();
        loadAnimation(value);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                R.styleable.TCLLoading);
        final int type = ta.getInt(
                R.styleable.TCLLoading_ElementLoadingType, 3);
        ta.recycle();

        loadAnimation(type);
    }

    /**
     * Negative types pick a black animation and positive types a white one, with magnitudes 1, 2
     * and 3 giving the 40, 64 and 96 files; 3, 0 and every unlisted value give white 96.
     */
    public final void loadAnimation(int type) {
        // A failed asset load is logged as a warning.
        setFailureListener(throwable -> Log.w("TCLLoading", "Something wrong: " + throwable));
        // Images referenced by the animation JSON are looked up under this asset folder.
        setImageAssetsFolder("animation/loading");
        String animJsonFileName = type == -1 ? "animation/loading/loading_black_40.json"
                : type == -2 ? "animation/loading/loading_black_64.json"
                : type == -3 ? "animation/loading/loading_black_96.json"
                : type == 1 ? "animation/loading/loading_white_40.json"
                : type == 2 ? "animation/loading/loading_white_64.json" : "animation/loading/loading_white_96.json"; //default 96
        setAnimation(animJsonFileName);
        // repeat forever
        setRepeatCount(-1);
        playAnimation();
    }
}
