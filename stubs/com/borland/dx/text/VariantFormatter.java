// Stand-in for Borland DataExpress (com.borland.dx.text.VariantFormatter): a small working replacement written from the module's callers.
package com.borland.dx.text;

/** Turns a column value into display text and back. */
public abstract class VariantFormatter {

    /** The text shown for a value; "" for null. */
    public abstract String format(Object value);

    /** The value for a text typed by the user; null for empty text. */
    public abstract Object parse(String text);
}
