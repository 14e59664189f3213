// Stand-in for Play Feature Delivery's SplitInstallManager (service not served here).
package com.google.android.play.core.splitinstall;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Unlike the library's interface, this one lacks cancelInstall, deferredInstall,
 * deferredLanguageInstall and the session-state getters.
 */
public interface SplitInstallManager {
    Set<String> getInstalledLanguages();
    Set<String> getInstalledModules();
    Task<Integer> startInstall(SplitInstallRequest request);
    Task<Void> deferredLanguageUninstall(List<Locale> languages);
    Task<Void> deferredUninstall(List<String> moduleNames);
    void registerListener(SplitInstallStateUpdatedListener listener);
    void unregisterListener(SplitInstallStateUpdatedListener listener);
    boolean startConfirmationDialogForResult(SplitInstallSessionState state, Activity activity, int requestCode)
            throws IntentSender.SendIntentException;
}
