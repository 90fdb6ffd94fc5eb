package com.ironsource.adqualitysdk.sdk.device;

import android.content.Context;

public final class PreferenceCache {

    private static String cachedValue = null;
    private static String checkValue = null;

    public static String getCachedValue(Context context) {
        if (cachedValue == null) {
            // checkValue records which of two decoded values applies, depending on whether a class can be loaded
            if (checkValue == null) {
                try {
                    Class.forName(decode("", new int[]{}, true).intern());
                    checkValue = decode("", new int[]{}, false).intern();
                } catch (Throwable e) {
                    checkValue = decode("", new int[]{}, true).intern();
                }
            }
            if (checkValue.equals(decode("", new int[]{}, false).intern())) {
                cachedValue = context.getSharedPreferences(decode("", new int[]{}, false).intern(), Context.MODE_PRIVATE).getString(decode("", new int[]{}, true).intern(), null);
            }
        }
        return cachedValue;
    }
    private static char[] table;

    static {
        initTable();
    }

    static void initTable() {
        PreferenceCache.table = new char[]{};
    }

    // Rebuilds a string from a slice of the character table: unfolds it with the byte pattern, rotates, optionally reverses and shifts the characters down
    private static String decode(String input, int[] params, boolean needReverse)
    {
        String out;
        try {
            byte[] bits = null;
            if (input != null) {
                bits = input.getBytes("");
            }
            synchronized (DecodeState.lock){
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int leftRotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(PreferenceCache.table, start, chars, 0, length);
                if (bits != null) {
                    char[] decoded = new char[length]; int prev = 0;
                    for (DecodeState.index = 0; DecodeState.index < length; DecodeState.index ++)
                    {
                        if (bits[DecodeState.index] == 1)
                        {
                            decoded[DecodeState.index] = (char) (((chars[DecodeState.index] << 1) + 1) - prev);
                        }
                        else
                        {
                            decoded[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) - prev);
                        }
                        prev = decoded[DecodeState.index];
                    }
                    chars = decoded;
                }
                if (leftRotation > 0) {
                    char[] rotated = new char[length];
                    System.arraycopy(chars, 0, rotated, 0, length);
                    System.arraycopy(rotated, 0, chars, length - leftRotation, leftRotation);
                    System.arraycopy(rotated, leftRotation, chars, 0, length - leftRotation);
                }
                if (needReverse)
                {
                    char[] reversed = new char[length];
                    for (DecodeState.index = 0; DecodeState.index < length; DecodeState.index ++)
                    {
                        reversed[DecodeState.index] = chars[(length - DecodeState.index) - 1];
                    }
                    chars = reversed;
                }
                if (shift > 0){
                    for (DecodeState.index = 0; DecodeState.index < length; DecodeState.index ++)
                    {
                        chars[DecodeState.index] = (char) (chars[DecodeState.index] - shift);
                    }
                }
                out = new String(chars);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
        return out;
    }


    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
