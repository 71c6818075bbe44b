/*
 * Wraps a list of image URL strings, available through a public field and through a getter and
 * setter.
 */
package com.ralsadex.tclnetplayerservice.module;

import java.util.ArrayList;

public class PreloadingImageBean {
    public ArrayList<String> urlPicList;

    public ArrayList<String> getUrlPicList() {
        return urlPicList;
    }

    public void setUrlPicList(ArrayList<String> urlPicList) {
        this.urlPicList = urlPicList;
    }
}
