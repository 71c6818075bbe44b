/*
 * Delivery contract that BiReporter calls with the context and the report JSON string; Callback2
 * declares no methods.
 */
package bi.report;

import android.content.Context;

public interface Reporter {

    void report(Context context, String data, Callback2 callback);

    interface Callback2 {
    }

}
