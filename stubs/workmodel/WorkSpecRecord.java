// Stand-in for WorkManager's work spec that TaskRunner's unused WorkManager branches name; compiles only.
package workmodel;

public class WorkSpecRecord {
    public String workerClassName;

    /**
     * Always false here, unlike WorkManager's WorkSpec, which is true when constraints are set.
     */
    public boolean hasConstraints() {
        return false;
    }
}
