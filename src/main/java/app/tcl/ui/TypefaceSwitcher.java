/*
 * Swaps a TextView's typeface as focus changes, and only while both enabled and active are set. On
 * gaining focus it applies a typeface built from currentFamily, which is filled from the
 * normalized defaultFamily when empty. On losing focus it restores originalTypeface. Either way it
 * acts only when the family differs from defaultFamily.
 */
package app.tcl.ui;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import app.util.AppUtils;

public class TypefaceSwitcher {

    public String defaultFamily;
    public String currentFamily;
    public TextView textView;
    public Typeface targetTypeface;

    public boolean active;
    public boolean enabled;
    public Typeface originalTypeface;

    public TypefaceSwitcher(TextView view) {
        textView = view;
    }

    public void applyFont(boolean focused) {
        if (enabled && active) {
            if (focused) {
                if (TextUtils.isEmpty(currentFamily)){
                    currentFamily = AppUtils.normalizeFontName(defaultFamily);
                }
                if (!currentFamily.equals(defaultFamily)) {
                    // Created once and then reused, so a later change to currentFamily has no
                    // effect until targetTypeface is cleared.
                    if(targetTypeface == null){
                        targetTypeface = Typeface.create(currentFamily, Typeface.NORMAL);
                    }
                    textView.setTypeface(targetTypeface);
                }
            } else {
                if (currentFamily != null && !currentFamily.equals(defaultFamily)) {
                    textView.setTypeface(originalTypeface);
                }
            }
        }
    }
}
