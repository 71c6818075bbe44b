/*
 * Reads a long seek position from the second token; it stays 0 when absent.
 */
package app.media.command;

public class SeekCmd extends BaseCmd {
    public long position;

    @Override
    public void parse( String[] split) {
        if (split.length > 1) {
            position = Long.parseLong(split[1]);
        }
    }
}
