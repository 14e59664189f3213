package app.registry;

import scheduling.I18n;

/**
 * Holds one I18n created when the class loads and shared by all callers.
 */
public abstract class SharedI18nHolder {

    public static final I18n i18n = new I18n();
}
