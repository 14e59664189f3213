// Stand-in for Play Feature Delivery's SplitInstallManagerFactory (the Play Store's install service
// is not served here). This build is one APK that holds every language and module, so a request
// installs at once: the names join the installed sets and each listener hears INSTALLED, posted to
// the main thread as the Play Store's updates arrive. No download, so never a confirmation.
package com.google.android.play.core.splitinstall;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SplitInstallManagerFactory {
    private static final LocalManager MANAGER = new LocalManager();

    private SplitInstallManagerFactory() {
    }

    public static SplitInstallManager create(Context context) {
        return MANAGER;
    }

    private static final class LocalManager implements SplitInstallManager {
        private final Set<String> languages = new LinkedHashSet<>();
        private final Set<String> modules = new LinkedHashSet<>();
        private final List<SplitInstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private int lastSession;

        @Override
        public synchronized Set<String> getInstalledLanguages() {
            return new LinkedHashSet<>(languages);
        }

        @Override
        public synchronized Set<String> getInstalledModules() {
            return new LinkedHashSet<>(modules);
        }

        @Override
        public synchronized Task<Integer> startInstall(SplitInstallRequest request) {
            List<String> langs = new ArrayList<>();
            for (Locale locale : request.getLanguages()) langs.add(locale.toLanguageTag());
            languages.addAll(langs);
            modules.addAll(request.getModuleNames());
            int session = ++lastSession;
            // Listeners get only this one INSTALLED update with zero bytes; the Play Store's
            // sessions also pass through pending, downloading and installing.
            SplitInstallSessionState state = new SplitInstallSessionState(SplitInstallSessionStatus.INSTALLED,
                    SplitInstallErrorCode.NO_ERROR, 0, 0, langs);
            main.post(() -> {
                for (SplitInstallStateUpdatedListener listener : listeners) listener.onStateUpdate(state);
            });
            return Tasks.forResult(session);
        }

        @Override
        public synchronized Task<Void> deferredLanguageUninstall(List<Locale> list) {
            // The languages are removed at once, while the Play Store removes deferred ones later
            // and they stay installed until then.
            for (Locale locale : list) languages.remove(locale.toLanguageTag());
            return Tasks.forResult(null);
        }

        @Override
        public synchronized Task<Void> deferredUninstall(List<String> moduleNames) {
            // The modules are removed at once, unlike the Play Store's deferred removal.
            modules.removeAll(moduleNames);
            return Tasks.forResult(null);
        }

        @Override
        public void registerListener(SplitInstallStateUpdatedListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(SplitInstallStateUpdatedListener listener) {
            listeners.remove(listener);
        }

        /** No session here ever waits for the user, so there is no dialog to start. */
        @Override
        public boolean startConfirmationDialogForResult(SplitInstallSessionState state, Activity activity, int requestCode) {
            return false;
        }
    }
}
