// Stand-in for WorkManager's database that TaskRunner's unused case 6 names; compiles only.
package androidx.work.impl;

public class WorkDatabase {
    public WorkSpecQueries n() {
        return null;
    }
}
