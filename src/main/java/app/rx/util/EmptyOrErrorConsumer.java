/*
 * One Consumer class whose behavior depends on a final kind set at construction; Checks creates
 * kinds 0 and 3. Non-zero kinds cast the argument to Throwable, so any other object throws
 * ClassCastException. The throwable is wrapped in OnErrorNotImplementedException and passed to
 * AppUtils.reportUncaught.
 */
package app.rx.util;

import com.sylerel.medical.app.utils.AppUtils;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.functions.Consumer;

/**
 * Kind 0 ignores every value; any other kind reports the received throwable as an unhandled error.
 */
public final class EmptyOrErrorConsumer implements Consumer {
    public final int kind;

    public EmptyOrErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                return;
            default:
                Throwable throwable = (Throwable) obj;
                AppUtils.reportUncaught(new OnErrorNotImplementedException(throwable));
                return;
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        // Only kind 0 gets a readable name, and other kinds fall back to Object's default string.
        switch (this.kind) {
            case 0:
                return "EmptyConsumer";
            default:
                return super.toString();
        }
    }
}
