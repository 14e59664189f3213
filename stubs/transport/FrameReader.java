// Stand-in for gRPC's MessageDeframer under the name this tree gives it: its listener, position, closed flag and decoder.
package transport;

import rpc.BufferDecoder;

public class FrameReader {
    public FrameListener listener;
    public int position;
    public boolean closed;
    private BufferDecoder decoder;

    public void setDecoder(BufferDecoder decoder) {
        this.decoder = decoder;
    }
}
