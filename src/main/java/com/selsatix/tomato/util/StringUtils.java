/*
 * Reports a string as empty when it is null or only whitespace.
 */
package com.selsatix.tomato.util;

public class StringUtils {

    /**
     * 判断字符串是否为空字符串或null
     */
    public static boolean isEmpty(String str) {
        return (str == null) || (str.trim().length() == 0);
    }
}
