package com.ralsadex.multiscreeninteractiontv;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.ralsadex.MultiScreenInteraction_TV.R;

/**
 * Small notice shown while a connected phone rings (the TV is turned down) and when the volume
 * comes back.
 */
public class MuteDialog extends Dialog {
    private final TextView mText;

    public MuteDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(Color.BLACK); // on the dialog's light background
        mText.setPadding(40, 24, 40, 24);
        setContentView(mText);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.TOP | Gravity.END);
        }
    }

    /**
     * @param resume true: text is the notice itself; false: text is the ringing phone's name
     */
    public void show(boolean resume, String text) {
        mText.setText(resume ? text : getContext().getString(R.string.phone_calling, text));
        show();
    }
}
