// Stand-in for Sentry's CollectionUtils under its obfuscated name; the real io.sentry CollectionUtils does the work.
package io.sentry.util;

import io.sentry.util.CollectionUtils;
import java.util.Map;

public class a_2 {
    public static <K, V> Map<K, V> a(Map<K, V> map) {
        return CollectionUtils.newConcurrentHashMap(map);
    }
}
