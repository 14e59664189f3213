/*
 * Runnable that runs one of three static AdmCacheMonitor methods on the stored monitor, chosen by
 * the type code given at construction.
 */
package com.renlarix.sdk;

public final class e_2 implements Runnable {

    public final int c;

    public final AdmCacheMonitor d;

    public e_2(AdmCacheMonitor admCacheMonitor, int type) {
        this.c = type;
        this.d = admCacheMonitor;
    }

    @Override
    public final void run() {
        int type = this.c;
        AdmCacheMonitor admCacheMonitor = this.d;
        // 0 runs a, 1 runs b, and any other value, negative ones included, runs c.
        switch (type) {
            case 0:
                AdmCacheMonitor.a(admCacheMonitor);
                break;
            case 1:
                AdmCacheMonitor.b(admCacheMonitor);
                break;
            default:
                AdmCacheMonitor.c(admCacheMonitor);
                break;
        }
    }
}
