/*
 * Records a television viewing event: when the ATV/DTV source was opened and closed, the frequency
 * point, the channel name and that channel's start and end times. The caller sets the six string
 * fields, then calls record(), which packs them into one ContentValues and inserts one row at the
 * viewing-behavior URI. Each record() call adds a new row, and the fields are not cleared
 * afterwards, so values from an earlier call are kept unless the caller overwrites them.
 */
package com.jalrivik.util.behavior;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

public class TVBehavior extends AbstractBehavior {
    //电视观看与电视信号源频率设置
    public static final String URI = "content://com.ralsadex.usagestats.TelevisionViewingBehavior/behavior";

    /**
     * The times are strings, so the caller chooses the format; TimeUtil.getTime gives the
     * yyyy-MM-dd HH:mm:ss form.
     */
    public String atv_dtv_starttime;//打开ATV/DTV的时间
    public String atv_dtv_endtime;//关闭ATV/DTV的时间
    public String frequencypoint;//频率点
    public String channelname;//频道名称
    public String channelstarttime;//频道的开始时间
    public String channelendtime;//频道的结束时间

    public TVBehavior(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    public void record() {
        ContentValues contentValues = new ContentValues();
        // Keys run "1" to "6" in field order: source start, source end, frequency point, channel
        // name, channel start, channel end. The table must read the columns in this order.
        contentValues.put("1", atv_dtv_starttime);
        contentValues.put("2", atv_dtv_endtime);
        contentValues.put("3", frequencypoint);
        contentValues.put("4", channelname);
        contentValues.put("5", channelstarttime);
        contentValues.put("6", channelendtime);
        // Any unset field is a null value in the row. A failed insert is only printed, by
        // AbstractBehavior.insert.
        insert(Uri.parse(URI), contentValues);
    }


    public String getAtv_dtv_starttime() {
        return atv_dtv_starttime;
    }


    public void setAtv_dtv_starttime(String atv_dtv_starttime) {
        this.atv_dtv_starttime = atv_dtv_starttime;
    }


    public String getAtv_dtv_endtime() {
        return atv_dtv_endtime;
    }


    public void setAtv_dtv_endtime(String atv_dtv_endtime) {
        this.atv_dtv_endtime = atv_dtv_endtime;
    }


    public String getFrequencypoint() {
        return frequencypoint;
    }


    public void setFrequencypoint(String frequencypoint) {
        this.frequencypoint = frequencypoint;
    }


    public String getChannelname() {
        return channelname;
    }


    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }


    public String getChannelstarttime() {
        return channelstarttime;
    }


    public void setChannelstarttime(String channelstarttime) {
        this.channelstarttime = channelstarttime;
    }


    public String getChannelendtime() {
        return channelendtime;
    }


    public void setChannelendtime(String channelendtime) {
        this.channelendtime = channelendtime;
    }


}
