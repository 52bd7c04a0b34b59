// Stand-in for the host's EDC master form (com.galdenix.bee.ui.FrmEdc): a small working replacement written from the module's callers.
package com.galdenix.bee.ui;

/**
 * The module uses this class only as the key of its resource texts.
 */
public class FrmEdc {
}
