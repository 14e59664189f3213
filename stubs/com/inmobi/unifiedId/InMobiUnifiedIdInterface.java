// Stand-in for the InMobi SDK (not served here): the unified-id result callback.
package com.inmobi.unifiedId;

public interface InMobiUnifiedIdInterface {
}
