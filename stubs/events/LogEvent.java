// Stand-in for SLF4J's SubstituteLoggingEvent under the name this tree gives it: a queued log event and the logger it came from.
package events;

import loggers.ProxyLogger;

public class LogEvent {
    public ProxyLogger source;
}
