package app.media.command;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Builds a ">>"-joined string of 145 and state, which defaults to TRANSITIONING, and adds from and
 * to only when from is non-empty; parse ignores the tokens.
 */
public class TransitionCmd extends BaseCmd {


    public String from, to;
    public String state = "TRANSITIONING";

    public String toCommand() {
        ArrayList<Object> args = new ArrayList<>(4);
        args.add(145);
        args.add(state);
        // With from "a" and to "b" the result is "145>>TRANSITIONING>>a>>b"; with an empty from it
        // is just "145>>TRANSITIONING".
        if (!TextUtils.isEmpty(from)) {
            args.add(from);
            args.add(to);
        }
        return TextUtils.join(">>",args);
    }

    @Override
    public void parse( String[] split) {

    }
}
