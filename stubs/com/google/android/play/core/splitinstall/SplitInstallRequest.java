// Stand-in for Play Feature Delivery's install request (service not served here).
package com.google.android.play.core.splitinstall;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SplitInstallRequest {
    private final List<String> moduleNames;
    private final List<Locale> languages;

    private SplitInstallRequest(List<String> moduleNames, List<Locale> languages) {
        this.moduleNames = moduleNames;
        this.languages = languages;
    }

    public List<String> getModuleNames() { return moduleNames; }
    public List<Locale> getLanguages() { return languages; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final List<String> moduleNames = new ArrayList<>();
        private final List<Locale> languages = new ArrayList<>();

        public Builder addModule(String name) { moduleNames.add(name); return this; }
        public Builder addLanguage(Locale locale) { languages.add(locale); return this; }
        public SplitInstallRequest build() { return new SplitInstallRequest(moduleNames, languages); }
    }
}
