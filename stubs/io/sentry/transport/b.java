// Stand-in for an obfuscated Sentry internal (not in the real io.sentry jar): an envelope sender (a its transport, b the envelope); the lost-envelope record is not rebuilt.
package io.sentry.transport;

import io.sentry.clientreport.DiscardReason;

public class b {
    public final Transport a = new Transport();
    public Object b;

    public static class Transport {
        public final Holder g = new Holder();
    }

    public static class Holder {
        public final Options e = new Options();
    }

    public static class Options {
        private final Recorder recorder = new Recorder();

        public Recorder getClientReportRecorder() {
            return recorder;
        }
    }

    public static class Recorder {
        public void b(DiscardReason reason, Object envelope) {
        }
    }
}
