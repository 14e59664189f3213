/*
 * Lets a QueryInterceptorDatabase hand one of six of its static methods to an executor as a
 * Runnable, with the target picked by kind. Each target receives only the database.
 */
package androidx.room;

public final class QueryInterceptorDatabaseRunnable implements Runnable {
    public final int kind;
    public final QueryInterceptorDatabase database;

    public QueryInterceptorDatabaseRunnable(QueryInterceptorDatabase queryInterceptorDatabase, int kind) {
        this.kind = kind;
        this.database = queryInterceptorDatabase;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        QueryInterceptorDatabase queryInterceptorDatabase = this.database;
        // Kinds 0 to 4 map to z, v, s, c and u in that order, and any other value runs b, so an
        // out-of-range kind still makes a call rather than failing.
        switch (kind) {
            case 0:
                QueryInterceptorDatabase.z(queryInterceptorDatabase);
                return;
            case 1:
                QueryInterceptorDatabase.v(queryInterceptorDatabase);
                return;
            case 2:
                QueryInterceptorDatabase.s(queryInterceptorDatabase);
                return;
            case 3:
                QueryInterceptorDatabase.c(queryInterceptorDatabase);
                return;
            case 4:
                QueryInterceptorDatabase.u(queryInterceptorDatabase);
                return;
            default:
                QueryInterceptorDatabase.b(queryInterceptorDatabase);
                return;
        }
    }
}
