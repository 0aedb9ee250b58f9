// Stand-in for the pending-result future type that TaskRunner's unused WorkManager branches name; compiles only.
package concurrent;

public interface PendingFuture {
}
