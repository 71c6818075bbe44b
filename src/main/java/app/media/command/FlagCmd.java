/*
 * Command whose parse treats the second token as true only when it is exactly "true", matched
 * case-sensitively.
 */
package app.media.command;

public class FlagCmd extends BaseCmd {

    @Override
    public void parse( String[] split) {
        if (split.length > 1) { boolean flag ="true".equals(split[1]); }
    }
}
