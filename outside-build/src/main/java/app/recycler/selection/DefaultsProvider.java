package app.recycler.selection;

import app.support.SharedDefaults;

/**
 * Interface holding the single instance of {@link SharedDefaults}.
 */
public interface DefaultsProvider {
    /**
     * Implicitly static and final, so every user shares this one instance.
     */
    SharedDefaults DEFAULTS = new SharedDefaults();
}
