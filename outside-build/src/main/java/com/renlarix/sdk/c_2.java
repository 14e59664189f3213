/*
 * Runnable that passes its stored string and flag to AdService.a when run, keeping a type code
 * too.
 */
package com.renlarix.sdk;

public final class c_2 implements Runnable {

    public final int c;

    public final String d;

    public final boolean e;

    public c_2(String value, boolean flag, int type) {
        this.c = type;
        this.d = value;
        this.e = flag;
    }

    @Override
    public final void run() {
        AdService.a(this.d, this.e);
    }
}
