/*
 * Keeps the whole token array in args, reads key and an optional value, and builds a command
 * headed by 223 from key and label through AppUtils.joinWithArrow.
 */
package app.media.command;

import app.util.AppUtils;

public class ShareCmd extends BaseCmd {
    public String key, value;
    public String label;

    public String[] args;

    @Override
    public void parse( String[] split) {
        // args refers to the caller's array rather than a copy, so later changes to that array
        // show up here.
        args = split;
        if (split.length > 1) {
            key = split[1];
            if (split.length > 2) {
                value = split[2];
            }
        }
    }

    /**
     * parse never assigns label, so it must be set on the object before this call.
     */
    public String toCommand() {
        return AppUtils.joinWithArrow(223,key,label);
    }
}
