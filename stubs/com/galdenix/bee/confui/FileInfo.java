// Stand-in for the host's file locations (com.galdenix.bee.confui.FileInfo): a small working replacement written from the module's callers.
package com.galdenix.bee.confui;

/**
 * Folders the program reads files from.
 */
public class FileInfo {

    private static FileInfo singleton;

    public static synchronized FileInfo getInstance() {
        if (singleton == null) {
            singleton = new FileInfo();
        }
        return singleton;
    }

    /**
     * The plug-ins folder (setting plugins.path, default "plugins"); reports lie in its ReportSalon
     * subfolder.
     */
    public String getPluginsPath() {
        String path = ConfMgr.getInstance().getValByTag("plugins.path");
        return path == null ? "plugins" : path;
    }
}
