// Stands in for the repackaged outside library class com.hpplay.common.perfume.CTCipher of the cast SDK.
package com.hpplay.common.perfume;

public class CTCipher {
    public CTCipher(String p0) {
    }
    public String encrypt(String p0) {
        return null;
    }
}
