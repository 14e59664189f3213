// Stand-in for gRPC's ClientTransport under the name this tree gives it; a type only.
package transport;

public interface TransportHandle {
}
