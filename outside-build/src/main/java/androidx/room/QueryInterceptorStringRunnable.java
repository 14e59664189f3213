package androidx.room;

/**
 * Binds a SQL string to a QueryInterceptorDatabase so one of two static methods taking both can
 * run later as a Runnable.
 */
public final class QueryInterceptorStringRunnable implements Runnable {
    public final int kind;
    public final QueryInterceptorDatabase database;
    public final String sql;

    public QueryInterceptorStringRunnable(QueryInterceptorDatabase queryInterceptorDatabase, String str, int kind) {
        this.kind = kind;
        this.database = queryInterceptorDatabase;
        this.sql = str;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        String str = this.sql;
        QueryInterceptorDatabase queryInterceptorDatabase = this.database;
        // Kind 0 routes to y and all other values to w. Both receive the database first and the
        // string stored at construction second.
        switch (kind) {
            case 0:
                QueryInterceptorDatabase.y(queryInterceptorDatabase, str);
                return;
            default:
                QueryInterceptorDatabase.w(queryInterceptorDatabase, str);
                return;
        }
    }
}
