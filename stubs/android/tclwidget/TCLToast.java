// Stands in for the TV firmware's styled toast widget: a plain Toast.
package android.tclwidget;

import android.content.Context;
import android.widget.Toast;

public class TCLToast {
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
