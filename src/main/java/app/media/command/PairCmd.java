/*
 * Holds an extra field; parse reads up to two optional text tokens after the first.
 */
package app.media.command;

public class PairCmd extends BaseCmd {
    public String extra;

    @Override
    public void parse( String[] split) {
        if (split.length > 1) { String bt = split[1]; }
        if (split.length > 2) { String arg = split[2]; }
    }
}
