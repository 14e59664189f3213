// Stand-in for an obfuscated BidMachine SDK internal (not served here): b is the tracker's event static; the SDK is not rebuilt.
package io.bidmachine.analytics.tracker;

import io.bidmachine.analytics.entity.Event;

public class a_2 {
    public static void b(a_2 tracker, Event event) {
    }
}
