/*
 * Carries the descriptive fields of one music item as strings, plus an int process id, with plain
 * getters and setters. The two-argument constructor gives every field a fixed default, so a new
 * instance starts with no null field unless the caller passes null for the name or singer. The
 * no-argument constructor delegates to it with empty strings. After construction, any value can be
 * replaced through its setter.
 */
package com.ralsadex.tcast.biz.presenter;

public class MusicDataBean {
    private String  musicName;
    private String  singer;
    private String  level;
    private String  status;
    private int     pid;
    private String  showtime;
    private String  language;
    private String  ID;
    private String  album;
    private String  composer;
    private String  lyricist;
    private String  favorite;
    private String  showType;
    private String  update;
    private String  resoluation;
    private String  picSize;
    private String  format;
    private String  source;

    public String getAlbum() {
        return album;
    }

    public String getComposer() {
        return composer;
    }

    public String getFavorite() {
        return favorite;
    }

    public String getFormat() {
        return format;
    }

    public String getID() {
        return ID;
    }

    public String getLanguage() {
        return language;
    }

    public String getLevel() {
        return level;
    }

    public String getLyricist() {
        return lyricist;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getPicSize() {
        return picSize;
    }

    public int getPid() {
        return pid;
    }

    public String getResoluation() {
        return resoluation;
    }

    public String getShowType() {
        return showType;
    }

    public String getShowtime() {
        return showtime;
    }

    public String getSinger() {
        return singer;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdate() {
        return update;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLyricist(String lyricist) {
        this.lyricist = lyricist;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setPicSize(String picSize) {
        this.picSize = picSize;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setResoluation(String resoluation) {
        this.resoluation = resoluation;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setShowtime(String showtime) {
        this.showtime = showtime;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    /**
     * Only musicName and singer come from the caller. Level, showtime, ID, update, picSize and
     * source are stored as numeric strings rather than ints, so callers compare them as text.
     * Album, composer, lyricist and favorite start as empty strings, not null.
     */
    public MusicDataBean(String musicName,String singer) {
        this.musicName = musicName;
        this.singer = singer;
        this.level = "2";
        // The pid is the id of the process running at construction time, not a value supplied by
        // the caller, and setPid can later overwrite it.
        this.pid = android.os.Process.myPid();
        this.showtime = "3";
        this.language = "CN";
        this.ID = "0";
        this.album = "";
        this.composer = "";
        this.lyricist = "";
        this.favorite = "";
        this.showType = "animation";
        this.update = "0";
        // The resolution is kept as one width*height string rather than two numbers, so any reader
        // has to split it on '*' to get the sizes.
        this.resoluation = "260*260";
        this.picSize = "0";
        this.format = "png";
        this.source = "2";
    }

    public MusicDataBean() {
        // An instance built this way has an empty name and singer, and its other defaults are
        // identical to those set by the two-argument constructor.
        this("","");
    }
}
