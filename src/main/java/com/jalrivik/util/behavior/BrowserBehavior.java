/*
 * Records one browser session as a start and an end timestamp. The caller sets them, then calls
 * record(), which inserts one row at URI. The layout is the same as AppMarketBehavior; only the
 * provider URI differs.
 */
package com.jalrivik.util.behavior;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

public class BrowserBehavior extends AbstractBehavior {

    public static final String URI="content://com.ralsadex.usagestats.BrowserBehavior/behavior";

    public long start_time;    //关联表中的字段
    public long end_time;

    public BrowserBehavior(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    public void record() {
        ContentValues contentValues=new ContentValues();
        // Key "1" holds the start time and key "2" the end time. An unset long is stored as 0.
        contentValues.put("1",start_time);
        contentValues.put("2",end_time);
        insert(Uri.parse(URI), contentValues);
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
