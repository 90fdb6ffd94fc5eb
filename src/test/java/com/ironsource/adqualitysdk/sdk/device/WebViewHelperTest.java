/*
 * Checks that WebViewHelper returns the clients a WebView holds, and that FieldFinder with
 * FieldCollector walks superclasses and honours modifier bits. It also checks that openIntentUrl
 * and loadEncodedUrl have no effect for a bad intent URL or an unattached view. The holder classes
 * give the finder a private inherited field, a null instance field and a static field to tell
 * apart.
 */
package com.ironsource.adqualitysdk.sdk.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewHelperTest {

    /**
     * Its private field lives in the superclass, so it is only found when the collector walks
     * superclasses.
     */
    static class ClientHolder {
        private WebViewClient inherited = new WebViewClient();
    }

    static class WrappingHolder extends ClientHolder {
        /**
         * own has the same type as shared, so only the STATIC access bit below picks out shared.
         */
        private WebChromeClient own;
        private static final WebChromeClient shared = new WebChromeClient();
    }

    @Test
    public void returnsTheClientsTheWebViewHolds() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        WebViewClient client = new WebViewClient();
        WebChromeClient chromeClient = new WebChromeClient();
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);

        assertSame(client, WebViewHelper.getWebViewClient(webView));
        assertSame(chromeClient, WebViewHelper.getWebChromeClient(webView));
    }

    @Test
    public void fieldLookupWalksSuperclassesAndHonoursAccessBits() {
        WrappingHolder holder = new WrappingHolder();
        FieldFinder.Finder finder = new FieldFinder().getFinder();
        ValueMatcher clientField = value -> WebViewClient.class.equals(value.getField().getType());
        ValueMatcher chromeField = value -> WebChromeClient.class.equals(value.getField().getType());
        // maxDepth -1 walks every superclass, and null packages accepts every class, as
        // isInPackage does for null.
        FieldsProvider allClasses = target -> FieldCollector.collect(target.getClass(), true, -1, null);
        // Without superclasses only WrappingHolder's own fields are searched, so the inherited
        // client is missed.
        FieldsProvider ownClass = target -> FieldCollector.collect(target.getClass(), false, -1, null);

        ReflectedValue<WebViewClient> inherited = finder.find(holder, clientField, allClasses, null, 0);
        assertSame(((ClientHolder) holder).inherited, inherited.get());
        assertNull(finder.find(holder, clientField, ownClass, null, 0));

        // STATIC as access keeps only static fields, so own is skipped and shared is returned.
        ReflectedValue<WebChromeClient> shared = finder.find(holder, chromeField, ownClass, null, Modifier.STATIC);
        assertSame(WrappingHolder.shared, shared.get());
        // A null target gives null before the provider is asked for any fields.
        assertNull(finder.find(null, chromeField, ownClass, null, 0));
    }

    @Test
    public void intentUrlsAndEncodedLoadsNeedValidInputAndAnAttachedView() {
        Context context = RuntimeEnvironment.getApplication();
        WebView webView = new WebView(context);
        assertFalse(WebViewHelper.openIntentUrl(webView, "intent:#Intent;broken"));

        WebViewHelper.loadEncodedUrl(webView, "<p>content</p>");
        // Robolectric records no last loaded URL, so nothing was loaded into the unattached view.
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }
}
