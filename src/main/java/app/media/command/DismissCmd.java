/*
 * Command with no arguments; parse ignores the tokens it receives.
 */
package app.media.command;

public class DismissCmd extends BaseCmd {

    @Override
    public void parse( String[] split) {
    }
}
