/*
 * Draws a dialog overlay: a translucent full-size mask with a rounded content box centred in it,
 * holding an optional icon, an optional title, a message and one or two buttons. The text, colour
 * and listener fields are package-visible and must be set before buildLayout, which reads them
 * once to create and place the child views. attachTo adds the view to a FrameLayout, and
 * onAttachedToWindow then moves focus to the button chosen by focusLeft. Button clicks and focus
 * changes go to listener objects created with this dialog. wrapText is a separate helper that
 * breaks a TextView's text into lines fitting its width.
 */
package com.hpplay.sdk.sink.business.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Utils;

public class CommonDialog extends RelativeLayout {
    private final static String TAG = "CommonDialog";
    /**
     * Translucent black mask drawn over the whole parent behind the content box.
     */
    private final int MASK_COLOR = Color.parseColor("#9A000000");
    static final int COLOR_WHITE = Color.parseColor("#FFFFFF");
    static final int COLOR_WHITE_TEXT = Color.parseColor("#FFFFFF");
    static final int COLOR_BLUE = Color.parseColor("#FF3397FE");
    static final int COLOR_GRAY = Color.parseColor("#FF939599");
    static final int COLOR_WHITE_SECONDARY = Color.parseColor("#FFFFFF");
    static final int COLOR_DARK_GRAY = Color.parseColor("#FF494B4D");
    static final int COLOR_GRAY_HINT = Color.parseColor("#FF939599");
    private final static int CORNER_RADIUS = 24;
    private final static int BORDER_WIDTH = 2;
    /**
     * Chooses which button is styled as selected and gets focus when attached; false means the
     * right button.
     */
    boolean focusLeft = false;
    String title, message, imageName;
    String rightButtonText;
    String leftButtonText;
    int selectedTextColor;
    /**
     * Shape and colours of the content box background, passed to DrawableUtils.createRoundDrawable
     * in buildLayout.
     */
    int backgroundFillColor;
    int normalTextColor;
    int normalColor;
    int selectedColor;
    int titleColor;
    int backgroundStrokeColor;
    int backgroundStrokeWidth;
    int backgroundCornerRadius;
    /**
     * Null until buildLayout runs; leftButton stays null when leftButtonText is null.
     */
    Button leftButton;
    Button rightButton;
    DialogCancelListener cancelListener;
    DialogListener listener;

    public CommonDialog(Context context) {
        super(context);

    }

    @Override
    protected void onAttachedToWindow() {
        // Focus is requested once the view is in a window so key navigation starts on the intended
        // button; a button not yet built is skipped.
        super.onAttachedToWindow();
        SinkLog.w(TAG, "onAttachedToWindow ： " +  focusLeft);
        if (!focusLeft) {
            if (rightButton != null) {
                rightButton.requestFocus();
            }
        } else {
            if (leftButton != null) {
                leftButton.requestFocus();
            }
        }
    }

