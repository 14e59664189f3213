/*
 * An immutable tag object: kind is set once in the constructor and only read afterwards.
 */
package app.shared;

/**
 * A shared no-op callback constant of Checks; kind tells which one (21 empty callback, 24 empty
 * action, 25 empty listener).
 */
public final class MultiFunction {
    public final int kind;

    public MultiFunction(int kind) {
        this.kind = kind;
    }
}
