package com.hpplay.sdk.sink.business.dialog;

import android.content.Context;
import android.widget.FrameLayout;

import com.hpplay.sdk.sink.util.Utils;

/** A CommonDialog with a message and one button. */
public class ConfirmDialog {
    private final String message;
    private final String buttonText;
    private Context context;
    private DialogListener listener;

    public ConfirmDialog(Object message, Object buttonText) {
        this.message = message == null ? null : String.valueOf(message);
        this.buttonText = buttonText == null ? null : String.valueOf(buttonText);
    }

    public ConfirmDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    public ConfirmDialog setListener(DialogListener listener) {
        this.listener = listener;
        return this;
    }

    public CommonDialog show(FrameLayout parent) {
        CommonDialog dialog = create(context != null ? context : parent.getContext(), listener);
        dialog.message = message;
        dialog.rightButtonText = buttonText;
        dialog.buildLayout();
        return dialog.attachTo(parent);
    }

    /** A dialog in the SDK's colours: white text on a dark panel, the focused button blue. */
    static CommonDialog create(Context context, DialogListener listener) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.listener = listener;
        dialog.titleColor = CommonDialog.COLOR_WHITE_TEXT;
        dialog.selectedTextColor = CommonDialog.COLOR_WHITE;
        dialog.selectedColor = CommonDialog.COLOR_BLUE;
        dialog.normalTextColor = CommonDialog.COLOR_GRAY;
        dialog.normalColor = CommonDialog.COLOR_DARK_GRAY;
        dialog.backgroundFillColor = CommonDialog.COLOR_DARK_GRAY;
        dialog.backgroundStrokeColor = CommonDialog.COLOR_GRAY_HINT;
        dialog.backgroundStrokeWidth = 2;
        dialog.backgroundCornerRadius = Utils.getRelativeWidth(24);
        return dialog;
    }
}
