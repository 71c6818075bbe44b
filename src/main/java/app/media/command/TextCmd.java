/*
 * Stores the second token as text, which stays null when absent.
 */
package app.media.command;

public class TextCmd extends BaseCmd {

    public String text;
    @Override
    public void parse( String[] split) {
        if (split.length > 1) {
            text = split[1];
        }
    }
}
