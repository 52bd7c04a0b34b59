// Stand-in for Borland DataExpress (com.borland.dx.sql.dataset.QueryDescriptor): a small working replacement written from the module's callers.
package com.borland.dx.sql.dataset;

/** The database and SQL text a QueryDataSet runs. */
public class QueryDescriptor {

    private final Database database;
    private final String query;

    public QueryDescriptor(Database database, String query) {
        this.database = database;
        this.query = query;
    }

    Database getDatabase() {
        return database;
    }

    String getQueryString() {
        return query;
    }
}
