/*
 * Null-safe string helper that maps null to an empty string.
 */
package com.elvotec.topay.utils;

public class StringUtils {

    /**
     * null 返回 ""，其余原样返回。
     */
    public static String getStringOrEmpty(String s) {
        return s == null ? "" : s;
    }
}
