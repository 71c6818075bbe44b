/*
 * Callbacks for a compression run: its start, the resulting file, or a failure.
 */
package media.image.compress;

import java.io.File;

public interface CompressListener {
    void onSuccess(File result);
    void onError(Throwable e);
    void onStart();
}
