package com.ironsource.adqualitysdk.sdk.device;

import android.util.Log;

final class Logger {

    static void log(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    static void log(String tag, String message) {
        Log.w(tag, message);
    }

    // report: whether the error is worth more than a debug line
    static void log(String tag, String message, Throwable throwable, boolean report) {
        if (report) {
            Log.e(tag, message, throwable);
        } else {
            Log.d(tag, message, throwable);
        }
    }
}
