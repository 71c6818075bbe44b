/*
 * Image span that places a drawable in text and centres it vertically on the font's
 * ascent-to-descent band. format finds the placeholder and attaches the span. getSize reports the
 * drawable's right bound as its width and reshapes the line metrics around the font centre, and
 * draw translates the canvas so the drawable sits centred in the line. Both read the drawable
 * through a weak-reference cache.
 */
package app.tcl.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class CenteredImageSpan extends ImageSpan {

    /**
     * Held weakly so the drawable can be reclaimed; getCachedDrawable reloads it through
     * getDrawable once the reference is cleared.
     */
    public WeakReference<Drawable> cachedDrawable;

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    /**
     * The text with its placeholder replaced by the drawable, sized width x height and moved by
     * (dx, dy), drawn centred on the line.
     */
    public static SpannableString format(String text, String placeholder, Drawable drawable, int width,
                                         int height, int dx, int dy) {
        SpannableString spannable = new SpannableString(text);
        // Only the first occurrence is replaced; a missing placeholder or a null drawable returns
        // the plain text unchanged.
        int start = text.indexOf(placeholder);
        if (start >= 0 && drawable != null) {
            // The offset is built into the bounds: with dx=2, dy=3, width 20 and height 10, the
            // bounds are (2,3,22,13).
            drawable.setBounds(dx, dy, dx + width, dy + height);
            spannable.setSpan(new CenteredImageSpan(drawable), start, start + placeholder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public final Drawable getCachedDrawable() {
        Drawable d = cachedDrawable != null ? cachedDrawable.get() : null;
        if (d == null) {
            d = getDrawable();
            cachedDrawable = new WeakReference<Drawable>(d);
        }
        return d;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, @NonNull Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();
        final int textHeight = paint.getFontMetricsInt().descent - paint.getFontMetricsInt().ascent;
        // Centres within the taller of drawable and text. With a 40px drawable and 30px text the
        // shift is 0 plus top; with a 20px drawable it is (30-20)/2 = 5 below top.
        int transY = (Math.max(b.getBounds().height(), textHeight) - b.getBounds().height()) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            // Example: ascent -24 and descent 6 give height 30 and centre -9. A 20px drawable then
            // sets ascent and top to -19, and descent and bottom to 1.
            int centerY = fmPaint.ascent + fontHeight / 2;

            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }
        // The width is the right bound, so a dx offset widens the span by dx as well.
        return rect.right;
    }
}
