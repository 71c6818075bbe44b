/*
 * Wraps a list of InputBean in a single data field, which starts as null.
 */
package com.ralsadex.tclnetplayerservice.input;

import java.util.List;

public class InputListBean {
    public List<InputBean> data;

    public List<InputBean> getData() {
        return data;
    }

    public void setData(List<InputBean> data) {
        this.data = data;
    }
}
