/*
 * Captures a container and an int when built, so that running it later forwards that same
 * container to AdRendererContainer.a.
 */
package com.renlarix.sdk;

public final class b implements Runnable {

    public final int c;

    public final AdRendererContainer d;

    /**
     * Both fields are final, so each instance stays bound to the container it was built with.
     */
    public b(AdRendererContainer adRendererContainer, int type) {
        this.c = type;
        this.d = adRendererContainer;
    }

    /**
     * When run, passes the stored container to AdRendererContainer.a.
     */
    @Override
    public final void run() {
        AdRendererContainer.a(this.d);
    }
}
