// Stand-in for Borland DataExpress (com.borland.dx.sql.dataset.Database): a small working replacement written from the module's callers.
package com.borland.dx.sql.dataset;

import java.sql.Connection;

/** Wraps the one shared JDBC connection. */
public class Database {

    private final Connection connection;

    public Database(Connection connection) {
        this.connection = connection;
    }

    public Connection getJdbcConnection() {
        return connection;
    }
}
