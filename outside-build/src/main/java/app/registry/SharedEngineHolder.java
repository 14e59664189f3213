package app.registry;

import scheduling.Engine;

/**
 * Holds one Engine created when the class loads and shared by all callers.
 */
public abstract class SharedEngineHolder {

    public static final Engine engine = new Engine();
}
