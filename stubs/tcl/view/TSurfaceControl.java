// Stands in for the TV firmware's surface capture: it takes the picture of the screen that its host (the start) gives it; with none, the frame is blank.
package tcl.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.function.Supplier;

public class TSurfaceControl {
    /** The screen as the display shows it (null: nothing shown), set by the host. */
    public static Supplier<Bitmap> screen = () -> null;

    /** The crop of the screen, scaled to width x height. */
    public static Bitmap screenshot(Rect crop, int width, int height, int layer) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Bitmap shown = screen.get();
        if (shown != null) {
            new Canvas(frame).drawBitmap(shown, crop, new Rect(0, 0, width, height), null);
        }
        return frame;
    }
}
