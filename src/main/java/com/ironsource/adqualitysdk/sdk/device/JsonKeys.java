/*
 * Holds the JSON key names shared by the writers and readers. AppInfoFiller and ExtraInfoFiller
 * write device and app facts under them, and the JsonUtils merge and copy helpers treat
 * EXCLUDED_KEY specially.
 */
package com.ironsource.adqualitysdk.sdk.device;

/**
 * Names of the JSON keys the library writes.
 */
final class JsonKeys {
    /**
     * mergeJson copies this key like any other, while mergeJsonExcludingKey and copyJson with true
     * leave it out of their result.
     */
    static final String EXCLUDED_KEY = "excluded";

    static final String PRIMARY = "primary";
    static final String SECONDARY = "secondary";
    static final String URLS = "urls";
    static final String PAGE_NAME = "pageName";
    static final String PAGE_NAMES = "pageNames";
    static final String TAG = "tag";
    static final String TAGS = "tags";
    static final String LABELS = "labels";
    static final String KEYS = "keys";
    static final String VALUES = "values";
    static final String EXTRAS = "extras";

    /**
     * Values keep their JSON types under these keys, so versionCode is a long, is64Bit a boolean
     * and abis an array.
     */
    static final String PACKAGE_NAME = "packageName";
    static final String VERSION_NAME = "versionName";
    static final String VERSION_CODE = "versionCode";
    static final String APP_NAME = "appName";
    static final String TARGET_SDK = "targetSdk";
    static final String SCREEN_WIDTH = "screenWidth";
    static final String SCREEN_HEIGHT = "screenHeight";
    static final String SCREEN_DENSITY = "screenDensity";
    static final String EVENT_TIME = "eventTime";
    static final String OS_VERSION = "osVersion";
    static final String API_LEVEL = "apiLevel";
    static final String ABIS = "abis";
    static final String IS_64_BIT = "is64Bit";
    static final String TOTAL_MEMORY = "totalMemory";
    static final String FREE_MEMORY = "freeMemory";
    static final String FREE_STORAGE = "freeStorage";
    static final String PROCESSORS = "processors";
    static final String TIMESTAMP = "timestamp";
}
