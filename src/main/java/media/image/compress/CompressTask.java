/*
 * Runnable whose run method performs no work when it is executed.
 */
package media.image.compress;

public class CompressTask implements Runnable {

    @Override
    public void run() {
    }

}
