package media.image.compress;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects image sources and compresses them into a target directory.
 */
public class ImageSourceFactory {

    /** The settings of one compression run, and the run itself. */
    public static class ImageSourceArgs {
        public final Context context;
        public final List<ImageSource> sources = new ArrayList<>();
        /** Output directory; the context's cache directory when null. */
        public String targetDir;
        /** Names each output after its input's file name; the input's name is kept when null. */
        public FileRenamer renamer;

        public ImageSourceArgs(Context context) {
            this.context = context;
        }

        /** Compresses every source (JPEG output) and returns the outputs in the same order. */
        public List<File> get() throws IOException {
            File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            List<File> outputs = new ArrayList<>(sources.size());
            for (ImageSource source : sources) {
                String name = new File(source.getPath()).getName();
                File out = new File(dir, renamer != null ? renamer.rename(name) : name);
                outputs.add(new ImageCompressor(source, out, false).compress());
            }
            return outputs;
        }
    }
}
