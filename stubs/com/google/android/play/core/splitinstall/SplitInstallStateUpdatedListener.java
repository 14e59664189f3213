// Stand-in for Play Feature Delivery's listener of install sessions (service not served here).
package com.google.android.play.core.splitinstall;

public interface SplitInstallStateUpdatedListener {
    void onStateUpdate(SplitInstallSessionState state);
}
