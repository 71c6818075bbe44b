/*
 * Image source backed by a file path. Each call to open returns a new stream on that file, and the
 * args parameter is not stored.
 */
package media.image.compress;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileImageSource implements ImageSource {
    public final String path;

    public FileImageSource(ImageSourceFactory.ImageSourceArgs args, String path) {
        this.path = path;
    }


    @Override
    public String getPath() {
        return path;
    }

    @Override
    public InputStream open() throws IOException {
        return new FileInputStream(path);
    }
}
