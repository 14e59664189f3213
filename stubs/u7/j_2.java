// Stand-in for okio's Buffer under an obfuscated name (Q writeByte, X/Y writeUtf8, d size); wraps the real okio class.
package u7;

public final class j_2 {
    private final okio.Buffer buffer = new okio.Buffer();
    public long d;

    public void Q(int b) {
        buffer.writeByte(b);
        d = buffer.size();
    }

    public void X(int begin, int end, String string) {
        buffer.writeUtf8(string, begin, end);
        d = buffer.size();
    }

    public void Y(String string) {
        buffer.writeUtf8(string);
        d = buffer.size();
    }

    public byte readByte() throws java.io.EOFException {
        byte b = buffer.readByte();
        d = buffer.size();
        return b;
    }

    /**
     * Skips the bytes and returns an empty m_2, while okio's readByteString returns the bytes it
     * read.
     */
    public m_2 readByteString(long count) throws java.io.EOFException {
        buffer.skip(count);
        m_2 result = new m_2();
        d = buffer.size();
        return result;
    }
}
