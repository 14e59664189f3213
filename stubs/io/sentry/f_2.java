// Stand-in for an obfuscated Sentry deserializer factory (not in the real io.sentry jar): kind names the type it reads; e reads the contexts object, which is not decoded here and comes back empty.
package io.sentry;

import io.sentry.ILogger;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class f_2 {
    public final int kind;

    public f_2(int kind) {
        this.kind = kind;
    }

    public static Map<String, Object> e(f1 reader, ILogger logger) throws IOException {
        reader.skipValue();
        return new HashMap<>();
    }
}
