package app.rx.util;

import io.sentry.Breadcrumb;

import java.util.Comparator;
import java.util.Date;

public final class DateOrderComparator implements Comparator {
    public int kind;

    public DateOrderComparator() {
        this(0);
    }

    // The kind is always set to 1, whatever variant is passed, so items are compared by date.
    public DateOrderComparator(int variant) {
        this.kind = 1;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Kind 0 is reachable only if the public kind field is reassigned after construction.
        switch (this.kind) {
            case 0:
                return ((Comparable) obj).compareTo(obj2);
            default:
                Breadcrumb first = (Breadcrumb) obj;
                Breadcrumb second = (Breadcrumb) obj2;
                // The earliest date sorts first.
                return first.getTimestamp().compareTo(second.getTimestamp());
        }
    }
}
