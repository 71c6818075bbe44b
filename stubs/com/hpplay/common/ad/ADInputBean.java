// Stands in for the repackaged outside library class com.hpplay.common.ad.ADInputBean of the cast SDK.
package com.hpplay.common.ad;

/** An ad file: where it comes from and its MD5, by which it is kept. */
public class ADInputBean {
    public String url;
    public String md5;
}
