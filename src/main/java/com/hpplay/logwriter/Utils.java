package com.hpplay.logwriter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class Utils {
    private Utils() {
    }

    /** Time stamp used in log file names, for example 20261214-150102. */
    static String getDateTime() {
        return new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
    }
}
