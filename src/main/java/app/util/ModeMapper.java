package app.util;

/**
 * Maps a one-based mode value to its zero-based ordinal, so 3 (favorites) gives 2.
 */
public abstract class ModeMapper {
    public static int ordinalOf(int value) {
        return value - 1;
    }
}
