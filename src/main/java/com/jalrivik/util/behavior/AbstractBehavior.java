/*
 * Base for usage records: a subclass fills its public fields, then record() packs them into
 * ContentValues and passes them to insert(), which writes through the shared resolver.
 */
package com.jalrivik.util.behavior;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

public abstract class AbstractBehavior {

    public ContentResolver resolver;

    public AbstractBehavior(ContentResolver resolver){
        this.resolver=resolver;
    }

    public void insert(Uri uri, ContentValues contentValues){
        // Any exception from the resolver or provider is printed and swallowed, so record() never
        // reports a failed write.
        try {
            resolver.insert(uri, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void record();

}
