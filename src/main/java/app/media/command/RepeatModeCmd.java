/*
 * Reads an integer mode from the second token and a detail string from the third, each optional;
 * parse leaves note untouched.
 */
package app.media.command;

public class RepeatModeCmd extends BaseCmd {

    public int mode ;
    public String note, detail;

    @Override
    public void parse( String[] split) {
        if (split.length > 1) {
            mode = Integer.parseInt(split[1]);
        }
        if (split.length > 2) {
           detail = split[2];
        }
    }
}
