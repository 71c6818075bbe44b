/*
 * Reads a long duration from the second token; it stays 0 when absent, and non-numeric input
 * throws NumberFormatException.
 */
package app.media.command;

public class DurationCmd extends BaseCmd {
    public long duration;

    @Override
    public void parse( String[] split) {
        if (split.length > 1) {
            duration = Long.parseLong(split[1]);
        }
    }
}
