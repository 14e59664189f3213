/*
 * Wraps another n_2 adapter and refuses nulls both ways. On reading, if reader.N() reports
 * r_2.NULL, a JsonDataException carrying the reader's path is thrown before the delegate runs. On
 * writing, a null value throws with the writer's path. Non-null data passes through to the
 * delegate unchanged.
 */
package app.json.adapters;

import com.squareup.moshi.JsonDataException;

import w4.n_2;
import w4.r_2;
import w4.s_2;
import w4.y;

public final class NonNullJsonAdapter extends n_2 {
    public final n_2 delegate;

    public NonNullJsonAdapter(n_2 jsonAdapter) {
        this.delegate = jsonAdapter;
    }

    @Override
    public final Object fromJson(s_2 reader) {
        if (reader.N() != r_2.NULL) {
            return this.delegate.fromJson(reader);
        }
        throw new JsonDataException("Unexpected null at " + reader.getPath());
    }

    @Override
    public final void toJson(y writer, Object value) {
        if (value != null) {
            this.delegate.toJson(writer, value);
            return;
        }
        throw new JsonDataException("Unexpected null at " + writer.getPath());
    }

    @Override
    public final String toString() {
        return this.delegate + ".nonNull()";
    }
}
