// Stand-in for a signal store of the Unity Ads SCAR module (not served here): collected values by placement.
package model;

import java.util.HashMap;
import java.util.Map;

public class AttributeStore {
    public final Map<String, Object> values = new HashMap<>();
}
