/*
 * Reads a list size, the current play index and a playlist string, but only when all three follow
 * the first token; otherwise every field keeps its default.
 */
package app.media.command;

public class MediaPlayListCmd extends BaseCmd {
    public int listSize;

    public int playIndex;
    public String playList;

    @Override
    public void parse( String[] split) {
        // The fields are assigned in order, so a bad play index throws after listSize is already
        // set and before playList changes.
        if (split.length > 3) {
            listSize = Integer.parseInt(split[1]);
            playIndex = Integer.parseInt(split[2]);
            playList = split[3];
        }
    }

    @Override
    public String toString() {
        return "MediaPlayListCmd{" +
                "listSize=" + listSize +
                ", playIndex=" + playIndex +
                ", playList='" + playList + '\'' +
                '}';
    }
}
