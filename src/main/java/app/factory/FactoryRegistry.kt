/*
 * Keeps one global map of descriptors, in insertion order and keyed by implementation. Registering
 * the same implementation again replaces its descriptor but keeps its original position.
 */
package app.factory

import provider.ProviderDescriptor

abstract class FactoryRegistry {

    companion object {
        @JvmField
        val factories = LinkedHashMap<Any?, ProviderDescriptor>()

        @JvmStatic
        fun register(factory: ProviderDescriptor) {
            factories[factory.implementation] = factory
        }
    }
}
