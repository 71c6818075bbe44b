/*
 * Command whose parse reads an optional integer second token, throwing NumberFormatException if it
 * is not numeric.
 */
package app.media.command;

public class IntProbeCmd extends BaseCmd {

    @Override
    public void parse( String[] split) {
        if (split.length > 1) { int result = Integer.parseInt(split[1]); }
    }
}
