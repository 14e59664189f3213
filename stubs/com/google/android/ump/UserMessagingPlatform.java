// Stand-in for the Google User Messaging Platform (UMP) consent SDK (not served here). It answers
// like a region where no consent form is required: status NOT_REQUIRED and no form available. A
// test may set consentStatus and formAvailable; a shown form then records the user's consent as
// OBTAINED. Callbacks arrive on the main thread, as the SDK delivers them.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    public static int consentStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED;
    public static boolean formAvailable = false;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final ConsentInformation consentInformation = new ConsentInformation() {
        @Override
        public int getConsentStatus() {
            return consentStatus;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return formAvailable;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            // This call always succeeds and keeps the status as set, while the SDK fetches the
            // status over the network and may report failure.
            mainHandler.post(onSuccess::onConsentInfoUpdateSuccess);
        }
    };

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        if (!formAvailable) {
            mainHandler.post(() -> onFailure.onConsentFormLoadFailure(new FormError(3, "No available form can be built.")));
            return;
        }
        // The activity is ignored and no form is drawn, unlike the SDK.
        ConsentForm form = (activity, onDismissed) -> {
            consentStatus = ConsentInformation.ConsentStatus.OBTAINED;
            mainHandler.post(() -> onDismissed.onConsentFormDismissed(null));
        };
        mainHandler.post(() -> onSuccess.onConsentFormLoadSuccess(form));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}
