/*
 * Holds a label, null by default; parse reads an optional integer second token and throws
 * NumberFormatException if it is not numeric.
 */
package app.media.command;

public class IntArgCmd extends BaseCmd {

    public String label = null;


    @Override
    public void parse( String[] split) {
        if (split.length > 1) { int channel = Integer.parseInt(split[1]); }
    }
}
