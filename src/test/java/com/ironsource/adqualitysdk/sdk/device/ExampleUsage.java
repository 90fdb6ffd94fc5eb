/*
 * Calls the library's entry points once on a Robolectric device and prints what each returns.
 * Every call goes through show, which prints a failure in place of a result, so one failing call
 * does not stop the later ones. The calls share one Application context, a SettingsProvider with
 * fixed settings, the JSON objects into and from, and a WebView holding known clients.
 */
package com.ironsource.adqualitysdk.sdk.device;

import android.app.Application;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Calls each job of the library once, the way an app does, and prints what it gives:
 * mvn -B -q test -Dtest=ExampleUsage
 * A job whose path reaches a hidden string prints the decoder's exception it stops with.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleUsage {

    /**
     * Catching Throwable rather than Exception also keeps errors, not only exceptions, from ending
     * the run.
     */
    private static void show(String job, Callable<Object> call) {
        try {
            System.out.println(job + " -> " + call.call());
        } catch (Throwable e) {
            System.out.println(job + " stopped with " + e);
        }
    }

    @Test
    public void run() {
        Application context = RuntimeEnvironment.getApplication();
        SettingsProvider settings = new SettingsProvider() {
            public String getSettingA() { return "a"; }
            public String getSettingB() { return "b"; }
            public String getSettingC() { return "c"; }
        };
        JSONObject base = new JSONObject(Collections.singletonMap("user", "u1"));

        show("DeviceInfoBuilder.buildInfo",
                () -> new DeviceInfoBuilder(context, settings).buildInfo(base, true, true, true));
        // addUrl is chosen by name, with the URL as its only argument and empty context and
        // call-site objects.
        show("DeviceInfoJson.invoke", () -> new DeviceInfoJson()
                .invoke("addUrl", Arrays.asList("https://example.com"), new CallContext(), new CallSite()));
        show("HmacSigner.sign", () -> HmacSigner.sign("message"));
        show("PreferenceCache.getCachedValue", () -> PreferenceCache.getCachedValue(context));

        // into and from share no keys, so mergeJson adds b to into; the later toStringMap then
        // prints a as "1" and b as "long text".
        JSONObject into = new JSONObject(Collections.singletonMap("a", 1));
        JSONObject from = new JSONObject(Collections.singletonMap("b", "long text"));
        // Runs before the merge, so the copy holds only a.
        show("JsonUtils.copyOf", () -> JsonUtils.copyOf(into));
        show("JsonUtils.mergeJson", () -> JsonUtils.mergeJson(into, from));
        show("JsonUtils.toList", () -> JsonUtils.toList(new JSONArray(Arrays.asList("x", "y"))));
        show("JsonUtils.toStringMap", () -> JsonUtils.toStringMap(into));
        show("JsonUtils.matchesAnyPattern",
                () -> JsonUtils.matchesAnyPattern("https://a.io/x", new JSONArray(Arrays.asList(".*a\\.io.*"))));
        // Runs after the merge, so z is absent and b is returned.
        show("JsonUtils.findFirstExistingKey",
                () -> JsonUtils.findFirstExistingKey(into, new JSONArray(Arrays.asList("z", "b"))));
        // Works on a fresh parse of from, so from itself keeps its text.
        show("JsonUtils.truncateStringValues", () -> {
            JsonUtils.truncateStringValues(new JSONObject(from.toString()), 4, null);
            return "done";
        });
        show("JsonUtils.buildTimingInfo", () -> JsonUtils.buildTimingInfo(10, 2, 3L, 4L));

        show("ReflectionUtils.loadClass", () -> ReflectionUtils.loadClass("java.lang.StringBuilder", false));
        show("ReflectionUtils.newInstanceForArgs",
                () -> ReflectionUtils.newInstanceForArgs(StringBuilder.class, Arrays.asList((Object) "abc")));
        // The boxed Integer fits charAt's int parameter, so invoking on abc with 1 prints b.
        show("ReflectionUtils.findMethod",
                () -> ReflectionUtils.findMethod("abc", "charAt", Arrays.asList((Object) 1)).invoke("abc", 1));
        show("ReflectionUtils.getMethodByTypes",
                () -> ReflectionUtils.getMethodByTypes(Math.class, "abs", Arrays.asList((Class) int.class)));
        show("ReflectionUtils.isInPackage",
                () -> ReflectionUtils.isInPackage(String.class, Arrays.asList("java.lang")));

        // Setting the clients directly lets the two lookups below print true only when the helper
        // returns these same objects.
        WebView webView = new WebView(context);
        WebViewClient client = new WebViewClient();
        WebChromeClient chromeClient = new WebChromeClient();
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        show("WebViewHelper.getWebViewClient", () -> WebViewHelper.getWebViewClient(webView) == client);
        show("WebViewHelper.getWebChromeClient", () -> WebViewHelper.getWebChromeClient(webView) == chromeClient);
        // A malformed intent URL, for which WebViewHelperTest expects false.
        show("WebViewHelper.openIntentUrl", () -> WebViewHelper.openIntentUrl(webView, "intent:#Intent;bad"));
        show("WebViewHelper.loadEncodedUrl", () -> {
            WebViewHelper.loadEncodedUrl(webView, "<p>hi</p>");
            return "done";
        });
    }
}
