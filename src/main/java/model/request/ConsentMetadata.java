/*
 * Gson request model for consent data, written under the keys status, source, message_version and
 * timestamp, with value equality over all four fields.
 */
package model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class ConsentMetadata {

    public ConsentMetadata(String status, String source, String messageVersion, Long timestamp) {
        this.status = status;
        this.source = source;
        this.messageVersion = messageVersion;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so an object of any other class never equals this one.
        if (obj == null || ConsentMetadata.class != obj.getClass()) {
            return false;
        }
        ConsentMetadata consentMetadata = (ConsentMetadata) obj;
        // Objects.equals treats two nulls as equal, so fields left unset on both sides match;
        // hashCode uses the same four fields, so equal objects hash alike.
        return Objects.equals(status, consentMetadata.status) &&
                Objects.equals(source, consentMetadata.source) &&
                Objects.equals(messageVersion, consentMetadata.messageVersion) &&
                Objects.equals(timestamp, consentMetadata.timestamp);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(status, source, messageVersion, timestamp);
    }

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("message_version")
    private String messageVersion;

    @Expose
    @SerializedName("timestamp")
    private Long timestamp;
}
