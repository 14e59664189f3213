package app.registry;

import scheduling.Json;

/**
 * Holds one Json created when the class loads and shared by all callers.
 */
public abstract class SharedJsonHolder {

    public static final Json json = new Json();
}
