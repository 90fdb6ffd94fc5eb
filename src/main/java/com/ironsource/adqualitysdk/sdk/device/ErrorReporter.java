/*
 * Writes an error message and its throwable to the Android log at error level.
 */
package com.ironsource.adqualitysdk.sdk.device;

import android.util.Log;

final class ErrorReporter {

    static void report(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
