// Stand-in for OkHttp's Headers under an obfuscated name: a copy of a builder's name/value list.
package m;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final List<Object> namesAndValues;

    public a_2(h.c_2 builder, int kind) {
        this.namesAndValues = new ArrayList<>(builder.a);
    }

    /**
     * Gives the list form, not OkHttp's one "name: value" line per header.
     */
    @Override
    public String toString() {
        return namesAndValues.toString();
    }
}
