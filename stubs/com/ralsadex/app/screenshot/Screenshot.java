// Stands in for the TV middleware's video-plane snapshot: there is no TV plane here, so it captures nothing.
package com.ralsadex.app.screenshot;

import android.graphics.Rect;

public class Screenshot {
    /** Writes the plane to path; false: no plane to capture. */
    public boolean snapshot(int alpha, Rect rect, String path, int mode, int width, int height) {
        return false;
    }

    /** The plane as image bytes; null: no plane to capture. */
    public byte[] snapshot(int alpha, Rect rect, int mode, int width, int height) {
        return null;
    }
}
