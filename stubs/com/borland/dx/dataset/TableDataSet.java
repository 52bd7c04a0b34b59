// Stand-in for Borland DataExpress (com.borland.dx.dataset.TableDataSet): a small working replacement written from the module's callers.
package com.borland.dx.dataset;

/** An in-memory storage whose columns are given with setColumns and whose rows the library loads. */
public class TableDataSet extends StorageDataSet {
}
