package model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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
        if (obj == null || ConsentMetadata.class != obj.getClass()) {
            return false;
        }
        ConsentMetadata consentMetadata = (ConsentMetadata) obj;
        return status.equals(consentMetadata.status) &&
                source.equals(consentMetadata.source) &&
                messageVersion.equals(consentMetadata.messageVersion) &&
                timestamp.equals(consentMetadata.timestamp);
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
