// Stand-in for the Fyber / DT Exchange SDK (not served here): an ad spot; a type only.
package com.fyber.inneractive.sdk.external;

public interface InneractiveAdSpot {
}
