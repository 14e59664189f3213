/*
 * Exposes the AdRequestParameters held by a UnifiedFullscreenAdRequestParams through one static
 * call, with no helper instance needed.
 */
package adparams;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.unified.UnifiedFullscreenAdRequestParams;

public abstract class FullscreenRequestParamsHelper {

    public static AdRequestParameters getRequestParameters(UnifiedFullscreenAdRequestParams params) {
        return params.getAdRequestParameters();
    }
}
