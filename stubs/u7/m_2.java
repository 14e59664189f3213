// Stand-in for okio's ByteString under an obfuscated name; wraps the real okio class.
package u7;

public final class m_2 {
    public final okio.ByteString bytes;

    public m_2(okio.ByteString bytes) {
        this.bytes = bytes;
    }
}
