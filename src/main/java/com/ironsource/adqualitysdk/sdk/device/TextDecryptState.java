package com.ironsource.adqualitysdk.sdk.device;

// Lock and working state of DeviceInfoBuilder.decryptText
final class TextDecryptState {
    static final Object lock = new Object();
    static int index;
    static char next;
}
