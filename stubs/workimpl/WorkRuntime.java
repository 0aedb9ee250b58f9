// Stand-in for WorkManager's runtime that TaskRunner's unused case 7 names; compiles only.
package workimpl;

import compat.WorkExtras;

public class WorkRuntime {
    public Processor processor;

    public interface Processor {
        void startProcessing(String workSpecId, WorkExtras extras);
    }
}
