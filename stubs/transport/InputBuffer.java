// Stand-in for gRPC's ReadableBuffer under the name this tree gives it; a type only.
package transport;

public interface InputBuffer {
}
