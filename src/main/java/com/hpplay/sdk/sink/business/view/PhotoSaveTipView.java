/*
 * Shows a short tip card for photo saving, kept as a single shared instance. Each call to show
 * clears the old content and stops any running hide, records the tip type, builds a white rounded
 * card with an optional icon and a text line, and attaches it at the bottom centre of the given
 * FrameLayout. The tip type, stored in mTipType, decides both the content and how long the card
 * stays before the inherited handler runs the hide task. fadeOut drops the shared instance so the
 * next getInstance builds a new view.
 */
package com.hpplay.sdk.sink.business.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoader;

public class PhotoSaveTipView extends BaseToastView {
    public static final int TIP_TYPE_NONE = 0;
    public static final int TIP_TYPE_PHOTO_OK = 1;
    public static final int TIP_TYPE_PHOTO_FAIL = 2;
    public static final int TIP_TYPE_SAVING = 3;
    public static final int TIP_TYPE_SHORT = 4;
    private static final String TAG = "TIP_PhotoSaveTipView";
    public static boolean sTipEnabled = true;
    private static PhotoSaveTipView sInstance;
    public static final long SHOW_DURATION = 15 * 1000;
    private int mTipType;

    private PhotoSaveTipView(Context context) {
        super(context);
    }

    /**
     * Lazily creates the one instance. Once it exists, the context passed on later calls is
     * ignored until fadeOut clears sInstance.
     */
    public static PhotoSaveTipView getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PhotoSaveTipView(context);
        }
        return sInstance;
    }

    /**
     * Only adds children and never clears them, so callers must empty the view first, as show does
     * with removeAllViews; otherwise a second icon and text would stack inside the card.
     */
    public void createContent(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(Utils.getRelativeWidth(16));
        setBackgroundDrawable(drawable);
        drawable.setColor(Color.parseColor("#FFFFFF"));
        setPadding(Utils.getRelativeWidth(50), Utils.getRelativeWidth(20), Utils.getRelativeWidth(50), Utils.getRelativeWidth(20));
        ImageView imageIcon = null;
        // Only the OK and FAIL types get an icon. The icon needs a generated id so the text can be
        // placed RIGHT_OF it below.
        if (mTipType == TIP_TYPE_PHOTO_OK || mTipType == TIP_TYPE_PHOTO_FAIL) {
            SinkLog.i(TAG, "show tip image flag,mTipType " + mTipType);
            imageIcon = new ImageView(context);
            imageIcon.setId(Utils.generateViewId());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Utils.getRelativeWidth(54), Utils.getRelativeWidth(54));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            imageIcon.setLayoutParams(layoutParams);
            String iconName = mTipType == TIP_TYPE_PHOTO_OK ? "photo_save_ok" : "photo_save_fail";
            ImageLoader.with(context).load(Resource.getDrawable(iconName)).prepare().into(imageIcon);
            addView(imageIcon);
        }
        TextView tvTip = new TextView(context);
        // A type outside 0 to 4 matches no case, so the TextView stays empty and the card shows
        // only its padding.
        switch (mTipType) {
            case TIP_TYPE_PHOTO_OK:
                tvTip.setText(Resource.getString("KEY_tip_photo_save_ok"));
                break;
            case TIP_TYPE_PHOTO_FAIL:
                tvTip.setText(Resource.getString("KEY_tip_photo_save_fail"));
                break;
            case TIP_TYPE_SAVING:
                tvTip.setText(Resource.getString("KEY_tip_photo_save_short"));
                break;
            case TIP_TYPE_SHORT:
                tvTip.setText(Resource.getString("KEY_tip_photo_save_saving"));
                break;
            case TIP_TYPE_NONE:
                tvTip.setText(Resource.getString("KEY_tip_photo_save"));
                break;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvTip.setTextColor(Color.parseColor("#000000"));
        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(36));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Without an icon the text sits at the card's left edge with no extra margin. With one, it
        // starts 24 relative units to the right of the 54 by 54 icon.
        if (imageIcon != null) {
            layoutParams.leftMargin = Utils.getRelativeWidth(24);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, imageIcon.getId());
        }
        tvTip.setLayoutParams(layoutParams);
        addView(tvTip);
    }

    /**
     * Order matters: old children go first, then dismiss stops the earlier tip, and only then is
     * the new type stored, because createContent and attachToLayout both read mTipType.
     */
    public void show(int type, FrameLayout parent) {
        removeAllViews();
        dismiss();
        mTipType = type;
        createContent(parent.getContext());
        attachToLayout(parent);
    }

    private void attachToLayout(FrameLayout parent) {
        // If the inherited handler is null, the view is neither attached nor scheduled to hide, so
        // show has no visible effect.
        if (null != handler) {
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            frameLayoutParams.bottomMargin = Utils.getRelativeWidth(48);
            try {
                // A view can have only one parent, and addView throws IllegalStateException if it
                // still has one, so the view is detached from any earlier container first.
                ViewGroup viewParent = (ViewGroup) getParent();
                if(viewParent != null){
                    viewParent.removeView(this);
                }
                parent.addView(this, frameLayoutParams);
            } catch (Exception e) {
                SinkLog.i(TAG, "show," + e);
            }
            // The same view shows the new tip: the fade-out that dismiss started for the last one stops.
            animate().cancel();
            setAlpha(1.0f);
            // Scheduled once attached, as taking the view off its parent drops a pending hide.
            // TIP_TYPE_NONE hides after SHOW_DURATION (15 * 1000 = 15000 ms). TIP_TYPE_SHORT
            // schedules no hide at all, so it stays until dismissed elsewhere. All other types
            // hide after 2000 ms.
            if (mTipType == TIP_TYPE_NONE) {
                handler.postDelayed(hideRunnable, SHOW_DURATION);
            } else if (mTipType != TIP_TYPE_SHORT) {
                handler.postDelayed(hideRunnable, 2000L);
            }
        }
    }

    /**
     * Only clears the shared reference. The current view stays wherever it is attached, and the
     * next getInstance call creates a new one.
     */
    public void fadeOut() {
        sInstance = null;
    }
}
