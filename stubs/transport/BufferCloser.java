// Stand-in for gRPC's buffer-closing step under the name this tree gives it.
package transport;

public class BufferCloser {
    public BufferCloser(InputBuffer buffer) {
    }
}
