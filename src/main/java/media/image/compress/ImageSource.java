package media.image.compress;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image to compress: where it is and how to read it (each open gives a new stream).
 */
public interface ImageSource {
    String getPath();

    InputStream open() throws IOException;
}
