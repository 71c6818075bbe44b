/*
 * Toast with a custom inflated layout. The constructor applies the theme, inflates the view, caps
 * the text width and anchors the toast to the bottom at a theme-resolved offset. The setText
 * overrides write into that layout's text view, and show adds a debug log naming the package that
 * is showing it.
 */
package app.tcl.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.ralsadex.uicompat.R;

import app.base.ui.theme.ThemeUtils;
import app.util.AppUtils;

public class CustomToast2 extends Toast {
    public static final String TAG = CustomToast2.class.getSimpleName();

    public TextView textView;
    @SuppressLint({"WrongConstant", "InflateParams"})
    public CustomToast2(Context context, CharSequence text) {
        super(context);
        // Resolve theme
        ThemeUtils.applyTheme(context);
        // Inflate layout
        int layoutId = R.layout.element_layout_toast;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Falls back to LayoutInflater.from when the system-service lookup returns null.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View contentView = inflater.inflate(layoutId, null);
        LinearLayout rootLayout = contentView.findViewById(R.id.ll_element_toast_root);
        AppCompatImageView icon = contentView.findViewById(R.id.iv_element_toast_icon);
        textView = contentView.findViewById(R.id.tv_element_toast_content);
        // Setup views
        textView.setMaxWidth(context.getResources()
                .getDimensionPixelSize(R.dimen.element_toast_only_text_max_width));
        int defaultVerticalOffset = context.getResources().getDimensionPixelOffset(
                R.dimen.element_tcl_toast_gravity_margin_bottom_ui4_and_ui4pro);
        // The dimension resource is passed as the default for the theme's offset attribute.
        int verticalOffsetOfTheme = AppUtils.resolveDimensionAttr(
                context, R.attr.element_tcl_toast_gravity_y_offset, defaultVerticalOffset);
        // Subtracting the root's bottom padding keeps the visible card at the intended offset: an
        // offset of 48 with 8 of padding gives a gravity y of 40.
        setGravity(Gravity.BOTTOM, 0, verticalOffsetOfTheme - rootLayout.getPaddingBottom());
        // Apply view
        setView(contentView);
        // Set text
        textView.setText(text);
    }

    @Override
    public void setText(@StringRes int resId) {
        // Overridden so text goes to the custom layout's text view instead of through Toast's own
        // handling.
        textView.setText(resId);
    }

    @Override
    public void setText(CharSequence s) {
        textView.setText(s);
    }

    @Override
    public void show() {
        super.show();
        // The package name is logged only when DEBUG is loggable for TAG, and only after the toast
        // has been shown.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            View contentView = getView();
            if (contentView != null) {
                Context context = contentView.getContext();
                if (context != null) {
                    Log.d(TAG, String.format("%s is showing toast", context.getApplicationInfo().packageName));
                }
            }
        }
    }

}
