/*
 * Reads an integer play index from the second token, 0 when absent, and toString reports it
 * together with cmdId.
 */
package app.media.command;

public class PlayIndexSetCmd extends BaseCmd {

    public int playIndex;

    @Override
    public void parse( String[] split) {
        // Non-numeric input throws NumberFormatException out of parse and leaves playIndex
        // unchanged.
        if (split.length > 1) playIndex = Integer.parseInt(split[1]);
    }

    @Override
    public String toString() {
        return "PlayIndexSetCmd{" +
                "playIndex=" + playIndex +
                ", cmd=" + cmdId +
                '}';
    }
}
