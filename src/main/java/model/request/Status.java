/*
 * Gson model holding one status string, serialized under the key status and public for tests.
 */
package model.request;

import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Status {
    @VisibleForTesting
    @Expose
    @SerializedName("status")
    public String status;
}
