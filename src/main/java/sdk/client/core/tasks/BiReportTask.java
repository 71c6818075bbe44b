/*
 * Continuation that logs whether the BI report task succeeded or failed, running the logging on
 * the delegate executor.
 */
package sdk.client.core.tasks;

import bi.report.BiLog;
import app.tcl.tasks.OnCompleteListener;
import app.tcl.tasks.Task;

import java.util.concurrent.Executor;

public class BiReportTask<TResult> extends DelegatingExecutor<TResult> {

    public OnCompleteListener<TResult> reporter;

    public BiReportTask(Executor delegate, OnCompleteListener<TResult> reporter) {
        super(delegate);
        this.reporter = reporter;
    }

    @Override
    public void onComplete(Task<TResult> task) {
        // Tasks that are not yet complete are ignored, and with a null delegate, execute drops the
        // logging job.
        if (task.isComplete()) {
            execute(() -> {
                // logs the outcome of the report
                if (!task.isSuccessful()) {
                    BiLog.warn("reportDataToBi TTVS fail");
                } else {
                    BiLog.info("reportDataToBi TTVS success");
                }
            });
        }
    }
}
