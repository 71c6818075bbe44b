/*
 * Holds an action string preset to "PLAY", which parse does not change.
 */
package app.media.command;

public class PlayCmd extends BaseCmd {
    public String action = "PLAY";

    @Override
    public void parse( String[] split) {
    }
}
