/*
 * Formats epoch milliseconds, or the current moment, as yyyy-MM-dd HH:mm:ss text, using one shared
 * formatter with the default time zone.
 */
package com.jalrivik.util.behavior;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static SimpleDateFormat ymdhmsFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * @param time the time to format
     * @return Format:yyyy-MM-dd HH:mm:ss
     */
    public static String getTime(long time){
        // Zero is treated as "no time": getTime(0) returns "", while any other value, even a
        // negative one, is formatted as a date.
        if (time==0L){
            return "";
        }
        Date date=new Date(time);
        return ymdhmsFormat.format(date);
    }

    public static String getTime(){
        Date date=new Date();
        return ymdhmsFormat.format(date);
    }
}
