package com.hpplay.sdk.sink.player;

import com.hpplay.sdk.sink.pincode.bean.DataBean;
import java.util.List;

public class RawData {
    public List<DataBean> data;
    public int height;
    public Object pts;
    public int width;
    public RawData() {
    }
}
