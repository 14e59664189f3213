package androidx.room;

/**
 * Wraps a QueryInterceptorStatement so one of five of its static methods runs when the Runnable is
 * executed, each receiving only the statement.
 */
public final class QueryInterceptorStatementRunnable implements Runnable {
    public final int kind;
    public final QueryInterceptorStatement statement;

    public QueryInterceptorStatementRunnable(QueryInterceptorStatement queryInterceptorStatement, int kind) {
        this.kind = kind;
        this.statement = queryInterceptorStatement;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        QueryInterceptorStatement queryInterceptorStatement = this.statement;
        // Kinds 0 to 3 pick c, b, e and n in that order, and any other value, including negatives,
        // picks a.
        switch (kind) {
            case 0:
                QueryInterceptorStatement.c(queryInterceptorStatement);
                return;
            case 1:
                QueryInterceptorStatement.b(queryInterceptorStatement);
                return;
            case 2:
                QueryInterceptorStatement.e(queryInterceptorStatement);
                return;
            case 3:
                QueryInterceptorStatement.n(queryInterceptorStatement);
                return;
            default:
                QueryInterceptorStatement.a(queryInterceptorStatement);
                return;
        }
    }
}
