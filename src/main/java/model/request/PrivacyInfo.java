/*
 * Groups the ccpa, gdpr and coppa sections into one Gson object; ccpa uses this package's Status
 * model, whose only field is a status string.
 */
package model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PrivacyInfo {
    @Expose
    @SerializedName("ccpa")
    private Status ccpa;

    @Expose
    @SerializedName("gdpr")
    private ConsentMetadata gdpr;

    @Expose
    @SerializedName("coppa")
    private CoppaInfo coppa;

    public PrivacyInfo(Status status, ConsentMetadata consentMetadata, CoppaInfo coppaInfo) {
        this.ccpa = status;
        this.gdpr = consentMetadata;
        this.coppa = coppaInfo;
    }
}
