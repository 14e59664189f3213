package provider;

import app.factory.Provider;

/**
 * Marks the extension kind of every ProviderDescriptor type other than 1 (selection); this app
 * registers only the selection one.
 */
public interface DefaultProvider extends Provider {
}
