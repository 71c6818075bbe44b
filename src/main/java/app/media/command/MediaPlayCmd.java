/*
 * Unpacks one arrow-joined media description from the second token into uri, name, player, album,
 * coverPath and thumbnail, and keeps the raw pieces in data; toString dumps all of them with
 * cmdId.
 */
package app.media.command;

import android.util.Log;

import java.util.Arrays;

public class MediaPlayCmd extends BaseCmd {
    // uri,name,player,album,coverPath,thumbnail
    public String[] data;

    /**
     * These fields stay null when parse gets fewer than two tokens.
     */
    public String uri;
    public String name;
    public String player;
    public String album;
    public String coverPath;
    public String thumbnail;

    @Override
    public void parse( String[] split) {
        if (split.length > 1) {
            // String.split takes a regex, but "->" has no special characters, so it splits on the
            // literal arrow and drops trailing empty pieces; "u->n" gives two pieces, so player,
            // album and coverPath get the placeholder and thumbnail stays null.
            data = split[1].split("->");
            Log.i(tag, "data.len="+data.length);
            // The check matters: a value made only of arrows, such as "->", splits into an empty
            // array and leaves uri null.
            if (data.length > 0) { uri = data[0]; }
            // Missing pieces up to coverPath fall back to the placeholder string, while a missing
            // thumbnail stays null.
            if (data.length > 1) { name = data[1]; } else { name = "unkown"; }
            if (data.length > 2) { player = data[2]; } else { player = "unkown"; }
            if (data.length > 3) { album = data[3]; } else { album = "unkown"; }
            if (data.length > 4) { coverPath = data[4]; } else { coverPath = "unkown"; }
            if (data.length > 5) {
                thumbnail = data[5];
            }
        }
    }

    @Override
    public String toString() {
        return "MediaPlayCmd{" +
                "data=" + Arrays.toString(data) +
                ", uri='" + uri + '\'' +
                ", name='" + name + '\'' +
                ", player='" + player + '\'' +
                ", album='" + album + '\'' +
                ", coverPath='" + coverPath + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", cmd=" + cmdId +
                '}';
    }
}
