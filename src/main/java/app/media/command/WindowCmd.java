/*
 * Command whose parse reads an integer width and a height string when at least three tokens exist.
 */
package app.media.command;

public class WindowCmd extends BaseCmd {
    @Override
    public void parse( String[] split) {
        if (split.length > 2) {
            int width = Integer.parseInt(split[1]);
            String height = split[2];
        }
    }
}
