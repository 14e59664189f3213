// Stand-in for Play Feature Delivery's install session state (service not served here).
package com.google.android.play.core.splitinstall;

import java.util.List;

/**
 * It has no session id or module names, unlike the library's state.
 */
public final class SplitInstallSessionState {
    private final int status;
    private final int errorCode;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;
    private final List<String> languages;

    public SplitInstallSessionState(int status, int errorCode, long bytesDownloaded,
                                    long totalBytesToDownload, List<String> languages) {
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.languages = languages;
    }

    public int status() { return status; }
    public int errorCode() { return errorCode; }
    public long bytesDownloaded() { return bytesDownloaded; }
    public long totalBytesToDownload() { return totalBytesToDownload; }
    public List<String> languages() { return languages; }
}
