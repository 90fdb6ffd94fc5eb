package com.ironsource.adqualitysdk.sdk.device;

// Lock and working state of JsonUtils.decodeString
final class StringDecodeState {
    static final Object lock = new Object();
    static int length;
    static int index;
}
