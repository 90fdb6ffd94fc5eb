package com.ironsource.adqualitysdk.sdk.device;

// Lock and working state of the table decoders of HmacSigner, PreferenceCache and ReflectionUtils
final class DecodeState {
    static final Object lock = new Object();
    static int index;
    static int position;
}
