package com.ironsource.adqualitysdk.sdk.device;

import android.util.Log;

final class Logger2 {

    static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    static void log(String tag, String message) {
        Log.w(tag, message);
    }
}
