package app.registry;

import scheduling.ImageLoadListener;

/**
 * Holds one ImageLoadListener created when the class loads and shared by all callers.
 */
public abstract class SharedResourceHolder {

    public static final ImageLoadListener resources = new ImageLoadListener();
}
