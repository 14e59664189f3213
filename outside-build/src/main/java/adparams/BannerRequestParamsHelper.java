/*
 * Exposes the AdRequestParameters held by a UnifiedBannerAdRequestParams through one static call,
 * with no helper instance needed.
 */
package adparams;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.unified.UnifiedBannerAdRequestParams;

public abstract class BannerRequestParamsHelper {

    public static AdRequestParameters getRequestParameters(UnifiedBannerAdRequestParams params) {
        return params.getAdRequestParameters();
    }
}
