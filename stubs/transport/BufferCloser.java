// Stand-in for gRPC's buffer-closing step under the name this tree gives it.
package transport;

public class BufferCloser {
    public final InputBuffer buffer;

    public BufferCloser(InputBuffer buffer) {
        this.buffer = buffer;
    }
}
