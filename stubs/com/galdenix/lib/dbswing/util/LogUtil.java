// Stand-in for the maker library (com.galdenix.lib.dbswing.util.LogUtil): a small working replacement written from the module's callers.
package com.galdenix.lib.dbswing.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LogUtil {

    private LogUtil() {
    }

    public static Logger getLogger(Class<?> clazz) {
        return LoggerFactory.getLogger(clazz);
    }
}
