/*
 * Splits index 1 of a play command on "->" into up to six media fields: uri, name, player, album,
 * cover path and thumbnail. Missing name, player, album and cover path default to the literal
 * "unkown", while uri and thumbnail stay null. The split array itself is kept in data, and
 * toString prints it along with every field.
 */
package com.ralsadex.tcast_tv_wrapper.data;

import android.util.Log;

import java.util.Arrays;

public class MediaPlayCmd extends BaseCmd {

    public String[] data;
    public String uri;
    public String name;
    public String player;
    public String album;
    public String coverPath;
    public String thumbnail;

    @Override
    public int getCmd() {
        return 134;
    }

    @Override
    protected void parseInfo( String[] infoArr) {

        // Without an element at index 1, data and every media field stay null, including those
        // that otherwise default to "unkown".
        if(infoArr.length>1){
            // For example, "a.mp4->Song->P" gives uri "a.mp4", name "Song" and player "P", sets
            // album and coverPath to "unkown", and leaves thumbnail null. String.split drops
            // trailing empty strings, so "a->b->" yields only two parts.
            data = infoArr[1].split("->");
            Log.i(TAG,"data.len="+data.length);

            // This check matters because "->" alone splits to an empty array, which leaves uri
            // null.
            if(data.length>0){
                uri = data[0];
            }

            if(data.length>1){
                name = data[1];
            }else{
                name = "unkown";
            }

            if(data.length>2){
                player = data[2];
            }else{
                player = "unkown";
            }

            if(data.length>3){
                album = data[3];
            }else{
                album = "unkown";
            }

            if(data.length>4){
                coverPath = data[4];
            }else{
                coverPath = "unkown";
            }

            // Thumbnail gets no "unkown" default, so it stays null unless a sixth part exists.
            if(data.length>5){
                thumbnail = data[5];
            }
        }

    }

    @Override
    public String toString() {
        return "MediaPlayCmd{" +
                "data=" + Arrays.toString(data) +
                ", uri='" + uri + '\'' +
                ", name='" + name + '\'' +
                ", player='" + player + '\'' +
                ", album='" + album + '\'' +
                ", coverPath='" + coverPath + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", cmd=" + cmd +
                '}';
    }
}
