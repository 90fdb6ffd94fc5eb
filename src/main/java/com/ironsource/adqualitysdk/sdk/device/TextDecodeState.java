package com.ironsource.adqualitysdk.sdk.device;

// Lock and working state of DeviceInfoJson.decodeText
final class TextDecodeState {
    static final Object LOCK = new Object();
    static int length;
    static int index;
}
