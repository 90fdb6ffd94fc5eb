package com.ironsource.adqualitysdk.sdk.device;

import java.util.List;

/**
 * Runs the handler method named by the caller with the given arguments.
 */
public interface Dispatcher {
    Object invoke(String methodName, List<Object> args, CallContext callContext, CallSite callSite);
}
