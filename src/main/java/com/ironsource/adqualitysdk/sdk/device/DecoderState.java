package com.ironsource.adqualitysdk.sdk.device;

// Lock and working state of WebViewHelper.decodeString
final class DecoderState {
    static final Object lock = new Object();
    static int index;
}
