/*
 * Copies a string-keyed map, keeping only the entries whose key passes the predicate.
 */
package com.drasavik.loads.utils;

import java.util.HashMap;
import java.util.Map;

public class CollectionUtils {

    public static <T extends Map<String, R>, R> T filterMap(T what, Function<String, Boolean> predicate) {
        Map<String, R> result = new HashMap<>();

        for (Map.Entry<String, R> entry : what.entrySet()) {
            if (predicate.apply(entry.getKey())) {
                result.put(entry.getKey(), entry.getValue());
            }
        }

        // The result is always a HashMap, and the cast is unchecked, so a caller expecting another
        // Map type gets ClassCastException at its assignment.
        return (T) result;
    }


    public interface Function<T, R> {
        R apply(T t);
    }
}
