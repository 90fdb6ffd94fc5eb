package com.ironsource.adqualitysdk.sdk.device;

// Lock and working state of DeviceInfoJson.decodeChars
final class CharsDecodeState {
    static final Object LOCK = new Object();
    static int position;
    static int key;
    static char current;
    static char previous;
    static int index;
}
