// Replacement, written for this project, for the outside utility library's string helpers.
package com.lightcone.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * "0,2" with "," gives [0, 2], in a list that the caller may change.
     */
    public static List<Integer> splitInt(String text, String separator) {
        List<Integer> numbers = new ArrayList<>();
        for (String part : text.split(Pattern.quote(separator))) {
            numbers.add(Integer.parseInt(part.trim()));
        }
        return numbers;
    }

    public static String join(Object[] parts, String separator) {
        return join(Arrays.asList(parts), separator);
    }

    /**
     * Null parts are left out, with their separators: ["a", null, "b"] with "," gives "a,b".
     */
    public static String join(Iterable<?> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object part : parts) {
            if (part == null) {
                continue;
            }
            if (!first) {
                sb.append(separator);
            }
            sb.append(part);
            first = false;
        }
        return sb.toString();
    }
}
