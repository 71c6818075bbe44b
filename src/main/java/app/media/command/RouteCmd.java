/*
 * Command whose parse reads an integer route and a code string when at least three tokens exist.
 */
package app.media.command;

public class RouteCmd extends BaseCmd {
    @Override
    public void parse( String[] split) {
        if (split.length > 2) {
            int route = Integer.parseInt(split[1]);
            String code = split[2];
        }
    }
}
