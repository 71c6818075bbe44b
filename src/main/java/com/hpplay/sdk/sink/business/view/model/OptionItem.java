package com.hpplay.sdk.sink.business.view.model;

/** One option page of a menu: the id of the item it belongs to and its title. */
public class OptionItem {
    public int id;
    public String title;
}
