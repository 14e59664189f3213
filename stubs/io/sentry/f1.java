// Stand-in for Sentry's JsonObjectReader under its obfuscated name; the real io.sentry JsonReader does the reading; values that need Sentry's own deserializers are skipped.
package io.sentry;

import io.sentry.vendor.gson.stream.JsonToken;
import java.io.IOException;
import java.io.Reader;

public class f1 extends io.sentry.vendor.gson.stream.a_2 {
    public f1(Reader in) {
        super(in);
    }

    /** The next value read by a deserializer; such values are skipped here and read as null. */
    public <T> T k0(ILogger logger, Object deserializer) throws IOException {
        skipValue();
        return null;
    }

    /** A list of values read by a deserializer; skipped here and read as null. */
    public <T> java.util.List<T> g0(ILogger logger, Object deserializer) throws IOException {
        skipValue();
        return null;
    }

    /** A free-form object; skipped here and read as null. */
    public Object j0() throws IOException {
        skipValue();
        return null;
    }

    /** The next string, or null for a JSON null. */
    public String l0() throws IOException {
        if (peek() == JsonToken.NULL) {
            nextNull();
            return null;
        }
        return nextString();
    }
}
