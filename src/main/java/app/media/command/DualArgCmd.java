/*
 * Command whose parse reads two text tokens when at least three tokens are present.
 */
package app.media.command;

public class DualArgCmd extends BaseCmd {

    @Override
    public void parse( String[] split) {
        if (split.length > 2) {
            String arg1 = split[1];
            String arg2 = split[2];
        }
    }
}
