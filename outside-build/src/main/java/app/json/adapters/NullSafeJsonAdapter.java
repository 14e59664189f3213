/*
 * Wraps another n_2 adapter so nulls never reach it. When reader.N() reports r_2.NULL, it calls
 * reader.A() and returns null. A null value on write becomes writer.x(). Every other value goes to
 * the delegate.
 */
package app.json.adapters;

import w4.n_2;
import w4.r_2;
import w4.s_2;
import w4.y;

public final class NullSafeJsonAdapter extends n_2 {

    public final n_2 delegate;

    public NullSafeJsonAdapter(n_2 jsonAdapter) {
        this.delegate = jsonAdapter;
    }

    @Override
    public final Object fromJson(s_2 reader) {
        if (reader.N() != r_2.NULL) {
            return this.delegate.fromJson(reader);
        }
        reader.A();
        return null;
    }

    @Override
    public final void toJson(y writer, Object value) {
        if (value == null) {
            writer.x();
        } else {
            this.delegate.toJson(writer, value);
        }
    }

    @Override
    public final String toString() {
        return this.delegate + ".nullSafe()";
    }
}
