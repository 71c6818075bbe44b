/*
 * Command whose parse reads an integer id and a query string when at least three tokens exist.
 */
package app.media.command;

public class QueryCmd extends BaseCmd {

    @Override
    public void parse( String[] split) {
        if (split.length > 2) {
            int id = Integer.parseInt(split[1]);
            String query = split[2];
        }
    }
}
