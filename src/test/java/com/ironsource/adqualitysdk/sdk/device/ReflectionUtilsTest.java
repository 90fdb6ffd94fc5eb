/*
 * Checks ReflectionUtils against Target, whose members cover the argument-matching cases. Its
 * constructor takes a String. Static methods taking long and double test numeric widening,
 * describe's Object parameter tests boxing and null, and count's int parameter tests that
 * narrowing is refused. Other tests cover class loading, method caching, array concatenation and
 * the package filter.
 */
package com.ironsource.adqualitysdk.sdk.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflectionUtilsTest {

    public static class Target {
        public String text;

        public Target(String text) {
            this.text = text;
        }

        /**
         * Takes long so byte, short and int arguments can test widening and a double can test
         * refusal.
         */
        public static long widen(long value) {
            return value;
        }

        /**
         * Takes double so float and long arguments test widening to a floating type.
         */
        public static double widenDouble(double value) {
            return value;
        }

        public String describe(Object value) {
            return text + value;
        }

        /**
         * Takes int so long and boolean arguments are refused and a char widens.
         */
        public int count(int value) {
            return value;
        }
    }

    private static List<Object> args(Object... values) {
        return Arrays.asList(values);
    }

    @Test
    public void loadsClassesBuildsObjectsAndFindsMethods() throws Exception {
        assertSame(Target.class, ReflectionUtils.loadClass(Target.class.getName(), false));
        assertNull(ReflectionUtils.loadClass("no.such.Type", false));

        // The constructor is chosen from the runtime type of the one argument, String.
        Target built = (Target) ReflectionUtils.newInstanceForArgs(Target.class, args("a"));
        assertEquals("a", built.text);
        // String.class gives the parameter types directly instead of inferring them from the
        // arguments.
        Target typed = (Target) ReflectionUtils.newInstanceWithTypes(Target.class, args("b"), String.class);
        assertEquals("b", typed.text);

        // An Integer fits the Object parameter, so describe returns a followed by 1: a1.
        Method describe = ReflectionUtils.findMethod(built, "describe", args(1));
        assertEquals("a1", describe.invoke(built, 1));
        Method widen = ReflectionUtils.findMethod(Target.class, "widen", args(7));
        // widen returns long, so invoke yields the boxed 7L although an int was passed.
        assertEquals(7L, widen.invoke(null, 7));
        assertEquals(Math.class.getMethod("abs", int.class),
                ReflectionUtils.getMethodByTypes(Math.class, "abs", Arrays.<Class>asList(int.class)));

        Field[] fields = ReflectionUtils.concatFields(new Field[]{Target.class.getField("text")}, new Field[0]);
        assertEquals(1, fields.length);
        // Order is kept: the first array's entries, then the second's.
        Method[] methods = ReflectionUtils.concatMethods(new Method[]{describe}, new Method[]{widen});
        assertArrayEquals(new Method[]{describe, widen}, methods);
    }

    @Test
    public void numericArgumentsWidenButNeverNarrow() throws Exception {
        assertNotNull(ReflectionUtils.findMethod(Target.class, "widen", args((byte) 1)));
        assertNotNull(ReflectionUtils.findMethod(Target.class, "widen", args((short) 1)));
        assertNotNull(ReflectionUtils.findMethod(Target.class, "widenDouble", args(1.5f)));
        assertNotNull(ReflectionUtils.findMethod(Target.class, "widenDouble", args(3L)));
        // A double never narrows to long, so null comes back instead of an exception.
        assertNull(ReflectionUtils.findMethod(Target.class, "widen", args(1.5)));
        // Long to int would narrow, and boolean fits no number, so count is found for neither.
        assertNull(ReflectionUtils.findMethod(new Target("t"), "count", args(2L)));
        assertNull(ReflectionUtils.findMethod(new Target("t"), "count", args(true)));
        // A char widens to int, as under Java's own conversion rules.
        assertNotNull(ReflectionUtils.findMethod(new Target("t"), "count", args('c')));
        // Character arguments fit replace(char, char), so a is swapped for x, giving xbc.
        assertEquals("xbc", ReflectionUtils.findMethod("abc", "replace", args('a', 'x')).invoke("abc", 'a', 'x'));
        // Integers 97 and 120 do not narrow to char, and no other replace takes two Integers.
        assertNull(ReflectionUtils.findMethod("abc", "replace", args(97, 120)));
    }

    @Test
    public void nullArgumentsMatchOnlyReferenceParameters() {
        // null fits describe's Object parameter but not count's int, since a primitive cannot hold
        // null.
        assertNotNull(ReflectionUtils.findMethod(new Target("t"), "describe", args((Object) null)));
        assertNull(ReflectionUtils.findMethod(new Target("t"), "count", args((Object) null)));
    }

    @Test
    public void methodsAreCachedAndClassObjectsFallBackToClassMethods() throws Exception {
        Target target = new Target("t");
        Method first = ReflectionUtils.findMethod(target, "describe", args("x"));
        // Class.getMethod returns a fresh Method copy on each call, so getting the very same
        // object shows findMethod reuses a cached result.
        assertSame(first, ReflectionUtils.findMethod(new Target("u"), "describe", args("y")));

        // A Class target also finds methods of Class itself, such as getName, which is then
        // invoked on String.class.
        Method getName = ReflectionUtils.findMethod(String.class, "getName", args());
        assertEquals("java.lang.String", getName.invoke(String.class));
        Method classToString = ReflectionUtils.findMethod(Target.class, "toString", args());
        assertEquals(Target.class.toString(), classToString.invoke(Target.class));
        // On an instance, toString resolves to the one Target inherits from Object.
        assertEquals(Object.class.getMethod("toString"), ReflectionUtils.findMethod(target, "toString", args()));
        // String declares no getSimpleName, so the lookup falls back to the method of Class.
        assertEquals(Class.class.getMethod("getSimpleName"),
                ReflectionUtils.getMethodByTypes(String.class, "getSimpleName", Collections.<Class>emptyList()));
    }

    @Test
    public void isInPackageAcceptsEmptyListsPrefixesAndTheDefaultPackage() {
        // A null class is never accepted, even by an empty list.
        assertFalse(ReflectionUtils.isInPackage(null, Collections.<String>emptyList()));
        // A null or empty list accepts every class.
        assertTrue(ReflectionUtils.isInPackage(String.class, null));
        assertTrue(ReflectionUtils.isInPackage(String.class, Collections.<String>emptyList()));
        // Entries work as prefixes: android. does not match String, java.lang does.
        assertTrue(ReflectionUtils.isInPackage(String.class, Arrays.asList("android.", "java.lang")));
        // The empty entry accepts int.class, which has no package.
        assertTrue(ReflectionUtils.isInPackage(int.class, Arrays.asList("java.util", "")));
    }
}
