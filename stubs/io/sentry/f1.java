// Stand-in for Sentry's JsonObjectReader under its obfuscated name; the real io.sentry JsonReader does the reading.
package io.sentry;

import java.io.Reader;

public class f1 extends io.sentry.vendor.gson.stream.a_2 {
    public f1(Reader in) {
        super(in);
    }
}
