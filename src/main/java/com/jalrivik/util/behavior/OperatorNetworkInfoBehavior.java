/*
 * Holds a single text value in fileContents and, on record(), inserts it as one row at the
 * operator-network URI. The text is stored as given, with no length limit or parsing here.
 */
package com.jalrivik.util.behavior;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

public class OperatorNetworkInfoBehavior extends AbstractBehavior {

    public static final String URI="content://com.ralsadex.usagestats.OperatorNetworkInfoBehavior/behavior";

    public String fileContents;

    public OperatorNetworkInfoBehavior(ContentResolver resolver){
        super(resolver);
    }

    public String getFileContents() {
        return fileContents;
    }


    public void setFileContents(String fileContents) {
        this.fileContents = fileContents;
    }


    @Override
    public void record() {
        ContentValues contentValues=new ContentValues();
        // The only key is "1". A null fileContents still produces a row with a null value.
        contentValues.put("1",fileContents);
        insert(Uri.parse(URI), contentValues);
    }
}
