/*
 * Gson request model with config_extension, ordinal_view, precached_tokens and sdk_user_agent, all
 * set once by the constructor; only configExtension is public, for tests.
 */
package model.request;

import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RequestConfig {

    /**
     * The token list is stored as given, so later changes to the caller's list show up here.
     */
    public RequestConfig(String configExtension, Integer ordinalView, List precachedTokens, String sdkUserAgent) {
        this.configExtension = configExtension;
        this.ordinalView = ordinalView;
        this.precachedTokens = precachedTokens;
        this.sdkUserAgent = sdkUserAgent;
    }

    @VisibleForTesting
    @Expose
    @SerializedName("config_extension")
    public String configExtension;

    @Expose
    @SerializedName("ordinal_view")
    private Integer ordinalView;

    @Expose
    @SerializedName("precached_tokens")
    private List<String> precachedTokens;

    @Expose
    @SerializedName("sdk_user_agent")
    private String sdkUserAgent;
}
