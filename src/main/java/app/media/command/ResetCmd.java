/*
 * Holds hint, null by default, and message, the empty string by default; parse changes neither.
 */
package app.media.command;

public class ResetCmd extends BaseCmd {
    public String hint, message = "";

    @Override
    public void parse( String[] split) {
    }
}
