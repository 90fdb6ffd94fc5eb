package com.ironsource.adqualitysdk.sdk.device;

/**
 * The place a dispatched call comes from; the handlers here read nothing from it.
 */
public class CallSite {
}
