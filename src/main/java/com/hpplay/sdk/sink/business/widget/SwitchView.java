/*
 * Builds a settings row with a title on the left and, on the right, a left arrow, the current
 * value text and a right arrow. The value cycles through two parallel arrays: the texts are shown
 * and the matching values are reported. setData must run before onArrowStateChanged or a click,
 * because those use the arrows and arrays it creates. A click and an arrow release both go through
 * cycleValue, which updates the shown text and returns the matching value; the listener then gets
 * the new text and value.
 */
package com.hpplay.sdk.sink.business.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.Utils;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoader;

public class SwitchView extends RelativeLayout {
    public static final int ARROW_LEFT = 1;
    public static final int ARROW_RIGHT = 2;
    private Context context;
    /**
     * Parallel to values: the text at index i is shown and values[i] is reported. cycleValue wraps
     * using each array's own length, so the two stay in step only when their lengths match.
     */
    private String[] texts;
    private String[] values;
    private TextView titleView;
    private ImageView leftArrow;
    private ImageView rightArrow;

    private boolean selected;
    private final String TAG = "SwitchView";

    /**
     * The shown text is the only selection state; the current index is found again by matching
     * this text against texts.
     */
    TextView valueView;
    OnValueChangedListener valueListener;

    public SwitchView(Context context) {
        super(context);
        this.context = context;
    }

    public void setData(String title, String[] texts, String[] values, String valueTip) {
        this.texts = texts;
        this.values = values;
        // Clearing the children lets setData be called again to rebuild the row instead of
        // stacking duplicate views.
        removeAllViews();

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#dfdfe0"));
        titleView.setText(title);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(33));
        LayoutParams textLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLP.leftMargin = Utils.getRelativeWidth(22);
        textLP.addRule(CENTER_VERTICAL);
        addView(titleView, textLP);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_VERTICAL);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = Utils.getRelativeWidth(23);
        addView(layout, layoutParams);

        leftArrow = new ImageView(context);
        leftArrow.setColorFilter(Color.parseColor("#b4b5b6"));
        ImageLoader.with(context).load(Resource.getImagePath("set_arrow_left")).into(leftArrow);
        LinearLayout.LayoutParams left = new LinearLayout.LayoutParams(Utils.getRelativeWidth(18), Utils.getRelativeWidth(20));
        layout.addView(leftArrow, left);

        valueView = new TextView(context);
        valueView.setTextColor(Color.parseColor("#dfdfe0"));
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(30));
        valueView.setGravity(Gravity.CENTER);
        // A fixed width keeps the arrows in the same place whatever the length of the value text.
        LinearLayout.LayoutParams value = new LinearLayout.LayoutParams(Utils.getRelativeWidth(101), LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(valueView, value);

        rightArrow = new ImageView(context);
        rightArrow.setColorFilter(Color.parseColor("#b4b5b6"));
        ImageLoader.with(context).load(Resource.getImagePath("set_arrow_right")).into(rightArrow);
        LinearLayout.LayoutParams right = new LinearLayout.LayoutParams(Utils.getRelativeWidth(18), Utils.getRelativeWidth(20));
        layout.addView(rightArrow, right);

        // valueTip is the starting text. If it matches no entry in texts, the first cycle finds no
        // index, clears the text and reports a null value.
        valueView.setText(valueTip);

        setClickable(true);
        setOnClickListener(clickListener);
    }

    /**
     * A click behaves like the right arrow.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // a click moves on to the next value
            String value = cycleValue(valueView.getText().toString(), ARROW_RIGHT);
            if (valueListener != null) {
                // The text is read after cycleValue has replaced it, so the listener gets the new
                // text together with its value.
                valueListener.onValueChanged(SwitchView.this, valueView.getText().toString(), value);
            }
        }
    };

    /**
     * Before setData there are no views, so only the flag is stored. Selected draws title and
     * value in white, otherwise in #dfdfe0.
     */
    public void setHighlighted(boolean selected) {
        this.selected = selected;
        if (titleView == null) {
            return;
        }
        titleView.setTextColor(selected ? Color.parseColor("#ffffff") : Color.parseColor("#dfdfe0"));
        valueView.setTextColor(selected ? Color.parseColor("#ffffff") : Color.parseColor("#dfdfe0"));
    }


    /**
     * State 0 lights the arrow white. Any other state turns it back to grey and also steps the
     * value in that arrow's direction. Any arrow other than ARROW_LEFT counts as right.
     */
    public void onArrowStateChanged(int arrow, int state) {
        if (state == 0) {
            if (arrow == ARROW_LEFT) {
                leftArrow.setColorFilter(Color.parseColor("#ffffff"));
            } else {
                rightArrow.setColorFilter(Color.parseColor("#ffffff"));
            }
        } else {
            if (arrow == ARROW_LEFT) {
                leftArrow.setColorFilter(Color.parseColor("#b4b5b6"));
            } else {
                rightArrow.setColorFilter(Color.parseColor("#b4b5b6"));
            }
            String value = cycleValue(valueView.getText().toString(), arrow);
            if(valueListener != null){
                valueListener.onValueChanged(this,valueView.getText().toString(),value);
            }
        }
    }

    /**
     * Does a linear search of texts, then steps with wrap-around. With texts {"Low","Mid","High"}
     * and "Low" shown, ARROW_LEFT wraps to "High" and values[2], while ARROW_RIGHT gives "Mid" and
     * values[1]. From "High", ARROW_RIGHT wraps to "Low". With no match, both results stay null.
     */
    private String cycleValue(String val, int arrow) {
        int index = -1;
        for (int i = 0; i < texts.length; i++) {
            if (val.equals(texts[i])) {
                index = i;
                break;
            }
        }
        String valText = null;
        String value = null;
        if (index >= 0) {
            if (arrow == ARROW_LEFT) {
                if (index == 0) {
                    valText = texts[texts.length - 1];
                    value = values[values.length - 1];
                } else {
                    valText = texts[index - 1];
                    value = values[index - 1];
                }
            } else {
                if (index == texts.length - 1) {
                    valText = texts[0];
                    value = values[0];
                } else {
                    valText = texts[index + 1];
                    value = values[index + 1];
                }
            }
        }
        valueView.setText(valText);
        return value;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener){
        this.valueListener = listener;
    }
}
