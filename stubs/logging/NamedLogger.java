// Stand-in for SLF4J's Logger (trimmed) under the name this tree gives it.
package logging;

public interface NamedLogger {
    String getName();

    void queueEvent();

    void onError(String message, ReflectiveOperationException cause);
}
