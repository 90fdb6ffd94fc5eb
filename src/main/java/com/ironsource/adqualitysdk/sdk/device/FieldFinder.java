package com.ironsource.adqualitysdk.sdk.device;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Finds the field of an object that a matcher accepts.
 */
final class FieldFinder {
    private Finder finder;

    // Creates the finder on first use
    synchronized void prepare() {
        if (finder == null) {
            finder = new Finder();
        }
    }

    Finder getFinder() {
        prepare();
        return finder;
    }

    static final class Finder {

        /**
         * The first of the provider's fields of the target that is declared in a class of the
         * packages, carries the access modifier bits and is accepted by the matcher; null if none is.
         */
        <T> ReflectedValue<T> find(Object target, ValueMatcher matcher, FieldsProvider provider,
                                   List<String> packages, int access) {
            if (target == null) {
                return null;
            }
            for (Field field : provider.getFields(target)) {
                if ((field.getModifiers() & access) != access
                        || !ReflectionUtils.isInPackage(field.getDeclaringClass(), packages)) {
                    continue;
                }
                field.setAccessible(true);
                ReflectedValue<T> value = new ReflectedValue<>(target, field);
                if (matcher.matches(value)) {
                    return value;
                }
            }
            return null;
        }
    }
}
