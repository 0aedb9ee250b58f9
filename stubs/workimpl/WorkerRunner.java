// Stand-in for WorkManager's worker wrapper that TaskRunner's unused cases 4 and 5 name; compiles only.
package workimpl;

import concurrent.PendingFuture;

import work.WorkOutcome;

import workmodel.WorkSpecRecord;

public class WorkerRunner {
    public static String TAG;
    public WorkSpecRecord spec;
    public Worker worker;
    public PendingFuture pendingResult;
    public WorkOutcome result;

    public void finishWork() {
    }

    public interface Worker {
        PendingFuture startWork();
    }
}
