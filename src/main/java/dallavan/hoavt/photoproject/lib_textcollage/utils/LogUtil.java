/*
 * Forwards log messages, with or without a tag, to CollageLog.
 */
package dallavan.hoavt.photoproject.lib_textcollage.utils;

import com.lib.collageview.helpers.CollageLog;

public final class LogUtil {

    public static void log(String msg) {
        CollageLog.log(msg);
    }

    public static void log(String tag, String msg) {
        CollageLog.log(tag, msg);
    }
}
