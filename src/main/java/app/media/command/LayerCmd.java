/*
 * Stores the third token as layer, which stays -1 when that token is absent.
 */
package app.media.command;

public class LayerCmd extends BaseCmd {

    public int layer = -1;

    @Override
    public void parse( String[] split) {
        if (split.length > 1) {
            // Parsing here only validates the second token: non-numeric input throws before layer
            // is read.
            Integer.parseInt(split[1]);
            if (split.length > 2) {
                layer = Integer.parseInt(split[2]);
            }
        }
    }
}
