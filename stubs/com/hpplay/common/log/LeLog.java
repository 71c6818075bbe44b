// Stands in for the repackaged outside library class com.hpplay.common.log.LeLog of the cast SDK.
package com.hpplay.common.log;

public class LeLog {
    public LeLog() {
    }
    public static Object w(String p0, Exception p1) {
        return null;
    }
    public static Object w(String p0, String p1) {
        return null;
    }
}
