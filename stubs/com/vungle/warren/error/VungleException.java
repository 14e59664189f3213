// Stand-in for the Vungle SDK (not served here): an SDK error with a code.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public VungleException(int code) {
        super("Vungle error " + code);
    }
}
