// Stand-in for okio's ByteString under an obfuscated name; a type only.
package u7;

public final class m_2 {
}
