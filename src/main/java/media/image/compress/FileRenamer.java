/*
 * Single-method hook that maps one file name to another name.
 */
package media.image.compress;

public interface FileRenamer {
    String rename(String fileName);
}
