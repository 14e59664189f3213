// Stand-in for the InMobi SDK (not served here): user data for the unified id; a type only.
package com.inmobi.unifiedId;

public class InMobiUserDataModel {
}
