/*
 * Sends debug lines to Android's log until setShowMessages(false) switches them off.
 */
package com.talmelia.linodeapi.utils;

import android.util.Log;

public final class Logger {

    private static boolean printDebug = true;

    public static synchronized void log(Object object, String message) {
        if(printDebug) {
            // Passing a Class object, as TypeUtils does, yields the tag "Class".
            String logTag = object.getClass().getSimpleName();
            Log.d(logTag, message);
        }
    }

    public static void setShowMessages(boolean showMessages) {
        printDebug = showMessages;
    }
}
