/*
 * Command whose parse reads width and height as shorts from tokens two and three; values outside
 * the short range throw NumberFormatException.
 */
package app.media.command;

public class SizeCmd extends BaseCmd {

    @Override
    public void parse( String[] split) {
        if (split.length > 2) {
            short width = Short.parseShort(split[1]);
            short height = Short.parseShort(split[2]);

        }
    }
}
