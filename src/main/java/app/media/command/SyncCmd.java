/*
 * Command with no arguments and an explicit empty constructor; parse ignores the tokens.
 */
package app.media.command;

public class SyncCmd extends BaseCmd {


    public SyncCmd() {

    }

    @Override
    public void parse( String[] split) {
    }
}
