/*
 * Extends the base BP table with one extra resolvable date column, birth, appended after the
 * columns the base class supplies.
 */
package com.galdenix.beesalon.bl;

import com.galdenix.bee.bl.BP;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.Variant;

public class BPSalon extends BP {
    
    @Override
    protected Column[] addAdditionalColumn(Column[] cols) {
        Column col1 = new Column("birth", "birth", Variant.DATE);
        col1.setResolvable(true);
        
        Column[] colscustom = {col1};

        // Base columns stay first, so with 10 base columns birth sits at index 10.
        Column[] concat = new Column[cols.length + colscustom.length];
        System.arraycopy(cols, 0, concat, 0, cols.length);
        System.arraycopy(colscustom, 0, concat, cols.length, colscustom.length);
        return concat;
    }
}
