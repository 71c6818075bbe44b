/*
 * Holds a list of picture URL strings; the getter returns the same list object that was set, so
 * changes made through either reference are shared.
 */
package com.ralsadex.tcast.biz.presenter;

import java.util.ArrayList;

public class PreloadingImageBean {
    private ArrayList<String> urlPicList;

    public ArrayList<String> getUrlPicList() {
        return urlPicList;
    }

    public void setUrlPicList(ArrayList<String> urlPicList) {
        this.urlPicList = urlPicList;
    }
}
