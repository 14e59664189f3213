/*
 * A marker sub-interface of AdViewRegistrar that adds no methods of its own.
 */
package adcontainer;

public interface SerializableAdViewRegistrar extends AdViewRegistrar {
}
