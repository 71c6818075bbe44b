package com.ralsadex.uicompat;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The library's message dialog: a title, a content area holding the message, and a positive and
 * a negative button on a rounded background.
 */
public class CompatDialog extends Dialog {

    public interface OnClickListener {
        void onClick(Dialog dialog);
    }

    private LinearLayout mBackground;
    private TextView mTitleView;
    private FrameLayout mContentLayout;
    private TextView mMessageView;
    private Button mPositiveButton;
    private Button mNegativeButton;

    private CompatDialog(Context context) {
        super(context);
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getMessageView() {
        return mMessageView;
    }

    public LinearLayout getBackgroundLinearLayout() {
        return mBackground;
    }

    public FrameLayout getContentLayout() {
        return mContentLayout;
    }

    public Button getPositiveButton() {
        return mPositiveButton;
    }

    public Button getNegativeButton() {
        return mNegativeButton;
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mMessage;
        private String mPositiveText;
        private String mNegativeText;
        private OnClickListener mPositiveListener;
        private OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setContent(String content) {
            return setMessage(content);
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public CompatDialog create() {
            CompatDialog dialog = new CompatDialog(mContext);
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            LinearLayout background = new LinearLayout(mContext);
            background.setOrientation(LinearLayout.VERTICAL);
            background.setBackgroundColor(0xFF2B2F36);
            int padding = (int) (24 * mContext.getResources().getDisplayMetrics().density);
            background.setPadding(padding, padding, padding, padding);

            dialog.mTitleView = new TCLTextView(mContext);
            dialog.mTitleView.setText(mTitle);
            dialog.mTitleView.setTextColor(0xFFFFFFFF);
            dialog.mTitleView.setVisibility(TextUtils.isEmpty(mTitle) ? TextView.GONE : TextView.VISIBLE);
            background.addView(dialog.mTitleView);

            dialog.mContentLayout = new FrameLayout(mContext);
            dialog.mMessageView = new TCLTextView(mContext);
            dialog.mMessageView.setText(mMessage);
            dialog.mMessageView.setTextColor(0xB3FFFFFF);
            dialog.mContentLayout.addView(dialog.mMessageView);
            background.addView(dialog.mContentLayout);

            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setGravity(Gravity.CENTER);
            dialog.mPositiveButton = button(dialog, buttons, mPositiveText, mPositiveListener);
            dialog.mNegativeButton = button(dialog, buttons, mNegativeText, mNegativeListener);
            background.addView(buttons);

            dialog.mBackground = background;
            dialog.setContentView(background, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        private Button button(CompatDialog dialog, LinearLayout parent, String text, OnClickListener listener) {
            TCLButton button = new TCLButton(mContext);
            button.setText(text);
            button.setVisibility(text == null ? Button.GONE : Button.VISIBLE);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog);
                } else {
                    dialog.dismiss();
                }
            });
            parent.addView(button);
            return button;
        }
    }
}
