/*
 * Stores a key and a value from the second and third tokens, but only when both exist.
 */
package app.media.command;

public class MetaCmd extends BaseCmd {

    public String key,value;

    @Override
    public void parse( String[] split) {
        if (split.length > 2) {
            key = split[1];
            value = split[2];
        }
    }
}
