/*
 * Records a provider type and picks its implementation class: type 1 maps to SelectExtension, and
 * every other value maps to DefaultProvider.
 */
package provider;

import app.factory.Provider;
import selection.SelectExtension;

public final class ProviderDescriptor implements Provider {
    public final int type;
    public final Class<?> implementation;

    public ProviderDescriptor(int type) {
        this.type = type;
        if (type != 1) {
            this.implementation = DefaultProvider.class;
        } else {
            this.implementation = SelectExtension.class;
        }
    }
}
