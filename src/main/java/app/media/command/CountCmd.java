/*
 * Holds a public count, 0 by default, which parse does not change.
 */
package app.media.command;

public class CountCmd extends BaseCmd {
    public int count;

    @Override
    public void parse( String[] split) {
    }
}
