/*
 * Fills index and six text fields from tokens one to seven, but only when at least eight tokens
 * are present; with fewer, every field keeps its default.
 */
package app.media.command;

public class PlayerSetupCmd extends BaseCmd {

    // index,title,artist,player,album,cover,thumb
    public int index;
    public String title,artist,player,album,cover,thumb;


    @Override
    public void parse( String[] split) {
        if (split.length > 7) {
            // index is parsed first, so a non-numeric value throws before any text field is set.
            index = Integer.parseInt(split[1]);
            title = split[2];
            artist = split[3];
            player = split[4];
            album = split[5];
            cover = split[6];
            thumb = split[7];
        }
    }
}
