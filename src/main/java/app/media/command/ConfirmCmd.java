/*
 * Command whose parse reads source and target tokens only when at least four tokens exist and the
 * second equals 1.
 */
package app.media.command;

public class ConfirmCmd extends BaseCmd {


    public ConfirmCmd() {

    }

    @Override
    public void parse( String[] split) {
        // The length check runs first, so parseInt is never reached on short input.
        if (split.length > 3 &&Integer.parseInt(split[1])==1) {
            String source = split[2];
            String target = split[3];
        }
    }
}
