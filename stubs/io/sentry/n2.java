// Stand-in for Sentry's SentryBaseEvent under its obfuscated name (not in the real io.sentry jar): the event fields, by their obfuscated letters.
package io.sentry;

import io.sentry.protocol.c0_2;
import io.sentry.protocol.d_2;
import io.sentry.protocol.n_2;
import io.sentry.protocol.q_2;
import io.sentry.protocol.s_2;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class n2 {
    public s_2 c;
    public final Map<String, Object> d = new HashMap<>();
    public q_2 e;
    public n_2 f;
    public Map<String, String> g;
    public String h;
    public String i;
    public String j;
    public c0_2 k;
    public String m;
    public String n;
    public List<Object> o;
    public d_2 p;
    public Map<String, Object> q;
}
