// Stand-in for Borland DataExpress (com.borland.dx.dataset.EditListener): a small working replacement written from the module's callers.
package com.borland.dx.dataset;

import com.borland.jb.util.ErrorResponse;
import java.util.EventListener;

public interface EditListener extends EventListener {

    void canceling(DataSet dataSet) throws Exception;

    void inserting(DataSet dataSet) throws Exception;

    void inserted(DataSet dataSet);

    void adding(DataSet dataSet, ReadWriteRow newRow) throws Exception;

    void added(DataSet dataSet);

    void addError(DataSet dataSet, ReadWriteRow row, DataSetException ex, ErrorResponse response);

    /**
     * This stub's DataSet never calls modifying, while DataExpress calls it when an existing row
     * first goes into edit.
     */
    void modifying(DataSet dataSet) throws Exception;

    void updating(DataSet dataSet, ReadWriteRow newRow, ReadRow oldRow) throws Exception;

    void updated(DataSet dataSet);

    void updateError(DataSet dataSet, ReadWriteRow row, DataSetException ex, ErrorResponse response);

    void deleting(DataSet dataSet) throws Exception;

    void deleted(DataSet dataSet);

    void deleteError(DataSet dataSet, DataSetException ex, ErrorResponse response);

    void editError(DataSet dataSet, Column column, Variant value, DataSetException ex, ErrorResponse response);
}
