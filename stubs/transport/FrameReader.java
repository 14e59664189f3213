// Stand-in for gRPC's MessageDeframer under the name this tree gives it: its listener, position and closed flag.
package transport;

import rpc.BufferDecoder;

public class FrameReader {
    public FrameListener listener;
    public int position;
    public boolean closed;

    /**
     * Ignores the decoder, while gRPC's MessageDeframer keeps it to decompress messages.
     */
    public void setDecoder(BufferDecoder decoder) {
    }
}
