// Stand-in for WorkManager's runtime extras that TaskRunner's unused case 7 names; compiles only.
package compat;

public class WorkExtras {
}
