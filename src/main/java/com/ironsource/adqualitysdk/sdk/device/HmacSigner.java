/*
 * Computes a Base64-encoded HMAC of a message. The algorithm name, key text, charsets and two
 * regex patterns removed from the message before signing all come from unscramble or from a char
 * array. Any exception is logged through Logger and turned into a null result. unscramble reads
 * slices of a shared char table and keeps its loop index in DecodeState, so it runs under that
 * object's lock.
 */
package com.ironsource.adqualitysdk.sdk.device;

import java.io.UnsupportedEncodingException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacSigner
{

    /**
     * Returns null rather than throwing on any failure, so callers must check the result.
     */
    public static String sign(String message)
    {
        try
        {
            Mac mac = Mac.getInstance(new String(new char[]{}));
            String deviceSecret = unscramble("", new int[]{}, false).intern();
            String keyCharset = unscramble("", new int[]{}, false).intern();

            // The key takes its algorithm from the Mac, so the two always agree.
            SecretKeySpec secretKey = new SecretKeySpec(deviceSecret.getBytes(keyCharset), mac.getAlgorithm());

            // The Mac API requires init before doFinal, otherwise doFinal throws
            // IllegalStateException.
            mac.init(secretKey);

            String removedPattern = unscramble("", new int[]{}, true).intern();
            String removedPattern2 = unscramble("", new int[]{}, true).intern();
            // replaceAll treats both strings as regular expressions. Whoever checks this signature
            // must strip the same patterns before computing their own HMAC.
            String result = message.replaceAll(removedPattern, "").replaceAll(removedPattern2, "");

            String messageCharset = unscramble("", new int[]{}, false).intern();

            // The Mac is local to the call, so concurrent calls do not share its state.
            byte[] hmac = mac.doFinal(result.getBytes(messageCharset));


            return Base64Encoder.encode(hmac);
        } catch (Exception e)
        {
            String tag = unscramble("", new int[]{}, false).intern();
            String messagePrefix = unscramble("", new int[]{}, true).intern();
            Logger.log(tag, messagePrefix + e.getLocalizedMessage());
            return null;
        }
    }

    private static char[] charTable = new char[]{};

    // Takes a slice of the char table and undoes the bit, rotation, reversal and shift steps
    private static String unscramble(String input, int[] params, boolean needReverse)
    {
        byte[] bits;
        try
        {
            // Each byte of input is a per-character flag, and a value of 1 adds one in the bit
            // step. params holds the start, length, shift and rotation in that order.
            bits = (input != null) ? input.getBytes("") : null;
        } catch (UnsupportedEncodingException e)
        {
            throw sneakyThrow(e);
        }

        synchronized (DecodeState.lock)
        {
            int start = params[0];

            int length = params[1];

            int shift = params[2];

            int leftRotation = params[3];

            char[] encoder = charTable;

            char[] temp = new char[length];

            System.arraycopy(encoder, start, temp, 0, length);

            if (bits != null)
            {
                char[] decoded = new char[length];

                DecodeState.index = 0;

                char prev = 0;

                // Each character becomes twice the table value, plus the flag, minus the previous
                // result. For example, 50 with flag 1 and prev 0 gives 101, then 60 with flag 0
                // gives 120 - 101 = 19.
                while (DecodeState.index < length)
                {
                    if (bits[DecodeState.index] == 1)
                        decoded[DecodeState.index] = (char) ((temp[DecodeState.index] << 1) + 1 - prev);
                    else
                        decoded[DecodeState.index] = (char) ((temp[DecodeState.index] << 1) - prev);

                    prev = decoded[DecodeState.index];
                    DecodeState.index++;
                }

                temp = decoded;
            }

            // Rotates left by leftRotation, so "abcde" with 2 becomes "cdeab". The steps run in
            // this order: bits, rotation, reversal, shift.
            if (leftRotation > 0)
            {
                char[] rotated = new char[length];

                System.arraycopy(temp, 0, rotated, 0, length);

                int splitPoint = length - leftRotation;

                System.arraycopy(rotated, 0, temp, splitPoint, leftRotation);
                System.arraycopy(rotated, leftRotation, temp, 0, splitPoint);
            }

            if (needReverse)
            {
                char[] reversed = new char[length];

                DecodeState.index = 0;

                while (DecodeState.index < length)
                {
                    reversed[DecodeState.index] = temp[length - DecodeState.index - 1];
                    DecodeState.index += 1;
                }

                temp = reversed;
            }

            // Subtraction wraps within char range, so 5 minus 10 becomes 65531.
            if (shift > 0)
            {
                DecodeState.index = 0;

                while (DecodeState.index < length)
                {
                    temp[DecodeState.index] -= shift;
                    DecodeState.index++;
                }
            }

            return new String(temp);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so the checked exception escapes without a throws clause. The
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
