/*
 * Collects strings into seven de-duplicated lists (URLs, page names, tags, labels, keys, values,
 * extras) and two Resolution values, then serialises them into a JSONObject on request. Every call
 * enters through invoke. It turns the incoming method name into a handler index by switching on
 * the name's hash and then comparing the name with one decoded at runtime by decodeText or
 * decodeChars, and the index picks an add, set or toJson call. The collected data is per instance,
 * while both decoders read static tables that initTables fills in the static initializer, which
 * must run before any name or the log tag can be decoded. Only the toJson route returns a value;
 * every other route returns null.
 */
package com.ironsource.adqualitysdk.sdk.device;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatcher's invoke is the only public entry point; all adders, setters and toJson are private
 * and reached through its index switch.
 */
public final class DeviceInfoJson extends BaseHandler implements Dispatcher {

    /**
     * Log tag.
     */
    private static final String logTag;

    /**
     * Stays null until index 14 supplies a non-null Resolution, and toJson leaves out the primary
     * key while it is null; secondaryValue follows the same rule through index 15.
     */
    private Resolution primaryValue;
    private Resolution secondaryValue;
    /**
     * Each list is created with the instance and never reassigned, so addUnique's null-list guard
     * is not reached from these callers; entries keep insertion order and hold no duplicates or
     * empty strings.
     */
    private List<String> urlList        = new ArrayList<>();
    private List<String> pageNameList   = new ArrayList<>();
    private List<String> tagList        = new ArrayList<>();
    private List<String> labelList      = new ArrayList<>();
    private List<String> keyList        = new ArrayList<>();
    private List<String> valueList      = new ArrayList<>();
    private List<String> extraList      = new ArrayList<>();

