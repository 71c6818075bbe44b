/*
 * Reads a name and an integer index from the second and third tokens, plus an optional extra from
 * the fourth; with fewer than three tokens nothing is read.
 */
package app.media.command;

public class NamedIndexCmd extends BaseCmd {


    public String name,extra;
    public int index;
    @Override
    public void parse( String[] split) {
        int len = split.length;
        if (split.length > 2) {
            name = split[1];
            // name is assigned before this parse, so a non-numeric index throws after name has
            // already changed.
            index = Integer.parseInt(split[2]);
            if (split.length > 3) {
                extra = split[3];
            }

        }
    }
}
