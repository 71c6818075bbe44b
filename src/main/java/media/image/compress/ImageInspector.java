package media.image.compress;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads what the compressor needs from an image stream: whether it is a JPEG and its EXIF
 * rotation. Each call closes the stream it is given.
 */
public enum ImageInspector {
    SINGLE;

    public boolean isJPG(InputStream in) throws IOException {
        try (InputStream s = in) {
            return s.read() == 0xFF && s.read() == 0xD8;
        }
    }

    /** The clockwise rotation in degrees that the EXIF orientation asks for. */
    public int getOrientation(InputStream in) throws IOException {
        try (InputStream s = in) {
            switch (new ExifInterface(s).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        }
    }
}
