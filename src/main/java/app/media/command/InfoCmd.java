/*
 * Command whose parse reads one optional text token after the first.
 */
package app.media.command;

public class InfoCmd extends BaseCmd {

    @Override
    public void parse( String[] split) {
        if (split.length > 1) { String info = split[1]; }
    }
}
