/*
 * Stores the second token as message; it stays the empty string when absent.
 */
package app.media.command;

public class MessageCmd extends BaseCmd {
    public String message = "";

    @Override
    public void parse(String[] split) {
        if (split.length > 1) {
            message = split[1];
        }
    }
}
