package com.ironsource.adqualitysdk.sdk.device;

import android.webkit.WebViewClient;

/**
 * A WebViewClient that stands in a WebView for the client it wraps.
 */
final class ProxyWebViewClient extends WebViewClient {
    private final Object owner;
    private final WebViewClient client;

    ProxyWebViewClient(Object owner, WebViewClient client) {
        this.owner = owner;
        this.client = client;
    }
}
