// Stand-in for gRPC's RoundRobinLoadBalancer under its obfuscated name: d the subchannels by address, c the helper, f the state reference of a subchannel, g re-evaluates the balancing state.
package net.norvara;

import h6.f0_2;
import h6.x;
import h6.x0;
import java.util.HashMap;
import java.util.Map;

public class y {
    private static final Map<x0, Ref> STATES = new HashMap<>();
    public final Map<f0_2, x0> d = new HashMap<>();
    public final Helper c = new Helper();

    public static final class Ref {
        public Object a;

        public Ref(Object value) {
            this.a = value;
        }
    }

    public static class Helper {
        public void e() {
        }
    }

    /**
     * Makes an IDLE Ref on first lookup, while gRPC reads it from the subchannel's attributes.
     */
    public static Ref f(x0 subchannel) {
        Ref ref = STATES.get(subchannel);
        if (ref == null) {
            ref = new Ref(new x(h6.w_2.IDLE));
            STATES.put(subchannel, ref);
        }
        return ref;
    }

    public void g() {
    }
}
