/*
 * Lazily reads one string from a private SharedPreferences file and keeps it in a static field for
 * later calls. getCachedValue first decides, once per process, whether a class can be loaded, and
 * stores one of two decoded markers in checkValue. Only when that marker matches does it query the
 * preferences, using decoded names for the file and the key. Every name comes from decode, which
 * rebuilds it from the static character table filled by the static initializer.
 */
package com.ironsource.adqualitysdk.sdk.device;

import android.content.Context;

public final class PreferenceCache {

    /**
     * Holds the value once read; it stays null if the lookup is skipped or the key is absent, so
     * later calls repeat the lookup.
     */
    private static String cachedValue = null;
    private static String checkValue = null;

    public static String getCachedValue(Context context) {
        if (cachedValue == null) {
            // checkValue records which of two decoded values applies, depending on whether a class can be loaded
            if (checkValue == null) {
                try {
                    // Loading only tests availability; any Throwable, including errors from class
                    // initialization, selects the other marker.
                    Class.forName(decode("", new int[]{}, true).intern());
                    checkValue = decode("", new int[]{}, false).intern();
                } catch (Throwable e) {
                    checkValue = decode("", new int[]{}, true).intern();
                }
            }
            if (checkValue.equals(decode("", new int[]{}, false).intern())) {
                // The null default means a missing key leaves cachedValue null.
                cachedValue = context.getSharedPreferences(decode("", new int[]{}, false).intern(), Context.MODE_PRIVATE).getString(decode("", new int[]{}, true).intern(), null);
            }
        }
        return cachedValue;
    }
    private static char[] table;

    static {
        // Runs before any static method, so decode always sees the table assigned.
        initTable();
    }

    static void initTable() {
        PreferenceCache.table = new char[]{};
    }

    // Rebuilds a string from a slice of the character table: unfolds it with the byte pattern, rotates, optionally reverses and shifts the characters down
    private static java.lang.String decode(java.lang.String in, int[] params, boolean needReverse)
    {
        java.lang.String out;
        try {
            byte[] xorarr = null;
            if (in != null) {
                xorarr = in.getBytes("");
            }
            // The loops count with the shared static DecodeState.index, so the whole transform
            // must run under this lock.
            synchronized (DecodeState.lock){
                // params holds the table offset, length, amount subtracted from each char, and
                // rotation count.
                int start = params[0];
                int len = params[1];
                int shift = params[2];
                int last = params[3];
                char[] arr1 = new char[len];
                System.arraycopy(PreferenceCache.table, start, arr1, 0, len);
                if (xorarr != null) {
                    char[] arr2 = new char[len]; int prev = 0;
                    // Each char is doubled, plus one where the pattern byte is 1, minus the
                    // previous result: chars 3,5 with pattern 1,0 give 7, then 3.
                    for (DecodeState.index = 0; DecodeState.index < len; DecodeState.index ++)
                    {
                        if (xorarr[DecodeState.index] == 1)
                        {
                            arr2[DecodeState.index] = (char) (((arr1[DecodeState.index] << 1) + 1) - prev);
                        }
                        else
                        {
                            arr2[DecodeState.index] = (char) ((arr1[DecodeState.index] << 1) - prev);
                        }
                        prev = arr2[DecodeState.index];
                    }
                    arr1 = arr2;
                }
                if (last > 0) {
                    char[] arr2 = new char[len];
                    System.arraycopy(arr1, 0, arr2, 0, len);
                    // Rotates left by last: "abcd" with last 1 becomes "bcda".
                    System.arraycopy(arr2, 0, arr1, len - last, last);
                    System.arraycopy(arr2, last, arr1, 0, len - last);
                }
                if (needReverse)
                {
                    char[] arr2 = new char[len];
                    for (DecodeState.index = 0; DecodeState.index < len; DecodeState.index ++)
                    {
                        arr2[DecodeState.index] = arr1[(len - DecodeState.index) - 1];
                    }
                    arr1 = arr2;
                }
                if (shift > 0){
                    for (DecodeState.index = 0; DecodeState.index < len; DecodeState.index ++)
                    {
                        arr1[DecodeState.index] = (char) (arr1[DecodeState.index] - shift);
                    }
                }
                out = new java.lang.String(arr1);
            }
        } catch (java.lang.Throwable out2) {
            // Rethrows checked exceptions, such as from getBytes, without declaring them.
            throw sneakyThrow(out2);
        }
        return out;
    }


    private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable t) throws T
    {
        // The cast to T is erased, so t is thrown unchanged; the return type only lets callers
        // write throw.
        throw (T) t;
    }
}
