/*
 * Holds a mode string set from outside and joins it after 225 via AppUtils.joinWithArrow; parse
 * ignores the tokens.
 */
package app.media.command;

import app.util.AppUtils;

public class ModeCmd extends BaseCmd {

    public String mode ;

    public String toCommand() {
        return AppUtils.joinWithArrow(225,mode);
    }

    @Override
    public void parse( String[] split) {

    }
}
