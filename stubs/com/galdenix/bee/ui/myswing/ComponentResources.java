// Stand-in for the host's shared look constants (com.galdenix.bee.ui.myswing.ComponentResources): a small working replacement written from the module's callers.
package com.galdenix.bee.ui.myswing;

import java.awt.Color;

/**
 * Colours shared by the screens.
 */
public final class ComponentResources {

    /** Background of dialog content panes. */
    public static final Color DIALOG_BACKGROUND = new Color(226, 232, 240);

    private ComponentResources() {
    }
}
