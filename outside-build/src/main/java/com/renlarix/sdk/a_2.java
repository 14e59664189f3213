package com.renlarix.sdk;

import com.renlarix.sdk.exception.BaseError;
import com.renlarix.sdk.exception.Either;
import com.renlarix.sdk.internal.repository.ParsedAdMarkupResponse;

import kotlin.jvm.functions.Function1;

public final class a_2 implements Function1 {

    public final int c;

    public final Object d;

    /**
     * type picks which static AdController or RenlaRixImpl handler gets target and the argument.
     * Both must match the casts of that case, or invoke throws ClassCastException.
     */
    public a_2(Object target, int type) {
        this.c = type;
        this.d = target;
    }

    @Override
    public final Object invoke(Object arg) {
        int type = this.c;
        Object target = this.d;
        // Any type outside 0 to 3 goes to RenlaRixImpl.
        switch (type) {
            case 0:
                return AdController.c((AdController) target, (BaseError) arg);
            case 1:
                return AdController.d((AdController) target, (ParsedAdMarkupResponse) arg);
            case 2:
                return AdController.b((AdController) target, (BaseError) arg);
            case 3:
                return AdController.a((AdController) target, (ParsedAdMarkupResponse) arg);
            default:
                return RenlaRixImpl.a((RenlaRixImpl) target, (Either) arg);
        }
    }
}
