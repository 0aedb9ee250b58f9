// Stand-in for the settable future that TaskRunner's unused WorkManager branches name; compiles only.
package futures;

import concurrent.PendingFuture;

public class SettableResult extends BaseFuture {
    /**
     * Both setters ignore their argument, where a settable future would complete from them.
     */
    public void setFuture(PendingFuture future) {
    }

    public void setException(Throwable error) {
    }
}
