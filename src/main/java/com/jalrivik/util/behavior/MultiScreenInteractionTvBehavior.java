/*
 * Records one multi-screen interaction as a type and a command string. The caller sets both, then
 * calls record(), which inserts them as one row at URI. The layout matches VoiceManagerBehavior,
 * and only the provider URI tells the two apart.
 */
package com.jalrivik.util.behavior;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

public class MultiScreenInteractionTvBehavior extends AbstractBehavior {

    public static final String URI="content://com.ralsadex.usagestats.MultiScreenInteractionTvBehavior/behavior";

    public String type;    //关联表中的字段
    public String  command;

    public MultiScreenInteractionTvBehavior(ContentResolver resolver) {
        super(resolver);
    }


    @Override
    public void record() {
        ContentValues contentValues=new ContentValues();
        // Key "1" is the type and key "2" the command. Null fields are stored as null values
        // rather than left out.
        contentValues.put("1",type);
        contentValues.put("2",command);
        insert(Uri.parse(URI), contentValues);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

}
