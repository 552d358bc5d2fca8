package com.drasavik.loads.utils;

/**
 * Utility class to validate objects with asserts.
 */
public class AssertUtils {

    /**
     * Throws AssertionError even when JVM assertions are disabled.
     */
    public static void assertSizeEquals(int size1, int size2) {
        if (size1 != size2) {
            throw new AssertionError("Size is not equals.");
        }
    }

}
