/*
 * Reporter that submits the report string through the object returned by
 * AppUtils.getSharedImageCache. It attaches a listener, wrapped in BiReportTask with
 * MainThread.MAIN_EXECUTOR, that logs the resulting Status when the task completes.
 */
package bi.report;

import android.content.Context;

import app.tcl.tasks.MainThread;
import app.tcl.tasks.OnCompleteListener;
import app.tcl.tasks.Task;
import sdk.client.core.tasks.BiReportTask;
import sdk.client.core.tasks.CompletableTask;
import app.util.AppUtils;

import com.ralsadex.ttvs.common.api.Status;

public class TtvsReporter implements Reporter {
    @Override
    public void report(Context context, String data, Callback2 callback) {
        // The cast requires submitReport to return a CompletableTask; any other type throws
        // ClassCastException, which BiReporter's report task catches and prints.
        CompletableTask statusCompletableTask = (CompletableTask) AppUtils.getSharedImageCache(context).submitReport(data);
        OnCompleteListener<Status> onCompleteListener = new OnCompleteListener<Status>() {
            @Override
            public void onComplete(Task<Status> task) {
                // A null task or a null result is skipped, so only a present Status is logged.
                if(task != null){
                    Status status = task.getResult();

                    if(status != null)
                        BiLog.info("DataReport getBusinessId on complete callback " + status.toString());
                }

            }
        };

        statusCompletableTask.addListener(new BiReportTask(MainThread.MAIN_EXECUTOR, onCompleteListener));

    }
}
