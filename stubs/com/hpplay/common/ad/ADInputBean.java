// Stands in for the repackaged outside library class com.hpplay.common.ad.ADInputBean of the cast SDK.
package com.hpplay.common.ad;

public class ADInputBean {
    public ADInputBean() {
    }
}
