/*
 * Holds a picture list string taken unchanged from the second token; toString reports it together
 * with cmdId.
 */
package app.media.command;

public class ImagePreloadCmd extends BaseCmd {

    /**
     * Stays null when parse gets fewer than two tokens.
     */
    public String picListJson;
    @Override
    public void parse( String[] split) {
        if (split.length > 1) {
            picListJson = split[1];
        }
    }

    @Override
    public String toString() {
        return "ImagePreloadCmd{" +
                "picListJson='" + picListJson + '\'' +
                ", cmd=" + cmdId +
                '}';
    }
}
