// Stand-in for Borland DataExpress (com.borland.dx.dataset.Column): a small working replacement written from the module's callers.
package com.borland.dx.dataset;

import com.borland.dx.text.VariantFormatter;

/** A column description: name, caption, Variant type and display / resolve properties. */
public class Column {

    private final String columnName;
    private String caption;
    private final int dataType;
    private int width;
    private int visible = 1;
    private boolean editable = true;
    private boolean resolvable = true;
    private int calcType;
    private Object itemEditor;
    private VariantFormatter formatter;

    public Column(String name, String caption, int variantType) {
        this.columnName = name;
        this.caption = caption;
        this.dataType = variantType;
        this.width = switch (variantType) {
            case Variant.STRING -> 15;
            case Variant.BOOLEAN -> 5;
            case Variant.TIME -> 8;
            default -> 10;
        };
    }

    public String getColumnName() {
        return columnName;
    }

    public int getDataType() {
        return dataType;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /** Display width in characters. */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /** 0 hidden, 1 shown. */
    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isResolvable() {
        return resolvable;
    }

    public void setResolvable(boolean resolvable) {
        this.resolvable = resolvable;
    }

    /** 0 stored, 1 calculated. */
    public int getCalcType() {
        return calcType;
    }

    public void setCalcType(int calcType) {
        this.calcType = calcType;
    }

    public Object getItemEditor() {
        return itemEditor;
    }

    public void setItemEditor(Object itemEditor) {
        this.itemEditor = itemEditor;
    }

    public VariantFormatter getFormatter() {
        return formatter;
    }

    public void setFormatter(VariantFormatter formatter) {
        this.formatter = formatter;
    }
}
