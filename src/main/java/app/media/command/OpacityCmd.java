/*
 * Command whose parse reads an optional integer level, which defaults to 0 when absent.
 */
package app.media.command;

public class OpacityCmd extends BaseCmd {

    @Override
    public void parse( String[] split) {
        int level = 0;
        if (split.length > 1) level = Integer.parseInt(split[1]);
    }
}
