/*
 * Holds a status string preset to "OK", which parse does not change.
 */
package app.media.command;

public class OkStatusCmd extends BaseCmd {


    public String status = "OK";

    @Override
    public void parse( String[] split) {

    }
}
