package com.ironsource.adqualitysdk.sdk.device;

import android.graphics.drawable.Drawable;
import android.view.ViewConfiguration;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReflectionUtils {
    private static char[] charTable;
    private static Map<MethodKey, Method> methodCache = new ConcurrentHashMap<>();

    static final class MethodKey {
        private static long decodeKey = 1375729591796576143L;
        private Class type;
        private boolean isClassTarget;
        private String name;
        private List<Class> paramTypes;

        public MethodKey(Object target, String name, List<Class> paramTypes) {
            this.isClassTarget = target instanceof Class;
            if (this.isClassTarget) {
                this.type = (Class) target;
            } else {
                this.type = target.getClass();
            }
            this.name = name;
            this.paramTypes = paramTypes;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }
            if (getClass() != o.getClass()) {
                return false;
            }
            MethodKey methodKey = (MethodKey) o;
            if (!this.type.equals(methodKey.type) || this.isClassTarget != methodKey.isClassTarget) {
                return false;
            }
            if (!this.name.equals(methodKey.name)) {
                return false;
            }
            if (!this.paramTypes.equals(methodKey.paramTypes)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return (31 * ((this.type.hashCode() * 31) + this.name.hashCode())) + this.paramTypes.hashCode();
        }

        @Override
        public final String toString() {
            return new StringBuilder(decode("", 1 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern())
                    .append(decode("", 1 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern()).append(this.type)
                    .append(decode("", Drawable.resolveOpacity(0, 0) + 1).intern()).append(this.name).append('\'')
                    .append(decode("", 1 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern()).append(this.paramTypes).append('}')
                    .toString();
        }

        // Decodes an obfuscated string using a key-derived xor stream; the first four chars are the seed.
        private static String decode(String encoded, int start) {
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            String result;
            synchronized (CipherState.lock) {
                char[] out = CipherState.prepare(decodeKey, chars, start);
                CipherState.index = 4;
                while (CipherState.index < out.length) {
                    CipherState.offset = CipherState.index - 4;
                    out[CipherState.index] = (char) (out[CipherState.index] ^ out[CipherState.index % 4] ^ CipherState.offset * decodeKey);
                    CipherState.index++;
                }
                result = new String(out, 4, out.length - 4);
            }
            return result;
        }
    }

    public static Class loadClass(String className, boolean reportFailure) {
        try {
            return Class.forName(className);
        } catch (Throwable thrown) {
            if (reportFailure) {
                StringBuilder message = new StringBuilder();
                message.append(decodeString("", new int[]{}, false).intern());
                message.append(className);
                message.append(decodeString("", new int[]{}, true).intern());
                ErrorReporter.report(decodeString("", new int[]{}, false).intern(), message.toString(), thrown);
            }
            return null;
        }
    }

    public static Object newInstanceWithTypes(Class type, List<Object> args, Class... paramTypes) throws Exception {
        return type.getConstructor(paramTypes).newInstance(args.toArray());
    }

    public static Object newInstanceForArgs(Class type, List<Object> args) throws Exception {
        return findConstructor(type, args).newInstance(args.toArray());
    }

    private static Constructor findConstructor(Class type, List<Object> args) {
        for (Constructor constructor : type.getConstructors()) {
            if (constructor.getParameterTypes().length == args.size() && constructorMatches(constructor, args)) {
                return constructor;
            }
        }
        return null;
    }

    public static Method findMethod(Object target, String name, List<Object> args) {
        MethodKey methodKey = new MethodKey(target, name, toClassList(args));
        Method cached = methodCache.get(methodKey);
        if (cached != null) {
            if (argumentsMatch(cached.getParameterTypes(), args)) {
                return cached;
            }
            ErrorReporter.report(decodeString("", new int[]{}, false).intern(), new StringBuilder(decodeString("", new int[]{}, true).intern()).append(methodKey).toString(), null);
        }
        Method method;
        if (!(target instanceof Class)) {
            method = findInstanceMethod(target, name, args);
        } else {
            method = findMatchingMethod((Class) target, name, args, true);
            if (method == null) {
                // fall back to the methods of Class itself
                method = findInstanceMethod(Class.class, name, args);
            }
        }
        if (method != null) {
            methodCache.put(methodKey, method);
        }
        return method;
    }

    private static List<Class> toClassList(List<Object> args) {
        List<Class> types = new ArrayList<>();
        for (Object arg : args) {
            if (arg != null) {
                types.add(arg.getClass());
            } else {
                types.add(Object.class);
            }
        }
        return types;
    }

    private static Method findInstanceMethod(Object target, String name, List<Object> args) {
        return findMatchingMethod(target.getClass(), name, args, false);
    }

    private static Method findMatchingMethod(Class type, String name, List<Object> args, boolean isStatic) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.size() && Modifier.isStatic(method.getModifiers()) == isStatic && methodMatches(method, args)) {
                return method;
            }
        }
        return null;
    }

    private static boolean methodMatches(Method method, List<Object> args) {
        return argumentsMatch(method.getParameterTypes(), args);
    }

    private static boolean constructorMatches(Constructor constructor, List<Object> args) {
        return argumentsMatch(constructor.getParameterTypes(), args);
    }

    private static boolean argumentsMatch(Class[] paramTypes, List<Object> args) {
        for (int i = 0; i < paramTypes.length; i++) {
            Object arg = args.get(i);
            if (arg == null) {
                if (!Object.class.isAssignableFrom(paramTypes[i])) {
                    return false;
                }
            }
            if (arg != null && !isAssignable(paramTypes[i], arg)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isAssignable(Class cls, Object obj) {
        Class cls2 = obj.getClass();
        if (cls.isAssignableFrom(Byte.TYPE) && cls2.isAssignableFrom(Byte.class)) {
            return true;
        }
        if (cls.isAssignableFrom(Short.TYPE) && cls2.isAssignableFrom(Short.class)) {
            return true;
        }
        if (cls.isAssignableFrom(Short.TYPE) && cls2.isAssignableFrom(Byte.class)) {
            return true;
        }
        if (cls.isAssignableFrom(Integer.TYPE) && cls2.isAssignableFrom(Integer.class)) {
            return true;
        }
        if (cls.isAssignableFrom(Integer.TYPE) && cls2.isAssignableFrom(Short.class)) {
            return true;
        }
        if (cls.isAssignableFrom(Integer.TYPE) && cls2.isAssignableFrom(Byte.class)) {
            return true;
        }
        if (cls.isAssignableFrom(Long.TYPE) && cls2.isAssignableFrom(Long.class)) {
            return true;
        }
        if (cls.isAssignableFrom(Long.TYPE) && cls2.isAssignableFrom(Integer.class)) {
            return true;
        }
        if (cls.isAssignableFrom(Long.TYPE) && cls2.isAssignableFrom(Short.class)) {
            return true;
        }
        if (cls.isAssignableFrom(Long.TYPE) && cls2.isAssignableFrom(Byte.class)) {
            return true;
        }
        if (cls.isAssignableFrom(Float.TYPE) && cls2.isAssignableFrom(Float.class)) {
            return true;
        }
        if (cls.isAssignableFrom(Float.TYPE) && cls2.isAssignableFrom(Long.class)) {
            return true;
        }
        if (cls.isAssignableFrom(Float.TYPE) && cls2.isAssignableFrom(Integer.class)) {
            return true;
        }
        if (cls.isAssignableFrom(Float.TYPE) && cls2.isAssignableFrom(Short.class)) {
            return true;
        }
        if (cls.isAssignableFrom(Float.TYPE) && cls2.isAssignableFrom(Byte.class)) {
            return true;
        }
        if (cls.isAssignableFrom(Double.TYPE) && cls2.isAssignableFrom(Double.class)) {
            return true;
        }
        if (cls.isAssignableFrom(Double.TYPE) && cls2.isAssignableFrom(Float.class)) {
            return true;
        }
        if (cls.isAssignableFrom(Double.TYPE) && cls2.isAssignableFrom(Long.class)) {
            return true;
        }
        if (cls.isAssignableFrom(Double.TYPE) && cls2.isAssignableFrom(Integer.class)) {
            return true;
        }
        if (cls.isAssignableFrom(Double.TYPE) && cls2.isAssignableFrom(Short.class)) {
            return true;
        }
        if (cls.isAssignableFrom(Double.TYPE) && cls2.isAssignableFrom(Byte.class)) {
            return true;
        }
        if (cls.isAssignableFrom(Character.TYPE) && cls2.isAssignableFrom(Character.class)) {
            return true;
        }
        if ((cls.isAssignableFrom(Integer.TYPE) || cls.isAssignableFrom(Long.TYPE) || cls.isAssignableFrom(Float.TYPE)
                || cls.isAssignableFrom(Double.TYPE)) && cls2.isAssignableFrom(Character.class)) {
            return true;
        }
        if (cls.isAssignableFrom(Boolean.TYPE) && cls2.isAssignableFrom(Boolean.class)) {
            return true;
        }
        if (cls == null) {
            return false;
        }
        if (cls.isAssignableFrom(cls2)) {
            return true;
        }
        return false;
    }

    public static Method getMethodByTypes(Object target, String name, List<Class> paramTypes) {
        NoSuchMethodException error;
        try {
            Class[] classArray = toClassArray(paramTypes);
            if (!(target instanceof Class)) {
                return target.getClass().getMethod(name, classArray);
            }
            try {
                return ((Class) target).getMethod(name, classArray);
            } catch (NoSuchMethodException e) {
                // fall back to the methods of Class itself
            }
            return Class.class.getMethod(name, classArray);
        } catch (NoSuchMethodException e) {
            error = e;
        }
        ErrorReporter.report(decodeString("", new int[]{}, false).intern(), new StringBuilder().append(decodeString("\u0001\u0001\u0001\u0001", new int[]{}, true).intern()).append(name).append(decodeString("", new int[]{}, false).intern()).append(target).toString(), error);
        return null;
    }

    public static Field[] concatFields(Field[] first, Field[] second) {
        int length = first.length;
        int length2 = second.length;
        Field[] fields = new Field[(length + length2)];
        System.arraycopy(first, 0, fields, 0, length);
        System.arraycopy(second, 0, fields, length, length2);
        return fields;
    }

    public static Method[] concatMethods(Method[] first, Method[] second) {
        int length = first.length;
        Method[] methods = new Method[(length + second.length)];
        System.arraycopy(first, 0, methods, 0, length);
        System.arraycopy(second, 0, methods, length, second.length);
        return methods;
    }

    private static Class[] toClassArray(List<Class> types) {
        Class[] classArray = new Class[types.size()];
        for (int i = 0; i < types.size(); i++) {
            classArray[i] = types.get(i);
        }
        return classArray;
    }

    public static boolean isInPackage(Class cls, List<String> packages) {
        if (cls == null) {
            return false;
        }
        if (packages == null || packages.isEmpty()) {
            return true;
        }
        for (String prefix : packages) {
            if ((prefix.equals("") && (cls.getPackage() == null || cls.getPackage().getName().equals("")))
                    || (!prefix.equals("") && cls.getName().startsWith(prefix))) {
                return true;
            }
        }
        if (!ReflectionUtils.class.getName().startsWith(decodeString("", new int[]{}, false).intern())) {
            Package ownPackage = ReflectionUtils.class.getPackage();
            if (ownPackage == null && cls.getPackage() == null) {
                return true;
            }
            return ownPackage != null && ownPackage.equals(cls.getPackage());
        }
        return false;
    }

    static {
        initCharTable();
    }

    // Rebuilds an obfuscated string from a slice of the char table: delta decoding, rotation, reversal and shift.
    private static String decodeString(String flags, int[] iArr, boolean z) {
        try {
            byte[] bytes = flags != null ? flags.getBytes("") : null;
            String str;
            synchronized (DecodeState.lock) {
                int i = iArr[0];
                int i2 = iArr[1];
                int i3 = iArr[2];
                int i4 = iArr[3];
                char[] cArr = charTable;
                char[] cArr2 = new char[i2];
                System.arraycopy(cArr, i, cArr2, 0, i2);
                if (bytes != null) {
                    char[] cArr3 = new char[i2];
                    DecodeState.position = 0;
                    while (DecodeState.position < i2) {
                        if (bytes[DecodeState.position] == 1) {
                            cArr3[DecodeState.position] = (char) ((((cArr2[DecodeState.position] << 1) + 1) - ((DecodeState.position == 0) ? 0 : cArr3[DecodeState.position - 1])));
                        } else {
                            cArr3[DecodeState.position] = (char) ((cArr2[DecodeState.position] << 1) - ((DecodeState.position == 0) ? 0 : cArr3[DecodeState.position - 1]));
                        }
                        DecodeState.position++;
                    }
                    cArr2 = cArr3;
                }
                if (i4 > 0) {
                    char[] cArr4 = new char[i2];
                    System.arraycopy(cArr2, 0, cArr4, 0, i2);
                    System.arraycopy(cArr4, 0, cArr2, i2 - i4, i4);
                    System.arraycopy(cArr4, i4, cArr2, 0, i2 - i4);
                }
                if (z) {
                    char[] cArr5 = new char[i2];
                    DecodeState.position = 0;
                    while (DecodeState.position < i2) {
                        cArr5[DecodeState.position] = cArr2[(i2 - DecodeState.position) - 1];
                        DecodeState.position++;
                    }
                    cArr2 = cArr5;
                }
                if (i3 > 0) {
                    DecodeState.position = 0;
                    while (DecodeState.position < i2) {
                        cArr2[DecodeState.position] = (char) (cArr2[DecodeState.position] - iArr[2]);
                        DecodeState.position++;
                    }
                }
                str = new String(cArr2);
            }
            return str;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    static void initCharTable() {
        charTable = new char[]{};
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
