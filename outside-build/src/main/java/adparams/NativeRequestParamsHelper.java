/*
 * Exposes the AdRequestParameters held by a UnifiedNativeAdRequestParams through one static call,
 * with no helper instance needed.
 */
package adparams;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.unified.UnifiedNativeAdRequestParams;

public abstract class NativeRequestParamsHelper {

    public static AdRequestParameters getRequestParameters(UnifiedNativeAdRequestParams params) {
        return params.getAdRequestParameters();
    }
}
