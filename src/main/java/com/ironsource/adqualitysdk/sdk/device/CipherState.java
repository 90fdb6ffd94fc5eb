package com.ironsource.adqualitysdk.sdk.device;

// Lock and working state of ReflectionUtils.MethodKey.decode
final class CipherState {
    static final Object lock = new Object();
    static int index;
    static int offset;

    // Gives the decoder its own working copy of the encoded chars
    static char[] prepare(long key, char[] chars, int start) {
        return chars.clone();
    }
}
