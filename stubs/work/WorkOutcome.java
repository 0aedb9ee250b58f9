// Stand-in for WorkManager's worker result that TaskRunner's unused case 5 names; compiles only.
package work;

public class WorkOutcome {
}
