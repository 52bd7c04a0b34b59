// Stand-in for Borland DataExpress (com.borland.dx.sql.dataset.QueryDataSet): a small working replacement written from the module's callers.
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs its query on open: the columns are rebuilt from the result's metadata and every row is
 * fetched, with the cursor on the first row.
 */
public class QueryDataSet extends StorageDataSet {

    private QueryDescriptor descriptor;

    public QueryDataSet() {
    }

    public void setQuery(QueryDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public void open() {
        if (isOpen()) {
            return;
        }
        if (descriptor == null) {
            throw new DataSetException("Query belum ditentukan");
        }
        List<Object[]> data = new ArrayList<>();
        Column[] cols;
        try (Statement st = descriptor.getDatabase().getJdbcConnection().createStatement();
                ResultSet rs = st.executeQuery(descriptor.getQueryString())) {
            ResultSetMetaData md = rs.getMetaData();
            cols = new Column[md.getColumnCount()];
            for (int i = 0; i < cols.length; i++) {
                String name = md.getColumnLabel(i + 1);
                cols[i] = new Column(name, name, typeOf(md.getColumnTypeName(i + 1)));
            }
            while (rs.next()) {
                Object[] row = new Object[cols.length];
                for (int i = 0; i < cols.length; i++) {
                    Object v = rs.getObject(i + 1);
                    row[i] = cols[i].getDataType() == Variant.STRING && v != null ? rs.getString(i + 1) : v;
                }
                data.add(row);
            }
        } catch (SQLException ex) {
            throw new DataSetException(ex.getMessage(), ex);
        }
        setColumns(cols);
        loadRows(data);
    }

    /** Variant type of a PostgreSQL column type name. */
    static int typeOf(String pgType) {
        switch (pgType.toLowerCase()) {
            case "int4":
            case "serial":
                return Variant.INT;
            case "int2":
                return Variant.SHORT;
            case "int8":
            case "bigserial":
                return Variant.LONG;
            // Here the float4 and float8 columns become BIGDECIMAL, whereas DataExpress keeps
            // floating-point columns as its FLOAT or DOUBLE variant types.
            case "numeric":
            case "float4":
            case "float8":
            case "money":
                return Variant.BIGDECIMAL;
            case "bool":
                return Variant.BOOLEAN;
            case "date":
                return Variant.DATE;
            case "time":
            case "timetz":
                return Variant.TIME;
            case "timestamp":
            case "timestamptz":
                return Variant.TIMESTAMP;
            case "bytea":
                return Variant.INPUTSTREAM;
            default:
                return Variant.STRING;
        }
    }
}
