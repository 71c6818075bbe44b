// Stands in for the TV firmware's surface capture: there is no display, so the frame is blank.
package tcl.view;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class TSurfaceControl {
    public static Bitmap screenshot(Rect crop, int width, int height, int layer) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
}
