package com.hpplay.sdk.sink.business.view.model;

import java.util.List;

/** One menu row: id, title, icon (drawable or image path), remark, and its option texts and keys (or drama urls). */
public class MenuItem2 {
    public Object icon;
    public int id;
    public List<String> optionKeys;
    public List<String> options;
    public String remark;
    public String title;
    public List urls;
}
