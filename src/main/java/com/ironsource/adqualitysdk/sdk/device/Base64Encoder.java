/*
 * Encodes bytes as standard Base64 text with no line breaks.
 */
package com.ironsource.adqualitysdk.sdk.device;

import android.util.Base64;

final class Base64Encoder {

    static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
