/*
 * Decides whether a field found on a target is the one wanted.
 */
package com.ironsource.adqualitysdk.sdk.device;

interface ValueMatcher {
    boolean matches(ReflectedValue value);
}
