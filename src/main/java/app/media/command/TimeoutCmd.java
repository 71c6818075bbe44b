/*
 * Holds a timeout, 0 by default, which parse does not change.
 */
package app.media.command;

public class TimeoutCmd extends BaseCmd {

    public long timeout = 0;

    @Override
    public void parse( String[] split) {
    }
}
