/*
 * Command with no arguments; parse ignores the tokens it receives.
 */
package app.media.command;

public class MuteCmd extends BaseCmd {
    public MuteCmd() {
    }

    @Override
    public void parse( String[] split) {

    }
}
