/*
 * Treats null and zero-length strings alike as empty; whitespace still counts as text.
 */
package com.pelrinex.print.util;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
