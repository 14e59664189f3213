// Stand-in for Play Feature Delivery's error codes (service not served here).
package com.google.android.play.core.splitinstall.model;

public final class SplitInstallErrorCode {
    public static final int NO_ERROR = 0;
    public static final int NETWORK_ERROR = -6;

    private SplitInstallErrorCode() {
    }
}
