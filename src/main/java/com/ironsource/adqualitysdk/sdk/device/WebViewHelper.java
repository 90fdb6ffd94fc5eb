/*
 * Finds the WebViewClient and WebChromeClient installed on a WebView, and launches intent URIs
 * from one. On API 26 and later, when the config enables it and a one-time probe shows that the
 * public getter returns the exact instance that was set, the getter is used. Otherwise initProbes
 * builds a throwaway WebView with known proxy clients, createHookState records where each proxy
 * turned up, and resolveHook replays that path on the real WebView. Probe flags, probe results and
 * hook states are static, so each probe runs at most once per process. Embedded strings come from
 * two table decoders, each guarded by its own lock.
 */
package com.ironsource.adqualitysdk.sdk.device;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Field;
import java.util.List;

public final class WebViewHelper {

    /**
     * Multiplier for decryptChars: each character index times this value is mixed into that
     * character.
     */
    private static long xorKey;
    private static char[] encodedChars;
    private static char[] xorChars;
    /**
     * Each needs* flag is cleared before its probe runs, so a probe that throws is not retried and
     * its result stays at the default.
     */
    private static boolean needsProbeInit = true;
    private static boolean needsClientProbe = true;
    private static boolean needsChromeProbe = true;
    private static boolean clientHookSupported = false;
    private static boolean chromeHookSupported = false;
    /**
     * Both start unmarked, so resolveHook returns null until initProbes replaces them with
     * measured states.
     */
    private static HookState clientHookState = new HookState();
    private static HookState chromeHookState = new HookState();
    /**
     * Shared by every field scan; scanFields calls prepare on it before each field collection.
     */
    private static final FieldFinder fieldFinder = new FieldFinder();

    static {
        initDecoderData();
    }

    /**
     * Synchronized on the class, so every config read in this helper is serialized.
     */
    private static synchronized SdkConfig getSdkConfig() {
        return Sdk.getInstance().getConfig();
    }

    /**
     * Loads the given content, encoded, into the WebView once it is attached to a handler.
     */
    public static void loadEncodedUrl(WebView webView, String url) {
        // The call is skipped for a null WebView or one with no handler. The URL bytes use the
        // platform default charset before encoding and are wrapped between two decoded fragments.
        if (webView != null && webView.getHandler() != null) {
            webView.loadUrl(decodeString("", new int[]{}, false).intern()
                    + Base64Encoder.encode(url.getBytes())
                    + decodeString("", new int[]{}, true).intern());
        }
    }

    /**
     * Returns true only when startActivity returns normally. A parse failure or a missing activity
     * returns false silently; any other throwable is logged and returns false.
     */
    public static boolean openIntentUrl(WebView webView, String url) {
        try {
            Context context = webView.getContext();
            Intent intent;
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (Exception ignored) {
                return false;
            }
            // Restrict the intent and its selector to browsable targets without a fixed component
            intent.addCategory(decodeString("", new int[]{}, true).intern());
            // With no explicit component, the system resolves the target from the intent's
            // categories and data.
            intent.setComponent(null);
            Intent selector = intent.getSelector();
            if (selector != null) {
                selector.addCategory(decodeString("", new int[]{}, true).intern());
                selector.setComponent(null);
            }
            // Adds the calling app's package name as an extra whose key is decoded from the xor
            // table.
            intent.putExtra(decryptChars((char) (-1 - ImageFormat.getBitsPerPixel(0)), android.os.Process.myTid() >> 22,
                    34 - (android.os.Process.myPid() >> 22)).intern(), context.getPackageName());
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException ignored) {
                return false;
            }
        } catch (Throwable throwable) {
            // These runtime values only feed the decoder arguments for the log message.
            float scrollFriction = ViewConfiguration.getScrollFriction();
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            Logger.log(decodeString("", new int[]{}, false).intern(),
                    decryptChars((char) KeyEvent.keyCodeFromString(""),
                            35 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                            34 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern(),
                    throwable, false);
            return false;
        }
    }

