/*
 * Reads x and y floats from the second and third tokens; both stay 0 unless three or more tokens
 * arrive.
 */
package app.media.command;

public class PointCmd extends BaseCmd {

    public float posX = 0;
    public float posY = 0;

    @Override
    public void parse( String[] split) {
        if (split.length > 2) {
            // posX is set before posY is parsed, so a bad y value throws with x already updated.
            posX = Float.parseFloat(split[1]);
            posY = Float.parseFloat(split[2]);
        }
    }
}
