package com.ironsource.adqualitysdk.sdk.device;

import java.util.Collections;
import java.util.List;

/**
 * How WebViewHelper finds a WebView's clients. The field paths are package prefixes of the
 * classes whose fields are searched (empty: every class); the access values are modifier bits
 * that a matching field must carry (0: any field).
 */
final class SdkConfig {

    boolean isClientHookEnabled() {
        return true;
    }

    boolean isChromeHookEnabled() {
        return true;
    }

    List<String> getWebViewFieldPath() {
        return Collections.emptyList();
    }

    int getWebViewFieldAccess() {
        return 0;
    }

    List<String> getProxyFieldPath() {
        return Collections.emptyList();
    }

    int getProxyFieldAccess() {
        return 0;
    }
}
