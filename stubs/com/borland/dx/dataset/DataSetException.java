// Stand-in for Borland DataExpress (com.borland.dx.dataset.DataSetException): a small working replacement written from the module's callers.
package com.borland.dx.dataset;

/** Unchecked failure of a dataset operation, including SQL errors while opening a query. */
public class DataSetException extends RuntimeException {

    public DataSetException(String message) {
        super(message);
    }

    public DataSetException(String message, Throwable cause) {
        super(message, cause);
    }
}
