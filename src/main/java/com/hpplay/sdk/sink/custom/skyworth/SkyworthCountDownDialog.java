/*
 * Shows a non-cancelable dialog with an image, a fixed notice text and a seconds-remaining label,
 * and starts an 8-second CountDownHelper at construction. The constructor builds the window, then
 * the content, and only then starts the timer. onDetachedFromWindow cancels that timer, so it
 * stops once the dialog leaves the window.
 */
package com.hpplay.sdk.sink.custom.skyworth;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoader;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SkyworthCountDownDialog extends Dialog {
    private final String TAG = "SkyworthCountDownDialog";
    private Context context;
    private CountDownTimer countDownTimer;
    private static final String COUNTDOWN_FORMAT = "%d秒后自动退出";
    private TextView countView;

    public SkyworthCountDownDialog(Context context) {
        super(context);
        // Built with this dialog, an 8000 ms total and a 500 ms interval, before the context field
        // is assigned.
        countDownTimer = new CountDownHelper(this, TimeUnit.SECONDS.toMillis(8), 500);
        this.context = context;
        // Must run before setContentView, because Window.requestFeature is rejected once content
        // has been added.
        initWindow();
        View view = createContentView();
        setContentView(view);
        // Together with the next line, neither the back key nor a touch outside closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Started last, so countView already exists when updateCountText can be reached.
        countDownTimer.start();
    }

    /**
     * Returns a full-size FrameLayout that centers a 629 by 446 rounded, stroked card; every
     * dimension goes through Utils.getRelativeWidth. The card is a vertical LinearLayout that
     * stacks the image, the notice, a divider and the count label.
     */
    private View createContentView() {
        FrameLayout viewGroup = new FrameLayout(context);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(Utils.getRelativeWidth(3), Color.parseColor("#666666"));
        gradientDrawable.setCornerRadius(Utils.getRelativeWidth(10));
        gradientDrawable.setColor(Color.parseColor("#e2e2e2"));

        LinearLayout contentView = new LinearLayout(context);
        Utils.setBackgroundDrawable(contentView, gradientDrawable);
        contentView.setGravity(Gravity.CENTER);
        contentView.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Utils.getRelativeWidth(629), Utils.getRelativeWidth(446));
        layoutParams.gravity = Gravity.CENTER;
        contentView.setLayoutParams(layoutParams);
        viewGroup.addView(contentView);

        ImageView bgView = new ImageView(context);
        LinearLayout.LayoutParams bgLayoutParams = new LinearLayout.LayoutParams(Utils.getRelativeWidth(335), Utils.getRelativeWidth(104));
        bgLayoutParams.setMargins(0, Utils.getRelativeWidth(32), 0, Utils.getRelativeWidth(30));
        ImageLoader.with(context).load(Resource.getImage("skyworth_dongle_4k_video")).into(bgView);
        contentView.addView(bgView, bgLayoutParams);

        String desc = "即将播放的4K片源消耗资源较多，请使用5V电源适配器给极光快投供电,否则可能出现因供电不足导致黑屏等异常";
        TextView descView = new TextView(context);
        descView.setGravity(Gravity.CENTER);
        descView.setTextColor(Color.parseColor("#333333"));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(35));
        descView.setText(desc);
        LinearLayout.LayoutParams descLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descLayoutParams.setMargins(Utils.getRelativeWidth(53), 0, Utils.getRelativeWidth(53), Utils.getRelativeWidth(33));
        contentView.addView(descView, descLayoutParams);

        // A bare View given WRAP_CONTENT width measures to the full width it is offered, so this
        // becomes a 3-unit-high line across the card.
        View splitView = new View(context);
        splitView.setBackgroundColor(Color.parseColor("#666666"));
        contentView.addView(splitView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.getRelativeWidth(3)));


        countView = new TextView(context);
        countView.setGravity(Gravity.CENTER);
        countView.setTextColor(Color.parseColor("#666666"));
        countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(35));
        // Seeds the label with 8 to match the timer's 8-second length; countView must be assigned
        // above first or this throws.
        updateCountText(8);
        // With MATCH_PARENT height as the last child, the label takes whatever height the card has
        // left below the divider.
        LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.addView(countView, countParams);
        return viewGroup;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // The transparent decor background leaves only the rounded card visible.
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Fills the seconds into COUNTDOWN_FORMAT using the default locale, which sets how the digits
     * are written.
     */
    final void updateCountText(int i) {
        countView.setText(String.format(Locale.getDefault(), COUNTDOWN_FORMAT, i));
    }

}