    /**
     * Uses the public getter only when all three checks pass; otherwise it reads the field found
     * by reflection and returns whatever that field holds, which may be null.
     */
    public static WebViewClient getWebViewClient(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                getSdkConfig().isClientHookEnabled() &&
                probeClientHook(webView.getContext())) {
            return webView.getWebViewClient();
        } else {
            // Null means no hook location was recorded or the reflective lookup failed.
            ReflectedValue<WebViewClient> hookedProbe = probeWebViewClient(webView);
            if (hookedProbe != null) {
                return hookedProbe.get();
            }
        }
        // Reached only when the reflection path gives no result.
        throw new RuntimeException(decodeString(null, new int[]{}, true).intern());
    }

    public static WebChromeClient getWebChromeClient(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                getSdkConfig().isChromeHookEnabled() &&
                probeChromeHook(webView.getContext())) {
            return webView.getWebChromeClient();
        } else {
            ReflectedValue<WebChromeClient> hookedProbe = probeWebChromeClient(webView);
            if (hookedProbe != null) {
                return hookedProbe.get();
            }
        }
        throw new RuntimeException(decodeString("", new int[]{}, false).intern());
    }

    private static ReflectedValue<WebViewClient> probeWebViewClient(WebView webView) {
        // Hook states are measured lazily, on the first reflection-based lookup.
        initProbes(webView.getContext());
        return resolveHook(webView, webViewClientMatcher(), clientHookState);
    }

    private static ReflectedValue<WebChromeClient> probeWebChromeClient(WebView webView) {
        initProbes(webView.getContext());
        return resolveHook(webView, webChromeClientMatcher(), chromeHookState);
    }

    /**
     * Runs once. A failure is logged, and both states keep their unmarked defaults, so later
     * lookups return null.
     */
    private static void initProbes(Context context) {
        if (needsProbeInit) {
            needsProbeInit = false;
            try {
                WebView webView = new WebView(context);

                // Known proxy instances whose identity can later be found by scanning the
                // WebView's fields.
                final ProxyWebViewClient proxyWebViewClient = new ProxyWebViewClient(null, new WebViewClient() {});
                webView.setWebViewClient(proxyWebViewClient);

                final ProxyWebChromeClient proxyWebChromeClient = new ProxyWebChromeClient(null, new WebChromeClient() {});
                webView.setWebChromeClient(proxyWebChromeClient);

                // Both states are measured on the same probe WebView.
                clientHookState
                        = createHookState(webView, proxyWebViewClient, webViewClientMatcher());
                chromeHookState
                        = createHookState(webView, proxyWebChromeClient, webChromeClientMatcher());
            } catch (Throwable throwable) {
                Logger.log(decodeString("", new int[]{}, false).intern(),
                        decryptChars((char) ((ViewConfiguration.getScrollBarSize() >> 8) + 28724),
                                View.resolveSizeAndState(0, 0, 0) + 67, TextUtils.lastIndexOf("", '0') + 33).intern(),
                        throwable, false);
            }
        }
    }

    private static boolean probeClientHook(Context context) {
        // Cached, so later calls reuse the first answer.
        if (needsClientProbe) {
            needsClientProbe = false;
            WebView webView = new WebView(context);

            final ProxyWebViewClient proxyWebViewClient = new ProxyWebViewClient(null, new WebViewClient() {});
            webView.setWebViewClient(proxyWebViewClient);

            final WebViewClient hookedReference = webView.getWebViewClient();

            // Reference equality proves the getter returns exactly the object passed to the
            // setter, not a wrapper. Only then can the getter stand in for reflection.
            clientHookSupported = (proxyWebViewClient == hookedReference);
        }
        return clientHookSupported;
    }

    private static boolean probeChromeHook(Context context) {
        if (needsChromeProbe) {
            needsChromeProbe = false;
            WebView webView = new WebView(context);

            final ProxyWebChromeClient proxyWebChromeClient = new ProxyWebChromeClient(null, new WebChromeClient() {});
            webView.setWebChromeClient(proxyWebChromeClient);

            final WebChromeClient hookedReference = webView.getWebChromeClient();

            chromeHookSupported = (proxyWebChromeClient == hookedReference);
        }
        return chromeHookSupported;
    }

    /**
     * Finds out whether the WebView holds the given client directly (primary)
     * or inside the object stored in the matched field (secondary).
     */
    private static <T> HookState createHookState(WebView webView, T proxyReference, ValueMatcher matcher) {
        HookState hookState = new HookState();
        // Scans the WebView for a field whose declared type matches, using the configured path and
        // access.
        ReflectedValue<Object> clientFinder
                = findField(webView, matcher, getSdkConfig().getWebViewFieldPath(), getSdkConfig().getWebViewFieldAccess());
        if (clientFinder != null) {
            Object clientCandidate = clientFinder.get();
            // The comparison is by identity, so an equals override cannot produce a false match.
            if (clientCandidate == proxyReference) {
                // Primary hook
                hookState.markPrimary();
            } else {
                // Check fallback as last resort
                ReflectedValue<Object> fallbackFinder
                        = findFieldOn(clientCandidate, matcher, getSdkConfig().getProxyFieldPath(), getSdkConfig().getProxyFieldAccess());
                // If neither check matches, the state stays unmarked and resolveHook will return
                // null for this client type.
                if (fallbackFinder != null && fallbackFinder.get() == proxyReference) {
                    // Secondary hook
                    hookState.markSecondary();
                }
            }
        }
        return hookState;
    }

    private static <T> ReflectedValue<T> resolveHook(WebView webView, ValueMatcher matcher, HookState hookState) {
        try {
            // Unmarked states skip reflection entirely and fall through to null.
            if (hookState.isMarked()) {
                ReflectedValue<T> clientFieldFinder
                        = findField(webView, matcher, getSdkConfig().getWebViewFieldPath(), getSdkConfig().getWebViewFieldAccess());

                if (hookState.isSecondaryMarked() && clientFieldFinder != null) {
                    T clientProxy = clientFieldFinder.get();
                    // Descends only when the held object's runtime class differs from the field's
                    // declared type. An object of exactly the declared type is returned as found,
                    // and a null value returns the outer finder.
                    if (clientProxy != null && !clientProxy.getClass().equals(clientFieldFinder.getField().getType())) {
                        clientFieldFinder
                                = findFieldOn(clientProxy, matcher, getSdkConfig().getProxyFieldPath(), getSdkConfig().getProxyFieldAccess());
                    }
                }

                // For a primary hook this is the WebView's own field; for a secondary hook it may
                // be the inner field.
                return clientFieldFinder;
            }
        } catch (Throwable throwable) {
            // The volume value only feeds the decoder arguments for the log message.
            float maxVolume = AudioTrack.getMaxVolume();
            Logger.log(decodeString("", new int[]{}, false).intern(),
                    decryptChars((char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                            View.combineMeasuredStates(0, 0) + 99,
                            27 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern(),
                    throwable, false);
        }
        return null;
    }

    private static <T> ReflectedValue<T> findField(WebView webView, ValueMatcher matcher, List<String> hierarchy, int access) {
        // Both helpers delegate to scanFields and differ only in the static type of the object
        // searched.
        return scanFields(webView, matcher, hierarchy, access);
    }

    private static <T> ReflectedValue<T> findFieldOn(T toSearch, ValueMatcher matcher, List<String> hierarchy, int access) {
        return scanFields(toSearch, matcher, hierarchy, access);
    }

    private static <T> ReflectedValue<T> scanFields(Object toSearch, ValueMatcher matcher, final List<String> hierarchy, int access) {
        // The same hierarchy list is passed to the field collector and to the finder.
        return fieldFinder.getFinder().find(toSearch, matcher, new FieldsProvider() {
            @Override
            public final Field[] getFields(Object target) {
                fieldFinder.prepare();
                // Fields are collected from the target's runtime class, not the declared type.
                return FieldCollector.collect(target.getClass(), true, -1, hierarchy);
            }
        }, hierarchy, access);
    }

    private static ValueMatcher webViewClientMatcher() {
        return new ValueMatcher() {
            @Override
            public final boolean matches(ReflectedValue value) {
                // Exact class match: a field typed as a subclass of WebViewClient is not accepted.
                return WebViewClient.class.equals(value.getField().getType());
            }
        };
    }

    private static ValueMatcher webChromeClientMatcher() {
        return new ValueMatcher() {
            @Override
            public final boolean matches(ReflectedValue value) {
                // Exact class match: a field typed as a subclass of WebChromeClient is not
                // accepted.
                return WebChromeClient.class.equals(value.getField().getType());
            }
        };
    }

    /**
     * Decodes an embedded string from the shared character table.
     */
    private static String decodeString(String key, int[] params, boolean reverse) {
        try {
            byte[] keyBytes = key != null ? key.getBytes("") : null;
            String result;
            synchronized (DecoderState.lock) {
                // params holds offset, length, shift and rotation into encodedChars; length sets
                // the output size.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];

                char[] source = encodedChars;
                char[] chars = new char[length];
                System.arraycopy(source, offset, chars, 0, length);

                // Keyed step: each output char is twice the input, plus one where the key byte is
                // 1, minus the previous output char. For inputs 3,5 and key bytes 1,0, the first
                // output is 3*2+1-0=7 and the second is 5*2-7=3. The key must supply at least
                // length bytes.
                if (keyBytes != null) {
                    char[] decoded = new char[length];
                    // DecoderState.index is a shared static counter, which is why the whole decode
                    // holds the lock.
                    DecoderState.index = 0;
                    char previous = '\0';
                    while (DecoderState.index < length) {
                        if (keyBytes[DecoderState.index] == 1) {
                            decoded[DecoderState.index] = (char) ((chars[DecoderState.index] << 1) + 1 - previous);
                        } else {
                            decoded[DecoderState.index] = (char) ((chars[DecoderState.index] << 1) - previous);
                        }
                        previous = decoded[DecoderState.index];
                        DecoderState.index++;
                    }
                    chars = decoded;
                }

                // Left rotation by rotation places: for "abcde" with rotation 2, split is 3, "ab"
                // moves to the end and "cde" to the front, giving "cdeab".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                // Steps run in a fixed order: keyed unmixing, rotation, reversal, then shift.
                // Changing the order changes the output.
                if (reverse) {
                    char[] reversed = new char[length];
                    DecoderState.index = 0;
                    while (DecoderState.index < length) {
                        reversed[DecoderState.index] = chars[length - DecoderState.index - 1];
                        DecoderState.index++;
                    }
                    chars = reversed;
                }
                // Subtracts shift from every char; for example, with shift 1, 'b' becomes 'a'.
                if (shift > 0) {
                    DecoderState.index = 0;
                    while (DecoderState.index < length) {
                        chars[DecoderState.index] = (char) (chars[DecoderState.index] - params[2]);
                        DecoderState.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable t) {
            // Lets checked exceptions such as those from getBytes propagate unchanged without
            // being declared.
            throw rethrow(t);
        }
    }

    /**
     * Decodes an embedded string by xor-ing a slice of the character table.
     */
    private static String decryptChars(char key, int offset, int length) {
        String result;
        // XorDecoderState.index is shared static state, so the loop must hold this lock.
        synchronized (XorDecoderState.lock) {
            char[] chars = new char[length];
            XorDecoderState.index = 0;
            while (XorDecoderState.index < length) {
                // Output char i is xorChars[offset+i] XOR (i times xorKey) XOR key, cut to its low
                // 16 bits by the char cast. At i=0 the middle term is zero, leaving just the table
                // char XOR key.
                chars[XorDecoderState.index] = (char) (xorChars[XorDecoderState.index + offset] ^ XorDecoderState.index * xorKey ^ key);
                XorDecoderState.index++;
            }
            result = new String(chars);
        }
        return result;
    }

    /**
     * Called from the static initializer, so the tables are set before any decode call.
     */
    static void initDecoderData() {
        encodedChars = new char[]{};
        xorChars = new char[]{};
        xorKey = 4006373562589717632L;
    }

    /**
     * The unchecked cast erases to Throwable, so any throwable, checked or not, escapes. The
     * RuntimeException return type lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Records where the proxy client was found: directly in the WebView's field (primary) or
     * inside that field's object (secondary). Flags are only ever set to true, never cleared.
     */
    static final class HookState {
        private boolean primaryMarked = false;
        private boolean secondaryMarked = false;

        /**
         * Private, but still callable from the enclosing class, which creates every instance.
         */
        private HookState() {
        }

        private boolean isPrimaryMarked() {
            return primaryMarked;
        }

        final void markPrimary() {
            this.primaryMarked = true;
        }

        final boolean isSecondaryMarked() {
            return secondaryMarked;
        }

        final void markSecondary() {
            secondaryMarked = true;
        }

        /**
         * True when either location was recorded; createHookState marks at most one.
         */
        final boolean isMarked() {
            return isPrimaryMarked() || isSecondaryMarked();
        }

    }

}
