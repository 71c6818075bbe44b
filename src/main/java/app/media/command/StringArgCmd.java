/*
 * Stores the second token as value, which stays null when absent.
 */
package app.media.command;

public class StringArgCmd extends BaseCmd {

    public String value;


    @Override
    public void parse( String[] split) {
        if (split.length > 1) {
            value = split[1];
        }
    }
}
