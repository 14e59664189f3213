// Stand-in for the Bidon mediation SDK (not served here): the init-finished callback.
package org.bidon.sdk.config;

public interface InitializationCallback {
    void onFinished();
}
