package com.ironsource.adqualitysdk.sdk.device;

// Lock and working state of DeviceInfoBuilder.decryptText
final class StringLock2 {
    static final Object lock = new Object();
    static int index;
    static char next;
}
