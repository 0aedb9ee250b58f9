// Stand-in for WorkManager's logger that TaskRunner's unused WorkManager branches name; compiles only.
package work;

public class WorkLogger {
    /**
     * Returns null, unlike WorkManager's Logger.get(), so any log call chained on it would throw
     * NullPointerException.
     */
    public static WorkLogger get() {
        return null;
    }

    public void debug(String tag, String message) {
    }

    public void info(String tag, String message, Throwable error) {
    }

    public void error(String tag, String message) {
    }

    public void error(String tag, String message, Throwable error) {
    }
}
