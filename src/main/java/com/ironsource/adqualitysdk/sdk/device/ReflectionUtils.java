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
    private static Map<MethodKey, Method> methodCache = new ConcurrentHashMap();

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
        private static String decode(String str, int i) {
            char[] chars = str != null ? str.toCharArray() : null;
            String result;
            synchronized (CipherState.lock) {
                char[] out = CipherState.prepare(decodeKey, chars, i);
                CipherState.index = 4;
                while (CipherState.index < out.length) {
                    CipherState.offset = CipherState.index - 4;
                    out[CipherState.index] = (char) (int) (out[CipherState.index] ^ out[CipherState.index % 4] ^ CipherState.offset * decodeKey);
                    CipherState.index++;
                }
                result = new String(out, 4, out.length - 4);
            }
            return result;
        }
    }

    public static Class loadClass(String str, boolean z) {
        try {
            return Class.forName(str);
        } catch (Throwable th) {
            if (z) {
                StringBuilder sb = new StringBuilder();
                sb.append(decodeString("", new int[]{}, false).intern());
                sb.append(str);
                sb.append(decodeString("", new int[]{}, true).intern());
                ErrorReporter.report(decodeString("", new int[]{}, false).intern(), sb.toString(), th);
            }
            return null;
        }
    }

    public static Object newInstanceWithTypes(Class cls, List<Object> list, Class... clsArr) throws Exception {
        return cls.getConstructor(clsArr).newInstance(list.toArray());
    }

    public static Object newInstanceForArgs(Class cls, List<Object> list) throws Exception {
        return findConstructor(cls, list).newInstance(list.toArray());
    }

    private static Constructor findConstructor(Class cls, List<Object> list) {
        for (Constructor constructor : cls.getConstructors()) {
            if (constructor.getParameterTypes().length == list.size() && constructorMatches(constructor, list)) {
                return constructor;
            }
        }
        return null;
    }

    public static Method findMethod(Object obj, String str, List<Object> list) {
        MethodKey methodKey = new MethodKey(obj, str, toClassList(list));
        Method method = (Method) methodCache.get(methodKey);
        if (method != null) {
            if (argumentsMatch(method.getParameterTypes(), list)) {
                return method;
            }
            ErrorReporter.report(decodeString("", new int[]{}, false).intern(), new StringBuilder(decodeString("", new int[]{}, true).intern()).append(methodKey).toString(), null);
        }
        Method method2;
        if (!(obj instanceof Class)) {
            method2 = findInstanceMethod(obj, str, list);
        } else {
            method2 = findMatchingMethod((Class) obj, str, list, true);
            if (method2 == null) {
                // fall back to the methods of Class itself
                method2 = findInstanceMethod(Class.class, str, list);
            }
        }
        if (method2 != null) {
            methodCache.put(methodKey, method2);
        }
        return method2;
    }

    private static List<Class> toClassList(List<Object> list) {
        ArrayList arrayList = new ArrayList();
        for (Object next : list) {
            if (next != null) {
                arrayList.add(next.getClass());
            } else {
                arrayList.add(Object.class);
            }
        }
        return arrayList;
    }

    private static Method findInstanceMethod(Object obj, String str, List<Object> list) {
        return findMatchingMethod(obj.getClass(), str, list, false);
    }

    private static Method findMatchingMethod(Class cls, String str, List<Object> list, boolean z) {
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(str) && method.getParameterTypes().length == list.size() && Modifier.isStatic(method.getModifiers()) == z && methodMatches(method, list)) {
                return method;
            }
        }
        return null;
    }

    private static boolean methodMatches(Method method, List<Object> list) {
        return argumentsMatch(method.getParameterTypes(), list);
    }

    private static boolean constructorMatches(Constructor constructor, List<Object> list) {
        return argumentsMatch(constructor.getParameterTypes(), list);
    }

    private static boolean argumentsMatch(Class[] clsArr, List<Object> list) {
        for (int i = 0; i < clsArr.length; i++) {
            Object obj = list.get(i);
            if (obj == null) {
                if (!Object.class.isAssignableFrom(clsArr[i])) {
                    return false;
                }
            }
            if (obj != null && !isAssignable(clsArr[i], obj)) {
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

    public static Method getMethodByTypes(Object obj, String str, List<Class> list) {
        NoSuchMethodException error;
        try {
            Class[] classArray = toClassArray(list);
            if (!(obj instanceof Class)) {
                return obj.getClass().getMethod(str, classArray);
            }
            try {
                return ((Class) obj).getMethod(str, classArray);
            } catch (NoSuchMethodException e) {
                // fall back to the methods of Class itself
            }
            return Class.class.getMethod(str, classArray);
        } catch (NoSuchMethodException e2) {
            error = e2;
        }
        ErrorReporter.report(decodeString("", new int[]{}, false).intern(), new StringBuilder().append(decodeString("\u0001\u0001\u0001\u0001", new int[]{}, true).intern()).append(str).append(decodeString("", new int[]{}, false).intern()).append(obj).toString(), error);
        return null;
    }

    public static Field[] concatFields(Field[] fieldArr, Field[] fieldArr2) {
        int length = fieldArr.length;
        int length2 = fieldArr2.length;
        Field[] fieldArr3 = new Field[(length + length2)];
        System.arraycopy(fieldArr, 0, fieldArr3, 0, length);
        System.arraycopy(fieldArr2, 0, fieldArr3, length, length2);
        return fieldArr3;
    }

    public static Method[] concatMethods(Method[] methodArr, Method[] methodArr2) {
        int length = methodArr.length;
        Method[] methodArr3 = new Method[(length + methodArr2.length)];
        System.arraycopy(methodArr, 0, methodArr3, 0, length);
        System.arraycopy(methodArr2, 0, methodArr3, length, methodArr2.length);
        return methodArr3;
    }

    private static Class[] toClassArray(List<Class> list) {
        Class[] clsArr = new Class[list.size()];
        for (int i = 0; i < list.size(); i++) {
            clsArr[i] = list.get(i);
        }
        return clsArr;
    }

    public static boolean isInPackage(Class cls, List<String> list) {
        if (cls == null) {
            return false;
        }
        if (list == null || list.isEmpty()) {
            return true;
        }
        for (String next : list) {
            if ((next.equals("") && (cls.getPackage() == null || cls.getPackage().getName().equals("")))
                    || (!next.equals("") && cls.getName().startsWith(next))) {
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
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
