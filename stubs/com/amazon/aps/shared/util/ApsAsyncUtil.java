// Stand-in for the Amazon APS SDK (not served here): its async task type.
package com.amazon.aps.shared.util;

public class ApsAsyncUtil {
    public interface ApsReturnRunnable<T> {
        T run();
    }
}
