/*
 * Holds a delay in milliseconds, 0 by default, which parse does not change.
 */
package app.media.command;

public class DelayCmd extends BaseCmd {
    public long delayMs = 0;

    @Override
    public void parse( String[] split) {
    }
}
