/*
 * Carries a single functionCode string; @Keep protects it from code shrinking.
 */
package com.ralsadex.tcast.wrapper.bean;

import androidx.annotation.Keep;

@Keep
public class UpdateFunctionCodeBean {
    public String functionCode;
}
