package app.quotes;

import listeners.CountListener;

/**
 * Every change notifies the listener, if one is set, after the count is updated.
 */
public final class UnreadCounter {
    public static Integer unreadCount = 0;
    public static CountListener listener;
    /**
     * The shared counter that the quote screens read when they build their views.
     */
    public static UnreadCounter instance;

    public static void increment() {
        unreadCount++;
        if (listener != null) listener.onCountChanged();
    }

    public static void setCount(Integer count) {
        unreadCount = count;
        if (listener != null) listener.onCountChanged();
    }
}
