// Stand-in for SLF4J's SubstituteLogger under the name this tree gives it: a logger known by name.
package loggers;

public class ProxyLogger {
    private final String loggerName;

    public ProxyLogger(String loggerName) {
        this.loggerName = loggerName;
    }

    public String getLoggerName() {
        return loggerName;
    }
}
