/*
 * Serializable mutable pair: an enabled flag and an int count.
 */
package vast.model;

import java.io.Serializable;

public final class TimedState implements Serializable {

    public boolean enabled;

    public int count;

}
