// Stand-in for the maker library (com.galdenix.lib.dx.Column): a small working replacement written from the module's callers.
package com.galdenix.lib.dx;

/** The library's column; the same as the dataset column. */
public class Column extends com.borland.dx.dataset.Column {

    public Column(String name, String caption, int variantType) {
        super(name, caption, variantType);
    }
}
