/*
 * Assembles a JSON object of device and app details: it starts from an optional base object, adds
 * one value from the provider, and when asked also adds model, manufacturer, UTC offset in hours,
 * language tag, carrier name, the debug flag and whatever the filler helpers write. Every JSON
 * key, and two of the values, are produced at call time by the private decoders decodeText and
 * decryptText. Their numeric arguments mix constants with signs or shifted results of framework
 * calls. The decoders keep their working state in static fields of shared objects, so each one
 * runs under that object's lock.
 */
package com.ironsource.adqualitysdk.sdk.device;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoBuilder
{

    private Context context;
    private SettingsProvider provider;


    /**
     * Keeps the context for the fillers and the provider for getProvider and buildInfo.
     */
    public DeviceInfoBuilder(Context context, SettingsProvider provider)
    {
        this.context = context;
        this.provider = provider;

        // The new instance is not stored, so only what its constructor does has any effect.
        new ContextHelper(context);
    }


    /**
     * Writes into the object returned by JsonUtils.copyOf rather than into baseInfo itself, and
     * returns that object. When needDevice is false the result holds only the provider's setting A
     * beyond the base data. needEvent only reaches fillEventTime.
     */
    public JSONObject buildInfo(JSONObject baseInfo, boolean isDebug, boolean needDevice, boolean needEvent)
            throws JSONException
    {
        // A null baseInfo falls back to an empty object, so the copy step always gets an object.
        JSONObject json = (baseInfo != null) ? baseInfo : new JSONObject();
        json = JsonUtils.copyOf(json);

        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        float complexValue = TypedValue.complexToFloat(0);
        // The three sign expressions yield -1, 0 or 1 and shift the decoder arguments by that
        // amount. json.put replaces any existing value under the same key, including one from
        // baseInfo.
        json.put(decodeText((short) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                (byte) (TextUtils.lastIndexOf("", '0') + 124),
                (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 433616269,
                TextUtils.lastIndexOf("", '0', 0, 0) - 1314634212,
                (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) - 87).intern(), provider.getSettingA());

        if (needDevice)
        {
            float minVolume = AudioTrack.getMinVolume();
            json.put(decryptText((char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 15429),
                    -187882156 - TextUtils.indexOf("", '0', 0, 0), "\0\0\0\0", "", "")
                    .intern(), provider.getSettingB());
            json.put(decryptText((char) (10384 - (ViewConfiguration.getKeyRepeatDelay() >> 16)),
                    TextUtils.lastIndexOf("", '0') + 1, "\0\0\0\0", "", "")
                    .intern(), provider.getSettingC());
            minVolume = AudioTrack.getMinVolume();
            // Dividing the raw offset in milliseconds by 3600000d gives hours as a double, so
            // -18000000 becomes -5.0 and a half-hour zone keeps its .5. getRawOffset leaves out
            // daylight saving.
            json.put(decryptText((char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 59912),
                    ViewConfiguration.getKeyRepeatDelay() >> 16, "\0\0\0\0", "", "")
                    .intern(), Calendar.getInstance().getTimeZone().getRawOffset() / 3600000d);
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            long packedPositionAgain = ExpandableListView.getPackedPositionForChild(0, 0);
            // Both key and value are decoded, so this entry is a constant pair.
            json.put(decodeText((short) TextUtils.getOffsetAfter("", 0), (byte) (36 - TextUtils.lastIndexOf("", '0')),
                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 433616289,
                    (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) - 1314634207,
                    (packedPositionAgain < 0L ? -1 : packedPositionAgain == 0L ? 0 : 1) - 87)
                    .intern()
                    ,
                    decodeText((short) TextUtils.getCapsMode("", 0, 0),
                            (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) + 67),
                            KeyEvent.normalizeMetaState(0) + 433616227,
                            TextUtils.lastIndexOf("", '0', 0, 0) - 1314634203,
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 87).intern());
            actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            json.put(decryptText((char) (59937 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1)),
                    (KeyEvent.getMaxKeyCode() >> 16) + 439590397, "\0\0\0\0", "", "")
                    .intern(), AppInfoFiller.getAppInfo());
            json.put(decryptText((char) (45629 - KeyEvent.normalizeMetaState(0)),
                    2067181731 - AndroidCharacter.getMirror('0'), "\0\0\0\0", "", "")
                    .intern(), PreferenceCache.getCachedValue(context));
            json.put(decryptText((char) (View.MeasureSpec.getSize(0) + 11603),
                    251357882 - TextUtils.indexOf("", '0'), "\0\0\0\0", "", "")
                    .intern(), Build.MODEL);
            long elapsed = SystemClock.elapsedRealtime();
            json.put(decryptText((char) (1 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1)),
                    ViewConfiguration.getFadingEdgeLength() >> 16, "\0\0\0\0", "",
                    "").intern(), Build.MANUFACTURER);
            json.put(decodeText((short) Color.alpha(0),
                    (byte) (-38 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
                    433616285 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                    -1314634199 - Color.alpha(0), TextUtils.lastIndexOf("", '0') - 84).intern(),
                    decryptText((char) Color.green(0), -564187862 - Color.green(0), "\0\0\0\0", "", "")
                            .intern());
            json.put(decryptText((char) (KeyEvent.normalizeMetaState(0) + 60448),
                    -365067996 - (ViewConfiguration.getJumpTapTimeout() >> 16), "\0\0\0\0",
                    "", "").intern(), ExtraInfoFiller.getLanguageTag());
            json.put(decodeText((short) Color.alpha(0), (byte) (89 - (android.os.Process.myPid() >> 22)),
                    (ViewConfiguration.getKeyRepeatDelay() >> 16) + 433616272,
                    -1314634192 - Drawable.resolveOpacity(0, 0), AndroidCharacter.getMirror('0') - 139).intern(),
                    ExtraInfoFiller.getCarrierName(context));

            // The fillers write straight into json after the explicit puts, so any key they share
            // with an earlier put takes the filler's value.
            AppInfoFiller.fillAppInfo(context, json);

            ExtraInfoFiller.fillScreen(context, json);
            ExtraInfoFiller.fillEventTime(context, json, needEvent);
            ExtraInfoFiller.fillOsVersion(json);
            ExtraInfoFiller.fillAbis(json);

            long uptime = SystemClock.uptimeMillis();
            // Stored as a JSON boolean, not as a string.
            json.put(decodeText((short) (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    (byte) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 2),
                    433616283 - Color.red(0), -1314634190 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1),
                    -89 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern(),
                    isDebug);

            ExtraInfoFiller.fillMemoryAndStorage(context, json);
            ExtraInfoFiller.fillProcessors(context, json);
            // Called last in the device block, after all other fields are in place.
            ExtraInfoFiller.fillTimestamp(json);
        }

        return json;
    }


    public final SettingsProvider getProvider()
    {
        return provider;
    }

    // Tables and keys for the string decoders below
    private static int seedBase = -433616173;
    /**
     * Added to the length argument to give the character count in decodeText, so a length of -87
     * yields 6 characters.
     */
    private static int shift = 93;
    /**
     * Added to the offset argument to turn it into an index into the decode tables.
     */
    private static int salt = 1314634213;
    private static byte[] byteTable = new byte[]{};
    private static short[] shortTable = null;
    /**
     * Also XORed into every character decryptText produces.
     */
    private static char key = '\u8e5a';

    // Rebuilds a string from the byte (or short) table, each char relative to the one before it
    private static String decodeText(short increment, byte starter, int seed, int offset, int length)
    {
        // DecodeBuffer's static fields hold the cursor and previous character, so concurrent
        // callers would corrupt each other without this lock. The first character is seed plus
        // seedBase. Each later one is the previous character plus ((table entry + increment) XOR
        // starter), reading the table backwards from pos.
        synchronized (DecodeBuffer.lock)
        {
            StringBuilder result = new StringBuilder();
            int count;

            count = length + shift;
            // A count of exactly -1 means the length comes from the table itself, at index salt +
            // offset.
            boolean useTableLength = count == -1;

            if (useTableLength)
            {
                if (byteTable != null)
                    count = (byte) (byteTable[salt + offset] + shift);
                else
                    count = (short) (shortTable[salt + offset] + shift);
            }

            // A count of zero or less returns an empty string.
            if (count > 0)
            {
                // Tracing the first call: offset -1314634212 plus salt gives 1, and count 6 gives
                // pos 1 + 6 - 2 = 5. The loop then reads entries 5 down to 1, which is five
                // entries after the first character.
                DecodeBuffer.pos = offset + count - 2 + salt + (useTableLength ? 1 : 0);
                DecodeBuffer.key = starter;
                DecodeBuffer.ch = (char) (seed + seedBase);
                result.append(DecodeBuffer.ch);
                DecodeBuffer.prev = DecodeBuffer.ch;
                DecodeBuffer.count = 1;

                while (DecodeBuffer.count < count)
                {
                    // shortTable is only consulted when byteTable is null.
                    if (byteTable != null)
                    {
                        byte value = byteTable[DecodeBuffer.pos--];
                        // The byte cast wraps the sum before the XOR, so 127 + 1 becomes -128.
                        DecodeBuffer.ch =
                                (char) (DecodeBuffer.prev + ((byte) (value + increment) ^ DecodeBuffer.key));
                    } else
                    {
                        short value = shortTable[DecodeBuffer.pos--];
                        DecodeBuffer.ch =
                                (char) (DecodeBuffer.prev + ((short) (value + increment) ^ DecodeBuffer.key));
                    }
                    result.append(DecodeBuffer.ch);
                    DecodeBuffer.prev = DecodeBuffer.ch;
                    DecodeBuffer.count++;
                }
            }
            return result.toString();
        }
    }

    private static long longKey = 0L;
    /**
     * Together with longKey this is XORed into every output character alongside key.
     */
    private static int outputValue = 0;

    // Decodes a string with a rolling four-char key state
    private static String decryptText(char mask, int seed, String accumulator, String delta, String mod){
        // The output length comes from delta, one character per delta character. mod and
        // accumulator act as four-slot rings, because every index into them is taken mod 4.
        char[] transformedA = (mod != null) ? mod.toCharArray() : null;
        char[] transformedB = (delta != null) ? delta.toCharArray() : null;
        char[] transformedC = (accumulator != null) ? accumulator.toCharArray() : null;

        synchronized (TextDecryptState.lock)
        {
            char a;
            char[] result;
            // Working on clones leaves the converted argument arrays unchanged by the loop.
            char[] q = transformedA.clone();
            char[] t = transformedC.clone();

            // mask flips slot 0 of q and seed is added to slot 2 of t, both before the first step.
            q[0] ^= mask;
            t[2] += (char) seed;

            result = new char[transformedB.length];

            // The loop index lives in shared TextDecryptState, which is why the whole loop runs
            // under its lock.
            TextDecryptState.index = 0;

            while(TextDecryptState.index < transformedB.length){
                a = t[(TextDecryptState.index + 2) % 4];

                // This is a multiply-with-carry step. For example, a plus the product equal to
                // 131070 gives next 0 and a carry of 2 into t.
                TextDecryptState.next = (char) ((a + q[TextDecryptState.index  % 4] * 32718) % 65535);

                t[(TextDecryptState.index + 3) % 4] = (char) ((a + q[(TextDecryptState.index +3) % 4]*32718) / 65535);

                q[(TextDecryptState.index + 3) % 4] = TextDecryptState.next;

                // q at slot index + 3 was just set to next, so each output character is delta's
                // character XOR next XOR longKey XOR outputValue XOR key.
                result[TextDecryptState.index] = (char) (transformedB[TextDecryptState.index] ^ q[(3 + TextDecryptState.index) % 4]
                        ^  longKey ^ outputValue ^ key);

                TextDecryptState.index++;
            }

            return new String(result);
        }
    }

}
