// Stand-in for the InMobi SDK (not served here): meta data of a loaded ad.
package com.inmobi.ads;

public class AdMetaInfo {
}
