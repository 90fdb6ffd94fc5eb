package com.ironsource.adqualitysdk.sdk.device;

// Lock and working state of DeviceInfoBuilder.decodeText
final class DecodeBuffer {
    static final Object lock = new Object();
    static int pos;
    static int key;
    static char ch;
    static char prev;
    static int count;
}
