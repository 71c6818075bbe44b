/*
 * Joins the given arguments, each in its string form, into one command string with the ">>"
 * separator from ConstantUtil between them.
 */
package com.ralsadex.tcast_tv_wrapper.util;

import android.text.TextUtils;

import java.util.List;

public class CmdUtils {
    private static final String SPLIT_REGEX = ConstantUtil.SPLIT_REGEX;

    public static String buildCommandString(Object... args) {
        return TextUtils.join(SPLIT_REGEX, args);
    }

    public static String buildCommandString(List<Object> args) {
        return TextUtils.join(SPLIT_REGEX, args);
    }

}
