/*
 * Command whose parse reads an optional integer rate, throwing NumberFormatException if it is not
 * numeric.
 */
package app.media.command;

public class RateCmd extends BaseCmd {

    @Override
    public void parse( String[] split) {
        if (split.length > 1) { int rate = Integer.parseInt(split[1]); }
    }
}
