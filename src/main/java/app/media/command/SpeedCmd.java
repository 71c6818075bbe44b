/*
 * Command whose parse reads an optional integer speed, throwing NumberFormatException if it is not
 * numeric.
 */
package app.media.command;

public class SpeedCmd extends BaseCmd {

    @Override
    public void parse( String[] split) {
        if (split.length > 1) { int speed = Integer.parseInt(split[1]); }
    }
}
