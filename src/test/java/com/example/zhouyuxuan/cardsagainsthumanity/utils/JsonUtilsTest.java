/*
 * Checks JsonUtils round trips for a list and a map, whose element types are passed as extra
 * classes. It checks toStringArray and that a null input to it surfaces as an unchecked exception.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.utils;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * Job 12: JSON written and read back through Jackson.
 */
public class JsonUtilsTest {

    @Test
    public void writesAndReadsBackGenericCollections() throws Exception {
        String json = JsonUtils.writeValueAsString(Arrays.asList("a", "b"));
        assertEquals("[\"a\",\"b\"]", json);
        // List.class alone does not name the element type, so String.class is passed for it.
        List<String> list = JsonUtils.readValue(json, List.class, String.class);
        assertEquals(Arrays.asList("a", "b"), list);

        Map<String, Integer> map = JsonUtils.readValue("{\"x\":1}", Map.class, String.class, Integer.class);
        assertEquals(Integer.valueOf(1), map.get("x"));
        // Each element is written as JSON: the number 1 becomes "1" and the string b keeps its
        // quotes as "\"b\"".
        assertArrayEquals(new String[]{"1", "\"b\""}, JsonUtils.toStringArray(Arrays.asList(1, "b")));
    }

    /**
     * Passing null must end in a RuntimeException, so callers need no checked-exception handling.
     */
    @Test(expected = RuntimeException.class)
    public void toStringArrayRethrowsUnchecked() {
        JsonUtils.toStringArray(null);
    }
}
