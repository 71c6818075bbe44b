/*
 * Uses a regex to check whether a string is an optionally negative run of ASCII digits.
 */
package com.ralsadex.multiscreeninteractiontv.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PattenernUtils {
    /**
     * 判断字符串是不是整数
     */
    public static boolean isNumeric(String value) {
        // For example, -12 matches, while 1.5 and an empty string don't; the length isn't limited,
        // so digit strings too large for a long still match.
        Pattern pattern = Pattern.compile("^-?[0-9]+$");
        Matcher isNum = pattern.matcher(value);
        if (isNum.find( )) {
            return true;
        }
        return false;
    }

}
