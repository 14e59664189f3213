package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Carries a QueryInterceptorDatabase together with a query and a QueryInterceptorProgram so one of
 * two static methods can later run on all three at once. Kind 0 selects QueryInterceptorDatabase.x
 * and every other value selects QueryInterceptorDatabase.a. Both receive the same arguments in the
 * order database, query, program.
 */
public final class QueryInterceptorQueryRunnable implements Runnable {
    public final int kind;
    public final QueryInterceptorDatabase database;
    public final SupportSQLiteQuery query;
    public final QueryInterceptorProgram program;

    /**
     * References are stored as given, so any change made to the query or program objects before
     * run executes is what the target sees.
     */
    public QueryInterceptorQueryRunnable(QueryInterceptorDatabase queryInterceptorDatabase, SupportSQLiteQuery supportSQLiteQuery, QueryInterceptorProgram queryInterceptorProgram, int kind) {
        this.kind = kind;
        this.database = queryInterceptorDatabase;
        this.query = supportSQLiteQuery;
        this.program = queryInterceptorProgram;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        QueryInterceptorDatabase queryInterceptorDatabase = this.database;
        QueryInterceptorProgram queryInterceptorProgram = this.program;
        SupportSQLiteQuery supportSQLiteQuery = this.query;
        switch (kind) {
            case 0:
                QueryInterceptorDatabase.x(queryInterceptorDatabase, supportSQLiteQuery, queryInterceptorProgram);
                return;
            default:
                QueryInterceptorDatabase.a(queryInterceptorDatabase, supportSQLiteQuery, queryInterceptorProgram);
                return;
        }
    }
}
