/*
 * Command whose parse reads one optional name token after the first.
 */
package app.media.command;

public class NameCmd extends BaseCmd {

    @Override
    public void parse( String[] split) {
        if (split.length > 1) { String name = split[1]; }
    }
}
