/*
 * Command whose parse reads an integer id and a color string when at least three tokens exist; a
 * non-numeric id throws NumberFormatException.
 */
package app.media.command;

public class ColorCmd extends BaseCmd {

    @Override
    public void parse( String[] split) {
        if (split.length > 2) {
            int id = Integer.parseInt(split[1]);
            String color = split[2];
        }
    }
}
