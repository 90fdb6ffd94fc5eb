/*
 * Reads device facts from the Android platform and writes each into a JSONObject the caller passes
 * in, under a JsonKeys name. getLanguageTag and getCarrierName return their value instead of
 * writing it. fillEventTime and fillProcessors take a Context but never use it. getLanguageTag
 * reads ContextHelper's static context, so a ContextHelper must be constructed first or the call
 * fails on a null context. No method clears keys, so a repeated call overwrites what the last one
 * wrote.
 */
package com.ironsource.adqualitysdk.sdk.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device facts: locale, carrier, screen, OS, ABIs, memory, storage and processors.
 */
final class ExtraInfoFiller {

    // The language tag of the locale the app that ContextHelper holds runs in
    static String getLanguageTag() {
        // The first locale of the configuration is the user's top preference;
        // Configuration.getLocales needs API 24 or later.
        return ContextHelper.getContext().getResources().getConfiguration().getLocales().get(0).toLanguageTag();
    }

    static String getCarrierName(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Null when the device has no telephony service; the operator name can be empty when no
        // operator is known.
        return telephony != null ? telephony.getNetworkOperatorName() : null;
    }

    static void fillScreen(Context context, JSONObject json) throws JSONException {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        json.put(JsonKeys.SCREEN_WIDTH, metrics.widthPixels);
        json.put(JsonKeys.SCREEN_HEIGHT, metrics.heightPixels);
        // densityDpi is the density bucket, such as 160 for mdpi or 480 for xxhdpi.
        json.put(JsonKeys.SCREEN_DENSITY, metrics.densityDpi);
    }

    static void fillEventTime(Context context, JSONObject json, boolean needEvent) throws JSONException {
        // With needEvent false the JSON is left as it was, so no eventTime key appears.
        if (needEvent) {
            json.put(JsonKeys.EVENT_TIME, System.currentTimeMillis());
        }
    }

    static void fillOsVersion(JSONObject json) throws JSONException {
        json.put(JsonKeys.OS_VERSION, Build.VERSION.RELEASE);
        json.put(JsonKeys.API_LEVEL, Build.VERSION.SDK_INT);
    }

    static void fillAbis(JSONObject json) throws JSONException {
        // Lists every supported ABI in order of preference; is64Bit is true as soon as one 64-bit
        // ABI exists.
        json.put(JsonKeys.ABIS, new JSONArray(Build.SUPPORTED_ABIS));
        json.put(JsonKeys.IS_64_BIT, Build.SUPPORTED_64_BIT_ABIS.length > 0);
    }

    static void fillMemoryAndStorage(Context context, JSONObject json) throws JSONException {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        // totalMem and availMem are in bytes, and availMem is only what is free at this moment.
        json.put(JsonKeys.TOTAL_MEMORY, memory.totalMem);
        json.put(JsonKeys.FREE_MEMORY, memory.availMem);
        // Free bytes on the data partition that holds app-private storage, not on external
        // storage.
        json.put(JsonKeys.FREE_STORAGE, new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes());
    }

    static void fillProcessors(Context context, JSONObject json) throws JSONException {
        // Counts processors available to this runtime, which can be fewer than the physical cores.
        json.put(JsonKeys.PROCESSORS, Runtime.getRuntime().availableProcessors());
    }

    /**
     * Milliseconds since the epoch, like eventTime, but written on every call.
     */
    static void fillTimestamp(JSONObject json) throws JSONException {
        json.put(JsonKeys.TIMESTAMP, System.currentTimeMillis());
    }
}
