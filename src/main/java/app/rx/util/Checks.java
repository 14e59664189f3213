package app.rx.util;

import app.shared.MultiFunction;

/**
 * Holds shared, preconstructed callback instances and two argument guards that throw on bad input.
 */
public abstract class Checks {
    public static final MultiFunction EMPTY_ACTION = new MultiFunction(24);
    /**
     * Kind 0, so running this task does nothing.
     */
    public static final ExecutorPurgeTask PURGE_TASK = new ExecutorPurgeTask(0);
    public static final MultiFunction EMPTY_CALLBACK = new MultiFunction(21);
    /**
     * Kind 0 ignores every value, while ERROR_LOGGER below uses kind 3 and reports throwables.
     */
    public static final EmptyOrErrorConsumer ERROR_CONSUMER = new EmptyOrErrorConsumer(0);
    public static final EmptyOrErrorConsumer ERROR_LOGGER = new EmptyOrErrorConsumer(3);
    public static final MultiFunction EMPTY_LISTENER = new MultiFunction(25);

    public static void requireNonNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    /**
     * Zero and negatives are both rejected. For example, value 0 named "count" gives "count > 0
     * required but it was 0".
     */
    public static void requirePositive(int value, String str) {
        if (value <= 0) {
            throw new IllegalArgumentException(str + " > 0 required but it was " + value);
        }
    }
}
