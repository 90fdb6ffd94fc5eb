/*
 * Checks the JsonUtils helpers on small JSON literals: deep copy, conversion to lists and string
 * maps, pattern and key lookup, merging around the excluded key, recursive truncation, and null
 * input. Each test builds its own objects, so the tests share no state.
 */
package com.ironsource.adqualitysdk.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void convertsAndLooksUpJson() throws Exception {
        JSONObject source = new JSONObject("{\"a\":{\"b\":1},\"list\":[\"x\",\"y\"],\"n\":2}");
        // Changing the copy's nested value leaves the source at 1, so copyOf copies nested objects
        // instead of sharing them.
        JSONObject copy = JsonUtils.copyOf(source);
        copy.getJSONObject("a").put("b", 5);
        assertEquals(1, source.getJSONObject("a").getInt("b"));

        assertEquals(Arrays.asList("x", "y"), JsonUtils.toList(source.getJSONArray("list")));
        assertEquals(Arrays.asList("x", "y"), JsonUtils.optStringList(source, "list", null));
        // Items that are not strings are converted, so the number 1 becomes "1".
        assertEquals(Arrays.asList("1", "x"), JsonUtils.optStringList(new JSONObject("{\"l\":[1,\"x\"]}"), "l", null));
        List<String> fallback = Arrays.asList("d");
        // n holds a number, not an array, so the fallback list comes back.
        assertEquals(fallback, JsonUtils.optStringList(source, "n", fallback));
        // Each value becomes text, so the number 2 reads as "2".
        assertEquals("2", JsonUtils.toStringMap(source).get("n"));

        // One matching pattern is enough: the first entry fails and the second matches.
        assertTrue(JsonUtils.matchesAnyPattern("https://ads.io/x", new JSONArray("[\"none\",\".*ads\\\\.io.*\"]")));
        assertFalse(JsonUtils.matchesAnyPattern("https://other.io", new JSONArray("[\".*ads\\\\.io.*\"]")));
        // Keys are tried in array order: z is absent, so list wins even though n also exists.
        assertEquals("list", JsonUtils.findFirstExistingKey(source, new JSONArray("[\"z\",\"list\",\"n\"]")));
        assertNull(JsonUtils.findFirstExistingKey(source, new JSONArray("[\"z\"]")));
    }

    @Test
    public void mergeOverridesKeysAndDropsTheExcludedKeyOnlyWhenAsked() throws Exception {
        JSONObject into = new JSONObject("{\"a\":1,\"b\":1}");
        // b takes the source's 2, a keeps 1, and the excluded key is copied like any other.
        JsonUtils.mergeJson(into, new JSONObject("{\"b\":2,\"" + JsonKeys.EXCLUDED_KEY + "\":3}"));
        assertEquals(2, into.getInt("b"));
        assertEquals(1, into.getInt("a"));
        assertTrue(into.has(JsonKeys.EXCLUDED_KEY));

        // With true, the excluded key already in into is removed, even though this source does not
        // carry it.
        JsonUtils.mergeJsonExcludingKey(into, new JSONObject("{\"c\":4}"), true);
        assertEquals(4, into.getInt("c"));
        assertFalse(into.has(JsonKeys.EXCLUDED_KEY));

        JSONObject source = new JSONObject("{\"a\":1,\"" + JsonKeys.EXCLUDED_KEY + "\":3}");
        assertFalse(JsonUtils.copyJson(source, true).has(JsonKeys.EXCLUDED_KEY));
        assertTrue(JsonUtils.copyJson(source, false).has(JsonKeys.EXCLUDED_KEY));
    }

    @Test
    public void truncationWalksNestedValuesAndDropsEmptyStrings() throws Exception {
        JSONObject json = new JSONObject(
                "{\"s\":\"abc\",\"e\":\"\",\"kept\":\"\",\"o\":{\"e\":\"\",\"s\":\"ab\"},\"arr\":[\"ab\",{\"e\":\"\"}]}");
        // With limit 3 and kept exempted: strings within the limit stay, empty strings are removed
        // everywhere except under kept, and nested objects and arrays are walked too.
        JsonUtils.truncateStringValues(json, 3, Arrays.asList("kept"));

        assertEquals("abc", json.getString("s"));
        assertFalse(json.has("e"));
        assertEquals("", json.getString("kept"));
        assertFalse(json.getJSONObject("o").has("e"));
        assertEquals("ab", json.getJSONObject("o").getString("s"));
        assertEquals("ab", json.getJSONArray("arr").getString(0));
        // The object in the array lost its only key but stays in the array, now empty.
        assertEquals(0, json.getJSONArray("arr").getJSONObject(1).length());
    }

    @Test
    public void nullInputsGiveEmptyOrNullResults() {
        // A null source yields an empty object, not null.
        assertEquals(0, JsonUtils.copyOf(null).length());
        JSONObject into = new JSONObject();
        assertEquals(0, JsonUtils.mergeJson(into, null).length());
        assertNull(JsonUtils.toList(null));
        assertNull(JsonUtils.toStringMap(null));
        assertFalse(JsonUtils.matchesAnyPattern(null, new JSONArray()));
        assertFalse(JsonUtils.matchesAnyPattern("x", null));
        assertNull(JsonUtils.findFirstExistingKey(null, new JSONArray()));
    }
}
