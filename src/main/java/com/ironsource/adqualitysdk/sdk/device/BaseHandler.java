package com.ironsource.adqualitysdk.sdk.device;

import java.util.List;

/**
 * Base of the dispatch handlers.
 */
public abstract class BaseHandler {

    // The argument at the index as the given type; an argument of another type throws ClassCastException
    protected final <T> T rethrowArg(List<Object> args, int index, Class<T> type) {
        return type.cast(args.get(index));
    }
}
