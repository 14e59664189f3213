// Stand-in for Sentry's vendored gson JsonReader under its obfuscated name (N nextInt, B nextLong, O nextDouble); the real io.sentry JsonReader does the work.
package io.sentry.vendor.gson.stream;

import io.sentry.vendor.gson.stream.JsonReader;
import java.io.IOException;
import java.io.Reader;

public class a_2 extends JsonReader {
    public a_2(Reader in) {
        super(in);
    }

    public int N() throws IOException {
        return nextInt();
    }

    public long B() throws IOException {
        return nextLong();
    }

    public double O() throws IOException {
        return nextDouble();
    }
}
