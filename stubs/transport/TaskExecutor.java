// Stand-in for gRPC's transport executor under the name this tree gives it.
package transport;

public interface TaskExecutor {
    void execute(Runnable task);
}
