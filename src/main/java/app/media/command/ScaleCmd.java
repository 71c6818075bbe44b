/*
 * Command whose parse reads an optional integer scale, throwing NumberFormatException if it is not
 * numeric.
 */
package app.media.command;

public class ScaleCmd extends BaseCmd {

    @Override
    public void parse( String[] split) {
        if (split.length > 1) { int scale = Integer.parseInt(split[1]); }
    }
}
