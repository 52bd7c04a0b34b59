// Stand-in for Borland (com.borland.jb.util.ErrorResponse): a small working replacement written from the module's callers.
package com.borland.jb.util;

/** Passed to the error hooks of an edit listener; the module never answers through it. */
public class ErrorResponse {
}
