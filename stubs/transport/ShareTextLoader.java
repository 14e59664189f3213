// Stand-in for gRPC's Deframer interface under the name this tree gives it.
package transport;

import rpc.BufferDecoder;

public interface ShareTextLoader {
    void setPosition(int position);

    void close();

    void dispatch(BufferDecoder decoder);

    void requestWith(InputBuffer buffer);

    void open();

    void notifyState(int count);
}
