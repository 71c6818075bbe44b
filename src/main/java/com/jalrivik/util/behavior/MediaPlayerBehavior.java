/*
 * Records one media playback: a start time, an end time and what was played, all held as strings.
 * The caller sets the three fields, then calls record(), which writes them as one row through the
 * shared resolver. The times are not checked or parsed here, so any text, such as output of
 * TimeUtil.getTime, is passed on unchanged.
 */
package com.jalrivik.util.behavior;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

public class MediaPlayerBehavior extends AbstractBehavior {

    public static final String URI="content://com.ralsadex.usagestats.MediaPlayerBehavior/behavior";


    public String startplayertime;

    public String endplayertime;

    public String playcontent;

    public MediaPlayerBehavior(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    public void record() {
        ContentValues contentValues=new ContentValues();
        // Keys "1" to "3" follow the field order start, end, content. A field left null is put as
        // a null value, not skipped, so the row still carries all three keys.
        contentValues.put("1",startplayertime);
        contentValues.put("2",endplayertime);
        contentValues.put("3",playcontent);
        insert(Uri.parse(URI), contentValues);
    }


    public String getStartplayertime() {
        return startplayertime;
    }


    public void setStartplayertime(String startplayertime) {
        this.startplayertime = startplayertime;
    }


    public String getEndplayertime() {
        return endplayertime;
    }


    public void setEndplayertime(String endplayertime) {
        this.endplayertime = endplayertime;
    }


    public String getPlaycontent() {
        return playcontent;
    }


    public void setPlaycontent(String playcontent) {
        this.playcontent = playcontent;
    }
}
