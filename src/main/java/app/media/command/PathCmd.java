/*
 * Command whose parse reads a path from the second token and, when present, a depth string from
 * the third.
 */
package app.media.command;

public class PathCmd extends BaseCmd {

    @Override
    public void parse( String[] split) {
        if (split.length > 1) {
            String path = split[1];
            if (split.length > 2) {
                String depth = split[2];
            }

        }
    }
}
