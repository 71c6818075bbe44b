/*
 * Builds a ">>"-joined status string that starts with 145 and STOPPED and adds cookie and token
 * only when a cookie is set; parse ignores the tokens.
 */
package app.media.command;

import android.text.TextUtils;

import java.util.ArrayList;

public class StopStateCmd extends BaseCmd {

    public String cookie;
    public String token;

    public String toCommand() {
        ArrayList<Object> args = new ArrayList<>(4);
        args.add(145);
        args.add("STOPPED");
        // token is added whenever cookie is non-empty, even if token is null, which TextUtils.join
        // writes as "null"; cookie "c" with token "t" gives "145>>STOPPED>>c>>t".
        if (!TextUtils.isEmpty(cookie)) {
            args.add(cookie);
            args.add(token);
        }
        return TextUtils.join(">>",args);
    }

    @Override
    public void parse( String[] split) {

    }
}
