/*
 * Reads a media type string and an integer angle, each optional on its own; toString reports both
 * with cmdId.
 */
package app.media.command;

public class PreparePlayCmd extends BaseCmd {

    public String mediaType;
    public int angle;
    @Override
    public void parse( String[] split) {
        if (split.length > 1) mediaType= split[1];
        // This is checked apart from mediaType, so two tokens set only the type and angle stays 0,
        // while ["c","video","90"] sets both.
        if (split.length > 2) angle = Integer.parseInt(split[2]);
    }

    @Override
    public String toString() {
        return "PreparePlayCmd{" +
                "mediaType='" + mediaType + '\'' +
                ", angle=" + angle +
                ", cmd=" + cmdId +
                '}';
    }
}
