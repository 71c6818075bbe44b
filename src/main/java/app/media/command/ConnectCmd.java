/*
 * Command with no parsed fields; its constructor takes a string argument.
 */
package app.media.command;

public class ConnectCmd extends BaseCmd {


    public ConnectCmd(String fd) {

    }

    @Override
    public void parse( String[] split) {

    }
}
