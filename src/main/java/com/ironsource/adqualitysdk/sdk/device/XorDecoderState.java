package com.ironsource.adqualitysdk.sdk.device;

// Lock and working state of WebViewHelper.decryptChars
final class XorDecoderState {
    static final Object lock = new Object();
    static int index;
}
