/*
 * Records one app-market visit as a row with a start and an end timestamp. The caller sets both
 * longs and then calls record(), which sends them to the provider at URI. Each call to record()
 * inserts a new row, so recording twice without changing the fields stores the same visit twice.
 */
package com.jalrivik.util.behavior;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

/**
 * start_time  进入应用市场时间
 * end_time    离开应用市场时间
 */

public class AppMarketBehavior extends AbstractBehavior {
    public static final String URI="content://com.ralsadex.usagestats.AppMarketBehavior/behavior";
    public long start_time;    //关联表中的字段
    public long end_time;

    public AppMarketBehavior(ContentResolver resolver){
        super(resolver);
    }

    @Override
    public void record() {
        ContentValues contentValues=new ContentValues();
        // The table sees the keys "1" and "2", not the field names. A field never set goes in as
        // 0L, because long fields default to zero.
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
