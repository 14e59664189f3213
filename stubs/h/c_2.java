// Stand-in for OkHttp's Headers.Builder under an obfuscated name: a is the flat name/value list.
package h;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public final List<Object> a;

    public c_2(int capacity) {
        this.a = new ArrayList<>(capacity * 10);
    }
}
