/*
 * Command whose parse reads an integer page and a slot string when at least three tokens exist.
 */
package app.media.command;

public class SlotCmd extends BaseCmd {
    @Override
    public void parse( String[] split) {
        if (split.length > 2) {
            int page = Integer.parseInt(split[1]);
            String slot = split[2];
        }
    }
}
