/*
 * Reads an integer index from the second token; it stays -1 when that token is absent.
 */
package app.media.command;

public class IndexCmd extends BaseCmd {

    public int index= -1;

    @Override
    public void parse( String[] split) {
        if (split.length > 1) {
            index = Integer.parseInt(split[1]);
        }
    }
}
