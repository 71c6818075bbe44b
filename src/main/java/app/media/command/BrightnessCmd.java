/*
 * Reads an integer brightness from the second token; it stays 0 when that token is absent.
 */
package app.media.command;

public class BrightnessCmd extends BaseCmd {

    public int brightness;

    @Override
    public void parse( String[] split) {
        if (split.length > 1) {
            brightness = Integer.parseInt(split[1]);
        }
    }
}
