package com.ironsource.adqualitysdk.sdk.device;

/**
 * The context a dispatched call runs in; the handlers here read nothing from it.
 */
public class CallContext {
}
