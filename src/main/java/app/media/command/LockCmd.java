package app.media.command;

public class LockCmd extends BaseCmd {


    /**
     * Explicit empty constructor; parse reads no arguments.
     */
    public LockCmd() {

    }

    @Override
    public void parse( String[] split) {
    }
}