    /**
     * Builds the children top to bottom, each placed BELOW the view above it, so ids are generated
     * before the next view refers to them; every size goes through Utils.getRelativeWidth.
     */
    final void buildLayout() {
        this.setBackgroundColor(MASK_COLOR);
        RelativeLayout contentLayout = new RelativeLayout(this.getContext());
        Utils.setBackgroundDrawable(contentLayout, DrawableUtils.createRoundDrawable(backgroundCornerRadius, backgroundFillColor, backgroundStrokeWidth, backgroundStrokeColor));
        // The content box is 838 units wide, wraps its height and is centred in the mask.
        LayoutParams params = new LayoutParams(Utils.getRelativeWidth(838), LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        this.addView(contentLayout, params);

        // The icon view is always created but is only given an id and added when imageName is set.
        ImageView icon = new ImageView(this.getContext());
        if (!TextUtils.isEmpty(imageName)) {
            icon.setImageBitmap(Resource.getBitmap(imageName));
            icon.setId(Utils.generateViewId());
            params = new LayoutParams(Utils.getRelativeWidth(200), Utils.getRelativeWidth(200));
            params.topMargin = Utils.getRelativeWidth(40);
            params.addRule(CENTER_HORIZONTAL);
            contentLayout.addView(icon, params);
        }

        TextView titleTv = new TextView(this.getContext());
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.getPaint().setFakeBoldText(true);
            titleTv.setTextColor(titleColor);
            titleTv.setGravity(Gravity.CENTER_HORIZONTAL);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(36));
            titleTv.setId(Utils.generateViewId());
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_HORIZONTAL);
            // The title sits 20 units below the icon when there is one, otherwise 120 units from
            // the top of the box.
            if (!TextUtils.isEmpty(imageName)) {
                params.addRule(BELOW, icon.getId());
                params.topMargin = Utils.getRelativeWidth(20);
            } else {
                params.topMargin = Utils.getRelativeWidth(120);
            }
            params.leftMargin = params.rightMargin = Utils.getRelativeWidth(18);
            contentLayout.addView(titleTv, params);
        }

        TextView messageTv = new TextView(this.getContext());
        messageTv.setText(message);
        messageTv.getPaint().setFakeBoldText(true);
        messageTv.setTextColor(titleColor);
        messageTv.setGravity(Gravity.CENTER_HORIZONTAL);
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(36));
        messageTv.setId(Utils.generateViewId());
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.leftMargin = params.rightMargin = Utils.getRelativeWidth(18);
        // The message is always shown, anchored below the title, else below the icon, else 120
        // units from the top.
        if (!TextUtils.isEmpty(title)) {
            params.addRule(BELOW, titleTv.getId());
            params.topMargin = Utils.getRelativeWidth(8);
        } else if (!TextUtils.isEmpty(imageName)) {
            params.addRule(BELOW, icon.getId());
            params.topMargin = Utils.getRelativeWidth(20);
        } else {
            params.topMargin = Utils.getRelativeWidth(120);
        }
        contentLayout.addView(messageTv, params);

        // Only a null leftButtonText gives a single-button dialog; an empty string still creates
        // the left button.
        if (leftButtonText != null) {
            leftButton = new Button(this.getContext());
            leftButton.setText(leftButtonText);
            leftButton.setIncludeFontPadding(false);
            leftButton.setPadding(0, 0, 0, 0);
            leftButton.setId(Utils.generateViewId());
            leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(36));
            // The button that starts focused gets the selected style and the other gets the normal
            // one.
            styleButton(leftButton, focusLeft);
            params = new LayoutParams(Utils.getRelativeWidth(358), Utils.getRelativeWidth(98));
            params.addRule(BELOW, messageTv.getId());
            params.topMargin = Utils.getRelativeWidth(80);
            params.leftMargin = Utils.getRelativeWidth(42);
            contentLayout.addView(leftButton, params);
            leftButton.setOnClickListener(new LeftClickListener(this));
            leftButton.setOnFocusChangeListener(new LeftFocusListener(this));
        }

        rightButton = new Button((this.getContext()));
        rightButton.setText(rightButtonText);
        rightButton.setPadding(0, 0, 0, 0);
        rightButton.setIncludeFontPadding(false);
        rightButton.setId(Utils.generateViewId());
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(36));
        styleButton(rightButton, !focusLeft);
        // With two buttons both are 358 by 98 units, 42 units in from each side; alone, the right
        // button is 522 wide and centred.
        if (leftButtonText != null) {
            params = new LayoutParams(Utils.getRelativeWidth(358), Utils.getRelativeWidth(98));
            params.topMargin = Utils.getRelativeWidth(80);
            params.rightMargin = Utils.getRelativeWidth(42);
            params.addRule(ALIGN_PARENT_RIGHT);
        } else {
            params = new LayoutParams(Utils.getRelativeWidth(522), Utils.getRelativeWidth(98));
            params.addRule(CENTER_HORIZONTAL);
            params.topMargin = Utils.getRelativeWidth(64);
        }
        // Only the right button has a bottom margin, so it sets the 80-unit gap at the bottom of
        // the box.
        params.bottomMargin = Utils.getRelativeWidth(80);
        params.addRule(BELOW, messageTv.getId());
        contentLayout.addView(rightButton, params);
        rightButton.setOnClickListener(new RightClickListener(this));
        rightButton.setOnFocusChangeListener(new RightFocusListener(this));

        View endTip = new View(this.getContext());
        endTip.setId(Utils.generateViewId());
        params = new LayoutParams(0, 0);
        params.addRule(BELOW, rightButton.getId());
        contentLayout.addView(endTip, params);
    }

    /**
     * Detaches from any earlier parent first, so a second attachTo moves the dialog instead of
     * adding it twice; returns this for chaining.
     */
    public CommonDialog attachTo(FrameLayout frameLayout) {
        this.dismiss();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frameLayout.addView(this, params);
        return this;
    }

    public void dismiss() {
        // No-op when unattached; a failure during removal is only logged.
        if (getParent() == null) {
            return;
        }

        try {
            ((ViewGroup) this.getParent()).removeView(this);
        } catch (Exception e) {
            SinkLog.w(TAG, "dismiss : " + e);
        }
    }

    /**
     * Selected buttons use selectedTextColor on a selectedColor fill, others normalTextColor on
     * normalColor; fill and stroke share one colour, with radius 16 and stroke width 1.
     */
    final void styleButton(Button button, boolean focus) {
        if (focus) {
            button.setTextColor(selectedTextColor);
            Utils.setBackgroundDrawable(button, DrawableUtils.createRoundDrawable(16, selectedColor, 1, selectedColor));
        } else {
            button.setTextColor(normalTextColor);
            Utils.setBackgroundDrawable(button, DrawableUtils.createRoundDrawable(16, normalColor, 1, normalColor));
        }
    }

    /**
     * Returns the text with a line break wherever the next character would overflow the view's
     * content width, measuring one character at a time with the view's Paint.
     */
    public String wrapText(TextView tv) {
        String text = tv.getText().toString();
        Paint paint = tv.getPaint();
        float textWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();

        // Before layout the width is 0 or less, so the text is returned unchanged.
        if (textWidth <= 0)
            return text;

        // Carriage returns are removed and each existing line is wrapped on its own.
        String[] contents = text.replaceAll("\r", "").split("\n");

        StringBuilder b = new StringBuilder();
        for (String content : contents) {
            float width = paint.measureText(content);
            if (width <= textWidth) {
                b.append(content);
            } else {
                // 计算每行显示的文本
                int start = 0;
                float total = 0;
                while (start != content.length()) {
                    char ch = content.charAt(start);
                    float chWidth = paint.measureText(String.valueOf(ch));
                    // The total == 0 test lets a character wider than the line still go onto an
                    // empty line, so start always advances and the loop ends; e.g. with width 100
                    // and 30-unit characters, abcd becomes abc, a break, then d.
                    if (total + chWidth <= textWidth || total == 0) {
                        total += chWidth;
                        b.append(ch);
                        start += 1;
                    } else {
                        b.append("\n");
                        total = 0;
                    }
                }
            }
            // Each source line ends with a break, which puts back the separators that split
            // removed.
            b.append("\n");
        }
        // The break after the last line is removed unless the input ended with one; empty text
        // thus comes back as an empty string.
        if (!text.endsWith("\n")) {
            b.deleteCharAt(b.length() - 1);
        }
        return b.toString();
    }
}
