/*
 * Reads three float angles from tokens one to three, but only when all three are present; parse
 * never sets label.
 */
package app.media.command;

public class TransformCmd extends BaseCmd {
    public float angleX = 0, angleY = 0, angleZ = 0;
    public String label = null;

    @Override
    public void parse( String[] split) {
        if (split.length > 3) {
            // The angles are assigned in order, so a bad later value throws with the earlier
            // angles already updated.
            angleX = Float.parseFloat(split[1]);
            angleY = Float.parseFloat(split[2]);
            angleZ = Float.parseFloat(split[3]);
        }
    }
}
