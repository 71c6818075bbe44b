/*
 * Deprecated command whose parse, given five or more tokens, checks that the second is an integer
 * and the next three are floats, throwing NumberFormatException otherwise.
 */
package app.media.command;

// 以下命令为已经停用的命令
@Deprecated
public class LegacyPlaybackCmd extends BaseCmd {
    @Override
    public void parse(String[] split) {
        if (split.length > 4) {
            Integer.parseInt(split[1]);
            Float.parseFloat(split[2]);
            Float.parseFloat(split[3]);
            Float.parseFloat(split[4]);
        }
    }
}
