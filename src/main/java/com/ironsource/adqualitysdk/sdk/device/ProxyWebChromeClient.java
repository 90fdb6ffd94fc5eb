package com.ironsource.adqualitysdk.sdk.device;

import android.webkit.WebChromeClient;

/**
 * A WebChromeClient that stands in a WebView for the client it wraps.
 */
final class ProxyWebChromeClient extends WebChromeClient {
    private final Object owner;
    private final WebChromeClient client;

    ProxyWebChromeClient(Object owner, WebChromeClient client) {
        this.owner = owner;
        this.client = client;
    }
}
