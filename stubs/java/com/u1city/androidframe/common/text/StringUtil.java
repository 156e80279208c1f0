// Stand-in for the maker's framework: string helpers.
package com.u1city.androidframe.common.text;

public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
