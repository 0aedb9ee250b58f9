// Stand-in for the base future that TaskRunner's unused WorkManager branches name; compiles only.
package futures;

import concurrent.PendingFuture;

import java.util.concurrent.ExecutionException;

public class BaseFuture implements PendingFuture {
    /**
     * Returns null at once, where a real Future's get() blocks until a result or failure is set.
     */
    public Object get() throws InterruptedException, ExecutionException {
        return null;
    }
}
