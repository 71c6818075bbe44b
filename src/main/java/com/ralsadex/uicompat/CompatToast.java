package com.ralsadex.uicompat;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The library's toasts: light text on a dark rounded bar, optionally with an icon before it.
 */
public final class CompatToast {

    private CompatToast() {
    }

    public static Toast makeText(Context context, int textRes, int duration) {
        return makeImageText(context, 0, textRes, duration);
    }

    public static Toast makeImageText(Context context, int imageRes, int textRes, int duration) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xE6202226);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding / 2, padding, padding / 2);
        if (imageRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(imageRes);
            bar.addView(icon);
        }
        TextView text = new TextView(context);
        text.setText(textRes);
        text.setTextColor(0xFFFFFFFF);
        text.setPadding(padding / 2, 0, 0, 0);
        bar.addView(text);
        Toast toast = new Toast(context);
        toast.setView(bar);
        toast.setDuration(duration);
        return toast;
    }
}
