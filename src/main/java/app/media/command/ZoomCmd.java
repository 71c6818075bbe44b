/*
 * Reads an integer zoom level from the second token, 0 by default; parse leaves startTime and
 * endTime at 0.
 */
package app.media.command;

public class ZoomCmd extends BaseCmd {
    public int zoomLevel = 0;
    public long startTime;
    public long endTime;

    @Override
    public void parse( String[] split) {
        if (split.length > 1) {
            zoomLevel = Integer.parseInt(split[1]);
        }
    }
}
