/*
 * Pairs an object with one of its fields, so get reads the field's current value at each call
 * rather than once.
 */
package com.ironsource.adqualitysdk.sdk.device;

import java.lang.reflect.Field;

/**
 * A field of an object, read on demand.
 */
final class ReflectedValue<T> {
    private final Object target;
    private final Field field;

    ReflectedValue(Object target, Field field) {
        this.target = target;
        this.field = field;
    }

    /**
     * The cast is unchecked, so a wrong T only fails later as ClassCastException where the caller
     * uses the value.
     */
    @SuppressWarnings("unchecked")
    T get() {
        try {
            return (T) field.get(target);
        } catch (IllegalAccessException e) {
            // Finder makes the field accessible before wrapping it, so an access failure here is
            // turned into an unchecked error.
            throw new IllegalStateException(e);
        }
    }

    Field getField() {
        return field;
    }
}
