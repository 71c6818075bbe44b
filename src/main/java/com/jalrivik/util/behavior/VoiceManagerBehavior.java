/*
 * Records one voice command as a type and a content string. The caller sets both, then calls
 * record(), which inserts them as one row at the voice-manager URI.
 */
package com.jalrivik.util.behavior;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

/**
 * 语音管家
 */

public class VoiceManagerBehavior extends AbstractBehavior{

    public static final String URI="content://com.ralsadex.usagestats.VoiceManagerBehavior/behavior";

    public String type;// 语音控制的类型
    public String command;// 语音控制的内容

    public VoiceManagerBehavior(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    public void record() {
        ContentValues contentValues=new ContentValues();
        // Key "1" is the type and key "2" the command. A null field is stored as a null value, and
        // the row is still inserted.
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