    /**
     * Returns the JSONObject from toJson for index 16 and null for every other route, including
     * names that match no handler.
     */
    @Override
    public final Object invoke(String methodName, List<Object> args, CallContext callContext, CallSite callSite) {
        // Map the encoded method name to the index of its handler below.
        int index = 11;
        // The hash only narrows the candidates, since different strings can share a hash; each
        // case still compares the full name with equals and sets -1 on a mismatch, so a colliding
        // name reaches no handler.
        switch (methodName.hashCode()) {
            // The decoder arguments in each case are built from platform calls on constant inputs
            // or from the sign of a runtime value, so what gets compared is the decoded result,
            // not the calls themselves.
            case -1836320845: {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                index = methodName.equals(decodeText(null,
                        128 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1), null,
                        "").intern()) ? 0 : -1;
                break;
            }
            case -1833890347:
                index = methodName.equals(decodeText(null, 127 - (android.os.Process.myPid() >> 22), null,
                        "").intern()) ? 6 : -1;
                break;
            case -1790951405: {
                float complexToFloat = TypedValue.complexToFloat(0);
                short nulls = (short) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                byte limit = (byte) (Color.rgb(0, 0, 0) + 16777265);
                float complexToFloat1 = TypedValue.complexToFloat(0);
                index = methodName.equals(decodeChars(nulls, limit,
                        (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1) - 378966992,
                        Color.red(0) + 889966105, -81 - TextUtils.indexOf("", '0')).intern()) ? 7 : -1;
                break;
            }
            case -1655555110:
                index = methodName.equals(decodeChars((short) (-16777216 - Color.rgb(0, 0, 0)),
                        (byte) (View.MeasureSpec.getMode(0) - 10),
                        -378966992 - (KeyEvent.getMaxKeyCode() >> 16),
                        (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 889966095,
                        -84 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern()) ? 4 : -1;
                break;
            case -1255404982: {
                short nulls = (short) (ViewConfiguration.getTouchSlop() >> 8);
                byte limit = (byte) ((ViewConfiguration.getPressedStateDuration() >> 16) - 117);
                int base = -378966992 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                float complexToFloat = TypedValue.complexToFloat(0);
                index = methodName.equals(decodeChars(nulls, limit, base,
                        889966082 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                        TextUtils.lastIndexOf("", '0', 0) - 80).intern()) ? 3 : -1;
                break;
            }
            case -1071125348: {
                short nulls = (short) (-1 - TextUtils.indexOf("", '0', 0));
                float scrollFriction = ViewConfiguration.getScrollFriction();
                float minVolume = AudioTrack.getMinVolume();
                index = methodName.equals(decodeChars(nulls,
                        (byte) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 110),
                        (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 378966992,
                        889966136 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                        -73 - (ViewConfiguration.getTouchSlop() >> 8)).intern()) ? 9 : -1;
                break;
            }
            case -829387892: {
                float maxVolume = AudioTrack.getMaxVolume();
                short nulls = (short) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
                byte limit = (byte) (126 - ImageFormat.getBitsPerPixel(0));
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                index = methodName.equals(decodeChars(nulls, limit,
                        (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 378966993,
                        889966074 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                        -86 - ImageFormat.getBitsPerPixel(0)).intern()) ? 2 : -1;
                break;
            }
            case -747967915: {
                float minVolume = AudioTrack.getMinVolume();
                short nulls = (short) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                byte limit = (byte) (View.resolveSize(0, 0) + 55);
                int base = -378966992 - (android.os.Process.myPid() >> 22);
                int count = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 889966157;
                float minVolume1 = AudioTrack.getMinVolume();
                index = methodName.equals(decodeChars(nulls, limit, base, count,
                        (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1) - 85).intern()) ? 10 : -1;
                break;
            }
            case -270474344:
                index = methodName.equals(decodeText(null, 127 - Drawable.resolveOpacity(0, 0), null,
                        "").intern()) ? 5 : -1;
                break;
            // Unlike the other cases, a match here leaves index at its starting value of 11, so
            // this name routes to addValues; only a mismatch sets -1.
            case -189277037: {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                float scrollFriction1 = ViewConfiguration.getScrollFriction();
                if (!methodName.equals(decodeChars(
                        (short) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1),
                        (byte) (97 - (scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1)),
                        -378966992 - TextUtils.indexOf("", "", 0), 889966166 - TextUtils.indexOf("", ""),
                        -82 - ExpandableListView.getPackedPositionChild(0L)).intern())) {
                    index = -1;
                }
                break;
            }
            case -138999055: {
                short nulls = (short) KeyEvent.keyCodeFromString("");
                long elapsedRealtime = SystemClock.elapsedRealtime();
                index = methodName.equals(decodeChars(nulls,
                        (byte) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 104),
                        (android.os.Process.myPid() >> 22) - 378966992, TextUtils.getTrimmedLength("") + 889966058,
                        -79 - View.getDefaultSize(0, 0)).intern()) ? 1 : -1;
                break;
            }
            case 20418827: {
                short nulls = (short) View.MeasureSpec.getMode(0);
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                byte limit = (byte) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 36);
                int base = -378966975 - TextUtils.indexOf("", '0', 0);
                int count = (android.os.Process.myTid() >> 22) + 889966189;
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                index = methodName.equals(decodeChars(nulls, limit, base, count,
                        -79 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern()) ? 14 : -1;
                break;
            }
            case 177098421: {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                short nulls = (short) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                byte limit = (byte) (-48 - View.MeasureSpec.getMode(0));
                int base = -378966992 - KeyEvent.keyCodeFromString("");
                int count = 889966178 - (byte) KeyEvent.getModifierMetaStateMask();
                float maxVolume = AudioTrack.getMaxVolume();
                index = methodName.equals(decodeChars(nulls, limit, base, count,
                        (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 85).intern()) ? 12 : -1;
                break;
            }
            case 213978610: {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                index = methodName.equals(decodeChars(
                        (short) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1),
                        (byte) (11 - View.resolveSize(0, 0)),
                        -378966974 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        889966203 - (ViewConfiguration.getTouchSlop() >> 8),
                        (ViewConfiguration.getWindowTouchSlop() >> 8) - 73).intern()) ? 15 : -1;
                break;
            }
            case 1758597363: {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                index = methodName.equals(decodeText(null,
                        128 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), null,
                        "").intern()) ? 13 : -1;
                break;
            }
            case 1947965186: {
                short nulls = (short) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                byte limit = (byte) (38 - (byte) KeyEvent.getModifierMetaStateMask());
                float scrollFriction = ViewConfiguration.getScrollFriction();
                float minVolume = AudioTrack.getMinVolume();
                index = methodName.equals(decodeChars(nulls, limit,
                        (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 378966974,
                        (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 889966224,
                        -84 - TextUtils.indexOf("", '0', 0)).intern()) ? 16 : -1;
                break;
            }
            case 2104387294:
                index = methodName.equals(decodeChars((short) Color.argb(0, 0, 0, 0),
                        (byte) (-115 - (ViewConfiguration.getDoubleTapTimeout() >> 16)),
                        (android.os.Process.getThreadPriority(0) + 20 >> 6) - 378966992,
                        (ViewConfiguration.getLongPressTimeout() >> 16) + 889966119, Color.rgb(0, 0, 0) + 16777139)
                        .intern()) ? 8 : -1;
                break;
            // A hash with no case gets -1, which falls to the default branch of the second switch
            // and returns null.
            default:
                index = -1;
                break;
        }

        // Indices 0 to 13 alternate between a single-string adder and its list form for each of
        // the seven lists, 14 and 15 set the two Resolution values, and 16 builds the JSON; the
        // argument is always taken from position 0 of args.
        switch (index) {
            case 0:
                addUrl(rethrowArg(args, 0, String.class));
                break;
            case 1:
                addUrls(rethrowArg(args, 0, List.class));
                break;
            case 2:
                addPageName(rethrowArg(args, 0, String.class));
                break;
            case 3:
                addPageNames(rethrowArg(args, 0, List.class));
                break;
            case 4:
                addTag(rethrowArg(args, 0, String.class));
                break;
            case 5:
                addTags(rethrowArg(args, 0, List.class));
                break;
            case 6:
                addLabel(rethrowArg(args, 0, String.class));
                break;
            case 7:
                addLabels(rethrowArg(args, 0, List.class));
                break;
            case 8:
                addKey(rethrowArg(args, 0, String.class));
                break;
            case 9:
                addKeys(rethrowArg(args, 0, List.class));
                break;
            case 10:
                addValue(rethrowArg(args, 0, String.class));
                break;
            case 11:
                addValues(rethrowArg(args, 0, List.class));
                break;
            case 12:
                addExtra(rethrowArg(args, 0, String.class));
                break;
            case 13:
                addExtras(rethrowArg(args, 0, List.class));
                break;
            case 14:
                // The value from Resolution.fromValue goes through setPrimaryValue, which ignores
                // null and so keeps any earlier value.
                setPrimaryValue(Resolution.fromValue(this.rethrowArg(args, 0, Integer.class).intValue()));
                break;
            case 15:
                setSecondaryValue(Resolution.fromValue(this.rethrowArg(args, 0, Integer.class).intValue()));
                break;
            case 16:
                // Builds a new object from the current state each time and clears nothing, so
                // repeated calls reflect everything added so far.
                return toJson();
            default:
                break;
        }

        return null;
    }

    /**
     * Each single-value adder passes its argument to addUnique with its own list, and each plural
     * form passes the collection to addAllUnique, so all seven lists follow the same filtering
     * rules.
     */
    private void addUrl(String value) {
        addUnique(value, urlList);
    }
    
    private void addUrls(List<String> values) {
        addAllUnique(values, urlList);
    }
    
    private void addPageName(String value) {
        addUnique(value, pageNameList);
    }
    
    private void addPageNames(List<String> values) {
        addAllUnique(values, pageNameList);
    }
    
    private void addTag(String key) {
        addUnique(key, tagList);
    }
    
    private void addTags(List<String> keys) {
        addAllUnique(keys, tagList);
    }
    
    private void addLabel(String key) {
        addUnique(key, labelList);
    }
    
    private void addLabels(List<String> keys) {
        addAllUnique(keys, labelList);
    }
    
    private void addKey(String key) {
        addUnique(key, keyList);
    }
    
    private void addKeys(List<String> keys) {
        addAllUnique(keys, keyList);
    }
    
    private void addValue(String value) {
        addUnique(value, valueList);
    }
    
    private void addValues(List<String> values) {
        addAllUnique(values, valueList);
    }
    
    private void addExtra(String value) {
        addUnique(value, extraList);
    }
    
    private void addExtras(List<String> values) {
        addAllUnique(values, extraList);
    }
    
    /**
     * A null argument keeps the current value, and a later non-null value overwrites an earlier
     * one.
     */
    private void setPrimaryValue(Resolution value) {
        if (value != null)
            primaryValue = value;
    }

    private void setSecondaryValue(Resolution value) {
        if (value == null)
            return;
        secondaryValue = value;
    }

    /**
     * Adds the value only if it is neither null nor empty (TextUtils.isEmpty covers both) and not
     * already present, which keeps first-seen order. For example, adding "a" to ["a","b"] leaves
     * the list unchanged. The contains check scans the whole list, so each add costs time
     * proportional to the list's size.
     */
    private static void addUnique(String value, List<String> list) {
        if (list == null) return;

        if (!TextUtils.isEmpty(value) && !list.contains(value) ) {
            list.add(value);
        }
    }

    /**
     * A null collection is ignored, and each element is filtered one by one against the list as it
     * grows. For example, ["a", "", "a", "b"] added to an empty list yields ["a", "b"], because
     * the empty string and the second "a" are dropped.
     */
    private static void addAllUnique(List<String> values, List<String> list) {
        if (values == null) return;

        for (String value : values) {
            addUnique(value , list);
        }
    }

    /**
     * Writes only the keys that have data, so an instance with nothing set serialises to an empty
     * object.
     */
    private JSONObject toJson ( )
    {
        JSONObject result = new JSONObject();
        
        try
        {
            // The two Resolution entries are stored as their getValue() result, not the enum
            // object itself.
            if (primaryValue != null)
                result.put(JsonKeys.PRIMARY, primaryValue.getValue());

            if (secondaryValue != null)
                result.put(JsonKeys.SECONDARY, secondaryValue.getValue());

            if (urlList.size() > 0)
                result.put(JsonKeys.URLS, new JSONArray(urlList));

            // Page names use two keys. The first entry always goes under PAGE_NAME, and the whole
            // list goes under PAGE_NAMES only when there are at least two entries. For example,
            // ["home"] yields just PAGE_NAME = "home", while ["home","cart"] yields PAGE_NAME =
            // "home" plus PAGE_NAMES = ["home","cart"].
            if (pageNameList.size() > 0)
                result.put(JsonKeys.PAGE_NAME, pageNameList.get(0));

            if (pageNameList.size() > 1) {
                result.put(JsonKeys.PAGE_NAMES, new JSONArray(pageNameList));
            }

            // Tags follow the same two-key pattern as page names: the first tag alone, plus the
            // full array only when more than one tag exists.
            if (tagList.size() > 0) {
                result.put(JsonKeys.TAG, tagList.get(0));
                if (tagList.size() > 1)
                    result.put(JsonKeys.TAGS, new JSONArray(tagList));
            }

            // The remaining lists have no single-value key and are written as whole arrays only
            // when non-empty.
            if (labelList.size() > 0)
                result.put(JsonKeys.LABELS, new JSONArray(labelList));

            if (keyList.size() > 0)
                result.put(JsonKeys.KEYS, new JSONArray(keyList));

            if (valueList.size() > 0)
                result.put(JsonKeys.VALUES, new JSONArray(valueList));

            if (extraList.size() > 0)
                result.put(JsonKeys.EXTRAS, new JSONArray(extraList));
        }
        catch (JSONException e)
        {
            // A JSONException is logged and not rethrown, so the caller gets whatever keys were
            // written before the failing put.
            Logger.log(logTag, decodeText(null, 128 + TextUtils.indexOf("", '0', 0), null, "").intern( ), e);
        }

        return result;
    }

    /**
     * Decodes an obfuscated string by reading the input backwards through the character table.
     */
    private static String decodeText(String defaultVal, int shift, int[] arr, String s) {
        // Output character i is read from input position length-1-i, so the result comes out in
        // reverse input order; each read value is shifted, looked up in charTable and reduced by
        // charOffset.
        try {
            byte[] bArr = s != null ? s.getBytes("") : null;
            char[] tar = defaultVal != null ? defaultVal.toCharArray() : null;

            // The loop counter and length live in static fields of TextDecodeState, so concurrent
            // decodes must share this lock or they would overwrite each other's position.
            synchronized (TextDecodeState.LOCK) {
                char[] table = charTable;
                int offset = charOffset;
                // useByteInput is tested first, so when both flags are true, as initTables sets
                // them, the byte input from s is used and the char input from defaultVal is not.
                if(useByteInput) {
                    char[] targetCharArray = new char[TextDecodeState.length = bArr.length];
                    TextDecodeState.index = 0;
                    while(TextDecodeState.index < TextDecodeState.length) {
                        // The byte branch adds shift to the input value before the table lookup,
                        // while the char and int branches subtract it. For a three-element input,
                        // output index 0 reads input index 2 and output index 2 reads input index
                        // 0.
                        targetCharArray[TextDecodeState.index] = (char) (table[bArr[TextDecodeState.length - 1 - TextDecodeState.index] + shift] - offset);
                        TextDecodeState.index++;
                    }
                    return new String(targetCharArray);

                }else if(useCharInput) {
                    char[] targetCharArray = new char[TextDecodeState.length = tar.length];
                    TextDecodeState.index = 0;
                    while(TextDecodeState.index < TextDecodeState.length) {
                        targetCharArray[TextDecodeState.index] = (char) (table[tar[TextDecodeState.length - 1 - TextDecodeState.index] - shift] - offset);
                        TextDecodeState.index++;
                    }
                    return new String(targetCharArray);
                }else{
                    char[] targetCharArray = new char[TextDecodeState.length = arr.length];
                    TextDecodeState.index = 0;
                    while(TextDecodeState.index < TextDecodeState.length) {
                        targetCharArray[TextDecodeState.index] = (char) (table[arr[TextDecodeState.length - 1 - TextDecodeState.index] - shift] - offset);
                        TextDecodeState.index++;
                    }
                    return new String(targetCharArray);
                }

            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves through sneakyThrow, so callers see the original
            // exception type without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared RuntimeException return type is never produced; it lets callers write throw
        // sneakyThrow(...), so the compiler treats the call site as ending the method.
        throw (T) thrown;
    }

    /**
     * charBase is added to the base argument to form the first character in decodeChars, and
     * charOffset is subtracted from every table entry in decodeText; both are assigned in
     * initTables.
     */
    private static int charBase = 0;

    private static int charOffset = 0;

    /**
     * decodeChars reads byteTable whenever it is non-null and falls back to shortTable otherwise,
     * so only one of the two is used at a time.
     */
    private static char[] charTable;
    private static byte[] byteTable;
    private static short[] shortTable;

    /**
     * tableBase is added to every table index in decodeChars, and keyOffset is added both to the
     * offset argument and to a length read from the table.
     */
    private static int tableBase = 0;
    
    private static int keyOffset = 0;

    /**
     * These flags choose which input decodeText reads: bytes from s, chars from defaultVal, or the
     * int array.
     */
    private static boolean useCharInput = false; 
    private static boolean useByteInput = false;

    /**
     * Decodes an obfuscated string where each character is the previous one plus a keyed table entry.
     */
    private static String decodeChars (short nulls, byte limit, int base, int count, int offset ) {
        // Position, key, current and previous characters are static fields of CharsDecodeState and
        // are shared by all callers, hence the lock around the whole decode.
        synchronized (CharsDecodeState.LOCK) {
            StringBuilder stringBuilder = new StringBuilder();
            boolean isNegativeOffset = false; 
            int length;
            // After adding keyOffset, a result of exactly -1 means the length is not passed in and
            // must be read from the table entry at count + tableBase.
            offset += keyOffset;
            if (offset == -1) {
                isNegativeOffset = true;
            }
            
            // The length is stored in the table itself.
            if (isNegativeOffset) {
                if (byteTable != null)
                    offset = (byte) (byteTable[count + tableBase] + keyOffset);
                else 
                    offset = (short) (shortTable[count + tableBase] + keyOffset);
            }
            // A length of zero or less skips the loop, so the method returns an empty string.
            length = offset;

            if (length > 0) {
                // Reading starts here and moves downward. When the length came from the table, the
                // extra +1 keeps the read range above the length entry at count + tableBase, so
                // that entry is not decoded as a character.
                CharsDecodeState.position = offset + count - 2 + tableBase +
                        (isNegativeOffset ? 1 : 0); 
                CharsDecodeState.key = limit;

                // The first character needs no table entry; it is just charBase + base cast to
                // char, which is why the loop starts at index 1.
                CharsDecodeState.current = (char) (charBase + base);
                stringBuilder.append(CharsDecodeState.current);
                CharsDecodeState.previous = CharsDecodeState.current;
                for (CharsDecodeState.index = 1; CharsDecodeState.index < length; CharsDecodeState.index++) {
                    // Each further character is the previous one plus key XOR (table entry +
                    // nulls). For example, with previous 'a' (97), key 2, entry 1 and nulls 0, 2
                    // XOR 1 is 3, giving 'd' (100).
                    if (byteTable != null)
                        CharsDecodeState.current = (char) (CharsDecodeState.previous + (CharsDecodeState.key ^ (byte)(byteTable[CharsDecodeState.position--] + nulls)));
                    else
                        CharsDecodeState.current = (char) (CharsDecodeState.previous + (CharsDecodeState.key ^ (short)(shortTable[CharsDecodeState.position--] + nulls)));
                    stringBuilder.append(CharsDecodeState.current);
                    CharsDecodeState.previous = CharsDecodeState.current;
                }
            }
            return stringBuilder.toString();
        }
    }

    /**
     * Sets every static decode parameter and is called first in the static initializer; calling
     * decodeText or decodeChars before it runs would read default zeros and null tables.
     */
    static void initTables() {
        useCharInput = true;
        useByteInput = true;
        charOffset = 204;
        charTable = new char[]{};
        tableBase = -889966058;
        keyOffset = 95;
        charBase = 378967089;
        byteTable = new byte[]{};
    }

    static {
        // Runs before logTag is decoded, because that decode reads the tables this call sets.
        initTables();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // The log tag is decoded once at class load and interned; toJson's error log is the only
        // place shown that uses it.
        logTag = decodeChars((short) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                (byte) (TextUtils.getCapsMode("", 0, 0) + 34), View.MeasureSpec.getSize(0) - 378967022,
                Color.alpha(0) + 889966235, -75 - Color.argb(0, 0, 0, 0)).intern();
    }
    
}
