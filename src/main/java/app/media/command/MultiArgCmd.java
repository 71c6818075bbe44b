/*
 * Command whose parse reads five text tokens, but only when at least six tokens are present;
 * otherwise it does nothing.
 */
package app.media.command;

public class MultiArgCmd extends BaseCmd {


    @Override
    public void parse( String[] split) {
        if (split.length > 5) {
            String arg1 = split[1];
            String arg2 = split[2];
            String arg3 = split[3];
            String arg4 = split[4];
            String arg5 = split[5];
        }
    }
}
