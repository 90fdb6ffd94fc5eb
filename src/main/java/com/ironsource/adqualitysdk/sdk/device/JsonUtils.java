/*
 * Static helpers for org.json values: deep copying, merging, converting arrays and objects to
 * lists and maps, truncating long strings, building a timing object and matching keys or patterns.
 * The list and map conversions share collectItems and toMap, which walk the JSON and ask a
 * caller-supplied callback for each value. Truncation recurses: truncateStringValues,
 * truncateField and truncateValue step into nested objects through truncateStrings and into arrays
 * through truncateArray. Log labels, the truncation suffix and the timing keys all come from
 * decodeString, which works on static table fields and shared counters under one lock.
 */
package com.ironsource.adqualitysdk.sdk.device;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    /**
     * Table, shift and mode flags read by decodeString; this class only reads them and never
     * assigns them.
     */
    private static int SHIFT_BY = 155;
    private static boolean decodeFromBytes = true;
    private static boolean decodeFromChars = true;
    private static char[] CHAR_ARRAY = {};

    public static JSONObject copyOf(final JSONObject jsonObject) {
        return copyJson(jsonObject, false);
    }

    public static JSONObject copyJson(final JSONObject jsonObject,
                                      final boolean removeKey) {
        if (jsonObject != null) {
            try {
                // Round-tripping through toString gives a deep copy, so editing the copy's nested
                // objects never changes the source.
                final JSONObject json = new JSONObject(jsonObject.toString());
                if (removeKey) {
                    json.remove(JsonKeys.EXCLUDED_KEY);
                }
                return json;
            } catch (JSONException e) {
                // an unparsable copy yields an empty object
            }
        }
        // A null input or a failed parse both give a fresh empty object, so callers never get
        // null.
        return new JSONObject();
    }

    /**
     * Merge one json to another - override existing keys
     */
    public static JSONObject mergeJson(final JSONObject jsonToMergeInto,
                                       final JSONObject jsonToMerge) {
        return mergeJsonExcludingKey(jsonToMergeInto, jsonToMerge, false);
    }

    public static JSONObject mergeJsonExcludingKey(final JSONObject jsonToMergeInto,
                                                   final JSONObject jsonToMerge,
                                                   final boolean removeKey) {
        // Values are put by reference, so nested objects and arrays end up shared by both objects.
        // A key already in jsonToMergeInto is overwritten. jsonToMergeInto must be non-null
        // whenever jsonToMerge is.
        if (jsonToMerge != null) {
            final Iterator<String> names = jsonToMerge.keys();
            while (names.hasNext()) {
                String name = names.next();
                try {
                    jsonToMergeInto.put(name, jsonToMerge.get(name));
                } catch (JSONException e) {
                    // A key whose put fails is logged and skipped, and the rest of the keys still
                    // merge.
                    Logger.log(decodeString(null, TextUtils.indexOf("", '0', 0) + 128, null, "").intern(),
                            decodeString(null, View.combineMeasuredStates(0, 0) + 127, null, "").intern(), e);
                }
            }
            // Removal runs after the merge, so the excluded key is dropped whether it came from
            // either object.
            if (removeKey) {
                jsonToMergeInto.remove(JsonKeys.EXCLUDED_KEY);
            }
        }
        // The same instance is returned after being changed in place, not a copy.
        return jsonToMergeInto;
    }

    private static List<String> toStringList(final JSONArray jsonArray) {
        if (jsonArray != null) {
            return collectItems(jsonArray, new ArrayItemReader<String>() {
                @Override
                public String getItem(final JSONArray jsonArray, final int index) {
                    return jsonArray.optString(index, null);
                }
            });
        }
        return null;
    }

    public static <T> List<T> toList(final JSONArray jsonArray) {
        return collectItems(jsonArray, new ArrayItemReader<T>() {
            @Override
            public T getItem(final JSONArray jsonArray, final int index) {
                // Unchecked cast: a type mismatch only appears later, when the caller reads an
                // element as T.
                return (T) jsonArray.opt(index);
            }
        });
    }

    public static <T> List<T> collectItems(final JSONArray jsonArray,
                                           final ArrayItemReader<T> reader) {
        if (jsonArray != null) {
            final List<T> items = new ArrayList<>();
            int index = 0;
            // Items a reader returns as null are left out below, so the list can be shorter than
            // the array. For example, a reader that gives "a", null and "c" yields a two-item
            // list, and "c" moves from index 2 to index 1.
            while (index < jsonArray.length()) {
                final T item = reader.getItem(jsonArray, index);
                if (item != null) {
                    items.add(item);
                }
                index++;
            }
            return items;
        }
        // A null array gives null, not an empty list.
        return null;
    }

    public static List<String> optStringList(final JSONObject object,
                                             final String name,
                                             final List<String> defaultValue) {
        // object must be non-null. A missing or non-array value gives defaultValue, while an empty
        // array gives an empty list.
        JSONArray jsonArray = object.optJSONArray(name);
        if (jsonArray != null) {
            return toStringList(jsonArray);
        }
        return defaultValue;
    }


    private static void truncateStrings(final JSONObject jsonObject,
                                        final int maxChars) {
        truncateStringValues(jsonObject, maxChars, null);
    }

    public static void truncateStringValues(final JSONObject jsonObject,
                                            final int maxChars,
                                            final List<String> excludedNames) {
        try {
            // names() is null for an empty object. Iterating this separate snapshot lets
            // truncateField replace values while the loop runs.
            final JSONArray names = jsonObject.names();
            if (names != null) {
                int i = 0;
                while (i < names.length()) {
                    final String name = names.optString(i);
                    // Exclusions apply only at the top level, because nested objects are reached
                    // through truncateStrings, which passes null.
                    if (excludedNames == null || !excludedNames.contains(name)) {
                        truncateField(jsonObject, name, maxChars);
                    }
                    i++;
                }
            }
        } catch (JSONException e) {
            // The first JSONException ends the pass. Fields already handled stay truncated.
            Logger.log(decodeString(null, ImageFormat.getBitsPerPixel(0) + 128, null, "").intern(),
                    decodeString(null, 127 - Color.red(0), null, "").intern(), e);
        }
    }

    private static void truncateField(final JSONObject jsonObject,
                                      final String field,
                                      final int maxChars) throws JSONException {
        String value = truncateValue(jsonObject.opt(field), maxChars);
        // Null means the value was a nested container already truncated in place, or a non-string
        // left as it was.
        if (value == null) {
            return;
        }
        // An empty string, such as a field that was already empty, is put as null, which org.json
        // treats as removing the key.
        if (value.equals("")) {
            value = null;
        }
        jsonObject.put(field, value);
    }

    private static void truncateArray(final JSONArray jsonArray,
                                      final int maxChars) throws JSONException {
        int i = 0;
        while (i < jsonArray.length()) {
            truncateArrayItem(jsonArray, i, maxChars);
            i++;
        }
    }

    private static void truncateArrayItem(final JSONArray jsonArray,
                                          final int index,
                                          final int maxChars) throws JSONException {
        String value = truncateValue(jsonArray.opt(index), maxChars);
        // Unlike object fields, empty strings in arrays stay in place, since no null conversion
        // happens here.
        if (value != null) {
            jsonArray.put(index, value);
        }
    }

    // Nested objects and arrays are truncated in place and yield null; strings yield their (shortened) value.
    private static String truncateValue(final Object value, final int maxChars) throws JSONException {
        if (value instanceof JSONObject) {
            truncateStrings((JSONObject) value, maxChars);
        } else if (value instanceof JSONArray) {
            truncateArray((JSONArray) value, maxChars);
        } else if (value instanceof String) {
            final String str = (String) value;
            // Only strings longer than maxChars change. For example, with maxChars 5, "abcdefgh"
            // (8 chars) becomes "abcde" plus the suffix, so the result is longer than maxChars. A
            // string of exactly 5 chars is returned unchanged.
            if (str.length() > maxChars) {
                final String substring = str.substring(0, maxChars);
                return new StringBuilder().append(substring)
                        .append(decodeString(null, Color.blue(0) + 127, null, "").intern()).toString();
            }
            return str;
        }

        // Numbers, booleans and JSON null give null, so callers leave them unchanged.
        return null;
    }

    public static Map<String, String> toStringMap(final JSONObject jsonObject) {
        return toMap(jsonObject, new ValueMapper<String>() {
            @Override
            public String mapValue(final JSONObject jsonObject, final String name) {
                return jsonObject.optString(name, null);
            }
        });
    }

    public static <T> Map<String, T> toMap(final JSONObject jsonObject,
                                           final ValueMapper<T> mapper) {
        if (jsonObject == null) {
            return null;
        }
        // A HashMap keeps none of the object's key order.
        final Map<String, T> map = new HashMap<>();

        final Iterator<String> names = jsonObject.keys();
        while (names.hasNext()) {
            final String key = names.next();
            map.put(key, mapper.mapValue(jsonObject, key));
        }
        return map;
    }

    public static JSONObject buildTimingInfo(final int totalTime,
                                             final int initTime,
                                             final long networkRT,
                                             final long downloadRT) {
        final JSONObject jsonObject = new JSONObject();
        try {
            // Any networkRT of zero or more records the four values given. Any negative value,
            // e.g. -1, writes -1 under all four keys and ignores totalTime, initTime and
            // downloadRT.
            if (networkRT > -1L) {
                jsonObject.put(decodeString(null, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 127, null, "").intern(),
                        totalTime);
                jsonObject.put(decodeString(null, 127 - (android.os.Process.getThreadPriority(0) + 20 >> 6), null, "")
                        .intern(), initTime);
                jsonObject.put(decodeString(null, TextUtils.indexOf("", "", 0, 0) + 127, null, "").intern(), networkRT);
                jsonObject.put(decodeString(null, 127 - View.getDefaultSize(0, 0), null, "").intern(), downloadRT);
            } else {
                jsonObject.put(decodeString(null, KeyEvent.normalizeMetaState(0) + 127, null, "").intern(), -1);
                jsonObject.put(decodeString(null, Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 126,
                        null, "").intern(), -1);
                jsonObject.put(decodeString(null, 127 - (ViewConfiguration.getFadingEdgeLength() >> 16), null, "").intern(),
                        -1);
                jsonObject.put(decodeString(null, TextUtils.lastIndexOf("", '0', 0, 0) + 128, null, "").intern(), -1);
            }
        } catch (JSONException e) {
            // On failure the message is logged and the object is returned with whatever keys were
            // already put.
            Logger.log(decodeString(null, Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 127, null,
                    "").intern(),
                    decodeString(null, 126 - TextUtils.lastIndexOf("", '0', 0, 0), null, "").intern(), e);
        }
        return jsonObject;
    }

    public static boolean matchesAnyPattern(final String location,
                                            final JSONArray patterns) {
        if (location != null && patterns != null) {
            for (int i = 0; i < patterns.length(); i++) {
                // String.matches needs the whole location to match. For example, "home" matches
                // pattern "ho.*" but not "ho". An invalid pattern throws PatternSyntaxException to
                // the caller. The first match returns, so later patterns are never checked.
                if (location.matches(patterns.optString(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String findFirstExistingKey(final JSONObject itemJson,
                                              final JSONArray candidates) {
        if (itemJson != null && candidates != null) {
            for (int i = 0; i < candidates.length(); i++) {
                final String stringKey = candidates.optString(i);
                // Candidate order sets priority. has() is true even for a key holding JSON null.
                if (itemJson.has(stringKey)) {
                    return stringKey;
                }
            }
        }

        return null;
    }

    // Decodes an obfuscated string by reading the input backwards through the character table.
    private static String decodeString(final String encodedChars,
                                       final int offset,
                                       final int[] encodedCodes,
                                       final String encodedBytes) {
        try {
            // Inputs are turned into arrays before the lock is taken, so that work does not hold
            // it.
            byte[] byteInput = encodedBytes != null ? encodedBytes.getBytes("") : null;
            char[] charInput = encodedChars != null ? encodedChars.toCharArray() : null;
            String decoded;
            // index and length are static fields on StringDecodeState, so this lock keeps
            // concurrent calls from mixing their counters.
            synchronized (StringDecodeState.lock) {
                char[] table = CHAR_ARRAY;
                int shift = SHIFT_BY;
                // The flags pick one input: bytes first, then chars, otherwise the int codes.
                // offset is added in the byte branch and subtracted in the other two.
                if (decodeFromBytes) {
                    char[] result = new char[StringDecodeState.length = byteInput.length];
                    StringDecodeState.index = 0;
                    while (StringDecodeState.index < StringDecodeState.length) {
                        // Output position i reads input position length-1-i, so the input is
                        // walked backwards. For a 3-element input, result[0] comes from input[2]
                        // and result[2] from input[0]. Each input value, with offset applied,
                        // indexes the table, and shift is taken from the entry found.
                        result[StringDecodeState.index] = (char) (table[byteInput[StringDecodeState.length - 1 - StringDecodeState.index] + offset] - shift);
                        StringDecodeState.index++;
                    }
                    return new String(result);
                }
                if (decodeFromChars) {
                    char[] result = new char[StringDecodeState.length = charInput.length];
                    StringDecodeState.index = 0;
                    while (StringDecodeState.index < StringDecodeState.length) {
                        result[StringDecodeState.index] = (char) (table[charInput[StringDecodeState.length - 1 - StringDecodeState.index] - offset] - shift);
                        StringDecodeState.index++;
                    }
                    return new String(result);
                }
                char[] result = new char[StringDecodeState.length = encodedCodes.length];
                StringDecodeState.index = 0;
                while (StringDecodeState.index < StringDecodeState.length) {
                    result[StringDecodeState.index] = (char) (table[encodedCodes[StringDecodeState.length - 1 - StringDecodeState.index] - offset] - shift);
                    StringDecodeState.index++;
                }
                decoded = new String(result);
            }
            return decoded;
        } catch (final Throwable thrown) {
            // Any failure, checked or not, is passed up unchanged through rethrow instead of being
            // wrapped.
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // Because of erasure the cast to T is unchecked, so even checked exceptions are thrown
        // without being declared. The RuntimeException return type lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }

    /**
     * Callback used by toMap to produce the map value for each key of the object.
     */
    public interface ValueMapper<T> {
        T mapValue(JSONObject jsonObject, String name);
    }

    /**
     * Callback used by collectItems for each index. Returning null leaves that item out of the
     * list.
     */
    public interface ArrayItemReader<T> {
        T getItem(JSONArray jsonArray, int index);
    }

}
