/*
 * Stores the second token as url, which stays null when absent.
 */
package app.media.command;

public class UrlCmd extends BaseCmd {
    public String url;
    @Override
    public void parse( String[] split) {
        if (split.length > 1) url = split[1];
    }
}
