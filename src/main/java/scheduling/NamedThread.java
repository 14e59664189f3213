/*
 * A Thread with a given name, created by NamedThreadFactory when useNamedThread is true.
 */
package scheduling;

public final class NamedThread extends Thread {
  public NamedThread(Runnable run, String name) {
    super(run, name);
  }
}
