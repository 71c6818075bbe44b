/*
 * Reads a long offset from the second token; it stays 0 when absent, and non-numeric input throws
 * NumberFormatException.
 */
package app.media.command;

public class OffsetCmd extends BaseCmd {
    public long offset;

    @Override
    public void parse( String[] split) {
        if (split.length > 1) {
            offset = Long.parseLong(split[1]);
        }
    }
}
