// Stand-in for WorkManager's execution callback that TaskRunner's unused case 3 names; compiles only.
package workimpl;

public interface ExecutionCallback {
    void onExecuted(String workSpecId, boolean needsReschedule);
}
