package com.hpplay.sdk.sink.business.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.hpplay.sdk.sink.business.view.model.OptionItem;
import com.hpplay.sdk.sink.util.Utils;

/** A detail page of the side menu for one option; it shows the option's title and keeps the option. */
public class SetOptionLayout extends android.widget.RelativeLayout {
    private final OptionItem optionItem;

    public SetOptionLayout(Context context, OptionItem optionItem) {
        super(context);
        this.optionItem = optionItem;
        TextView title = new TextView(context);
        title.setText(optionItem.title);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getRelativeWidth(33));
        title.setPadding(Utils.getRelativeWidth(22), 0, 0, 0);
        addView(title, new LayoutParams(Utils.getRelativeWidth(422), Utils.getRelativeWidth(96)));
    }

    public OptionItem getOptionItem() {
        return optionItem;
    }
}
