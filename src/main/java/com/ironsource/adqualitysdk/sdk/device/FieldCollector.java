package com.ironsource.adqualitysdk.sdk.device;

import java.lang.reflect.Field;
import java.util.List;

final class FieldCollector {

    /**
     * The declared fields of the class and, with withSuperclasses, of its superclasses up to
     * maxDepth levels (-1: all), taken only from the classes that ReflectionUtils.isInPackage
     * accepts for the packages.
     */
    static Field[] collect(Class cls, boolean withSuperclasses, int maxDepth, List<String> packages) {
        Field[] fields = new Field[0];
        int depth = 0;
        while (cls != null && (maxDepth < 0 || depth <= maxDepth)) {
            if (ReflectionUtils.isInPackage(cls, packages)) {
                fields = ReflectionUtils.concatFields(fields, cls.getDeclaredFields());
            }
            if (!withSuperclasses) {
                break;
            }
            cls = cls.getSuperclass();
            depth++;
        }
        return fields;
    }
}
