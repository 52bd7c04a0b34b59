// Stand-in for the host's image manager (com.galdenix.bee.ui.imageMgr): a small working replacement written from the module's callers.
package com.galdenix.bee.ui;

import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;

import java.io.File;

/**
 * Where the company logo lives. The reports get its path as the parameter IMAGE.
 */
public final class imageMgr {

    private static imageMgr instance;

    private imageMgr() {
    }

    public static synchronized imageMgr getInstance() {
        if (instance == null) {
            instance = new imageMgr();
        }
        return instance;
    }

    /**
     * The logo file named by the setting logo.path (default "logo.png"); a relative name lies
     * under the plugins folder. The file may not exist.
     */
    public File getFile() {
        String name = ConfMgr.getInstance().getValByTag("logo.path");
        if (name == null) {
            name = "logo.png";
        }
        File file = new File(name);
        if (!file.isAbsolute()) {
            file = new File(FileInfo.getInstance().getPluginsPath(), name);
        }
        return file;
    }
}
