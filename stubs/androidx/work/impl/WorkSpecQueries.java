// Stand-in for WorkManager's work spec lookup that WorkDatabase.n() returns in TaskRunner's unused case 6; compiles only.
package androidx.work.impl;

import workmodel.WorkSpecRecord;

public interface WorkSpecQueries {
    WorkSpecRecord h(String id);
}
