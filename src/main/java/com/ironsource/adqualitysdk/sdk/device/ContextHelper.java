package com.ironsource.adqualitysdk.sdk.device;

import android.content.Context;

/**
 * Keeps the application context for the fillers' no-argument getters.
 */
final class ContextHelper {
    private static Context appContext;

    ContextHelper(Context context) {
        appContext = context.getApplicationContext();
    }

    static Context getContext() {
        return appContext;
    }
}
