// Stand-in for WorkManager's constraint scheduler that TaskRunner's unused case 6 names; compiles only.
package schedule;

import java.util.List;
import java.util.Map;

import workmodel.WorkSpecRecord;

public class ConstraintScheduler {
    public final Object lock = new Object();
    public Map<String, WorkSpecRecord> specsById;
    public List<WorkSpecRecord> constrainedSpecs;
    public Tracker constraintsTracker;

    public interface Tracker {
        void update(List<WorkSpecRecord> specs);
    }
}
