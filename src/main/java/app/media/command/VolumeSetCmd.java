/*
 * Reads an integer level and an optional extra string; extra is read only when a level token is
 * present, and otherwise level stays 0 and extra stays empty.
 */
package app.media.command;

public class VolumeSetCmd extends BaseCmd {

    public int level = 0;
    public String extra = "";


    @Override
    public void parse( String[] split) {
        if (split.length > 1) {
            level = Integer.parseInt(split[1]);
            if (split.length > 2) {
                extra = split[2];
            }
        }

    }
}
