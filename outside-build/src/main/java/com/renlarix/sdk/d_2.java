/*
 * Casts its argument to Throwable and returns AdService.c's result.
 */
package com.renlarix.sdk;

import kotlin.jvm.functions.Function1;

public final class d_2 implements Function1 {
    @Override
    public final Object invoke(Object arg) {
        return AdService.c((Throwable) arg);
    }
}
