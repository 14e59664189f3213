package app.recycler.selection;

/**
 * Interface holding the single instance of {@link app.util.AppHelpers}.
 */
public interface DefaultsHolder {
    /**
     * Interface fields are implicitly static and final, so this instance exists once.
     */
    app.util.AppHelpers DEFAULT_INSTANCE = app.util.AppHelpers.INSTANCE;
}
